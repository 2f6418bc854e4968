/*
 * A TextType subclass with no members of its own, bound by JAXB through field access.
 */
package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import com.brabeza.spv.uncefact.D09B.schema.TextType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class EmptyTextDescription extends TextType {

}
