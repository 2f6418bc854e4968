package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DayCodeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="DayCodeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="MON"/>
 *     &lt;enumeration value="TUE"/>
 *     &lt;enumeration value="WED"/>
 *     &lt;enumeration value="THU"/>
 *     &lt;enumeration value="FRI"/>
 *     &lt;enumeration value="SAT"/>
 *     &lt;enumeration value="SUN"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 * 
 */
@XmlType(name = "DayCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8")
@XmlEnum
public enum DayCodeType {

  /**
   * Constant names equal the XML day codes, so name() doubles as the XML value.
   */
  MON,
  TUE,
  WED,
  THU,
  FRI,
  SAT,
  SUN;

  public String value() {
    return name();
  }

  /**
   * valueOf is case-sensitive. "mon" or any unknown code throws IllegalArgumentException, and null
   * throws NullPointerException.
   */
  public static DayCodeType fromValue(String v) {
    return valueOf(v);
  }

}
