package com.brabeza.spv.uncefact.D09B.schema;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A data type for a description of a relationship between two schedule tasks.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectScheduleTaskRelationshipType", propOrder = {
    "id",
    "typeCode",
    "lagTimeMeasure",
    "lagTimePercent",
    "successorSpecifiedProjectScheduleTask",
    "predecessorSpecifiedProjectScheduleTask",
    "lagTimeProjectScheduleCalendar"
})
public class ProjectScheduleTaskRelationshipType {

    // With field access, JAXB reads and writes these fields directly and bypasses the getters and
    // setters. Each field name must match an entry in propOrder. Renaming a field or adding one
    // without updating that list makes JAXB context creation fail.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    // This element and the other required ones are marked required only in the annotation. Nothing
    // in this class checks that they are set.
    @XmlElement(name = "TypeCode", required = true)
    protected ScheduleTaskRelationshipTypeCodeType typeCode;
    @XmlElement(name = "LagTimeMeasure")
    protected DurationMeasureType lagTimeMeasure;
    // This value is stored as given, with no range or scale check. Use compareTo rather than
    // equals: 50 and 50.0 are unequal under equals because their scales differ. Nothing here stops
    // both this and lagTimeMeasure from being set at once.
    @XmlElement(name = "LagTimePercent")
    protected BigDecimal lagTimePercent;
    // The successor is written before the predecessor because propOrder lists it first. Both ends
    // hold task references, not nested task objects.
    @XmlElement(name = "SuccessorSpecifiedProjectScheduleTask", required = true)
    protected ProjectScheduleTaskRefType successorSpecifiedProjectScheduleTask;
    @XmlElement(name = "PredecessorSpecifiedProjectScheduleTask", required = true)
    protected ProjectScheduleTaskRefType predecessorSpecifiedProjectScheduleTask;
    // This element is optional and stays null when absent, independent of whether any lag value is
    // set.
    @XmlElement(name = "LagTimeProjectScheduleCalendar")
    protected ProjectScheduleCalendarRefType lagTimeProjectScheduleCalendar;

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link IDType }
     *
     */
    public IDType getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link IDType }
     *
     */
    public void setID(IDType value) {
        // The setter does no null check, so a required element can be cleared to null here. The
        // passed object is stored by reference, so later changes to it show up in this
        // relationship.
        this.id = value;
    }

    /**
     * Gets the value of the typeCode property.
     *
     * @return possible object is {@link ScheduleTaskRelationshipTypeCodeType }
     *
     */
    public ScheduleTaskRelationshipTypeCodeType getTypeCode() {
        return typeCode;
    }

    /**
     * Sets the value of the typeCode property.
     *
     * @param value allowed object is {@link ScheduleTaskRelationshipTypeCodeType }
     *
     */
    public void setTypeCode(ScheduleTaskRelationshipTypeCodeType value) {
        this.typeCode = value;
    }

    /**
     * Gets the value of the lagTimeMeasure property.
     *
     * @return possible object is {@link DurationMeasureType }
     *
     */
    public DurationMeasureType getLagTimeMeasure() {
        return lagTimeMeasure;
    }

    /**
     * Sets the value of the lagTimeMeasure property.
     *
     * @param value allowed object is {@link DurationMeasureType }
     *
     */
    public void setLagTimeMeasure(DurationMeasureType value) {
        this.lagTimeMeasure = value;
    }

    /**
     * Gets the value of the lagTimePercent property.
     *
     * @return possible object is {@link BigDecimal }
     *
     */
    public BigDecimal getLagTimePercent() {
        return lagTimePercent;
    }

    /**
     * Sets the value of the lagTimePercent property.
     *
     * @param value allowed object is {@link BigDecimal }
     *
     */
    public void setLagTimePercent(BigDecimal value) {
        this.lagTimePercent = value;
    }

    /**
     * Gets the value of the successorSpecifiedProjectScheduleTask property.
     *
     * @return possible object is {@link ProjectScheduleTaskRefType }
     *
     */
    public ProjectScheduleTaskRefType getSuccessorSpecifiedProjectScheduleTask() {
        return successorSpecifiedProjectScheduleTask;
    }

    /**
     * Sets the value of the successorSpecifiedProjectScheduleTask property.
     *
     * @param value allowed object is {@link ProjectScheduleTaskRefType }
     *
     */
    public void setSuccessorSpecifiedProjectScheduleTask(ProjectScheduleTaskRefType value) {
        this.successorSpecifiedProjectScheduleTask = value;
    }

    /**
     * Gets the value of the predecessorSpecifiedProjectScheduleTask property.
     *
     * @return possible object is {@link ProjectScheduleTaskRefType }
     *
     */
    public ProjectScheduleTaskRefType getPredecessorSpecifiedProjectScheduleTask() {
        return predecessorSpecifiedProjectScheduleTask;
    }

    /**
     * Sets the value of the predecessorSpecifiedProjectScheduleTask property.
     *
     * @param value allowed object is {@link ProjectScheduleTaskRefType }
     *
     */
    public void setPredecessorSpecifiedProjectScheduleTask(ProjectScheduleTaskRefType value) {
        this.predecessorSpecifiedProjectScheduleTask = value;
    }

    /**
     * Gets the value of the lagTimeProjectScheduleCalendar property.
     *
     * @return possible object is {@link ProjectScheduleCalendarRefType }
     *
     */
    public ProjectScheduleCalendarRefType getLagTimeProjectScheduleCalendar() {
        return lagTimeProjectScheduleCalendar;
    }

    /**
     * Sets the value of the lagTimeProjectScheduleCalendar property.
     *
     * @param value allowed object is {@link ProjectScheduleCalendarRefType }
     *
     */
    public void setLagTimeProjectScheduleCalendar(ProjectScheduleCalendarRefType value) {
        this.lagTimeProjectScheduleCalendar = value;
    }

}
