package com.brabeza.spv.uncefact.D09B.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A specific shift pattern.
 * 
 * <p>Java class for ProjectWorkShiftType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProjectWorkShiftType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{urn:un:unece:uncefact:data:Specification:UnqualifiedDataType:8}IDType"/>
 *         &lt;element name="StartDayCode" type="{urn:un:unece:uncefact:data:Specification:UnqualifiedDataType:8}DayCodeType" minOccurs="0"/>
 *         &lt;element name="WorkDayCode" type="{urn:un:unece:uncefact:data:Specification:UnqualifiedDataType:8}DayCodeType" maxOccurs="unbounded"/>
 *         &lt;element name="Name" type="{}Name" minOccurs="0"/>
 *         &lt;element name="EffectiveProjectPeriod" type="{urn:un:unece:uncefact:data:Specification:UnqualifiedDataType:8}ProjectPeriodType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectWorkShiftType", propOrder = {
        "id",
        "startDayCode",
        "workDayCode",
        "name",
        "effectiveProjectPeriod"
})
public class ProjectWorkShiftType {

    // JAXB reads and writes these fields directly because access is by field, so the accessors
    // below are bypassed. Elements are written in the propOrder sequence ID, StartDayCode,
    // WorkDayCode, Name, EffectiveProjectPeriod, whatever the field order is.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    // Optional. A null start day code leaves the element out of the output.
    @XmlElement(name = "StartDayCode")
    protected DayCodeType startDayCode;
    // The schema asks for at least one WorkDayCode, but nothing here enforces it, so an empty list
    // marshals to no elements at all. Duplicates are kept in the order they were added.
    @XmlElement(name = "WorkDayCode", required = true)
    protected List<DayCodeType> workDayCode;
    // This is the nested Name class of this type, a different class from the Name nested in
    // ResourceDistributionProfilePointType; values of one cannot be assigned to the other.
    @XmlElement(name = "Name")
    protected Name name;
    // Required by the schema but not checked here; a null period is omitted when written.
    @XmlElement(name = "EffectiveProjectPeriod", required = true)
    protected ProjectPeriodType effectiveProjectPeriod;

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
     * Gets the value of the startDayCode property.
     * 
     * @return
     *     possible object is
     *     {@link DayCodeType }
     *     
     */
    public DayCodeType getStartDayCode() {
        return startDayCode;
    }

    /**
     * Sets the value of the startDayCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link DayCodeType }
     *     
     */
    public void setStartDayCode(DayCodeType value) {
        this.startDayCode = value;
    }

    /**
     * Gets the value of the workDayCode property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the workDayCode property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getWorkDayCode().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link DayCodeType }
     * 
     * 
     */
    public List<DayCodeType> getWorkDayCode() {
        // The list is created on first use, so this getter never returns null. Merely reading it
        // on a fresh object leaves an empty list behind.
        if (workDayCode == null) {
            workDayCode = new ArrayList<DayCodeType>();
        }
        // The live list is returned, not a copy; anything the caller adds or removes changes this
        // object directly.
        return this.workDayCode;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link Name }
     *     
     */
    public Name getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link Name }
     *     
     */
    public void setName(Name value) {
        this.name = value;
    }

    /**
     * Gets the value of the effectiveProjectPeriod property.
     * 
     * @return
     *     possible object is
     *     {@link ProjectPeriodType }
     *     
     */
    public ProjectPeriodType getEffectiveProjectPeriod() {
        return effectiveProjectPeriod;
    }

    /**
     * Sets the value of the effectiveProjectPeriod property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectPeriodType }
     *     
     */
    public void setEffectiveProjectPeriod(ProjectPeriodType value) {
        this.effectiveProjectPeriod = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;urn:un:unece:uncefact:data:Specification:UnqualifiedDataType:8>TextType">
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Name
            extends TextType {


    }

}
