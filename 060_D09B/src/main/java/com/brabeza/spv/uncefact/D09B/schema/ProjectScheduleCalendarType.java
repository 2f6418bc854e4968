package com.brabeza.spv.uncefact.D09B.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Calendar specifying work cycle pattern and individual non work days.
 * 			
 * 
 * <p>Java class for ProjectScheduleCalendarType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProjectScheduleCalendarType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{uncefact:data:specification:CoreComponentType:2}IDType"/>
 *         &lt;element name="Name" type="{uncefact:data:specification:PIACoreComponentType:2}TextType" minOccurs="0"/>
 *         &lt;element name="Description" type="{uncefact:data:specification:PIACoreComponentType:2}TextType" minOccurs="0"/>
 *         &lt;element name="HolidayDate" type="{uncefact:data:specification:CoreComponentType:2}DateTimeType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="AssociatedProjectWorkShift" type="{uncefact:data:specification:PIACoreComponentType:2}ProjectWorkShiftType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectScheduleCalendarType", propOrder = {
    "id",
    "name",
    "description",
    "holidayDate",
    "associatedProjectWorkShift"
})
public class ProjectScheduleCalendarType {

    // ID is the only required element. The two lists may be empty and the other fields null.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    // Nested Name type. A plain TextType, or another class's Name, cannot be stored here.
    @XmlElement(name = "Name")
    protected ProjectScheduleCalendarType.Name name;
    @XmlElement(name = "Description")
    protected TextType description;
    // HolidayDate binds straight to XMLGregorianCalendar with no adapter. The DateTimeType fields
    // in the period classes go through Adapter1 to Calendar instead, so the two cannot be mixed
    // without converting.
    @XmlElement(name = "HolidayDate")
    protected List<XMLGregorianCalendar> holidayDate;
    // Work shifts keep their document order. A null list and an empty one both write no
    // AssociatedProjectWorkShift element.
    @XmlElement(name = "AssociatedProjectWorkShift")
    protected List<ProjectWorkShiftType> associatedProjectWorkShift;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link IDType }
     *     
     */
    public IDType getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link IDType }
     *     
     */
    public void setID(IDType value) {
        this.id = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link ProjectScheduleCalendarType.Name }
     *     
     */
    public ProjectScheduleCalendarType.Name getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectScheduleCalendarType.Name }
     *     
     */
    public void setName(ProjectScheduleCalendarType.Name value) {
        this.name = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link TextType }
     *     
     */
    public TextType getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextType }
     *     
     */
    public void setDescription(TextType value) {
        this.description = value;
    }

    /**
     * Gets the value of the holidayDate property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the holidayDate property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHolidayDate().add(newItem);
     * </pre>
     * </p>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link XMLGregorianCalendar }
     * </p>
     * 
     * 
     */
    public List<XMLGregorianCalendar> getHolidayDate() {
        // Lazy creation means this getter never returns null. Add to or remove from the returned
        // list, since there is no setter.
        if (holidayDate == null) {
            holidayDate = new ArrayList<>();
        }
        return this.holidayDate;
    }

    /**
     * Gets the value of the associatedProjectWorkShift property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the associatedProjectWorkShift property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAssociatedProjectWorkShift().add(newItem);
     * </pre>
     * </p>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ProjectWorkShiftType }
     * </p>
     * 
     * 
     */
    public List<ProjectWorkShiftType> getAssociatedProjectWorkShift() {
        // Same lazy rule: even a read-only call leaves an empty list in place, which marshals to
        // nothing.
        if (associatedProjectWorkShift == null) {
            associatedProjectWorkShift = new ArrayList<>();
        }
        return this.associatedProjectWorkShift;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;uncefact:data:specification:PIACoreComponentType:2>TextType">
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Name
        extends TextType
    {


    }

}
