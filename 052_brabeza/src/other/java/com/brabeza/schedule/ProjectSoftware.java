package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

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
    protected ProjectScheduleBaseType name;
    @XmlElement(name = "VersionID", required = true)
    protected IdentifierType versionID;
    @XmlElement(name = "AuthorName", required = true)
    protected ProjectScheduleBaseType authorName;

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link ProjectScheduleBaseType }
     *
     */
    public ProjectScheduleBaseType getName() {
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
    public void setName(ProjectScheduleBaseType value) {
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
    public IdentifierType getVersionID() {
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
    public void setVersionID(IdentifierType value) {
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
    public ProjectScheduleBaseType getAuthorName() {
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
    public void setAuthorName(ProjectScheduleBaseType value) {
        this.authorName = value;
    }

}
