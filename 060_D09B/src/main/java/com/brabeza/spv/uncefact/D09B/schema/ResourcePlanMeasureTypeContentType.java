package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				Identifies a type of resource plan measure.
 * 			
 * 
 * <p>Java class for ResourcePlanMeasureTypeContentType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ResourcePlanMeasureTypeContentType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="DC"/>
 *     &lt;enumeration value="HR"/>
 *     &lt;enumeration value="UN"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ResourcePlanMeasureTypeContentType", namespace = "urn:un:unece:uncefact:codelist:standard:UNECE:ResourcePlanMeasureType:D09B")
@XmlEnum
public enum ResourcePlanMeasureTypeContentType {

    /**
     * value() and fromValue use name(), so these constant names are the XML text itself; renaming
     * a constant changes what is read and written.
     */
    DC,
    HR,
    UN;

    public String value() {
        return name();
    }

    /**
     * This is an exact, case-sensitive valueOf match. "hr" throws IllegalArgumentException, and
     * null throws NullPointerException.
     */
    public static ResourcePlanMeasureTypeContentType fromValue(String v) {
        return valueOf(v);
    }

}
