package com.brabeza.spv.uncefact.D09B.schema;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A data type for a description of a schedulable task within a project.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectScheduleTaskType", propOrder = {
    "id",
    "dataNodeID",
    "name",
    "description",
    "riskLevelDescription",
    "calculatedCompletionPercent",
    "assessedCompletionPercent",
    "priorityRankingNumeric",
    "earnedValueMethodCode",
    "scheduleLevelNumeric",
    "freeFloatDurationMeasure",
    "totalFloatDurationMeasure",
    "milestoneWeightNumeric",
    "typeCode",
    "totalDurationMeasure",
    "remainingDurationMeasure",
    "criticalPathIndicator",
    "controlAccountID",
    "scheduleLevel",
    "originalDurationMeasure",
    "baselineDurationMeasure",
    "bestCaseDurationMeasure",
    "mostLikelyDurationMeasure",
    "worstCaseDurationMeasure",
    "finishVarianceDurationMeasure",
    "startVarianceDurationMeasure",
    "workPackageID",
    "sourceID",
    "projectID",
    "planningLevelCode",
    "scheduleProjectScheduleCalendar",
    "currentScheduledBasePeriod",
    "actualScheduledBasePeriod",
    "targetScheduledBasePeriod",
    "resourceScheduledBasePeriod",
    "bestCaseScheduledBasePeriod",
    "mostLikelyScheduledBasePeriod",
    "worstCaseScheduledBasePeriod",
    "estimatedScheduledBasePeriod",
    "baselineScheduledBasePeriod",
    "requiredProjectResourceAssignment",
    "limitingScheduleTaskTimingConstraint",
    "userDefinedProjectNote"
})
public class ProjectScheduleTaskType {

