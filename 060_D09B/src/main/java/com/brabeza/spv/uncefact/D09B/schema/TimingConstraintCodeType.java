package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TimingConstraintCodeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="TimingConstraintCodeType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="SNET"/&gt;
 *     &lt;enumeration value="SNLT"/&gt;
 *     &lt;enumeration value="FNET"/&gt;
 *     &lt;enumeration value="FNLT"/&gt;
 *     &lt;enumeration value="MSON"/&gt;
 *     &lt;enumeration value="MFON"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "TimingConstraintCodeType", namespace = "urn:un:unece:uncefact:data:Standard:QualifiedDataType:8")
@XmlEnum
public enum TimingConstraintCodeType {

    /**
     * The constant names are the XML values themselves, so renaming one changes what is read and
     * written.
     */
    SNET,

    SNLT,

    FNET,

    FNLT,

    MSON,

    MFON;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unmatched string and NullPointerException for
     * null.
     */
    public static TimingConstraintCodeType fromValue(String v) {
        return valueOf(v);
    }

}
