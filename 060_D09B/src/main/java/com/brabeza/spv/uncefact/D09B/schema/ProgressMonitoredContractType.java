package com.brabeza.spv.uncefact.D09B.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProgressMonitoredContractType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProgressMonitoredContractType", propOrder = {
    "id",
    "containedProgressMonitoredProject"
})
public class ProgressMonitoredContractType {

    @XmlElement(name = "ID", required = true)
    protected IDType id;
    // The project header, its periods and the baseline calendars are all read from this project.
    @XmlElement(name = "ContainedProgressMonitoredProject", required = true)
    protected ProgressMonitoredProjectType containedProgressMonitoredProject;

    /**
     * Gets the value of the containedProgressMonitoredProject property.
     * 
     * @return
     *     possible object is
     *     {@link ProgressMonitoredProjectType }
     *     
     */
    public ProgressMonitoredProjectType getContainedProgressMonitoredProject() {
        return containedProgressMonitoredProject;
    }

}
