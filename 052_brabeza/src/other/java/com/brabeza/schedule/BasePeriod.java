package com.brabeza.schedule;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasePeriodType2", propOrder = {
        "startDateTime",
        "endDateTime",
        "description"
})
public class BasePeriod
{
    @XmlElement(name = "StartDateTime", required = true, type = String.class)
    @XmlJavaTypeAdapter(CalendarAdapter.class)
    protected Calendar startDateTime;
    @XmlElement(name = "EndDateTime", required = true, type = String.class)
    @XmlJavaTypeAdapter(CalendarAdapter.class)
    protected Calendar endDateTime;
    @XmlElement(name = "Description", required = true)
    protected BaseResourceAssignment description;

    /**
     * Gets the value of the startDateTime property.
     */
    public Calendar getStartDateTime()
    {
        return startDateTime;
    }

    /**
     * Sets the value of the startDateTime property.
     */
    public void setStartDateTime(Calendar value)
    {
        this.startDateTime = value;
    }

    /**
     * Gets the value of the endDateTime property.
     */
    public Calendar getEndDateTime()
    {
        return endDateTime;
    }

    /**
     * Sets the value of the endDateTime property.
     */
    public void setEndDateTime(Calendar value)
    {
        this.endDateTime = value;
    }

    /**
     * Gets the value of the description property.
     */
    public BaseResourceAssignment getDescription()
    {
        return description;
    }

    /**
     * Sets the value of the description property.
     */
    public void setDescription(BaseResourceAssignment value)
    {
        this.description = value;
    }

}
