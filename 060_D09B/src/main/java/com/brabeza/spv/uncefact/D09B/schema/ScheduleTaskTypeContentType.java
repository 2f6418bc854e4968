package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				Identifies the type of schedule task.
 * 			
 * 
 * <p>Java class for ScheduleTaskTypeContentType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ScheduleTaskTypeContentType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="AC"/>
 *     &lt;enumeration value="FA"/>
 *     &lt;enumeration value="HAM"/>
 *     &lt;enumeration value="MS"/>
 *     &lt;enumeration value="SA"/>
 *     &lt;enumeration value="SUM"/>
 *     &lt;enumeration value="CM"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ScheduleTaskTypeContentType", namespace = "urn:un:unece:uncefact:codelist:standard:UNECE:ScheduleTaskType:D09B")
@XmlEnum
public enum ScheduleTaskTypeContentType {

    /**
     * value() and fromValue go through name(), so each constant name is the exact XML text.
     * Renaming or re-casing a constant changes what is read and written.
     */
    AC,
    FA,
    HAM,
    MS,
    SA,
    SUM,
    CM;

    public String value() {
        return name();
    }

    /**
     * This is an exact, case-sensitive valueOf match. "ham" throws IllegalArgumentException, and
     * null throws NullPointerException.
     */
    public static ScheduleTaskTypeContentType fromValue(String v) {
        return valueOf(v);
    }

}
