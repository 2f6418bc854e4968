package com.brabeza.spv.uncefact.D09B.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ResourceDistributionProfileType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ResourceDistributionProfileType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{urn:un:unece:uncefact:codelist:standard:UNECE:ObjectIdentifiers:D09B}IDType"/>
 *         &lt;element name="Name" type="{}TextType"/>
 *         &lt;element name="Description" type="{}TextType" minOccurs="0"/>
 *         &lt;element name="SpecifiedResourceDistributionProfilePoint" type="{urn:un:unece:uncefact:data:Standard:ReusableAggregateBusinessInformationEntity:3}ResourceDistributionProfilePointType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourceDistributionProfileType", propOrder = {
    "id",
    "name",
    "description",
    "specifiedResourceDistributionProfilePoint"
})
public class ResourceDistributionProfileType {

    // ID and Name are required only in the schema. The setters accept null.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    // Name and Description are the two nested classes below. Both extend TextType, but they are
    // distinct types and not interchangeable.
    @XmlElement(name = "Name", required = true)
    protected Name name;
    // Optional. It is null when Description was absent.
    @XmlElement(name = "Description")
    protected Description description;
    // The schema requires at least one point. There is no setter, and JAXB fills the field
    // directly during unmarshalling.
    @XmlElement(name = "SpecifiedResourceDistributionProfilePoint", required = true)
    protected List<ResourceDistributionProfilePointType> specifiedResourceDistributionProfilePoint;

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
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link Description }
     *     
     */
    public Description getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link Description }
     *     
     */
    public void setDescription(Description value) {
        this.description = value;
    }

    /**
     * Gets the value of the specifiedResourceDistributionProfilePoint property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the specifiedResourceDistributionProfilePoint property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSpecifiedResourceDistributionProfilePoint().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ResourceDistributionProfilePointType }
     * 
     * 
     */
    public List<ResourceDistributionProfilePointType> getSpecifiedResourceDistributionProfilePoint() {
        // The list is created on first access, so reading it never yields null but does leave an
        // empty list in place. An empty list marshals no SpecifiedResourceDistributionProfilePoint
        // element, below the schema's minimum of one.
        if (specifiedResourceDistributionProfilePoint == null) {
            specifiedResourceDistributionProfilePoint = new ArrayList<>();
        }
        return this.specifiedResourceDistributionProfilePoint;
    }


    /**
     * Value object using text plus, currently without extension
     * (textual rules externalised from schema) and additional
     * attributes.
     * 
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *     &lt;/restriction>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Description
        extends TextType
    {


    }


    /**
     * Value object using text plus, currently without extension
     * (textual rules externalised from schema) and additional
     * attributes.
     * 
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *     &lt;/restriction>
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
