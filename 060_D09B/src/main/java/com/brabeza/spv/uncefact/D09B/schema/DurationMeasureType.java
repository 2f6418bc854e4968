package com.brabeza.spv.uncefact.D09B.schema;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A value and a measurement unit to describe a duration in time.
 * 
 * <p>Java class for DurationMeasureType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DurationMeasureType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>decimal">
 *       &lt;attribute name="unitCode" use="required" type="{urn:un:unece:uncefact:data:Standard:UnqualifiedDataType:18}MeasurementUnitCommonCodeDurationContentType" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DurationMeasureType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8", propOrder = {
  "value"
})
public class DurationMeasureType {

  // The duration amount is the element's text, and its unit sits in the unitCode attribute of the
  // same element. Neither is meaningful without the other.
  @XmlValue
  protected BigDecimal value;
  // "required" marks the schema only. Unmarshalling without validation can leave unitCode null.
  @XmlAttribute(name = "unitCode", required = true)
  protected MeasurementUnitCommonCodeDurationContentType unitCode;

  /**
   * Gets the value of the value property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getValue() {
    return value;
  }

  /**
   * Sets the value of the value property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setValue(BigDecimal value) {
    // Amount and unit are set independently. Changing the amount does not adjust or check the
    // unit.
    this.value = value;
  }

  /**
   * Gets the value of the unitCode property.
   * 
   * @return possible object is {@link MeasurementUnitCommonCodeDurationContentType }
   * 
   */
  public MeasurementUnitCommonCodeDurationContentType getUnitCode() {
    return unitCode;
  }

  /**
   * Sets the value of the unitCode property.
   * 
   * @param value allowed object is {@link MeasurementUnitCommonCodeDurationContentType }
   * 
   */
  public void setUnitCode(MeasurementUnitCommonCodeDurationContentType value) {
    this.unitCode = value;
  }

}
