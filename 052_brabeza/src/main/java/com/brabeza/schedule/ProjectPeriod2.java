/*
 * JAXB-bound holder for a start and an end Calendar, written as StartDateTime and then EndDateTime
 * under the ProjectPeriodType2 schema type. Field access means JAXB reads and writes the fields
 * directly rather than through the accessors. Adapter1 converts each Calendar to and from its
 * string form in the XML.
 */
package com.brabeza.schedule;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.brabeza.spv.uncefact.D09B.schema.Adapter1;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="ProjectPeriodType2", propOrder = {
        "startDateTime",
        "endDateTime"
})
public class ProjectPeriod2
{
    // The two bounds are never checked against each other, so an end earlier than the start is
    // stored as given.
    @XmlElement(name="StartDateTime", type=String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Calendar startDateTime;
    @XmlElement(name="EndDateTime", type=String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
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
