package com.brabeza.schedule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportedHierarchicalStructureType", propOrder = {
    "id",
    "componentReportingDataNode"
})
public class ReportedHierarchy {

    @XmlElement(name = "ID", required = true)
    protected Identifier id;
    @XmlElement(name = "ComponentReportingDataNode", required = true)
    protected List<ComponentReportingDataNode> componentReportingDataNode;

    /**
     * Ontvangt de waarde van de id-eigenschap.
     *
     * @return
     *     mogelijke object is {@link Identifier }
     *
     */
    public Identifier getId() {
        return id;
    }

    /**
     * Stelt de waarde van de id-eigenschap in.
     *
     * @param value
     *     toegestane object is {@link Identifier }
     *
     */
    public void setId(Identifier value) {
        this.id = value;
    }

    /**
     * Gets the value of the componentReportingDataNode property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the componentReportingDataNode property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getComponentReportingDataNodes().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ComponentReportingDataNode }
     *
     *
     * @return
     *     The value of the componentReportingDataNode property.
     */
    public List<ComponentReportingDataNode> getComponentReportingDataNodes() {
        if (componentReportingDataNode == null) {
            componentReportingDataNode = new ArrayList<ComponentReportingDataNode>();
        }
        return this.componentReportingDataNode;
    }

}
