package com.brabeza.schedule;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.brabeza.spv.uncefact.D09B.schema.Adapter1;
import com.brabeza.spv.uncefact.D09B.schema.CostScheduleReportDocumentType.Description;
import com.brabeza.spv.uncefact.D09B.schema.BasePeriodType1;

@XmlAccessorType( XmlAccessType.FIELD )
@XmlType(name = "CostScheduleReportDocumentType", propOrder = {
	"creationDateTime",
	"submissionDateTime",
	"description",
	"securityTypeCode",
	"scheduleTypeCode",
	"effectiveBasePeriod",
	"ownerProjectParty"
})
public class CostScheduleReportDocument
{
	@XmlElement( name = "CreationDateTime", required = true, type = String.class )
	@XmlJavaTypeAdapter( Adapter1.class )
	protected Calendar creationDateTime;

	@XmlElement( name = "SubmissionDateTime", required = true, type = String.class )
	@XmlJavaTypeAdapter( Adapter1.class )
	protected Calendar submissionDateTime;

	@XmlElement( name = "Description", required = true )
	protected Description description;

	@XmlElement( name = "SecurityTypeCode", required = true )
	protected SecurityClassificationCode securityTypeCode;
	@XmlElement( name = "ScheduleTypeCode", required = true )
	protected ScheduleTypeCode scheduleTypeCode;

	@XmlElement( name = "EffectiveBasePeriod" )
	protected BasePeriodType1 effectiveBasePeriod;

	@XmlElement( name = "OwnerProjectParty", required = true )
	protected ProjectParty ownerProjectParty;

	/**
	 * Gets the value of the creationDateTime property.
	 *
	 * @return
	 * 		possible object is
	 * {@link Calendar }
	 *
	 */
	public Calendar getCreationDateTime()
	{
		return creationDateTime;
	}

	/**
	 * Sets the value of the creationDateTime property.
	 *
	 * @param value
	 * 		allowed object is
	 * {@link Calendar }
	 *
	 */
	public void setCreationDateTime( Calendar value )
	{
		this.creationDateTime = value;
	}

	/**
	 * Gets the value of the submissionDateTime property.
	 *
	 * @return
	 * 		possible object is
	 * {@link Calendar }
	 *
	 */
	public Calendar getSubmissionDateTime()
	{
		return submissionDateTime;
	}

	/**
	 * Sets the value of the submissionDateTime property.
	 *
	 * @param value
	 * 		allowed object is
	 * {@link Calendar }
	 *
	 */
	public void setSubmissionDateTime( Calendar value )
	{
		this.submissionDateTime = value;
	}

	/**
	 * Gets the value of the description property.
	 *
	 * @return
	 * 		possible object is
	 * {@link ProjectInfo }
	 *
	 */
	public Description getDescription()
	{
		return description;
	}

	/**
	 * Sets the value of the description property.
	 *
	 * @param value
	 * 		allowed object is
	 * {@link ProjectInfo }
	 *
	 */
	public void setDescription( Description value )
	{
		this.description = value;
	}

	public SecurityClassificationCode getSecurityTypeCode()
	{
		return securityTypeCode;
	}

	public void setSecurityTypeCode( SecurityClassificationCode securityTypeCode )
	{
		this.securityTypeCode = securityTypeCode;
	}

	public ScheduleTypeCode getScheduleTypeCode()
	{
		return scheduleTypeCode;
	}

	public void setScheduleTypeCode( ScheduleTypeCode scheduleTypeCode )
	{
		this.scheduleTypeCode = scheduleTypeCode;
	}

	/**
	 * Gets the value of the effectiveBasePeriod property.
	 *
	 * @return
	 *     possible object is
	 *     {@link EffectivePeriod }
	 *
	 */
	public BasePeriodType1 getEffectiveBasePeriod()
	{
		return effectiveBasePeriod;
	}

	/**
	 * Sets the value of the effectiveBasePeriod property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link EffectivePeriod }
	 *
	 */
	public void setEffectiveBasePeriod( BasePeriodType1 value )
	{
		this.effectiveBasePeriod = value;
	}

	/**
	 * Gets the value of the ownerProjectParty property.
	 *
	 * @return
	 *     possible object is
	 *     {@link ProjectParty }
	 *
	 */
	public ProjectParty getOwnerProjectParty()
	{
		return ownerProjectParty;
	}

	/**
	 * Sets the value of the ownerProjectParty property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link ProjectParty }
	 *
	 */
	public void setOwnerProjectParty( ProjectParty value )
	{
		this.ownerProjectParty = value;
	}
}
