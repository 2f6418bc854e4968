package com.brabeza.spv.uncefact.D09B.schema;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				A point on a resource distribution profile.
 * 			
 * 
 * <p>Java class for ResourceDistributionProfilePointType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ResourceDistributionProfilePointType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{}Name"/>
 *         &lt;element name="AllocationPercent" type="{urn:un:unece:uncefact:data:Specification:UnqualifiedDataType:8}PercentType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourceDistributionProfilePointType", propOrder = {
        "name",
        "allocationPercent"
})
public class ResourceDistributionProfilePointType {

    // JAXB binds these fields directly, Name first and then AllocationPercent. Both are required
    // by the schema, but neither is enforced without validation.
    @XmlElement(name = "Name", required = true)
    protected Name name;
    // There is no range check. A value such as 150 or -5 is stored and written as given, and
    // nothing here makes the points of a profile add up to 100.
    @XmlElement(name = "AllocationPercent", required = true)
    protected BigDecimal allocationPercent;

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
     * Gets the value of the allocationPercent property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getAllocationPercent() {
        return allocationPercent;
    }

    /**
     * Sets the value of the allocationPercent property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setAllocationPercent(BigDecimal value) {
        // The BigDecimal is stored as passed; scale is kept, so 50 and 50.00 are written
        // differently.
        this.allocationPercent = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;urn:un:unece:uncefact:data:Specification:UnqualifiedDataType:8>TextType">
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
            extends TextType {


    }

}
