/*
 * Converts XML decimal text to and from BigDecimal through the standard JAXB converter.
 */
package com.brabeza.spv.uncefact.D09B.schema;

import java.math.BigDecimal;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, BigDecimal> {
  public BigDecimal unmarshal(String value) {
    return DatatypeConverter.parseDecimal(value);
  }

  public String marshal(BigDecimal value) {
    // A null value maps straight to null without reaching the printer.
    if (value == null) {
      return null;
    }
    return DatatypeConverter.printDecimal(value);
  }
}
