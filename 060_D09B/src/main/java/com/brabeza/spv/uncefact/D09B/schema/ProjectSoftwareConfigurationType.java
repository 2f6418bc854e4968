package com.brabeza.spv.uncefact.D09B.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A data type for configuring a software.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectSoftwareConfigurationType", propOrder = {
    "scheduleOption",
    "resourceOption",
    "specifiedProjectSoftware"
})
public class ProjectSoftwareConfigurationType {

    // The schedule and resource options are repeated free-text entries kept in list order.
    // Duplicates are allowed. There is no setter, so replace contents through the live list.
    @XmlElement(name = "ScheduleOption")
    protected List<TextType> scheduleOption;
    @XmlElement(name = "ResourceOption")
    protected List<TextType> resourceOption;
    // This element is required but can be null until set, and the setter does not check it.
    @XmlElement(name = "SpecifiedProjectSoftware", required = true)
    protected ProjectSoftwareType specifiedProjectSoftware;

    /**
     * Gets the value of the scheduleOption property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the scheduleOption property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getScheduleOption().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TextType }
     *
     *
     */
    public List<TextType> getScheduleOption() {
        // After this call the list is never null. An empty list writes no ScheduleOption elements,
        // the same as a null field.
        if (scheduleOption == null) {
            scheduleOption = new ArrayList<TextType>();
        }
        return this.scheduleOption;
    }

    /**
     * Gets the value of the resourceOption property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the resourceOption property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResourceOption().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TextType }
     *
     *
     */
    public List<TextType> getResourceOption() {
        // This is lazily created in the same way as scheduleOption. Clearing the returned list
        // removes every ResourceOption on output.
        if (resourceOption == null) {
            resourceOption = new ArrayList<TextType>();
        }
        return this.resourceOption;
    }

    /**
     * Gets the value of the specifiedProjectSoftware property.
     *
     * @return possible object is {@link ProjectSoftwareType }
     *
     */
    public ProjectSoftwareType getSpecifiedProjectSoftware() {
        return specifiedProjectSoftware;
    }

    /**
     * Sets the value of the specifiedProjectSoftware property.
     *
     * @param value allowed object is {@link ProjectSoftwareType }
     *
     */
    public void setSpecifiedProjectSoftware(ProjectSoftwareType value) {
        this.specifiedProjectSoftware = value;
    }

}
