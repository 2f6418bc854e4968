package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProgressMonitoredContractType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProgressMonitoredContractType", propOrder = {
    "id",
    "containedProgressMonitoredProject"
})
public class ProgressMonitoredContract {

    @XmlElement(name = "ID", required = true)
    protected IdentifierType id;
    @XmlElement(name = "ContainedProgressMonitoredProject", required = true)
    protected ProgressMonitoredProject containedProgressMonitoredProject;

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link IdentifierType }
     *
     */
    public IdentifierType getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *     allowed object is
     *     {@link IdentifierType }
     *
     */
    public void setId(IdentifierType value) {
        this.id = value;
    }

    /**
     * Gets the value of the containedProgressMonitoredProject property.
     *
     * @return
     *     possible object is
     *     {@link ProgressMonitoredProject }
     *
     */
    public ProgressMonitoredProject getContainedProgressMonitoredProject() {
        return containedProgressMonitoredProject;
    }

    /**
     * Sets the value of the containedProgressMonitoredProject property.
     *
     * @param value
     *     allowed object is
     *     {@link ProgressMonitoredProject }
     *
     */
    public void setContainedProgressMonitoredProject(ProgressMonitoredProject value) {
        this.containedProgressMonitoredProject = value;
    }

}
