package com.brabeza.spv.uncefact.D09B.schema;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A timing constraint on a task.
 * 
 * <p>Java class for ScheduleTaskTimingConstraintType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ScheduleTaskTimingConstraintType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="LimitDateTime" type="{urn:un:unece:uncefact:data:Specification:UnqualifiedDataType:8}DateTimeType"/>
 *         &lt;element name="TypeCode" type="{urn:un:unece:uncefact:data:Standard:QualifiedDataType:8}TimingConstraintCodeType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScheduleTaskTimingConstraintType", propOrder = {
        "limitDateTime",
        "typeCode"
})
public class ScheduleTaskTimingConstraintType {

    // The XML carries a string. Adapter1 converts it to and from Calendar, so its rules decide
    // which text is accepted and produced. The value is required by the schema but not enforced
    // here.
    @XmlElement(name = "LimitDateTime", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected Calendar limitDateTime;
    // Optional; a null type code is omitted when written.
    @XmlElement(name = "TypeCode")
    protected TimingConstraintCodeType typeCode;

    /**
     * Gets the value of the limitDateTime property.
     * 
     * @return
     *     possible object is
     *     {@link Calendar }
     *     
     */
    public Calendar getLimitDateTime() {
        // Returns the stored Calendar itself, so changes made through it alter this object.
        return limitDateTime;
    }

    /**
     * Sets the value of the limitDateTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     
     */
    public void setLimitDateTime(Calendar value) {
        // The Calendar is stored by reference, not copied; later changes the caller makes to the
        // same object show up here.
        this.limitDateTime = value;
    }

    /**
     * Gets the value of the typeCode property.
     * 
     * @return
     *     possible object is
     *     {@link TimingConstraintCodeType }
     *     
     */
    public TimingConstraintCodeType getTypeCode() {
        return typeCode;
    }

    /**
     * Sets the value of the typeCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimingConstraintCodeType }
     *     
     */
    public void setTypeCode(TimingConstraintCodeType value) {
        this.typeCode = value;
    }

}
