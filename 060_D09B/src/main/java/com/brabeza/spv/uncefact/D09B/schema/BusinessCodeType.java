package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BusinessCodeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="BusinessCodeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="DUNS"/>
 *     &lt;enumeration value="DUNS+4"/>
 *     &lt;enumeration value="CAGE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 * 
 */
@XmlType(name = "BusinessCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8")
@XmlEnum
public enum BusinessCodeType {

  DUNS("DUNS"), @XmlEnumValue("DUNS+4")
  DUNS_4("DUNS+4"), CAGE("CAGE");
  private final String value;

  BusinessCodeType(String v) {
    value = v;
  }

  public String value() {
    return value;
  }

  /**
   * Matches on the XML text and is case-sensitive. "DUNS_4", "duns" or null all end in
   * IllegalArgumentException.
   */
  public static BusinessCodeType fromValue(String v) {
    for (BusinessCodeType c : BusinessCodeType.values()) {
      if (c.value.equals(v))
        return c;
    }
    throw new IllegalArgumentException(v);
  }

}
