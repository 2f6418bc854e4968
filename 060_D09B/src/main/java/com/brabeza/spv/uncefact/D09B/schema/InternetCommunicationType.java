package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A communication via the Internet that can be used to uniquely identify a source, such as a URI, IRI or EMail address.
 * 
 * <p>Java class for InternetCommunicationType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="InternetCommunicationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="URIID" type="{urn:un:unece:uncefact:data:Standard:UnqualifiedDataType:7}IDType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InternetCommunicationType", propOrder = {
  "uriid"
})
public class InternetCommunicationType {

  // propOrder names this field as "uriid", while the XML element is URIID. Renaming the field
  // needs the same change in propOrder, or JAXB rejects the class. Required by the schema, yet
  // null if absent and unvalidated.
  @XmlElement(name = "URIID", required = true)
  protected IDType uriid;

  /**
   * Gets the value of the uriid property.
   * 
   * @return possible object is {@link IDType }
   * 
   */
  public IDType getURIID() {
    return uriid;
  }

  /**
   * Sets the value of the uriid property.
   * 
   * @param value allowed object is {@link IDType }
   * 
   */
  public void setURIID(IDType value) {
    this.uriid = value;
  }

}
