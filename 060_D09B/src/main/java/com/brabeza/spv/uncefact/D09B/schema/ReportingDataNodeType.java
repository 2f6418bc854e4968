package com.brabeza.spv.uncefact.D09B.schema;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A specific level of the reporting hierarchy of Tasks.
 * 
 * <p>Java class for ReportingDataNodeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReportingDataNodeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{urn:un:unece:uncefact:data:Specification:UnqualifiedDataType:8}IDType"/>
 *         &lt;element name="HierarchicalLevelNumeric" type="{urn:un:unece:uncefact:data:Specification:UnqualifiedDataType:8}NumericType"/>
 *         &lt;element name="SequenceNumeric" type="{urn:un:unece:uncefact:data:Specification:UnqualifiedDataType:8}NumericType" minOccurs="0"/>
 *         &lt;element name="SubordinateReportingDataNode" type="{}SubordinateReportingDataNodeType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportingDataNodeType", propOrder = {
        "id",
        "hierarchicalLevelNumeric",
        "sequenceNumeric",
        "subordinateReportingDataNode"
})
public class ReportingDataNodeType {

    // JAXB binds these fields directly and writes them in the order ID, HierarchicalLevelNumeric,
    // SequenceNumeric, SubordinateReportingDataNode, regardless of field order. Required elements
    // are not enforced without schema validation.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    // BigDecimal keeps the number exactly as parsed. Nothing here checks that it is a whole or
    // positive number, so 2.5 or -1 is stored as given.
    @XmlElement(name = "HierarchicalLevelNumeric", required = true)
    protected BigDecimal hierarchicalLevelNumeric;
    // Optional; null leaves the element out. Nothing ties this value to the positions of sibling
    // nodes.
    @XmlElement(name = "SequenceNumeric")
    protected BigDecimal sequenceNumeric;
    // The schema requires at least one subordinate node, but an empty list passes here and
    // marshals to no elements.
    @XmlElement(name = "SubordinateReportingDataNode", required = true)
    protected List<SubordinateReportingDataNodeType> subordinateReportingDataNode;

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
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSubordinateReportingDataNode().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link SubordinateReportingDataNodeType }
     * 
     * 
     */
    public List<SubordinateReportingDataNodeType> getSubordinateReportingDataNode() {
        // Created on first call, so callers never see null; merely inspecting it on a fresh object
        // leaves an empty list behind.
        if (subordinateReportingDataNode == null) {
            subordinateReportingDataNode = new ArrayList<SubordinateReportingDataNodeType>();
        }
        // The live list is returned; additions by the caller are kept in insertion order and
        // written in that order.
        return this.subordinateReportingDataNode;
    }

}
