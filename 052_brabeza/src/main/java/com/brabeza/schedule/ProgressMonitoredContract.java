package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import com.brabeza.spv.uncefact.D09B.schema.IDType;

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
    protected IDType id;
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
    public IDType getId() {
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
    public void setId(IDType value) {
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
