package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import com.brabeza.spv.uncefact.D09B.schema.TextType;

/**
 * <p>Java class for anonymous complex type extending ProjectScheduleBaseType.
 *
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType(name = "")
public class ProjectOptionDefault
	extends TextType

{

}
