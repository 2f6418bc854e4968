package com.brabeza.schedule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectScheduleCalendarType", propOrder = {
        "id",
        "name",
        "description",
        "holidayDate",
        "associatedProjectWorkShift"
})
public class ProjectScheduleCalendar
{

    @XmlElement(name = "ID", required = true)
    protected Identifier id;
    @XmlElement(name = "Name")
    protected ItemName name;
    @XmlElement(name = "Description")
    protected BaseResourceAssignment description;
    @XmlElement(name = "HolidayDate")
    protected List<XMLGregorianCalendar> holidayDate;
    @XmlElement(name = "AssociatedProjectWorkShift")
    protected List<ProjectWorkShift> associatedProjectWorkShift;

    /**
     * Gets the value of the id property.
     */
    public Identifier getId()
    {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(Identifier value)
    {
        this.id = value;
    }

    /**
     * Gets the value of the name property.
     */
    public ItemName getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(ItemName value)
    {
        this.name = value;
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

    /**
     * Gets the value of the holidayDate property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the holidayDate property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <p/>
     * getHolidayDates().add(newItem);
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link XMLGregorianCalendar }
     */
    public List<XMLGregorianCalendar> getHolidayDates()
    {
        if(holidayDate == null)
        {
            holidayDate = new ArrayList<XMLGregorianCalendar>();
        }
        return this.holidayDate;
    }

    /**
     * Gets the value of the associatedProjectWorkShift property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the associatedProjectWorkShift property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <p/>
     * getWorkShifts().add(newItem);
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link ProjectWorkShift }
     */
    public List<ProjectWorkShift> getWorkShifts()
    {
        if(associatedProjectWorkShift == null)
        {
            associatedProjectWorkShift = new ArrayList<ProjectWorkShift>();
        }
        return this.associatedProjectWorkShift;
    }

}
