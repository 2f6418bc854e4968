/*
 * JAXB-mapped XML type for a resource distribution profile. It holds an ID, a name, an optional
 * description and a list of profile points, with the element order fixed by propOrder. Getters and
 * setters read and replace fields directly.
 */
package com.brabeza.schedule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import com.brabeza.spv.uncefact.D09B.schema.IDType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
  	name = "ResourceDistributionProfileType",
  	propOrder = {
      "id",
      "name",
      "description",
      "specifiedResourceDistributionProfilePoint"
  }
)
public class ResourceDistributionProfile
{
    // The ID, Name and point-list elements are marked required; Description may be absent.
    @XmlElement(name = "ID", required = true)
    protected IDType id;

    @XmlElement(name = "Name", required = true)
    protected UnnamedTextType name;

    @XmlElement(name = "Description")
    protected ProjectOptionDefault description;

    @XmlElement(name = "SpecifiedResourceDistributionProfilePoint", required = true)
    protected List<ResourceDistributionProfilePoint> specifiedResourceDistributionProfilePoint;

    public IDType getId() {
        return id;
    }

    public void setId(IDType value) {
        this.id = value;
    }

    public UnnamedTextType getName() {
        return name;
    }

    public void setName(UnnamedTextType value) {
        this.name = value;
    }

    public ProjectOptionDefault getDescription() {
        return description;
    }

    public void setDescription(ProjectOptionDefault value) {
        this.description = value;
    }

    // The list is created empty on first call and the field itself is returned, so callers add or
    // remove points by changing this list; there is no setter for it.
    public List<ResourceDistributionProfilePoint> getProfilePoints() {
        if (specifiedResourceDistributionProfilePoint == null)
            specifiedResourceDistributionProfilePoint = new ArrayList<ResourceDistributionProfilePoint>();

        return specifiedResourceDistributionProfilePoint;
    }
}
