package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A party with a role on the project.
 * 			
 * 
 * <p>Java class for ProjectPartyType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProjectPartyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{uncefact:data:specification:PIACoreComponentType:2}TextType"/>
 *         &lt;element name="SpecifiedProjectOrganization" type="{uncefact:data:specification:PIACoreComponentType:2}ProjectOrganizationType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectPartyType", propOrder = {
    "name",
    "specifiedProjectOrganization"
})
public class ProjectPartyType {

    // Marked required, yet neither the setter nor anything else here rejects null. A party without
    // a name is written with no Name element, and only a schema check would report it. The field
    // is typed as the nested Name, so a plain TextType instance cannot be stored here.
    @XmlElement(name = "Name", required = true)
    protected Name name;
    // Optional; null leaves the organization out of the output.
    @XmlElement(name = "SpecifiedProjectOrganization")
    protected ProjectOrganizationType specifiedProjectOrganization;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link Name }
     *     
     */
    public Name getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link Name }
     *     
     */
    public void setName(Name value) {
        this.name = value;
    }

    /**
     * Gets the value of the specifiedProjectOrganization property.
     * 
     * @return
     *     possible object is
     *     {@link ProjectOrganizationType }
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
     *     {@link ProjectOrganizationType }
     *     
     */
    public void setSpecifiedProjectOrganization(ProjectOrganizationType value) {
        this.specifiedProjectOrganization = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;uncefact:data:specification:PIACoreComponentType:2>TextType">
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Name
        extends TextType
    {


    }

}
