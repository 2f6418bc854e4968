package com.brabeza.spv.uncefact.D09B.schema;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Period for schedule.
 * 			
 * 
 * <p>Java class for ProjectPeriodType4 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProjectPeriodType4">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DurationMeasure" type="{uncefact:data:standard:ReusableAggregateBusinessInformationEntity:18}DurationMeasureType" minOccurs="0"/>
 *         &lt;element name="InclusiveIndicator" type="{uncefact:data:specification:CoreComponentType:2}IndicatorType" minOccurs="0"/>
 *         &lt;element name="Description" type="{uncefact:data:specification:PIACoreComponentType:2}TextType" minOccurs="0"/>
 *         &lt;element name="StartDateTime" type="{uncefact:data:specification:CoreComponentType:2}DateTimeType" minOccurs="0"/>
 *         &lt;element name="EndDateTime" type="{uncefact:data:specification:CoreComponentType:2}DateTimeType" minOccurs="0"/>
 *         &lt;element name="CompleteDateTime" type="{uncefact:data:specification:CoreComponentType:2}DateTimeType" minOccurs="0"/>
 *         &lt;element name="SequenceNumeric" type="{uncefact:data:specification:CoreComponentType:2}NumericType" minOccurs="0"/>
 *         &lt;element name="Name" type="{uncefact:data:specification:PIACoreComponentType:2}TextType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectPeriodType4", propOrder = {
    "durationMeasure",
    "inclusiveIndicator",
    "description",
    "startDateTime",
    "endDateTime",
    "completeDateTime",
    "sequenceNumeric",
    "name"
})
public class ProjectPeriodType4 {

    // All eight elements are optional, so every getter in this class may return null for a valid
    // document. The propOrder entries must name these fields exactly and set their output order.
    @XmlElement(name = "DurationMeasure")
    protected DurationMeasureType durationMeasure;
    // The schema type is IndicatorType, but the field is Boolean. type = String.class makes JAXB
    // handle the element as text, and Adapter4 converts that text to and from Boolean.
    @XmlElement(name = "InclusiveIndicator", type = String.class)
    @XmlJavaTypeAdapter(Adapter4 .class)
    protected Boolean inclusiveIndicator;
    @XmlElement(name = "Description")
    protected TextType description;
    // Adapter1 converts the DateTimeType text to and from Calendar. endDateTime and
    // completeDateTime use the same binding.
    @XmlElement(name = "StartDateTime", type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected Calendar startDateTime;
    @XmlElement(name = "EndDateTime", type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected Calendar endDateTime;
    @XmlElement(name = "CompleteDateTime", type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected Calendar completeDateTime;
    // NumericType binds straight to BigDecimal with no adapter. Compare values with compareTo
    // rather than equals, since equals also compares scale: 2.0 and 2 are not equal.
    @XmlElement(name = "SequenceNumeric")
    protected BigDecimal sequenceNumeric;
    // Plain TextType here, unlike the classes that give Name its own nested type.
    @XmlElement(name = "Name")
    protected TextType name;

    /**
     * Gets the value of the durationMeasure property.
     * 
     * @return
     *     possible object is
     *     {@link DurationMeasureType }
     *     
     */
    public DurationMeasureType getDurationMeasure() {
        return durationMeasure;
    }

    /**
     * Sets the value of the durationMeasure property.
     * 
     * @param value
     *     allowed object is
     *     {@link DurationMeasureType }
     *     
     */
    public void setDurationMeasure(DurationMeasureType value) {
        this.durationMeasure = value;
    }

    /**
     * Gets the value of the inclusiveIndicator property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isInclusiveIndicator() {
        // Returns the wrapper: null means InclusiveIndicator was absent, and unboxing it to
        // boolean throws NullPointerException.
        return inclusiveIndicator;
    }

    /**
     * Sets the value of the inclusiveIndicator property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setInclusiveIndicator(Boolean value) {
        this.inclusiveIndicator = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link TextType }
     *     
     */
    public TextType getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextType }
     *     
     */
    public void setDescription(TextType value) {
        this.description = value;
    }

    /**
     * Gets the value of the startDateTime property.
     * 
     * @return
     *     possible object is
     *     {@link Calendar }
     *     
     */
    public Calendar getStartDateTime() {
        // Returns the stored Calendar itself, not a copy, so changing it changes this period.
        return startDateTime;
    }

    /**
     * Sets the value of the startDateTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     
     */
    public void setStartDateTime(Calendar value) {
        this.startDateTime = value;
    }

    /**
     * Gets the value of the endDateTime property.
     * 
     * @return
     *     possible object is
     *     {@link Calendar }
     *     
     */
    public Calendar getEndDateTime() {
        return endDateTime;
    }

    /**
     * Sets the value of the endDateTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     
     */
    public void setEndDateTime(Calendar value) {
        this.endDateTime = value;
    }

    /**
     * Gets the value of the completeDateTime property.
     * 
     * @return
     *     possible object is
     *     {@link Calendar }
     *     
     */
    public Calendar getCompleteDateTime() {
        return completeDateTime;
    }

    /**
     * Sets the value of the completeDateTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     
     */
    public void setCompleteDateTime(Calendar value) {
        this.completeDateTime = value;
    }

    /**
     * Gets the value of the sequenceNumeric property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getSequenceNumeric() {
        return sequenceNumeric;
    }

    /**
     * Sets the value of the sequenceNumeric property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setSequenceNumeric(BigDecimal value) {
        this.sequenceNumeric = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link TextType }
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
     *     {@link TextType }
     *     
     */
    public void setName(TextType value) {
        this.name = value;
    }

}
