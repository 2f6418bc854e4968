package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProjectLocationType complex type.
 * 
 * <p>Locations are not read; their content is skipped when unmarshalling.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectLocationType")
public class ProjectLocationType {

}
