package com.brabeza;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.LinkedList;

import com.brabeza.spv.SPVFrame;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;

/**
 * The settings of the project open in the program's window, as the filter version reads them:
 * its currency, update address, week start, date settings and resource groups.
 */
public class Locales {

	private Locales() {
	}

	/** The currency format of the open project, or null. */
	public static NumberFormat getCurrencyFormat() {
		SteelJFile file = SPVFrame.getSteeljFile();
		return (null == file) ? null : file.getCurrencyFormat();
	}

	/** The address progress updates of the open project are sent to, or "". */
	public static String getTitle() {
		SteelJFile file = SPVFrame.getSteeljFile();
		String address = (null == file) ? null : file.getProjectUpdateEmail();
		return (null == address) ? "" : address;
	}

	/** The first day of the week of the open project (Calendar.SUNDAY ...). */
	public static int getFirstDayOfWeek() {
		SteelJFile file = SPVFrame.getSteeljFile();
		return (null == file) ? Calendar.getInstance().getFirstDayOfWeek() : file.getWeekStartDay();
	}

	/** A duration in the unit, converted with the working time of the open project. */
	public static Duration createDuration(double amount, Unit unit) {
		return new Duration(amount, unit, SPVFrame.getSteeljFile());
	}

	/** The resources of the group of the open project, as tags (unique id and name). */
	public static LinkedList<Tag> parseTags(String group) {
		LinkedList<Tag> tags = new LinkedList<Tag>();
		SteelJFile file = SPVFrame.getSteeljFile();
		if (null != file) {
			for (SteelJResource resource : file.getResourcesInGroup(group)) {
				Integer id = resource.getUniqueId();
				tags.add(new Tag(null == id ? 0 : id.intValue(), resource.getName()));
			}
		}
		return tags;
	}

	/** The date settings of the open project. */
	public static LocaleInfo current() {
		SteelJFile file = SPVFrame.getSteeljFile();
		return new LocaleInfo((null == file) ? null : file.getDateFormat());
	}
}
