package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectOrganizationType;

/**
 * <p>Java class for ProjectPartyType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectPartyType", propOrder = {
    "name",
    "specifiedProjectOrganization"
})
public class ProjectParty {

    @XmlElement(name = "Name", required = true)
    protected ProjectResourceElement name;
    @XmlElement(name = "SpecifiedProjectOrganization")
    protected ProjectOrganizationType specifiedProjectOrganization;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link ProjectResourceElement }
     *     
     */
    public ProjectResourceElement getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectResourceElement }
     *     
     */
    public void setName(ProjectResourceElement value) {
        this.name = value;
    }

    /**
     * Gets the value of the specifiedProjectOrganization property.
     * 
     * @return
     *     possible object is
     *     {@link ProjectOrganization }
     *     
     */
    public ProjectOrganizationType getSpecifiedProjectOrganization() {
        return specifiedProjectOrganization;
    }

    /**
     * Sets the value of the specifiedProjectOrganization property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectOrganization }
     *     
     */
    public void setSpecifiedProjectOrganization(ProjectOrganizationType value) {
        this.specifiedProjectOrganization = value;
    }

}
