package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Declares the root element of a D09B cost schedule, so that a JAXBContext made from this package
 * name unmarshals a file into the JAXBElement that MSPDIReader.read takes.
 */
@XmlRegistry
public class ObjectFactory {

  private final static QName _CostSchedule_QNAME = new QName("urn:un:unece:uncefact:data:standard:CostSchedule:3", "CostSchedule");

  @XmlElementDecl(namespace = "urn:un:unece:uncefact:data:standard:CostSchedule:3", name = "CostSchedule")
  public JAXBElement<CostScheduleType> createCostSchedule(CostScheduleType value) {
    return new JAXBElement<CostScheduleType>(_CostSchedule_QNAME, CostScheduleType.class, null, value);
  }
}
