/*
 * JAXB adapter that converts time-of-day text to and from Calendar through the MPXJ converter's
 * time methods rather than Adapter1's date-time ones.
 */
package com.brabeza.spv.uncefact.D09B.schema;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import net.sf.mpxj.mspdi.DatatypeConverter;

public class Adapter3 extends XmlAdapter<String, Calendar> {
  public Calendar unmarshal(String value) {
    return DatatypeConverter.parseTime(value);
  }

  public String marshal(Calendar value) {
    return DatatypeConverter.printTime(value);
  }
}
