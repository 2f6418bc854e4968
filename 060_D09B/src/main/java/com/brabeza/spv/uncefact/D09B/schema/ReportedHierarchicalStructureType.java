package com.brabeza.spv.uncefact.D09B.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A reporting secondary hierarchical structure of the schedule.
 * 
 * <p>Java class for ReportedHierarchicalStructureType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReportedHierarchicalStructureType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{urn:un:unece:uncefact:data:Specification:UnqualifiedDataType:8}IDType"/>
 *         &lt;element name="ComponentReportingDataNode" type="{}ReportingDataNodeType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportedHierarchicalStructureType", propOrder = {
        "id",
        "componentReportingDataNode"
})
public class ReportedHierarchicalStructureType {

    // Field access means JAXB binds these fields directly, in the propOrder sequence ID then
    // ComponentReportingDataNode. Neither required element is enforced without schema validation.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    // The schema wants one or more nodes. An empty list is not rejected here; it just marshals to
    // nothing.
    @XmlElement(name = "ComponentReportingDataNode", required = true)
    protected List<ReportingDataNodeType> componentReportingDataNode;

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
     * Gets the value of the componentReportingDataNode property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the componentReportingDataNode property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getComponentReportingDataNode().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ReportingDataNodeType }
     * 
     * 
     */
    public List<ReportingDataNodeType> getComponentReportingDataNode() {
        // Lazy creation means this getter never returns null. Reading it on a new object leaves an
        // empty list in place.
        if (componentReportingDataNode == null) {
            componentReportingDataNode = new ArrayList<ReportingDataNodeType>();
        }
        // Returns the live list, so caller changes are kept, in insertion order.
        return this.componentReportingDataNode;
    }

}
