package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.brabeza.spv.uncefact.D09B.schema.IDType;
import com.brabeza.spv.uncefact.D09B.schema.CostManagementCodeType;
import com.brabeza.spv.uncefact.D09B.schema.AmountType;
import com.brabeza.spv.uncefact.D09B.schema.Adapter4;
import com.brabeza.spv.uncefact.D09B.schema.QuantityType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectPeriodType5;

/**
 * <p>Java class for ProjectResourceAssignmentType complex type.
 * @noinspection ALL
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectResourceAssignmentType", propOrder = {
    "id",
    "costManagementCode",
    "resourceAmount",
    "durationBasedIndicator",
    "hourResourceQuantity",
    "materialResourceQuantity",
    "allocatedProjectPeriod",
    "allocatedProjectResource",
    "allocationResourceDistributionProfile"
})
public class ProjectResourceAssignment {

    @XmlElement(name = "ID", required = true)
    protected IDType id;
    @XmlElement(name = "CostManagementCode", required = true)
    protected CostManagementCodeType costManagementCode;
    @XmlElement(name = "ResourceAmount")
    protected AmountType resourceAmount;
    @XmlElement(name = "DurationBasedIndicator", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter4.class)
    protected Boolean durationBasedIndicator;
    @XmlElement(name = "HourResourceQuantity")
    protected QuantityType hourResourceQuantity;
    @XmlElement(name = "MaterialResourceQuantity")
    protected QuantityType materialResourceQuantity;
    @XmlElement(name = "AllocatedProjectPeriod")
    protected ProjectPeriodType5 allocatedProjectPeriod;
    @XmlElement(name = "AllocatedProjectResource", required = true)
    protected ProjectResourceType allocatedProjectResource;
    @XmlElement(name = "AllocationResourceDistributionProfile")
    protected ResourceDistributionProfile allocationResourceDistributionProfile;

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link IdentifierType}
     */
    public IDType getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link IdentifierType}
     */
    public void setID(IDType value) {
        this.id = value;
    }

    /**
     * Gets the value of the costManagementCode property.
     *
     * @return possible object is
     * {@link CostManagementCode}
     */
    public CostManagementCodeType getCostManagementCode() {
        return costManagementCode;
    }

    /**
     * Sets the value of the costManagementCode property.
     *
     * @param value allowed object is
     *              {@link CostManagementCode}
     */
    public void setCostManagementCode(CostManagementCodeType value) {
        this.costManagementCode = value;
    }

    /**
     * Gets the value of the resourceAmount property.
     *
     * @return possible object is
     * {@link ResourceAmountType}
     */
    public AmountType getResourceAmount() {
        return resourceAmount;
    }

    /**
     * Sets the value of the resourceAmount property.
     *
     * @param value allowed object is
     *              {@link ResourceAmountType}
     */
    public void setResourceAmount(AmountType value) {
        this.resourceAmount = value;
    }

    /**
     * Sets the value of the durationBasedIndicator property.
     */
    public void setDurationBasedIndicator(Boolean value) {
        this.durationBasedIndicator = value;
    }

    /**
     * Gets the value of the hourResourceQuantity property.
     *
     * @return possible object is
     * {@link QuantityType}
     */
    public QuantityType getHourResourceQuantity() {
        return hourResourceQuantity;
    }

    /**
     * Sets the value of the hourResourceQuantity property.
     *
     * @param value allowed object is
     *              {@link QuantityType}
     */
    public void setHourResourceQuantity(QuantityType value) {
        this.hourResourceQuantity = value;
    }

    /**
     * Gets the value of the materialResourceQuantity property.
     *
     * @return possible object is
     * {@link QuantityType}
     */
    public QuantityType getMaterialResourceQuantity() {
        return materialResourceQuantity;
    }

    /**
     * Sets the value of the materialResourceQuantity property.
     *
     * @param value allowed object is
     *              {@link QuantityType}
     */
    public void setMaterialResourceQuantity(QuantityType value) {
        this.materialResourceQuantity = value;
    }

    /**
     * Gets the value of the allocatedProjectPeriod property.
     *
     * @return possible object is
     * {@link DelayEntry}
     */
    public ProjectPeriodType5 getAllocatedProjectPeriod() {
        return allocatedProjectPeriod;
    }

    /**
     * Sets the value of the allocatedProjectPeriod property.
     *
     * @param value allowed object is
     *              {@link DelayEntry}
     */
    public void setAllocatedProjectPeriod(ProjectPeriodType5 value) {
        this.allocatedProjectPeriod = value;
    }

    /**
     * Gets the value of the allocatedProjectResource property.
     *
     * @return possible object is
     * {@link ProjectResourceType}
     */
    public ProjectResourceType getAllocatedProjectResource() {
        return allocatedProjectResource;
    }

    /**
     * Sets the value of the allocatedProjectResource property.
     *
     * @param value allowed object is
     *              {@link ProjectResourceType}
     */
    public void setAllocatedProjectResource(ProjectResourceType value) {
        this.allocatedProjectResource = value;
    }

    /**
     * Gets the value of the allocationresourcedistributionprofile property.
     *
     * @return possible object is
     * {@link ResourceDistributionProfile}
     */
    public ResourceDistributionProfile getAllocationResourceDistributionProfile() {
        return allocationResourceDistributionProfile;
    }

    /**
     * Sets the value of the allocationresourcedistributionprofile property.
     *
     * @param value allowed object is
     *              {@link ResourceDistributionProfile}
     */
    public void setAllocationResourceDistributionProfile(ResourceDistributionProfile value) {
        this.allocationResourceDistributionProfile = value;
    }

}
