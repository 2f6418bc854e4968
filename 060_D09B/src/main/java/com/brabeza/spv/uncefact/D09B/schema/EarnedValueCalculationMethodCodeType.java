package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for EarnedValueCalculationMethodCodeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EarnedValueCalculationMethodCodeType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:un:unece:uncefact:data:Standard:QualifiedDataType:8>EarnedValueCalculationMethodContentType">
 *       &lt;attribute name="listID" type="{urn:un:unece:uncefact:data:Standard:UnqualifiedDataType:7}CodeListIDCodeType" fixed="9657" />
 *       &lt;attribute name="listAgencyID" type="{urn:un:unece:uncefact:data:Standard:UnqualifiedDataType:7}CodeListAgencyIDCodeType" fixed="6" />
 *       &lt;attribute name="listVersionID" type="{urn:un:unece:uncefact:data:Standard:UnqualifiedDataType:7}CodeListVersionIDCodeType" fixed="D09B" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EarnedValueCalculationMethodCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8", propOrder = {
  "value"
})
public class EarnedValueCalculationMethodCodeType {

  // The method code is the element text, and the list attributes below qualify it.
  @XmlValue
  protected EarnedValueCalculationMethodContentType value;
  // CollapsedStringAdapter trims and collapses whitespace on read. A null field omits the
  // attribute on output even though the getter returns a default.
  @XmlAttribute(name = "listID")
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  @XmlSchemaType(name = "token")
  protected String listID;
  @XmlAttribute(name = "listAgencyID")
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  protected String listAgencyID;
  @XmlAttribute(name = "listVersionID")
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  @XmlSchemaType(name = "token")
  protected String listVersionID;

  /**
   * Gets the value of the value property.
   * 
   * @return possible object is {@link EarnedValueCalculationMethodContentType }
   * 
   */
  public EarnedValueCalculationMethodContentType getValue() {
    return value;
  }

  /**
   * Sets the value of the value property.
   * 
   * @param value allowed object is {@link EarnedValueCalculationMethodContentType }
   * 
   */
  public void setValue(EarnedValueCalculationMethodContentType value) {
    this.value = value;
  }

  /**
   * Gets the value of the listID property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getListID() {
    // An absent listID reads as the schema's fixed "9657". A stored value is returned as is, even
    // if it differs.
    if (listID == null) {
      return "9657";
    } else {
      return listID;
    }
  }

  /**
   * Sets the value of the listID property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setListID(String value) {
    // Setting null brings back the "9657" default on read and removes the attribute from output.
    this.listID = value;
  }

  /**
   * Gets the value of the listAgencyID property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getListAgencyID() {
    // An absent agency reads as the fixed "6".
    if (listAgencyID == null) {
      return "6";
    } else {
      return listAgencyID;
    }
  }

  /**
   * Sets the value of the listAgencyID property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setListAgencyID(String value) {
    this.listAgencyID = value;
  }

  /**
   * Gets the value of the listVersionID property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getListVersionID() {
    // An absent version reads as the fixed "D09B".
    if (listVersionID == null) {
      return "D09B";
    } else {
      return listVersionID;
    }
  }

  /**
   * Sets the value of the listVersionID property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setListVersionID(String value) {
    this.listVersionID = value;
  }

}
