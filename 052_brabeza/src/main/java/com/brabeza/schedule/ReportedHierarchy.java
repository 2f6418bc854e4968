package com.brabeza.schedule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import com.brabeza.spv.uncefact.D09B.schema.IDType;
import com.brabeza.spv.uncefact.D09B.schema.ReportingDataNodeType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportedHierarchicalStructureType", propOrder = {
    "id",
    "componentReportingDataNode"
})
public class ReportedHierarchy {

    @XmlElement(name = "ID", required = true)
    protected IDType id;
    @XmlElement(name = "ComponentReportingDataNode", required = true)
    protected List<ReportingDataNodeType> componentReportingDataNode;

    /**
     * Ontvangt de waarde van de id-eigenschap.
     *
     * @return
     *     mogelijke object is {@link Identifier }
     *
     */
    public IDType getId() {
        return id;
    }

    /**
     * Stelt de waarde van de id-eigenschap in.
     *
     * @param value
     *     toegestane object is {@link Identifier }
     *
     */
    public void setId(IDType value) {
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
    public List<ReportingDataNodeType> getComponentReportingDataNodes() {
        if (componentReportingDataNode == null) {
            componentReportingDataNode = new ArrayList<ReportingDataNodeType>();
        }
        return this.componentReportingDataNode;
    }

}
