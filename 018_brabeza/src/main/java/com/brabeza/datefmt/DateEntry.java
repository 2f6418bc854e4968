/*
 * Holds a Date, a DateFormat and a float amount, all set once in the constructor and read through
 * getters, and toString joins the three with labels between them.
 */
package com.brabeza.datefmt;

import java.text.DateFormat;
import java.util.Date;

/**
 * A date together with its format and an amount.
 */
public class DateEntry {

	private Date date;
	private DateFormat format;
	private float amount;
	
private static final String[] labels =  {"".intern(), "".intern(), "".intern()};
	
	public DateEntry(Date date, DateFormat format, float amount) {
		super();
		this.date = date;
		this.format = format;
		this.amount = amount;
	}

	public Date getDate() {
		return date;
	}

	public DateFormat getFormat() {
		return format;
	}

	public float getAmount() {
		return amount;
	}

	public String toString(){
		
		StringBuffer buf = new StringBuffer();
		
		// Calls toString on date and format, so a null date or format throws NullPointerException
		// here.
		buf.append(labels[2]).append(date.toString()).append(labels[1]).
				append(format.toString()).append(labels[0]).append(amount).append("");
		
		return buf.toString();
	}
}
