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
 * <p>Java class for BasePeriodType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BasePeriodType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="StartDateTime" type="{http://www.w3.org/2001/XMLSchema}date" minOccurs="0"/>
 *         &lt;element name="EndDateTime" type="{http://www.w3.org/2001/XMLSchema}date" minOccurs="0"/>
 *         &lt;element name="Description" type="{urn:un:unece:uncefact:data:Standard:QualifiedDataType:8}TextType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasePeriodType", propOrder = {
  "startDateTime",
  "endDateTime",
  "description"
})
public class BasePeriodType {

  // Dates travel as strings in XML (type = String.class), and Adapter1 turns them into Calendar.
  // All three elements are optional, so any field may be null after reading. Elements are written
  // in propOrder sequence, not in the order the setters were called.
  @XmlElement(name = "StartDateTime", type = String.class)
  @XmlJavaTypeAdapter(Adapter1.class)
  protected Calendar startDateTime;
  @XmlElement(name = "EndDateTime", type = String.class)
  @XmlJavaTypeAdapter(Adapter1.class)
  protected Calendar endDateTime;
  @XmlElement(name = "Description")
  protected TextType description;

  /**
   * Gets the value of the startDateTime property.
   * 
   * @return possible object is {@link Calendar }
   * 
   */
  public Calendar getStartDateTime() {
    return startDateTime;
  }

  /**
   * Sets the value of the startDateTime property.
   * 
   * @param value allowed object is {@link Calendar }
   * 
   */
  public void setStartDateTime(Calendar value) {
    // The caller's Calendar is kept by reference, so changing it later also moves this start date.
    this.startDateTime = value;
  }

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
    // The reference is kept here too, and nothing checks that the end date falls after the start
    // date.
    this.endDateTime = value;
  }

  /**
   * Gets the value of the description property.
   * 
   * @return possible object is {@link TextType }
   * 
   */
  public TextType getDescription() {
    return description;
  }

  /**
   * Sets the value of the description property.
   * 
   * @param value allowed object is {@link TextType }
   * 
   */
  public void setDescription(TextType value) {
    this.description = value;
  }

}
