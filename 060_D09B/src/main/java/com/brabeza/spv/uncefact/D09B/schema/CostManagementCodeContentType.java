package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CostManagementCodeContentType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="CostManagementCodeContentType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ACP"/>
 *     &lt;enumeration value="BCP"/>
 *     &lt;enumeration value="EST"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 * 
 */
@XmlType(name = "CostManagementCodeContentType", namespace = "urn:un:unece:uncefact:codelist:standard:UNECE:CostManagementCode:D09B")
@XmlEnum
public enum CostManagementCodeContentType {

  /**
   * Constant names equal the XML codes, so value() and fromValue() can rely on name().
   */
  ACP,
  BCP,
  EST;

  public String value() {
    return name();
  }

  /**
   * valueOf is case-sensitive. An unknown code throws IllegalArgumentException, and null throws
   * NullPointerException.
   */
  public static CostManagementCodeContentType fromValue(String v) {
    return valueOf(v);
  }

}
