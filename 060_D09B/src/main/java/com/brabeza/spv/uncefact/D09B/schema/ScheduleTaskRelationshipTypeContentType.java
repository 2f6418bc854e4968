package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				Code Identifying the type of relationship between two tasks.
 * 			
 * 
 * <p>Java class for ScheduleTaskRelationshipTypeContentType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ScheduleTaskRelationshipTypeContentType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="F2F"/>
 *     &lt;enumeration value="F2S"/>
 *     &lt;enumeration value="S2F"/>
 *     &lt;enumeration value="S2S"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ScheduleTaskRelationshipTypeContentType", namespace = "urn:un:unece:uncefact:codelist:standard:UNECE:ScheduleTaskRelationshipType:D09B")
@XmlEnum
public enum ScheduleTaskRelationshipTypeContentType {


    /**
     * Finish to Finish
     * 
     */
    @XmlEnumValue("F2F")
    F_2_F("F2F"),

    /**
     * Finish to Start
     * 
     */
    @XmlEnumValue("F2S")
    F_2_S("F2S"),

    /**
     * Start to Finish
     * 
     */
    @XmlEnumValue("S2F")
    S_2_F("S2F"),

    /**
     * Start To Start
     * 
     */
    @XmlEnumValue("S2S")
    S_2_S("S2S");
    private final String value;

    ScheduleTaskRelationshipTypeContentType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ScheduleTaskRelationshipTypeContentType fromValue(String v) {
        // A linear, exact, case-sensitive scan over the four constants. fromValue("F2S") gives
        // F_2_S, while fromValue("F_2_S") or "f2s" throws.
        for (ScheduleTaskRelationshipTypeContentType c: ScheduleTaskRelationshipTypeContentType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null also ends up here, as an IllegalArgumentException with a null message rather than a
        // NullPointerException.
        throw new IllegalArgumentException(v);
    }

}
