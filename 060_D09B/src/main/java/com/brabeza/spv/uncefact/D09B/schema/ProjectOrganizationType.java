package com.brabeza.spv.uncefact.D09B.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Information about the characteristics of the organization involved with the project.
 * 			
 * 
 * <p>Java class for ProjectOrganizationType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProjectOrganizationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="BusinessTypeCode" type="{uncefact:data:specification:CoreComponentType:2}BusinessCodeType" minOccurs="0"/>
 *         &lt;element name="ID" type="{uncefact:data:specification:CoreComponentType:2}IDType" minOccurs="0"/>
 *         &lt;element name="DesignatedProjectContact" type="{uncefact:data:specification:PIACoreComponentType:2}ProjectContactType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="PostalUnstructuredAddress" type="{uncefact:data:specification:CoreComponentType:2}UnstructuredAddressType" minOccurs="0"/>
 *         &lt;element name="PhysicalProjectLocation" type="{uncefact:data:specification:PIACoreComponentType:2}ProjectLocationType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectOrganizationType", propOrder = {
    "businessTypeCode",
    "id",
    "designatedProjectContact",
    "postalUnstructuredAddress",
    "physicalProjectLocation"
})
public class ProjectOrganizationType {

    // Every element is optional, so any field here may be null after unmarshalling. With field
    // access, JAXB reads and writes these fields directly and does not go through the getters or
    // setters. Field names must match the propOrder entries exactly, and propOrder sets the order
    // the elements are written in.
    @XmlElement(name = "BusinessTypeCode")
    protected BusinessCodeType businessTypeCode;
    @XmlElement(name = "ID")
    protected IDType id;
    // A null list and an empty list both write no DesignatedProjectContact elements, so the two
    // cannot be told apart after a round trip.
    @XmlElement(name = "DesignatedProjectContact")
    protected List<ProjectContactType> designatedProjectContact;
    @XmlElement(name = "PostalUnstructuredAddress")
    protected UnstructuredAddressType postalUnstructuredAddress;
    // Same list rule as designatedProjectContact. Repeated PhysicalProjectLocation elements keep
    // their document order in this list.
    @XmlElement(name = "PhysicalProjectLocation")
    protected List<ProjectLocationType> physicalProjectLocation;

    /**
     * Gets the value of the businessTypeCode property.
     * 
     * @return
     *     possible object is
     *     {@link BusinessCodeType }
     *     
     */
    public BusinessCodeType getBusinessTypeCode() {
        return businessTypeCode;
    }

    /**
     * Sets the value of the businessTypeCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link BusinessCodeType }
     *     
     */
    public void setBusinessTypeCode(BusinessCodeType value) {
        this.businessTypeCode = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link IDType }
     *     
     */
    public IDType getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link IDType }
     *     
     */
    public void setID(IDType value) {
        this.id = value;
    }

    /**
     * Gets the value of the designatedProjectContact property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the designatedProjectContact property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDesignatedProjectContact().add(newItem);
     * </pre>
     * </p>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ProjectContactType }
     * </p>
     * 
     * 
     */
    public List<ProjectContactType> getDesignatedProjectContact() {
        // Creating the list on first call means this getter never returns null. There is no
        // setter, so callers add to or clear the returned list rather than replacing it.
        if (designatedProjectContact == null) {
            designatedProjectContact = new ArrayList<>();
        }
        return this.designatedProjectContact;
    }

    /**
     * Gets the value of the postalUnstructuredAddress property.
     * 
     * @return
     *     possible object is
     *     {@link UnstructuredAddressType }
     *     
     */
    public UnstructuredAddressType getPostalUnstructuredAddress() {
        return postalUnstructuredAddress;
    }

    /**
     * Sets the value of the postalUnstructuredAddress property.
     * 
     * @param value
     *     allowed object is
     *     {@link UnstructuredAddressType }
     *     
     */
    public void setPostalUnstructuredAddress(UnstructuredAddressType value) {
        this.postalUnstructuredAddress = value;
    }

    /**
     * Gets the value of the physicalProjectLocation property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the physicalProjectLocation property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPhysicalProjectLocation().add(newItem);
     * </pre>
     * </p>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ProjectLocationType }
     * </p>
     * 
     * 
     */
    public List<ProjectLocationType> getPhysicalProjectLocation() {
        // Even a read-only call leaves an empty list behind, which still marshals to nothing.
        if (physicalProjectLocation == null) {
            physicalProjectLocation = new ArrayList<>();
        }
        return this.physicalProjectLocation;
    }

}
