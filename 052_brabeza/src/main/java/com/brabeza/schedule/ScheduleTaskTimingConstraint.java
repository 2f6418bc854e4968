package com.brabeza.schedule;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.brabeza.spv.uncefact.D09B.schema.Adapter1;
import com.brabeza.spv.uncefact.D09B.schema.TimingConstraintCodeType;

/**
 * <p>Java class for ScheduleTaskTimingConstraintType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScheduleTaskTimingConstraintType", propOrder = {
    "limitDateTime",
    "typeCode"
})
public class ScheduleTaskTimingConstraint {

    @XmlElement(name = "LimitDateTime", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Calendar limitDateTime;
    @XmlElement(name = "TypeCode")
    protected TimingConstraintCodeType typeCode;

    /**
     * Gets the value of the limitDateTime property.
     * 
     * @return
     *     possible object is
     *     {@link Calendar }
     *     
     */
    public Calendar getLimitDateTime() {
        return limitDateTime;
    }

    /**
     * Sets the value of the limitDateTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     
     */
    public void setLimitDateTime(Calendar value) {
        this.limitDateTime = value;
    }

    /**
     * Gets the value of the typeCode property.
     * 
     * @return
     *     possible object is
     *     {@link ConstraintKind }
     *     
     */
    public TimingConstraintCodeType getTypeCode() {
        return typeCode;
    }

    /**
     * Sets the value of the typeCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConstraintKind }
     *     
     */
    public void setTypeCode(TimingConstraintCodeType value) {
        this.typeCode = value;
    }

}
