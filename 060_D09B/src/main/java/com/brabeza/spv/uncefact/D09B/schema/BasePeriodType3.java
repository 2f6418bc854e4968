package com.brabeza.spv.uncefact.D09B.schema;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * TimeframeType contains the start and end dates for which the associated activity is applicable or is planned for.
 * 
 * <p>Java class for BasePeriodType3 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BasePeriodType3">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EndDateTime" type="{urn:un:unece:uncefact:data:Standard:QualifiedDataType:8}DateTimeType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasePeriodType3", propOrder = {
  "endDateTime"
})
public class BasePeriodType3 {

  // Only the end date is carried here. It is required by the schema, but without validation an
  // absent EndDateTime still reads as null. Adapter1 converts its text to Calendar.
  @XmlElement(name = "EndDateTime", required = true, type = String.class)
  @XmlJavaTypeAdapter(Adapter1.class)
  protected Calendar endDateTime;

  /**
   * Gets the value of the endDateTime property.
   * 
   * @return possible object is {@link Calendar }
   * 
   */
  public Calendar getEndDateTime() {
    return endDateTime;
  }

  /**
   * Sets the value of the endDateTime property.
   * 
   * @param value allowed object is {@link Calendar }
   * 
   */
  public void setEndDateTime(Calendar value) {
    // The caller's Calendar is kept by reference, not copied.
    this.endDateTime = value;
  }

}
