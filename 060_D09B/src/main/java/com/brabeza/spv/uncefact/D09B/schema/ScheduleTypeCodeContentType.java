package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				Identifies the type of the schedule.
 * 			
 * 
 * <p>Java class for ScheduleTypeCodeContentType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ScheduleTypeCodeContentType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NS"/>
 *     &lt;enumeration value="RNS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ScheduleTypeCodeContentType", namespace = "urn:un:unece:uncefact:codelist:standard:UNECE:ScheduleTypeCode:D09B")
@XmlEnum
public enum ScheduleTypeCodeContentType {

    /**
     * The constant names double as the XML text through name(), so renaming one changes the value
     * that is read and written.
     */
    NS,
    RNS;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive: "ns" throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static ScheduleTypeCodeContentType fromValue(String v) {
        return valueOf(v);
    }

}
