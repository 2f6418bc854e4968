package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains an enumeration instead of a constant facet.
 * Allowed values:
 *   APF: Predefined Progress Calculation Method
 *   LOE: Level of Effort
 *   MTN: Milestone - Weighted Average
 *   P01: 0/100
 *   P10: 10/90
 *   P50: 50/50
 *   PLN: Planned Value
 *   PTC: Percent Complete (Physical Percent Complete)
 *   STD: Standard Quantity Measure
 *   UNT: Units Complete
 *   ZZZ: Other
 * 
 * <p>Java class for EarnedValueCalculationMethodContentType.
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="EarnedValueCalculationMethodContentType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="APF"/>
 *     &lt;enumeration value="LOE"/>
 *     &lt;enumeration value="MTN"/>
 *     &lt;enumeration value="P01"/>
 *     &lt;enumeration value="P10"/>
 *     &lt;enumeration value="P50"/>
 *     &lt;enumeration value="PLN"/>
 *     &lt;enumeration value="PTC"/>
 *     &lt;enumeration value="STD"/>
 *     &lt;enumeration value="UNT"/>
 *     &lt;enumeration value="ZZZ"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */

@XmlType(name = "EarnedValueCalculationMethodContentType", namespace = "urn:un:unece:uncefact:codelist:standard:UNECE:EarnedValueCalculationMethod:D09B")
@XmlEnum
public enum EarnedValueCalculationMethodContentType {


    /**
    *  Predefined Progress Calculation Method 
    */
    APF("APF"),

    /**
    *  Level of Effort 
    */
    LOE("LOE"),

    /**
    *  Milestone - Weighted Average 
    */
    MTN("MTN"),

    /**
    *  0/100 
    */
    @XmlEnumValue("P01")
    P_01("P01"),

    /**
    *  10/90 
    */
    @XmlEnumValue("P10")
    P_10("P10"),

    /**
    *  50/50 
    */
    @XmlEnumValue("P50")
    P_50("P50"),

    /**
    *  Planned Value 
    */
    PLN("PLN"),

    /**
    *  Percent Complete (Physical Percent Complete) 
    */
    PTC("PTC"),

    /**
    *  Standard Quantity Measure 
    */
    STD("STD"),

    /**
    *  Units Complete 
    */
    UNT("UNT"),

    /**
    *  Other 
    */
    ZZZ("ZZZ");
    private final String value;

    EarnedValueCalculationMethodContentType(String v) {
          value = v;

    } //end constructor

    public String value() {
        return value;

    } //end method value

    /**
     * Compares the stored XML text, so "P01" matches but "P_01" does not. Unknown or null input
     * throws IllegalArgumentException.
     */
    public static EarnedValueCalculationMethodContentType fromValue(String v) {
        for(EarnedValueCalculationMethodContentType c: EarnedValueCalculationMethodContentType.values()) {
            if(c.value.equals(v)) 
            {
              return c;
            }
        }
        throw new IllegalArgumentException(v);

    } //end method fromValue

} //end class EarnedValueCalculationMethodContentType
