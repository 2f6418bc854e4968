package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ResourceCostCategoryContentType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ResourceCostCategoryContentType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="LAB"/>
 *     &lt;enumeration value="MAT"/>
 *     &lt;enumeration value="ODC"/>
 *     &lt;enumeration value="SBC"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ResourceCostCategoryContentType", namespace = "urn:un:unece:uncefact:codelist:standard:UNECE:ResourceCostCategory:D09B")
@XmlEnum
public enum ResourceCostCategoryContentType {

    /**
     * The constant names are the XML text, because value() and fromValue both go through name();
     * renaming a constant changes what is read and written.
     */
    LAB,
    MAT,
    ODC,
    SBC;

    public String value() {
        return name();
    }

    /**
     * This is an exact, case-sensitive match through valueOf. "lab" throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static ResourceCostCategoryContentType fromValue(String v) {
        return valueOf(v);
    }

}
