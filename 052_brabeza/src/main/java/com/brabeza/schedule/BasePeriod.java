package com.brabeza.schedule;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.brabeza.spv.uncefact.D09B.schema.Adapter1;
import com.brabeza.spv.uncefact.D09B.schema.TextType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasePeriodType2", propOrder = {
        "startDateTime",
        "endDateTime",
        "description"
})
public class BasePeriod
{
    @XmlElement(name = "StartDateTime", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Calendar startDateTime;
    @XmlElement(name = "EndDateTime", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Calendar endDateTime;
    @XmlElement(name = "Description", required = true)
    protected TextType description;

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
    public TextType getDescription()
    {
        return description;
    }

    /**
     * Sets the value of the description property.
     */
    public void setDescription(TextType value)
    {
        this.description = value;
    }

}
