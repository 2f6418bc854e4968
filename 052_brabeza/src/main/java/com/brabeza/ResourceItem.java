package com.brabeza;

import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Vector;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.Resource;

import org.jetbrains.annotations.NotNull;

/**
 * A resource entry wrapping net.sf.mpxj.Resource.
 */
public class ResourceItem implements Item {
    /**
     * The resource's name to display in GUI.
     */
    private String name = null;
    /**
     * The resource id.
     */
    private Integer id = null;
    /**
     * The resource's working time calendar.
     */
    private WorkCalendar calendar = null;
    /**
     * The resource initials.
     */
    private String initials = null;
    /**
     * The resource group name, or null if none.
     */
    private String group = null;
    /**
     * The resource's maximum units, or null if none.
     */
    private Number maxUnits = null;
    /**
     * The resource's standard rate, or null if none.
     */
    private Rate2 standardRate = null;
    /**
     * The resource's overtime rate, or null if none.
     */
    private Rate2 overtimeRate = null;
    /**
     * The resource's cost per use amount, or null if none.
     */
    private Number costPerUse = null;
    /**
     * The resource's accrue at mode, or null if none.
     */
    private AccrualMode accrueAt = null;
    /**
     * The resource's code.
     */
    private String code = null;
    /**
     * The resource's work.
     */
    private ProjectDuration work = null;
    /**
     * The resource's notes, or null.
     */
    @SuppressWarnings("unused")
    private String notes = null;
    /**
     * The resource's unique id.
     */
    private Integer uniqueId = null;
    /**
     * The resource's assignments.
     */
    private LinkedList<Assignment> assignments = new LinkedList<>();
    /**
     * The NumberFormat used to build the resource's rates.
     */
    private NumberFormat numberFormat = null;
    /**
     * The MPXJ Resource this item wraps.
     */
    private Resource resource = null;


    /**
     * Construct an instance from an MPXJ Resource.
     *
     * @param r      a project resource
     * @param loader the project data
     */
    public ResourceItem(Resource r, ProjectLoader loader) {
        // The name is never null after this point; a missing name becomes "". Every other
        // attribute may stay null.
        super();
        // Save the resource name
        name = (r.getName() == null ? "" : r.getName());
        // Save the resource id
        this.id = r.getID();
        // Save the resource's working time calendar
        ProjectCalendar projectCalendar = r.getResourceCalendar();
        // A resource with no calendar of its own still gets a WorkCalendar, built from the loader
        // alone.
        if (null != projectCalendar) {
            calendar = new WorkCalendar(projectCalendar, loader);
        } else calendar = new WorkCalendar(loader);
        // Save the remaining resource attributes
        this.initials = r.getInitials();
        this.group = r.getGroup();
        this.maxUnits = r.getMaxUnits();
        // numberFormat is always null at this point in a new instance, so the loader's format is
        // always used.
        if (null == numberFormat) {
            numberFormat = loader.getCurrencyFormat();
        }
        this.standardRate = Rate2.of(r.getStandardRate(), numberFormat, loader);
        this.overtimeRate = Rate2.of(r.getOvertimeRate(), numberFormat, loader);
        this.costPerUse = r.getCostPerUse();
        // A resource with no accrue-at value gets PRORATED, MS Project's default.
        this.accrueAt = AccrualMode.fromValue(null != r.getAccrueAt() ? r.getAccrueAt().getValue()
                : AccrualMode.PRORATED.getValue(), loader.getLocale());
        this.code = r.getCode();
        // The work value is wrapped unconditionally, even when getWork() is null.
        this.work = new ProjectDuration(r.getWork(), loader);
        this.notes = r.getNotes();
        this.uniqueId = r.getUniqueID();
        // Save the resource instance
        resource = r;
    }

    public String getName() {
        return name;
    }

    public Integer getId() {
        return id;
    }

    public WorkCalendar getCalendar() {
        return calendar;
    }

    public String getInitials() {
        return initials;
    }

    public String getGroup() {
        return group;
    }

    public Number getMaxUnits() {
        return maxUnits;
    }

    public Rate2 getStandardRate() {
        return standardRate;
    }

    public Rate2 getOvertimeRate() {
        return overtimeRate;
    }

    public Number getCostPerUse() {
        return costPerUse;
    }

    public AccrualMode getAccrueAt() {
        return accrueAt;
    }

    public String getCode() {
        return code;
    }

    public ProjectDuration getWork() {
        return work;
    }

    public Integer getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(Integer uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Determine if the name of this resource matches the target tokens used in a search.
     *
     * @param tokens the target search strings
     * @return true if the search strings match the resource name, false otherwise
     * @throws IllegalArgumentException if search string is not valid
     */
    public boolean matchesNames(Vector tokens) throws IllegalArgumentException {
        // Determine if the tokens match this resource
        return MatchUtil.matchNames(tokens, name);
    }


    /**
     * Get the name of this ResourceItem.
     *
     * @return the resource name
     */
    public String getDisplayName() {
        return name;
    }

    /**
     * Get the number of Assignment's, if any, for this resource.
     *
     * @return the number of assignments of this resource
     */
    public int getAssignmentCount() {
        return assignments.size();
    }

    /**
     * Add an Assignment to this resource.
     *
     * @param assignment an Assignment between a ResourceItem and a TaskRow
     */
    void addAssignment(@NotNull Assignment assignment) {
        // Assignments are appended with no duplicate check, so adding the same assignment twice
        // counts it twice in getAssignmentCount.
        assignments.add(assignment);
    }

    /**
     * @return LinkedList<Assignment> the resource's Assignments
     */
    LinkedList<Assignment> getAssignments() {
        // The internal list is returned directly, so a caller's changes alter this resource's
        // assignments.
        return assignments;
    }

    public Resource getResource() {
        return resource;
    }

    /**
     * Equality uses only name and initials; id, uniqueId and the other fields are ignored.
     * hashCode uses the same name and initials, so equal items hash alike.
     */
    @Override
    public boolean equals(Object otherResource) {
        if (this == otherResource) return true;
        if (otherResource instanceof ResourceItem) {
            ResourceItem aResource = (ResourceItem) otherResource;
            try {
                // Null initials make this comparison false through the catch below (as in
                // steelj.SteelJResource), so resources with no initials are never merged.
                if (name.equals(aResource.name) && initials.equals(aResource.initials)) {
                    return true;
                } else return false;
            } catch (NullPointerException e) {
                return false;
            }
        } else return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, initials);
    }


}
