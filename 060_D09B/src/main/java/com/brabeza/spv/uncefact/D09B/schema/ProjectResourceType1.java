package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Abstract resource type.
 * 			
 * 
 * <p>Java class for ProjectResourceType1 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProjectResourceType1">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{uncefact:data:specification:CoreComponentType:2}IDType"/>
 *         &lt;element name="Name" type="{uncefact:data:specification:PIACoreComponentType:2}TextType" minOccurs="0"/>
 *         &lt;element name="CostCategoryCode" type="{uncefact:data:specification:PIACoreComponentType:2}ResourceCostCategoryCodeType"/>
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
@XmlType(name = "ProjectResourceType1", propOrder = {
    "id",
    "name",
    "costCategoryCode",
    "scheduleProjectScheduleCalendar"
})
public class ProjectResourceType1 {

    // Same elements as ProjectResourceType minus PlanMeasureTypeCode and
    // AvailabilityProjectPeriod. Here both ID and CostCategoryCode are required, yet neither
    // setter rejects null, and a null field is simply omitted when written.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    // This class's own nested Name. It is not interchangeable with ProjectResourceType.Name,
    // although both extend TextType.
    @XmlElement(name = "Name")
    protected ProjectResourceType1.Name name;
    @XmlElement(name = "CostCategoryCode", required = true)
    protected ResourceCostCategoryCodeType costCategoryCode;
    // Optional; may be null after unmarshalling.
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
     *     {@link ProjectResourceType1.Name }
     *     
     */
    public ProjectResourceType1.Name getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectResourceType1.Name }
     *     
     */
    public void setName(ProjectResourceType1.Name value) {
        this.name = value;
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
        // Passing null drops the required CostCategoryCode from the output.
        this.costCategoryCode = value;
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
