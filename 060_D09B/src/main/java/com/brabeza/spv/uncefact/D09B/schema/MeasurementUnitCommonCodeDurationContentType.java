package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MeasurementUnitCommonCodeDurationContentType: the UN/ECE Recommendation 20
 * codes for the units of time a schedule uses, in the unitCode attribute of DurationMeasureType.
 * 
 */
@XmlType(name = "MeasurementUnitCommonCodeDurationContentType", namespace = "urn:un:unece:uncefact:data:Standard:UnqualifiedDataType:18")
@XmlEnum
public enum MeasurementUnitCommonCodeDurationContentType {

    /**
     * The constant names are the XML values themselves: year, month, week, day, hour and minute.
     */
    ANN,

    MON,

    WEE,

    DAY,

    HUR,

    MIN;

    public String value() {
        return name();
    }

}
