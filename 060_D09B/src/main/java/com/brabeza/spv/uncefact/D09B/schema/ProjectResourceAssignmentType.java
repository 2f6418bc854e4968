package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Allocation of resource to activity.
 * 			
 * 
 * <p>Java class for ProjectResourceAssignmentType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProjectResourceAssignmentType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{uncefact:data:specification:CoreComponentType:2}IDType"/>
 *         &lt;element name="CostManagementCode" type="{uncefact:data:specification:CoreComponentType:2}CostManagementCodeType"/>
 *         &lt;element name="ResourceAmount" type="{uncefact:data:specification:CoreComponentType:2}AmountType" minOccurs="0"/>
 *         &lt;element name="DurationBasedIndicator" type="{uncefact:data:specification:CoreComponentType:2}IndicatorType"/>
 *         &lt;element name="HourResourceQuantity" type="{uncefact:data:standard:ReusableAggregateBusinessInformationEntity:18}QuantityType" minOccurs="0"/>
 *         &lt;element name="MaterialResourceQuantity" type="{uncefact:data:standard:ReusableAggregateBusinessInformationEntity:18}QuantityType" minOccurs="0"/>
 *         &lt;element name="AllocatedProjectPeriod" type="{uncefact:data:specification:PIACoreComponentType:2}ProjectPeriodType5" minOccurs="0"/>
 *         &lt;element name="AllocatedProjectResource" type="{uncefact:data:specification:PIACoreComponentType:2}ProjectResourceType"/>
 *         &lt;element name="AllocationResourceDistributionProfile" type="{uncefact:data:specification:PIACoreComponentType:2}ResourceDistributionProfileType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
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
public class ProjectResourceAssignmentType {

    // Four elements are required: ID, CostManagementCode, DurationBasedIndicator and
    // AllocatedProjectResource. None of the setters reject null, though. A missing one is just
    // left out on marshal, and only a schema check reports it. Field names must match propOrder,
    // which fixes the output order.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    @XmlElement(name = "CostManagementCode", required = true)
    protected CostManagementCodeType costManagementCode;
    @XmlElement(name = "ResourceAmount")
    protected AmountType resourceAmount;
    // A required indicator held as Boolean. type = String.class makes JAXB treat the element as
    // text, and Adapter4 converts it. The wrapper still allows null despite required = true.
    @XmlElement(name = "DurationBasedIndicator", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter4 .class)
    protected Boolean durationBasedIndicator;
    // Hour and material quantities share QuantityType. Nothing here requires either one or stops
    // both from being set.
    @XmlElement(name = "HourResourceQuantity")
    protected QuantityType hourResourceQuantity;
    @XmlElement(name = "MaterialResourceQuantity")
    protected QuantityType materialResourceQuantity;
    // Uses ProjectPeriodType5, whose duration is optional, rather than ProjectPeriodType, where it
    // is required.
    @XmlElement(name = "AllocatedProjectPeriod")
    protected ProjectPeriodType5 allocatedProjectPeriod;
    // Uses ProjectResourceType, not ProjectResourceType1. The two are separate classes and cannot
    // be assigned to each other.
    @XmlElement(name = "AllocatedProjectResource", required = true)
    protected ProjectResourceType allocatedProjectResource;
    @XmlElement(name = "AllocationResourceDistributionProfile")
    protected ResourceDistributionProfileType allocationResourceDistributionProfile;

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
     * Gets the value of the costManagementCode property.
     * 
     * @return
     *     possible object is
     *     {@link CostManagementCodeType }
     *     
     */
    public CostManagementCodeType getCostManagementCode() {
        return costManagementCode;
    }

    /**
     * Sets the value of the costManagementCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link CostManagementCodeType }
     *     
     */
    public void setCostManagementCode(CostManagementCodeType value) {
        this.costManagementCode = value;
    }

    /**
     * Gets the value of the resourceAmount property.
     * 
     * @return
     *     possible object is
     *     {@link AmountType }
     *     
     */
    public AmountType getResourceAmount() {
        return resourceAmount;
    }

    /**
     * Sets the value of the resourceAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link AmountType }
     *     
     */
    public void setResourceAmount(AmountType value) {
        this.resourceAmount = value;
    }

    /**
     * Gets the value of the durationBasedIndicator property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDurationBasedIndicator() {
        // An absent indicator returns null, not false; check for null before unboxing.
        return durationBasedIndicator;
    }

    /**
     * Sets the value of the durationBasedIndicator property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDurationBasedIndicator(Boolean value) {
        this.durationBasedIndicator = value;
    }

    /**
     * Gets the value of the hourResourceQuantity property.
     * 
     * @return
     *     possible object is
     *     {@link QuantityType }
     *     
     */
    public QuantityType getHourResourceQuantity() {
        return hourResourceQuantity;
    }

    /**
     * Sets the value of the hourResourceQuantity property.
     * 
     * @param value
     *     allowed object is
     *     {@link QuantityType }
     *     
     */
    public void setHourResourceQuantity(QuantityType value) {
        this.hourResourceQuantity = value;
    }

    /**
     * Gets the value of the materialResourceQuantity property.
     * 
     * @return
     *     possible object is
     *     {@link QuantityType }
     *     
     */
    public QuantityType getMaterialResourceQuantity() {
        return materialResourceQuantity;
    }

    /**
     * Sets the value of the materialResourceQuantity property.
     * 
     * @param value
     *     allowed object is
     *     {@link QuantityType }
     *     
     */
    public void setMaterialResourceQuantity(QuantityType value) {
        this.materialResourceQuantity = value;
    }

    /**
     * Gets the value of the allocatedProjectPeriod property.
     * 
     * @return
     *     possible object is
     *     {@link ProjectPeriodType5 }
     *     
     */
    public ProjectPeriodType5 getAllocatedProjectPeriod() {
        return allocatedProjectPeriod;
    }

    /**
     * Sets the value of the allocatedProjectPeriod property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectPeriodType5 }
     *     
     */
    public void setAllocatedProjectPeriod(ProjectPeriodType5 value) {
        this.allocatedProjectPeriod = value;
    }

    /**
     * Gets the value of the allocatedProjectResource property.
     * 
     * @return
     *     possible object is
     *     {@link ProjectResourceType }
     *     
     */
    public ProjectResourceType getAllocatedProjectResource() {
        return allocatedProjectResource;
    }

    /**
     * Sets the value of the allocatedProjectResource property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectResourceType }
     *     
     */
    public void setAllocatedProjectResource(ProjectResourceType value) {
        // Stores the given reference. One ProjectResourceType instance set on several assignments
        // is shared, so edits to it show in all of them.
        this.allocatedProjectResource = value;
    }

    /**
     * Gets the value of the allocationResourceDistributionProfile property.
     * 
     * @return
     *     possible object is
     *     {@link ResourceDistributionProfileType }
     *     
     */
    public ResourceDistributionProfileType getAllocationResourceDistributionProfile() {
        return allocationResourceDistributionProfile;
    }

    /**
     * Sets the value of the allocationResourceDistributionProfile property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResourceDistributionProfileType }
     *     
     */
    public void setAllocationResourceDistributionProfile(ResourceDistributionProfileType value) {
        // Optional; null leaves AllocationResourceDistributionProfile out of the output.
        this.allocationResourceDistributionProfile = value;
    }

}
