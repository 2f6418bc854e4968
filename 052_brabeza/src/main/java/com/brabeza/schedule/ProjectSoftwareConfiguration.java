package com.brabeza.schedule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import com.brabeza.spv.uncefact.D09B.schema.TextType;

/**
 * <p>Java class for ProjectSoftwareConfigurationType complex type.
 *
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "ProjectSoftwareConfigurationType", propOrder = {"scheduleOption","resourceOption","specifiedProjectSoftware"} )
public class ProjectSoftwareConfiguration
{
	@XmlElement( name = "ScheduleOption" )
	protected List<TextType> scheduleOption;
	@XmlElement( name = "ResourceOption" )
	protected List<TextType> resourceOption;

	@XmlElement( name = "SpecifiedProjectSoftware", required = true )
	protected ProjectSoftware specifiedProjectSoftware;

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
	 *    getScheduleOption().add( newItem );
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ProjectScheduleBaseType }
	 *
	 *
	 */
	public List<TextType> getScheduleOption()
	{
		if ( scheduleOption == null )
		{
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
	 *    getResourceOption().add( newItem );
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ProjectScheduleBaseType }
	 *
	 *
	 */
	public List<TextType> getResourceOption()
	{
		if ( resourceOption == null )
		{
			resourceOption = new ArrayList<TextType>();
		}
		return this.resourceOption;
	}

	/**
	 * Gets the value of the specifiedProjectSoftware property.
	 *
	 * @return
	 *     possible object is
	 *     {@link ProjectSoftware }
	 *
	 */
	public ProjectSoftware getSpecifiedProjectSoftware()
	{
		return specifiedProjectSoftware;
	}

	/**
	 * Sets the value of the specifiedProjectSoftware property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link ProjectSoftware }
	 *
	 */
	public void setSpecifiedProjectSoftware( ProjectSoftware value )
	{
		this.specifiedProjectSoftware = value;
	}

} // end of ProjectSoftwareConfiguration
