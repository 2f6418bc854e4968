/*
 * JAXB mapping for the ProjectContactType XML type, using field access and a declared element
 * order; the class body declares no fields.
 */
package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectContactType", propOrder = {
    "jobTitle",
    "personName",
    "telephoneTelecommunicationCommunication",
    "faxTelecommunicationCommunication",
    "uriInternetCommunication"
})
public class ProjectContact
{}
