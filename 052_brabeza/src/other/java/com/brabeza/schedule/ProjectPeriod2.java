package com.brabeza.schedule;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="ProjectPeriodType2", propOrder = {
        "startDateTime",
        "endDateTime"
})
public class ProjectPeriod2
{
    @XmlElement(name="StartDateTime", type=String.class)
    @XmlJavaTypeAdapter(CalendarAdapter.class)
    protected Calendar startDateTime;
    @XmlElement(name="EndDateTime", type=String.class)
    @XmlJavaTypeAdapter(CalendarAdapter.class)
    protected Calendar endDateTime;

    public Calendar getStartDateTime()
    {
        return startDateTime;
    }

    public void setStartDateTime(Calendar calendar)
    {
        startDateTime = calendar;
    }

    public Calendar getEndDateTime()
    {
        return endDateTime;
    }

    public void setEndDateTime(Calendar calendar)
    {
        endDateTime = calendar;
    }
}
