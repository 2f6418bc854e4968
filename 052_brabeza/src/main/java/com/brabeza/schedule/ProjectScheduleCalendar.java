package com.brabeza.schedule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;
import com.brabeza.spv.uncefact.D09B.schema.IDType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectScheduleCalendarType.Name;
import com.brabeza.spv.uncefact.D09B.schema.TextType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectWorkShiftType;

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
    protected IDType id;
    @XmlElement(name = "Name")
    protected Name name;
    @XmlElement(name = "Description")
    protected TextType description;
    @XmlElement(name = "HolidayDate")
    protected List<XMLGregorianCalendar> holidayDate;
    @XmlElement(name = "AssociatedProjectWorkShift")
    protected List<ProjectWorkShiftType> associatedProjectWorkShift;

    /**
     * Gets the value of the id property.
     */
    public IDType getId()
    {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(IDType value)
    {
        this.id = value;
    }

    /**
     * Gets the value of the name property.
     */
    public Name getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(Name value)
    {
        this.name = value;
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
    public List<ProjectWorkShiftType> getWorkShifts()
    {
        if(associatedProjectWorkShift == null)
        {
            associatedProjectWorkShift = new ArrayList<ProjectWorkShiftType>();
        }
        return this.associatedProjectWorkShift;
    }

}
