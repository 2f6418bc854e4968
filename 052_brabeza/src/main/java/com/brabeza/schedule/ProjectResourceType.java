package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import com.brabeza.spv.uncefact.D09B.schema.IDType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectResourceType.Name;
import com.brabeza.spv.uncefact.D09B.schema.ProjectPeriodType6;
import com.brabeza.spv.uncefact.D09B.schema.ProjectScheduleCalendarRefType;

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

    @XmlElement(name = "ID", required = true)
    protected IDType id;
    @XmlElement(name = "Name")
    protected Name name;
    @XmlElement(name = "PlanMeasureTypeCode")
    protected ResourcePlanMeasureTypeCode planMeasureTypeCode;
    @XmlElement(name = "CostCategoryCode")
    protected ResourceCostCategoryCode costCategoryCode;
    @XmlElement(name = "AvailabilityProjectPeriod")
    protected ProjectPeriodType6 availabilityProjectPeriod;
    @XmlElement(name = "ScheduleProjectScheduleCalendar")
    protected ProjectScheduleCalendarRefType scheduleProjectScheduleCalendar;

    /**
     * Gets the value of the id property.
     *
     * @return
     *         possible object is
     *         {@link Identifier }
     *
     */
    public IDType getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *            allowed object is
     *            {@link Identifier }
     *
     */
    public void setId(IDType value) {
        this.id = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return
     *         possible object is
     *         {@link NameType }
     *
     */
    public Name getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *            allowed object is
     *            {@link NameType }
     *
     */
    public void setName(Name value) {
        this.name = value;
    }

    /**
     * Gets the value of the planMeasureTypeCode property.
     *
     * @return
     *         possible object is
     *         {@link ResourcePlanMeasureTypeCode }
     *
     */
    public ResourcePlanMeasureTypeCode getPlanMeasureTypeCode() {
        return planMeasureTypeCode;
    }

    /**
     * Sets the value of the planMeasureTypeCode property.
     *
     * @param value
     *            allowed object is
     *            {@link ResourcePlanMeasureTypeCode }
     *
     */
    public void setPlanMeasureTypeCode(ResourcePlanMeasureTypeCode value) {
        this.planMeasureTypeCode = value;
    }

    /**
     * Gets the value of the costCategoryCode property.
     *
     * @return
     *         possible object is
     *         {@link ResourceCostCategoryCode }
     *
     */
    public ResourceCostCategoryCode getCostCategoryCode() {
        return costCategoryCode;
    }

    /**
     * Sets the value of the costCategoryCode property.
     *
     * @param value
     *            allowed object is
     *            {@link ResourceCostCategoryCode }
     *
     */
    public void setCostCategoryCode(ResourceCostCategoryCode value) {
        this.costCategoryCode = value;
    }

    /**
     * Gets the value of the availabilityProjectPeriod property.
     *
     * @return
     *         possible object is
     *         {@link ProjectPeriod4 }
     *
     */
    public ProjectPeriodType6 getAvailabilityProjectPeriod() {
        return availabilityProjectPeriod;
    }

    /**
     * Sets the value of the availabilityProjectPeriod property.
     *
     * @param value
     *            allowed object is
     *            {@link ProjectPeriod4 }
     *
     */
    public void setAvailabilityProjectPeriod(ProjectPeriodType6 value) {
        this.availabilityProjectPeriod = value;
    }

    /**
     * Gets the value of the scheduleProjectScheduleCalendar property.
     *
     * @return
     *         possible object is
     *         {@link CalendarReference }
     *
     */
    public ProjectScheduleCalendarRefType getScheduleCalendar() {
        return scheduleProjectScheduleCalendar;
    }

    /**
     * Sets the value of the scheduleProjectScheduleCalendar property.
     *
     * @param value
     *            allowed object is
     *            {@link CalendarReference }
     *
     */
    public void setScheduleCalendar(ProjectScheduleCalendarRefType value) {
        this.scheduleProjectScheduleCalendar = value;
    }

}
