package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reference to a resource available for scheduling.
 * 			
 * 
 * <p>Java class for ProjectResourceType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProjectResourceType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{uncefact:data:specification:CoreComponentType:2}IDType"/>
 *         &lt;element name="Name" type="{uncefact:data:specification:PIACoreComponentType:2}TextType" minOccurs="0"/>
 *         &lt;element name="PlanMeasureTypeCode" type="{uncefact:data:specification:PIACoreComponentType:2}ResourcePlanMeasureTypeCodeType" minOccurs="0"/>
 *         &lt;element name="CostCategoryCode" type="{uncefact:data:specification:PIACoreComponentType:2}ResourceCostCategoryCodeType" minOccurs="0"/>
 *         &lt;element name="AvailabilityProjectPeriod" type="{uncefact:data:specification:PIACoreComponentType:2}ProjectPeriodType6" minOccurs="0"/>
 *         &lt;element name="ScheduleProjectScheduleCalendar" type="{uncefact:data:specification:PIACoreComponentType:2}ProjectScheduleCalendarRefType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectResourceType", propOrder = {
    "id",
    "name",
    "planMeasureTypeCode",
    "costCategoryCode",
    "availabilityProjectPeriod",
    "scheduleProjectScheduleCalendar"
})
public class ProjectResourceType {

    // Only ID is required, so every other getter here can return null for a valid document.
    // propOrder must list each field name exactly and sets the output order.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    // Typed as the nested Name, an anonymous schema type extending TextType. A plain TextType, or
    // another class's Name, cannot be stored here.
    @XmlElement(name = "Name")
    protected ProjectResourceType.Name name;
    // Optional code; null leaves PlanMeasureTypeCode out of the output.
    @XmlElement(name = "PlanMeasureTypeCode")
    protected ResourcePlanMeasureTypeCodeType planMeasureTypeCode;
    @XmlElement(name = "CostCategoryCode")
    protected ResourceCostCategoryCodeType costCategoryCode;
    // ProjectPeriodType6, where the duration is required but the start and end are optional.
    @XmlElement(name = "AvailabilityProjectPeriod")
    protected ProjectPeriodType6 availabilityProjectPeriod;
    // Holds only an ID. Nothing in this class checks that a calendar with that ID exists.
    @XmlElement(name = "ScheduleProjectScheduleCalendar")
    protected ProjectScheduleCalendarRefType scheduleProjectScheduleCalendar;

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
     *     {@link ProjectResourceType.Name }
     *     
     */
    public ProjectResourceType.Name getName() {
        // Returns null when the Name element was absent.
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectResourceType.Name }
     *     
     */
    public void setName(ProjectResourceType.Name value) {
        // Null removes Name on the next marshal.
        this.name = value;
    }

    /**
     * Gets the value of the planMeasureTypeCode property.
     * 
     * @return
     *     possible object is
     *     {@link ResourcePlanMeasureTypeCodeType }
     *     
     */
    public ResourcePlanMeasureTypeCodeType getPlanMeasureTypeCode() {
        return planMeasureTypeCode;
    }

    /**
     * Sets the value of the planMeasureTypeCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResourcePlanMeasureTypeCodeType }
     *     
     */
    public void setPlanMeasureTypeCode(ResourcePlanMeasureTypeCodeType value) {
        this.planMeasureTypeCode = value;
    }

    /**
     * Gets the value of the costCategoryCode property.
     * 
     * @return
     *     possible object is
     *     {@link ResourceCostCategoryCodeType }
     *     
     */
    public ResourceCostCategoryCodeType getCostCategoryCode() {
        return costCategoryCode;
    }

    /**
     * Sets the value of the costCategoryCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResourceCostCategoryCodeType }
     *     
     */
    public void setCostCategoryCode(ResourceCostCategoryCodeType value) {
        this.costCategoryCode = value;
    }

    /**
     * Gets the value of the availabilityProjectPeriod property.
     * 
     * @return
     *     possible object is
     *     {@link ProjectPeriodType6 }
     *     
     */
    public ProjectPeriodType6 getAvailabilityProjectPeriod() {
        return availabilityProjectPeriod;
    }

    /**
     * Sets the value of the availabilityProjectPeriod property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectPeriodType6 }
     *     
     */
    public void setAvailabilityProjectPeriod(ProjectPeriodType6 value) {
        this.availabilityProjectPeriod = value;
    }

    /**
     * Gets the value of the scheduleProjectScheduleCalendar property.
     * 
     * @return
     *     possible object is
     *     {@link ProjectScheduleCalendarRefType }
     *     
     */
    public ProjectScheduleCalendarRefType getScheduleProjectScheduleCalendar() {
        return scheduleProjectScheduleCalendar;
    }

    /**
     * Sets the value of the scheduleProjectScheduleCalendar property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectScheduleCalendarRefType }
     *     
     */
    public void setScheduleProjectScheduleCalendar(ProjectScheduleCalendarRefType value) {
        this.scheduleProjectScheduleCalendar = value;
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
