package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Period for schedule activities.
 * 			
 * 
 * <p>Java class for ProjectPeriodType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProjectPeriodType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DurationMeasure" type="{uncefact:data:standard:ReusableAggregateBusinessInformationEntity:18}DurationMeasureType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectPeriodType", propOrder = {
    "durationMeasure"
})
public class ProjectPeriodType {

    // Required only by this annotation. The setter accepts null, and a null duration is simply
    // omitted when written, producing a document the schema rejects.
    @XmlElement(name = "DurationMeasure", required = true)
    protected DurationMeasureType durationMeasure;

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
        // Stores the given reference, so later changes to that DurationMeasureType show here.
        this.durationMeasure = value;
    }

}
