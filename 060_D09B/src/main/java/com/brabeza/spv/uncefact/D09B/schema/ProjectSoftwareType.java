package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A data type for a software package used in a project.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectSoftwareType", propOrder = {
    "name",
    "versionID",
    "authorName"
})
public class ProjectSoftwareType {

    // All three elements are required, yet each setter accepts null. This name is a plain
    // TextType, unlike the nested Name class in ProjectScheduleTaskType.
    @XmlElement(name = "Name", required = true)
    protected TextType name;
    // The version is held as an IDType, so nothing here compares or orders versions.
    @XmlElement(name = "VersionID", required = true)
    protected IDType versionID;
    @XmlElement(name = "AuthorName", required = true)
    protected TextType authorName;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link TextType }
     *
     */
    public TextType getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link TextType }
     *
     */
    public void setName(TextType value) {
        this.name = value;
    }

    /**
     * Gets the value of the versionID property.
     *
     * @return possible object is {@link IDType }
     *
     */
    public IDType getVersionID() {
        return versionID;
    }

    /**
     * Sets the value of the versionID property.
     *
     * @param value allowed object is {@link IDType }
     *
     */
    public void setVersionID(IDType value) {
        this.versionID = value;
    }

    /**
     * Gets the value of the authorName property.
     *
     * @return possible object is {@link TextType }
     *
     */
    public TextType getAuthorName() {
        return authorName;
    }

    /**
     * Sets the value of the authorName property.
     *
     * @param value allowed object is {@link TextType }
     *
     */
    public void setAuthorName(TextType value) {
        this.authorName = value;
    }

}