    // All 43 fields are bound directly through field access. The propOrder list must name every
    // field exactly, and its order is the element order on output. Renaming, adding or removing a
    // field without updating propOrder makes JAXB context creation fail.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    // This repeated element stays null until the getter or the unmarshaller fills it. Code inside
    // this class that reads the field directly must allow for null, where the getter would give an
    // empty list.
    @XmlElement(name = "DataNodeID")
    protected List<IDType> dataNodeID;
    // The field is typed as the nested Name class, not TextType, so setName does not accept a
    // plain TextType instance. Callers must build a ProjectScheduleTaskType.Name.
    @XmlElement(name = "Name", required = true)
    protected Name name;
    // Like name, this takes the nested Description class, not a plain TextType.
    @XmlElement(name = "Description")
    protected Description description;
    // This is free text held as a TextType. No level scale is applied or checked here.
    @XmlElement(name = "RiskLevelDescription")
    protected TextType riskLevelDescription;
    // The calculated and assessed completion values are separate BigDecimals with no range check.
    // Nothing keeps them in step, and either may be null while the other is set.
    @XmlElement(name = "CalculatedCompletionPercent")
    protected BigDecimal calculatedCompletionPercent;
    @XmlElement(name = "AssessedCompletionPercent")
    protected BigDecimal assessedCompletionPercent;
    // This is a BigDecimal, so fractional rankings survive unchanged. Converting with intValue
    // truncates: 2.7 becomes 2.
    @XmlElement(name = "PriorityRankingNumeric")
    protected BigDecimal priorityRankingNumeric;
    // This element is optional and null when absent. No default method is assumed here.
    @XmlElement(name = "EarnedValueMethodCode")
    protected EarnedValueCalculationMethodCodeType earnedValueMethodCode;
    // This numeric level is independent of the scheduleLevel text field. Either, both or neither
    // may be present, and nothing keeps them consistent.
    @XmlElement(name = "ScheduleLevelNumeric")
    protected BigDecimal scheduleLevelNumeric;
    // Free float and total float are both required but set separately. No ordering or relation
    // between the two values is checked here.
    @XmlElement(name = "FreeFloatDurationMeasure", required = true)
    protected DurationMeasureType freeFloatDurationMeasure;
    @XmlElement(name = "TotalFloatDurationMeasure", required = true)
    protected DurationMeasureType totalFloatDurationMeasure;
    // The weight is stored as given, with no range check and no check that it matches the task's
    // typeCode.
    @XmlElement(name = "MilestoneWeightNumeric")
    protected BigDecimal milestoneWeightNumeric;
    // The type code is required in the annotation but can be left null through the setter like
    // every other field.
    @XmlElement(name = "TypeCode", required = true)
    protected ScheduleTaskTypeCodeType typeCode;
    // The total and remaining durations are both required and independent. Nothing ensures that
    // remaining does not exceed total.
    @XmlElement(name = "TotalDurationMeasure", required = true)
    protected DurationMeasureType totalDurationMeasure;
    @XmlElement(name = "RemainingDurationMeasure", required = true)
    protected DurationMeasureType remainingDurationMeasure;
    // On the XML side this element is a string, and Adapter4 converts it to and from Boolean. The
    // field type, type = String.class and the adapter must change together, or binding breaks.
    @XmlElement(name = "CriticalPathIndicator", type = String.class)
    @XmlJavaTypeAdapter(Adapter4 .class)
    protected Boolean criticalPathIndicator;
    @XmlElement(name = "ControlAccountID")
    protected IDType controlAccountID;
    // This is free text, separate from scheduleLevelNumeric.
    @XmlElement(name = "ScheduleLevel")
    protected TextType scheduleLevel;
    @XmlElement(name = "OriginalDurationMeasure")
    protected DurationMeasureType originalDurationMeasure;
    @XmlElement(name = "BaselineDurationMeasure")
    protected DurationMeasureType baselineDurationMeasure;
    // The best case, most likely and worst case durations are independent optional values. No
    // ordering among them is enforced.
    @XmlElement(name = "BestCaseDurationMeasure")
    protected DurationMeasureType bestCaseDurationMeasure;
    @XmlElement(name = "MostLikelyDurationMeasure")
    protected DurationMeasureType mostLikelyDurationMeasure;
    @XmlElement(name = "WorstCaseDurationMeasure")
    protected DurationMeasureType worstCaseDurationMeasure;
    // The finish and start variances are optional and independent. Either may be null.
    @XmlElement(name = "FinishVarianceDurationMeasure")
    protected DurationMeasureType finishVarianceDurationMeasure;
    @XmlElement(name = "StartVarianceDurationMeasure")
    protected DurationMeasureType startVarianceDurationMeasure;
    @XmlElement(name = "WorkPackageID")
    protected IDType workPackageID;
    @XmlElement(name = "SourceID")
    protected IDType sourceID;
    // The project reference is required. As with the other required fields, the setter accepts
    // null.
    @XmlElement(name = "ProjectID", required = true)
    protected IDType projectID;
    @XmlElement(name = "PlanningLevelCode")
    protected PlanningLevelCodeType planningLevelCode;
    // The calendar is held as a reference type, not an embedded calendar object.
    @XmlElement(name = "ScheduleProjectScheduleCalendar", required = true)
    protected ProjectScheduleCalendarRefType scheduleProjectScheduleCalendar;
    // This is a required element held as a list. An empty list writes no
    // CurrentScheduledBasePeriod element at all, the same as null, so the getter's empty list does
    // not meet the requirement.
    @XmlElement(name = "CurrentScheduledBasePeriod", required = true)
    protected List<BasePeriodType2> currentScheduledBasePeriod;
    // The actual and target periods are single BasePeriodType1 values, while most other period
    // fields are lists of BasePeriodType2. The types are not interchangeable between fields.
    @XmlElement(name = "ActualScheduledBasePeriod")
    protected BasePeriodType1 actualScheduledBasePeriod;
    @XmlElement(name = "TargetScheduledBasePeriod")
    protected BasePeriodType1 targetScheduledBasePeriod;
    @XmlElement(name = "ResourceScheduledBasePeriod")
    protected List<BasePeriodType2> resourceScheduledBasePeriod;
    @XmlElement(name = "BestCaseScheduledBasePeriod")
    protected List<BasePeriodType2> bestCaseScheduledBasePeriod;
    @XmlElement(name = "MostLikelyScheduledBasePeriod")
    protected List<BasePeriodType2> mostLikelyScheduledBasePeriod;
    @XmlElement(name = "WorstCaseScheduledBasePeriod")
    protected List<BasePeriodType2> worstCaseScheduledBasePeriod;
    // This single BasePeriodType3 value is not a list and cannot take BasePeriodType1 or
    // BasePeriodType2 values.
    @XmlElement(name = "EstimatedScheduledBasePeriod")
    protected BasePeriodType3 estimatedScheduledBasePeriod;
    @XmlElement(name = "BaselineScheduledBasePeriod")
    protected List<BasePeriodType2> baselineScheduledBasePeriod;
    // Entries keep their list order on output. Duplicates are not filtered.
    @XmlElement(name = "RequiredProjectResourceAssignment")
    protected List<ProjectResourceAssignmentType> requiredProjectResourceAssignment;
    @XmlElement(name = "LimitingScheduleTaskTimingConstraint")
    protected List<ScheduleTaskTimingConstraintType> limitingScheduleTaskTimingConstraint;
    // Notes are written in list order, and an empty list produces no elements.
    @XmlElement(name = "UserDefinedProjectNote")
    protected List<ProjectNoteType> userDefinedProjectNote;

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
        this.id = value;
    }

    /**
     * Gets the value of the dataNodeID property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dataNodeID property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDataNodeID().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IDType }
     *
     *
     */
    public List<IDType> getDataNodeID() {
        // From here on the getter never returns null. Calling it on an object that had no such
        // elements creates an empty list, which marshals the same as an absent one.
        if (dataNodeID == null) {
            dataNodeID = new ArrayList<IDType>();
        }
        return this.dataNodeID;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link Name }
     *
     */
    public Name getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link Name }
     *
     */
    public void setName(Name value) {
        // The Name is stored by reference, so later changes to the passed object are visible
        // through this task.
        this.name = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is {@link Description }
     *
     */
    public Description getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is {@link Description }
     *
     */
    public void setDescription(Description value) {
        this.description = value;
    }

    /**
     * Gets the value of the riskLevelDescription property.
     *
     * @return possible object is {@link TextType }
     *
     */
    public TextType getRiskLevelDescription() {
        return riskLevelDescription;
    }

    /**
     * Sets the value of the riskLevelDescription property.
     *
     * @param value allowed object is {@link TextType }
     *
     */
    public void setRiskLevelDescription(TextType value) {
        this.riskLevelDescription = value;
    }

    /**
     * Gets the value of the calculatedCompletionPercent property.
     *
     * @return possible object is {@link BigDecimal }
     *
     */
    public BigDecimal getCalculatedCompletionPercent() {
        return calculatedCompletionPercent;
    }

    /**
     * Sets the value of the calculatedCompletionPercent property.
     *
     * @param value allowed object is {@link BigDecimal }
     *
     */
    public void setCalculatedCompletionPercent(BigDecimal value) {
        this.calculatedCompletionPercent = value;
    }

    /**
     * Gets the value of the assessedCompletionPercent property.
     *
     * @return possible object is {@link BigDecimal }
     *
     */
    public BigDecimal getAssessedCompletionPercent() {
        return assessedCompletionPercent;
    }

    /**
     * Sets the value of the assessedCompletionPercent property.
     *
     * @param value allowed object is {@link BigDecimal }
     *
     */
    public void setAssessedCompletionPercent(BigDecimal value) {
        this.assessedCompletionPercent = value;
    }

    /**
     * Gets the value of the priorityRankingNumeric property.
     *
     * @return possible object is {@link BigDecimal }
     *
     */
    public BigDecimal getPriorityRankingNumeric() {
        return priorityRankingNumeric;
    }

    /**
     * Sets the value of the priorityRankingNumeric property.
     *
     * @param value allowed object is {@link BigDecimal }
     *
     */
    public void setPriorityRankingNumeric(BigDecimal value) {
        this.priorityRankingNumeric = value;
    }

    /**
     * Gets the value of the earnedValueMethodCode property.
     *
     * @return possible object is {@link EarnedValueCalculationMethodCodeType }
     *
     */
    public EarnedValueCalculationMethodCodeType getEarnedValueMethodCode() {
        return earnedValueMethodCode;
    }

    /**
     * Sets the value of the earnedValueMethodCode property.
     *
     * @param value allowed object is {@link EarnedValueCalculationMethodCodeType }
     *
     */
    public void setEarnedValueMethodCode(EarnedValueCalculationMethodCodeType value) {
        this.earnedValueMethodCode = value;
    }

    /**
     * Gets the value of the scheduleLevelNumeric property.
     *
     * @return possible object is {@link BigDecimal }
     *
     */
    public BigDecimal getScheduleLevelNumeric() {
        return scheduleLevelNumeric;
    }

    /**
     * Sets the value of the scheduleLevelNumeric property.
     *
     * @param value allowed object is {@link BigDecimal }
     *
     */
    public void setScheduleLevelNumeric(BigDecimal value) {
        this.scheduleLevelNumeric = value;
    }

    /**
     * Gets the value of the freeFloatDurationMeasure property.
     *
     * @return possible object is {@link DurationMeasureType }
     *
     */
    public DurationMeasureType getFreeFloatDurationMeasure() {
        return freeFloatDurationMeasure;
    }

    /**
     * Sets the value of the freeFloatDurationMeasure property.
     *
     * @param value allowed object is {@link DurationMeasureType }
     *
     */
    public void setFreeFloatDurationMeasure(DurationMeasureType value) {
        this.freeFloatDurationMeasure = value;
    }

    /**
     * Gets the value of the totalFloatDurationMeasure property.
     *
     * @return possible object is {@link DurationMeasureType }
     *
     */
    public DurationMeasureType getTotalFloatDurationMeasure() {
        return totalFloatDurationMeasure;
    }

    /**
     * Sets the value of the totalFloatDurationMeasure property.
     *
     * @param value allowed object is {@link DurationMeasureType }
     *
     */
    public void setTotalFloatDurationMeasure(DurationMeasureType value) {
        this.totalFloatDurationMeasure = value;
    }

    /**
     * Gets the value of the milestoneWeightNumeric property.
     *
     * @return possible object is {@link BigDecimal }
     *
     */
    public BigDecimal getMilestoneWeightNumeric() {
        return milestoneWeightNumeric;
    }

    /**
     * Sets the value of the milestoneWeightNumeric property.
     *
     * @param value allowed object is {@link BigDecimal }
     *
     */
    public void setMilestoneWeightNumeric(BigDecimal value) {
        this.milestoneWeightNumeric = value;
    }

    /**
     * Gets the value of the typeCode property.
     *
     * @return possible object is {@link ScheduleTaskTypeCodeType }
     *
     */
    public ScheduleTaskTypeCodeType getTypeCode() {
        return typeCode;
    }

    /**
     * Sets the value of the typeCode property.
     *
     * @param value allowed object is {@link ScheduleTaskTypeCodeType }
     *
     */
    public void setTypeCode(ScheduleTaskTypeCodeType value) {
        this.typeCode = value;
    }

    /**
     * Gets the value of the totalDurationMeasure property.
     *
     * @return possible object is {@link DurationMeasureType }
     *
     */
    public DurationMeasureType getTotalDurationMeasure() {
        return totalDurationMeasure;
    }

    /**
     * Sets the value of the totalDurationMeasure property.
     *
     * @param value allowed object is {@link DurationMeasureType }
     *
     */
    public void setTotalDurationMeasure(DurationMeasureType value) {
        this.totalDurationMeasure = value;
    }

    /**
     * Gets the value of the remainingDurationMeasure property.
     *
     * @return possible object is {@link DurationMeasureType }
     *
     */
    public DurationMeasureType getRemainingDurationMeasure() {
        return remainingDurationMeasure;
    }

    /**
     * Sets the value of the remainingDurationMeasure property.
     *
     * @param value allowed object is {@link DurationMeasureType }
     *
     */
    public void setRemainingDurationMeasure(DurationMeasureType value) {
        this.remainingDurationMeasure = value;
    }

    /**
     * Gets the value of the criticalPathIndicator property.
     *
     * @return possible object is {@link Boolean }
     *
     */
    public Boolean isCriticalPathIndicator() {
        // The getter returns a boxed Boolean that is null when the element was absent. Unboxing it
        // in a condition then throws NullPointerException. Boolean.TRUE.equals(...) treats null as
        // false.
        return criticalPathIndicator;
    }

    /**
     * Sets the value of the criticalPathIndicator property.
     *
     * @param value allowed object is {@link Boolean }
     *
     */
    public void setCriticalPathIndicator(Boolean value) {
        this.criticalPathIndicator = value;
    }

    /**
     * Gets the value of the controlAccountID property.
     *
     * @return possible object is {@link IDType }
     *
     */
    public IDType getControlAccountID() {
        return controlAccountID;
    }

    /**
     * Sets the value of the controlAccountID property.
     *
     * @param value allowed object is {@link IDType }
     *
     */
    public void setControlAccountID(IDType value) {
        this.controlAccountID = value;
    }

    /**
     * Gets the value of the scheduleLevel property.
     *
     * @return possible object is {@link TextType }
     *
     */
    public TextType getScheduleLevel() {
        return scheduleLevel;
    }

    /**
     * Sets the value of the scheduleLevel property.
     *
     * @param value allowed object is {@link TextType }
     *
     */
    public void setScheduleLevel(TextType value) {
        this.scheduleLevel = value;
    }

    /**
     * Gets the value of the originalDurationMeasure property.
     *
     * @return possible object is {@link DurationMeasureType }
     *
     */
    public DurationMeasureType getOriginalDurationMeasure() {
        return originalDurationMeasure;
    }

    /**
     * Sets the value of the originalDurationMeasure property.
     *
     * @param value allowed object is {@link DurationMeasureType }
     *
     */
    public void setOriginalDurationMeasure(DurationMeasureType value) {
        this.originalDurationMeasure = value;
    }

    /**
     * Gets the value of the baselineDurationMeasure property.
     *
     * @return possible object is {@link DurationMeasureType }
     *
     */
    public DurationMeasureType getBaselineDurationMeasure() {
        return baselineDurationMeasure;
    }

    /**
     * Sets the value of the baselineDurationMeasure property.
     *
     * @param value allowed object is {@link DurationMeasureType }
     *
     */
    public void setBaselineDurationMeasure(DurationMeasureType value) {
        this.baselineDurationMeasure = value;
    }

    /**
     * Gets the value of the bestCaseDurationMeasure property.
     *
     * @return possible object is {@link DurationMeasureType }
     *
     */
    public DurationMeasureType getBestCaseDurationMeasure() {
        return bestCaseDurationMeasure;
    }

    /**
     * Sets the value of the bestCaseDurationMeasure property.
     *
     * @param value allowed object is {@link DurationMeasureType }
     *
     */
    public void setBestCaseDurationMeasure(DurationMeasureType value) {
        this.bestCaseDurationMeasure = value;
    }

    /**
     * Gets the value of the mostLikelyDurationMeasure property.
     *
     * @return possible object is {@link DurationMeasureType }
     *
     */
    public DurationMeasureType getMostLikelyDurationMeasure() {
        return mostLikelyDurationMeasure;
    }

    /**
     * Sets the value of the mostLikelyDurationMeasure property.
     *
     * @param value allowed object is {@link DurationMeasureType }
     *
     */
    public void setMostLikelyDurationMeasure(DurationMeasureType value) {
        this.mostLikelyDurationMeasure = value;
    }

    /**
     * Gets the value of the worstCaseDurationMeasure property.
     *
     * @return possible object is {@link DurationMeasureType }
     *
     */
    public DurationMeasureType getWorstCaseDurationMeasure() {
        return worstCaseDurationMeasure;
    }

    /**
     * Sets the value of the worstCaseDurationMeasure property.
     *
     * @param value allowed object is {@link DurationMeasureType }
     *
     */
    public void setWorstCaseDurationMeasure(DurationMeasureType value) {
        this.worstCaseDurationMeasure = value;
    }

    /**
     * Gets the value of the finishVarianceDurationMeasure property.
     *
     * @return possible object is {@link DurationMeasureType }
     *
     */
    public DurationMeasureType getFinishVarianceDurationMeasure() {
        return finishVarianceDurationMeasure;
    }

    /**
     * Sets the value of the finishVarianceDurationMeasure property.
     *
     * @param value allowed object is {@link DurationMeasureType }
     *
     */
    public void setFinishVarianceDurationMeasure(DurationMeasureType value) {
        this.finishVarianceDurationMeasure = value;
    }

    /**
     * Gets the value of the startVarianceDurationMeasure property.
     *
     * @return possible object is {@link DurationMeasureType }
     *
     */
    public DurationMeasureType getStartVarianceDurationMeasure() {
        return startVarianceDurationMeasure;
    }

    /**
     * Sets the value of the startVarianceDurationMeasure property.
     *
     * @param value allowed object is {@link DurationMeasureType }
     *
     */
    public void setStartVarianceDurationMeasure(DurationMeasureType value) {
        this.startVarianceDurationMeasure = value;
    }

    /**
     * Gets the value of the workPackageID property.
     *
     * @return possible object is {@link IDType }
     *
     */
    public IDType getWorkPackageID() {
        return workPackageID;
    }

    /**
     * Sets the value of the workPackageID property.
     *
     * @param value allowed object is {@link IDType }
     *
     */
    public void setWorkPackageID(IDType value) {
        this.workPackageID = value;
    }

    /**
     * Gets the value of the sourceID property.
     *
     * @return possible object is {@link IDType }
     *
     */
    public IDType getSourceID() {
        return sourceID;
    }

    /**
     * Sets the value of the sourceID property.
     *
     * @param value allowed object is {@link IDType }
     *
     */
    public void setSourceID(IDType value) {
        this.sourceID = value;
    }

    /**
     * Gets the value of the projectID property.
     *
     * @return possible object is {@link IDType }
     *
     */
    public IDType getProjectID() {
        return projectID;
    }

    /**
     * Sets the value of the projectID property.
     *
     * @param value allowed object is {@link IDType }
     *
     */
    public void setProjectID(IDType value) {
        this.projectID = value;
    }

    /**
     * Gets the value of the planningLevelCode property.
     *
     * @return possible object is {@link PlanningLevelCodeType }
     *
     */
    public PlanningLevelCodeType getPlanningLevelCode() {
        return planningLevelCode;
    }

    /**
     * Sets the value of the planningLevelCode property.
     *
     * @param value allowed object is {@link PlanningLevelCodeType }
     *
     */
    public void setPlanningLevelCode(PlanningLevelCodeType value) {
        this.planningLevelCode = value;
    }

    /**
     * Gets the value of the scheduleProjectScheduleCalendar property.
     *
     * @return possible object is {@link ProjectScheduleCalendarRefType }
     *
     */
    public ProjectScheduleCalendarRefType getScheduleProjectScheduleCalendar() {
        return scheduleProjectScheduleCalendar;
    }

    /**
     * Sets the value of the scheduleProjectScheduleCalendar property.
     *
     * @param value allowed object is {@link ProjectScheduleCalendarRefType }
     *
     */
    public void setScheduleProjectScheduleCalendar(ProjectScheduleCalendarRefType value) {
        this.scheduleProjectScheduleCalendar = value;
    }

    /**
     * Gets the value of the currentScheduledBasePeriod property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the currentScheduledBasePeriod property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCurrentScheduledBasePeriod().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BasePeriodType2 }
     *
     *
     */
    public List<BasePeriodType2> getCurrentScheduledBasePeriod() {
        // Like the other list getters, this never returns null. An empty result does not mean the
        // required element was supplied.
        if (currentScheduledBasePeriod == null) {
            currentScheduledBasePeriod = new ArrayList<BasePeriodType2>();
        }
        return this.currentScheduledBasePeriod;
    }

    /**
     * Gets the value of the actualScheduledBasePeriod property.
     *
     * @return possible object is {@link BasePeriodType1 }
     *
     */
    public BasePeriodType1 getActualScheduledBasePeriod() {
        return actualScheduledBasePeriod;
    }

    /**
     * Sets the value of the actualScheduledBasePeriod property.
     *
     * @param value allowed object is {@link BasePeriodType1 }
     *
     */
    public void setActualScheduledBasePeriod(BasePeriodType1 value) {
        this.actualScheduledBasePeriod = value;
    }

    /**
     * Gets the value of the targetScheduledBasePeriod property.
     *
     * @return possible object is {@link BasePeriodType1 }
     *
     */
    public BasePeriodType1 getTargetScheduledBasePeriod() {
        return targetScheduledBasePeriod;
    }

    /**
     * Sets the value of the targetScheduledBasePeriod property.
     *
     * @param value allowed object is {@link BasePeriodType1 }
     *
     */
    public void setTargetScheduledBasePeriod(BasePeriodType1 value) {
        this.targetScheduledBasePeriod = value;
    }

    /**
     * Gets the value of the resourceScheduledBasePeriod property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the resourceScheduledBasePeriod property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResourceScheduledBasePeriod().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BasePeriodType2 }
     *
     *
     */
    public List<BasePeriodType2> getResourceScheduledBasePeriod() {
        if (resourceScheduledBasePeriod == null) {
            resourceScheduledBasePeriod = new ArrayList<BasePeriodType2>();
        }
        return this.resourceScheduledBasePeriod;
    }

    /**
     * Gets the value of the bestCaseScheduledBasePeriod property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bestCaseScheduledBasePeriod property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBestCaseScheduledBasePeriod().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BasePeriodType2 }
     *
     *
     */
    public List<BasePeriodType2> getBestCaseScheduledBasePeriod() {
        if (bestCaseScheduledBasePeriod == null) {
            bestCaseScheduledBasePeriod = new ArrayList<BasePeriodType2>();
        }
        return this.bestCaseScheduledBasePeriod;
    }

    /**
     * Gets the value of the mostLikelyScheduledBasePeriod property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mostLikelyScheduledBasePeriod property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMostLikelyScheduledBasePeriod().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BasePeriodType2 }
     *
     *
     */
    public List<BasePeriodType2> getMostLikelyScheduledBasePeriod() {
        if (mostLikelyScheduledBasePeriod == null) {
            mostLikelyScheduledBasePeriod = new ArrayList<BasePeriodType2>();
        }
        return this.mostLikelyScheduledBasePeriod;
    }

    /**
     * Gets the value of the worstCaseScheduledBasePeriod property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the worstCaseScheduledBasePeriod property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWorstCaseScheduledBasePeriod().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BasePeriodType2 }
     *
     *
     */
    public List<BasePeriodType2> getWorstCaseScheduledBasePeriod() {
        if (worstCaseScheduledBasePeriod == null) {
            worstCaseScheduledBasePeriod = new ArrayList<BasePeriodType2>();
        }
        return this.worstCaseScheduledBasePeriod;
    }

    /**
     * Gets the value of the estimatedScheduledBasePeriod property.
     *
     * @return possible object is {@link BasePeriodType3 }
     *
     */
    public BasePeriodType3 getEstimatedScheduledBasePeriod() {
        return estimatedScheduledBasePeriod;
    }

    /**
     * Sets the value of the estimatedScheduledBasePeriod property.
     *
     * @param value allowed object is {@link BasePeriodType3 }
     *
     */
    public void setEstimatedScheduledBasePeriod(BasePeriodType3 value) {
        // Only one estimated period is held. Setting a new one replaces the previous reference.
        this.estimatedScheduledBasePeriod = value;
    }

    /**
     * Gets the value of the baselineScheduledBasePeriod property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the baselineScheduledBasePeriod property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBaselineScheduledBasePeriod().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BasePeriodType2 }
     *
     *
     */
    public List<BasePeriodType2> getBaselineScheduledBasePeriod() {
        if (baselineScheduledBasePeriod == null) {
            baselineScheduledBasePeriod = new ArrayList<BasePeriodType2>();
        }
        return this.baselineScheduledBasePeriod;
    }

    /**
     * Gets the value of the requiredProjectResourceAssignment property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the requiredProjectResourceAssignment property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRequiredProjectResourceAssignment().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProjectResourceAssignmentType }
     *
     *
     */
    public List<ProjectResourceAssignmentType> getRequiredProjectResourceAssignment() {
        if (requiredProjectResourceAssignment == null) {
            requiredProjectResourceAssignment = new ArrayList<ProjectResourceAssignmentType>();
        }
        return this.requiredProjectResourceAssignment;
    }

    /**
     * Gets the value of the limitingScheduleTaskTimingConstraint property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the limitingScheduleTaskTimingConstraint property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLimitingScheduleTaskTimingConstraint().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ScheduleTaskTimingConstraintType }
     *
     *
     */
    public List<ScheduleTaskTimingConstraintType> getLimitingScheduleTaskTimingConstraint() {
        if (limitingScheduleTaskTimingConstraint == null) {
            limitingScheduleTaskTimingConstraint = new ArrayList<ScheduleTaskTimingConstraintType>();
        }
        return this.limitingScheduleTaskTimingConstraint;
    }

    /**
     * Gets the value of the userDefinedProjectNote property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the userDefinedProjectNote property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getUserDefinedProjectNote().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProjectNoteType }
     *
     *
     */
    public List<ProjectNoteType> getUserDefinedProjectNote() {
        if (userDefinedProjectNote == null) {
            userDefinedProjectNote = new ArrayList<ProjectNoteType>();
        }
        return this.userDefinedProjectNote;
    }


    // @XmlType(name = "") binds this class to an anonymous local type. It adds no fields to
    // TextType and serves only as a separate Java type for the Name element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Name
        extends TextType
    {


    }


    // This is an anonymous local type for the Description element, with no fields beyond TextType.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Description
        extends TextType
    {


    }

}
