package com.brabeza.schedule;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.brabeza.spv.uncefact.D09B.schema.Adapter1;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectPeriodType3", propOrder = { "startDateTime", "endDateTime" })
public class ProjectPeriod3 {

	@XmlElement(name = "StartDateTime", type = String.class)
	@XmlJavaTypeAdapter(Adapter1.class)
	protected Calendar startDateTime;
	@XmlElement(name = "EndDateTime", required = true, type = String.class)
	@XmlJavaTypeAdapter(Adapter1.class)
	protected Calendar endDateTime;

	/**
	 * Gets the value of the startDateTime property.
	 */
	public Calendar getStartDateTime() {
		return startDateTime;
	}

	/**
	 * Sets the value of the startDateTime property.
	 */
	public void setStartDateTime(Calendar value) {
		this.startDateTime = value;
	}

	/**
	 * Gets the value of the endDateTime property.
	 */
	public Calendar getEndDateTime() {
		return endDateTime;
	}

	/**
	 * Sets the value of the endDateTime property.
	 */
	public void setEndDateTime(Calendar value) {
		this.endDateTime = value;
	}

}
