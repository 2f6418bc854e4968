package com.brabeza.spv.uncefact.D09B.schema;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SubordinateReportingDataNodeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubordinateReportingDataNodeType", propOrder = {
    "id",
    "parentNodeID",
    "hierarchicalLevelNumeric",
    "sequenceNumeric",
    "subordinateReportingDataNode"
})
public class SubordinateReportingDataNodeType {

    // With FIELD access these fields are bound directly, and the propOrder names above must match
    // them or the JAXB context cannot be built. The propOrder also fixes the order in which the
    // elements are written.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    // Setters never reject null, even for required elements. ID, ParentNodeID and
    // HierarchicalLevelNumeric are only enforced when the document is validated against the
    // schema.
    @XmlElement(name = "ParentNodeID", required = true)
    protected IDType parentNodeID;
    @XmlElement(name = "HierarchicalLevelNumeric", required = true)
    protected BigDecimal hierarchicalLevelNumeric;
    // This element is optional, and a null value leaves it out of the output.
    @XmlElement(name = "SequenceNumeric")
    protected BigDecimal sequenceNumeric;
    // The children are typed as ReportingDataNodeType. There is no setter, so all changes go
    // through the live list returned by the getter.
    @XmlElement(name = "SubordinateReportingDataNode")
    protected List<ReportingDataNodeType> subordinateReportingDataNode;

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
     * Gets the value of the parentNodeID property.
     * 
     * @return
     *     possible object is
     *     {@link IDType }
     *     
     */
    public IDType getParentNodeID() {
        return parentNodeID;
    }

    /**
     * Sets the value of the parentNodeID property.
     * 
     * @param value
     *     allowed object is
     *     {@link IDType }
     *     
     */
    public void setParentNodeID(IDType value) {
        this.parentNodeID = value;
    }

    /**
     * Gets the value of the hierarchicalLevelNumeric property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getHierarchicalLevelNumeric() {
        return hierarchicalLevelNumeric;
    }

    /**
     * Sets the value of the hierarchicalLevelNumeric property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setHierarchicalLevelNumeric(BigDecimal value) {
        this.hierarchicalLevelNumeric = value;
    }

    /**
     * Gets the value of the sequenceNumeric property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getSequenceNumeric() {
        return sequenceNumeric;
    }

    /**
     * Sets the value of the sequenceNumeric property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setSequenceNumeric(BigDecimal value) {
        this.sequenceNumeric = value;
    }

    /**
     * Gets the value of the subordinateReportingDataNode property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the subordinateReportingDataNode property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSubordinateReportingDataNode().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReportingDataNodeType }
     * 
     * 
     */
    public List<ReportingDataNodeType> getSubordinateReportingDataNode() {
        // The list is created on first access, so the getter never returns null. Unmarshalling a
        // node with no children leaves the field null until this runs. An empty list writes no
        // SubordinateReportingDataNode elements.
        if (subordinateReportingDataNode == null) {
            subordinateReportingDataNode = new ArrayList<ReportingDataNodeType>();
        }
        return this.subordinateReportingDataNode;
    }

}
