package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import com.brabeza.spv.uncefact.D09B.schema.TextType;
import com.brabeza.spv.uncefact.D09B.schema.IDType;

/**
 * <p>Java class for ProjectSoftwareType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectSoftwareType", propOrder = {
    "name",
    "versionID",
    "authorName"
})
public class ProjectSoftware {

    @XmlElement(name = "Name", required = true)
    protected TextType name;
    @XmlElement(name = "VersionID", required = true)
    protected IDType versionID;
    @XmlElement(name = "AuthorName", required = true)
    protected TextType authorName;

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link ProjectScheduleBaseType }
     *
     */
    public TextType getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link ProjectScheduleBaseType }
     *
     */
    public void setName(TextType value) {
        this.name = value;
    }

    /**
     * Gets the value of the versionID property.
     *
     * @return
     *     possible object is
     *     {@link IdentifierType }
     *
     */
    public IDType getVersionID() {
        return versionID;
    }

    /**
     * Sets the value of the versionID property.
     *
     * @param value
     *     allowed object is
     *     {@link IdentifierType }
     *
     */
    public void setVersionID(IDType value) {
        this.versionID = value;
    }

    /**
     * Gets the value of the authorName property.
     *
     * @return
     *     possible object is
     *     {@link ProjectScheduleBaseType }
     *
     */
    public TextType getAuthorName() {
        return authorName;
    }

    /**
     * Sets the value of the authorName property.
     *
     * @param value
     *     allowed object is
     *     {@link ProjectScheduleBaseType }
     *
     */
    public void setAuthorName(TextType value) {
        this.authorName = value;
    }

}
