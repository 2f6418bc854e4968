package com.brabeza.spv.uncefact.D09B.schema;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * TimeframeType contains the start and end dates for which the activity is applicable or has been planned for. It also includes a description of the period that may or may not include code contents.
 * 
 * <p>Java class for BasePeriodType2 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BasePeriodType2">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="StartDateTime" type="{urn:un:unece:uncefact:data:Standard:QualifiedDataType:8}DateTimeType"/>
 *         &lt;element name="EndDateTime" type="{urn:un:unece:uncefact:data:Standard:QualifiedDataType:8}DateTimeType"/>
 *         &lt;element name="Description" type="{urn:un:unece:uncefact:data:Standard:QualifiedDataType:8}TextType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasePeriodType2", propOrder = {
  "startDateTime",
  "endDateTime",
  "description"
})
public class BasePeriodType2 {

  // Unlike BasePeriodType, all three elements are marked required. JAXB does not enforce that when
  // unmarshalling without a schema, so a missing element still leaves its field null. Both dates
  // are strings in XML, converted by Adapter1.
  @XmlElement(name = "StartDateTime", required = true, type = String.class)
  @XmlJavaTypeAdapter(Adapter1.class)
  protected Calendar startDateTime;
  @XmlElement(name = "EndDateTime", required = true, type = String.class)
  @XmlJavaTypeAdapter(Adapter1.class)
  protected Calendar endDateTime;
  // On output, a null description writes no Description element.
  @XmlElement(name = "Description", required = true)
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
    // The Calendar is stored by reference. Later edits to it change this period.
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
