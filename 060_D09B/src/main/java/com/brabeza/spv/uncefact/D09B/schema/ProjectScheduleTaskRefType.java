package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Activity defined in the project.
 * 			
 * 
 * <p>Java class for ProjectScheduleTaskRefType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProjectScheduleTaskRefType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{uncefact:data:specification:CoreComponentType:2}IDType"/>
 *         &lt;element name="CriticalPathIndicator" type="{uncefact:data:specification:CoreComponentType:2}IndicatorType" minOccurs="0"/>
 *         &lt;element name="SourceID" type="{uncefact:data:specification:CoreComponentType:2}IDType" minOccurs="0"/>
 *         &lt;element name="ProjectID" type="{uncefact:data:specification:CoreComponentType:2}IDType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectScheduleTaskRefType", propOrder = {
    "id",
    "criticalPathIndicator",
    "sourceID",
    "projectID"
})
public class ProjectScheduleTaskRefType {

    // ID is required and the other three elements are optional. SourceID and ProjectID share
    // IDType with ID, so the compiler cannot catch one being passed where another was meant.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    // The text is converted through Adapter4 to Boolean. A null field means CriticalPathIndicator
    // was absent, which is not the same as false.
    @XmlElement(name = "CriticalPathIndicator", type = String.class)
    @XmlJavaTypeAdapter(Adapter4 .class)
    protected Boolean criticalPathIndicator;
    @XmlElement(name = "SourceID")
    protected IDType sourceID;
    @XmlElement(name = "ProjectID")
    protected IDType projectID;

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
     * Gets the value of the criticalPathIndicator property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCriticalPathIndicator() {
        // Unboxing a null result to boolean throws NullPointerException.
        return criticalPathIndicator;
    }

    /**
     * Sets the value of the criticalPathIndicator property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCriticalPathIndicator(Boolean value) {
        this.criticalPathIndicator = value;
    }

    /**
     * Gets the value of the sourceID property.
     * 
     * @return
     *     possible object is
     *     {@link IDType }
     *     
     */
    public IDType getSourceID() {
        return sourceID;
    }

    /**
     * Sets the value of the sourceID property.
     * 
     * @param value
     *     allowed object is
     *     {@link IDType }
     *     
     */
    public void setSourceID(IDType value) {
        this.sourceID = value;
    }

    /**
     * Gets the value of the projectID property.
     * 
     * @return
     *     possible object is
     *     {@link IDType }
     *     
     */
    public IDType getProjectID() {
        // Returns null when ProjectID was absent.
        return projectID;
    }

    /**
     * Sets the value of the projectID property.
     * 
     * @param value
     *     allowed object is
     *     {@link IDType }
     *     
     */
    public void setProjectID(IDType value) {
        this.projectID = value;
    }

}
