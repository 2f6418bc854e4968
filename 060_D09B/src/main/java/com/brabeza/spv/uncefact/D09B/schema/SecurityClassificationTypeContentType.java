package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				Identifies a code for a Security Classification for a property of an entity.
 * 			
 * 
 * <p>Java class for SecurityClassificationTypeContentType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SecurityClassificationTypeContentType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="CS"/>
 *     &lt;enumeration value="GC"/>
 *     &lt;enumeration value="GNC"/>
 *     &lt;enumeration value="GS"/>
 *     &lt;enumeration value="GTS"/>
 *     &lt;enumeration value="UNC"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "SecurityClassificationTypeContentType", namespace = "urn:un:unece:uncefact:codelist:standard:UNECE:SecurityClassificationType:D09B")
@XmlEnum
public enum SecurityClassificationTypeContentType {

    /**
     * value() and fromValue go through name(), so these constant names are the XML text itself;
     * renaming a constant changes what is read and written.
     */
    CS,
    GC,
    GNC,
    GS,
    GTS,
    UNC;

    public String value() {
        return name();
    }

    /**
     * This is an exact, case-sensitive valueOf match. "gc" throws IllegalArgumentException, and
     * null throws NullPointerException.
     */
    public static SecurityClassificationTypeContentType fromValue(String v) {
        return valueOf(v);
    }

}
