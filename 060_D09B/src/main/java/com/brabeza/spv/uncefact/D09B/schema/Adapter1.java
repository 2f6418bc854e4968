/*
 * JAXB adapter that converts date-time text to and from Calendar through the MPXJ converter; the
 * period and report date fields bind through it.
 */
package com.brabeza.spv.uncefact.D09B.schema;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import net.sf.mpxj.mspdi.DatatypeConverter;

public class Adapter1 extends XmlAdapter<String, Calendar> {
  public Calendar unmarshal(String value) {
    return DatatypeConverter.parseDateTime(value);
  }

  public String marshal(Calendar value) {
    return DatatypeConverter.printDateTime(value);
  }
}
