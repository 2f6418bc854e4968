/*
 * JAXB adapter that maps boolean text to and from Boolean through the D09B package's own converter
 * rather than the JAXB one.
 */
package com.brabeza.spv.uncefact.D09B.schema;

import com.brabeza.spv.uncefact.D09B.DatatypeConverter;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter4 extends XmlAdapter<String, Boolean> {
  public Boolean unmarshal(String value) {
    return DatatypeConverter.parseBoolean(value);
  }

  public String marshal(Boolean value) {
    return DatatypeConverter.printBoolean(value);
  }
}
