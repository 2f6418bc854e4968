/**
 * Sets the default XML namespace for this package's JAXB types and namespace-qualifies their local
 * elements.
 */
@XmlSchema(namespace = "urn:un:unece:uncefact:data:standard:ReusableAggregateBusinessInformationEntity:8", elementFormDefault = XmlNsForm.QUALIFIED)
package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
