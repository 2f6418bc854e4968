/*
 * JAXB adapter that passes string text through the MPXJ converter's string methods in both
 * directions.
 */
package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import net.sf.mpxj.mspdi.DatatypeConverter;

public class Adapter5 extends XmlAdapter<String, String> {
  public String unmarshal(String value) {
    return DatatypeConverter.parseString(value);
  }

  public String marshal(String value) {
    return DatatypeConverter.printString(value);
  }
}
