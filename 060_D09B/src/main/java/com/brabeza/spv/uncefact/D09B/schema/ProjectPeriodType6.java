package com.brabeza.spv.uncefact.D09B.schema;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Period for a resource availability pattern.
 * 			
 * 
 * <p>Java class for ProjectPeriodType6 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProjectPeriodType6">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DurationMeasure" type="{uncefact:data:standard:ReusableAggregateBusinessInformationEntity:18}DurationMeasureType"/>
 *         &lt;element name="StartDateTime" type="{uncefact:data:specification:CoreComponentType:2}DateTimeType" minOccurs="0"/>
 *         &lt;element name="EndDateTime" type="{uncefact:data:specification:CoreComponentType:2}DateTimeType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectPeriodType6", propOrder = {
    "durationMeasure",
    "startDateTime",
    "endDateTime"
})
public class ProjectPeriodType6 {

    // The duration is required while both bounds are optional. Nothing here checks that start
    // precedes end or that the duration agrees with them.
    @XmlElement(name = "DurationMeasure", required = true)
    protected DurationMeasureType durationMeasure;
    // Text is converted through Adapter1 to Calendar; a null field means StartDateTime was absent.
    @XmlElement(name = "StartDateTime", type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected Calendar startDateTime;
    @XmlElement(name = "EndDateTime", type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected Calendar endDateTime;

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
     * Gets the value of the startDateTime property.
     * 
     * @return
     *     possible object is
     *     {@link Calendar }
     *     
     */
    public Calendar getStartDateTime() {
        // Returns the stored Calendar, not a copy; mutating it alters this period.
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
        // Null clears the end bound and drops EndDateTime on output.
        this.endDateTime = value;
    }

}
