package com.brabeza;

import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.StringTokenizer;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.ui.LicenseChecker;

/**
 * The open project as the 014 version's views read it: its tasks as {@link DataNode}s, its
 * resource assignments as {@link DataArc}s, its dates, week start and currency. The project a
 * window has loaded is held as the current one, which the static members read.
 */
public class AppInfo {

	private static AppInfo current = null;

	private final SteelJFile file;
	private final HashMap<SteelJTask, DataNode> nodes = new HashMap<SteelJTask, DataNode>();
	private final LinkedList<DataNode> nodeList = new LinkedList<DataNode>();
	private final LinkedList<DataArc> arcList = new LinkedList<DataArc>();
	private final HashMap<DataNode, LinkedList<DataArc>> arcsByNode = new HashMap<DataNode, LinkedList<DataArc>>();

	public AppInfo(SteelJFile file) {
		this.file = file;
		for (SteelJTask task : file.getAllNonBlankTasks()) {
			nodeList.add(nodeFor(task));
		}
		for (SteelJResourceAssignment assignment : file.getAllResourceAssignments()) {
			DataArc arc = new DataArc(assignment, this);
			arcList.add(arc);
			DataNode node = arc.getNode();
			LinkedList<DataArc> arcs = arcsByNode.get(node);
			if (null == arcs) {
				arcs = new LinkedList<DataArc>();
				arcsByNode.put(node, arcs);
			}
			arcs.add(arc);
		}
	}

	/** Makes this project the current one, the one the static members read. */
	public static void setCurrent(AppInfo info) {
		current = info;
	}

	public static AppInfo getCurrent() {
		return current;
	}

	public SteelJFile getFile() {
		return file;
	}

	DataNode nodeFor(SteelJTask task) {
		if (null == task) {
			return null;
		}
		DataNode node = nodes.get(task);
		if (null == node) {
			node = new DataNode(task, this);
			nodes.put(task, node);
		}
		return node;
	}

	LinkedList arcsOf(DataNode node) {
		return arcsByNode.get(node);
	}

	public Date getStartDate() {
		return file.getStartDate();
	}

	public Date getEndDate() {
		return file.getFinishDate();
	}

	/** All resource assignments of the project. */
	public LinkedList getArcs() {
		return arcList;
	}

	/** The tasks of the current project, or null when none is open. */
	public static LinkedList<DataNode> getNodes() {
		return (null == current) ? null : current.nodeList;
	}

	/** The task of the current project with the given unique id, or null. */
	public static DataNode lookup(Integer uniqueId) {
		return (null == current) ? null : current.nodeFor(current.file.getTaskByUniqueId(uniqueId));
	}

	/** The first day of the week of the current project (Calendar.SUNDAY 1 ... SATURDAY 7). */
	public static int getFirstDayOfWeek() {
		return (null == current) ? java.util.Calendar.SUNDAY : current.file.getWeekStartDay();
	}

	public static NumberFormat getCurrencyFormat() {
		return (null == current) ? NumberFormat.getCurrencyInstance() : current.file.getCurrencyFormat();
	}

	/** The date format settings of the current project. */
	public static CalendarUtil getCalendarUtil() {
		return new CalendarUtil((null == current) ? null : current.file.getDateFormat());
	}

	/** A duration of the current project's working time. */
	public static Amount makePeriod(double amount, PeriodUnit unit) {
		return new Amount(amount, unit, (null == current) ? null : current.file);
	}

	/** The resources of the current project named in a list of names (separated by commas). */
	public static LinkedList<Owner> parseOwners(String names) {
		LinkedList<Owner> owners = new LinkedList<Owner>();
		if (null == current || null == names) {
			return owners;
		}
		StringTokenizer tokens = new StringTokenizer(names, ",;");
		while (tokens.hasMoreTokens()) {
			String name = tokens.nextToken().trim();
			for (SteelJResource resource : current.file.getAllResources()) {
				if (name.equals(resource.getName())) {
					owners.add(new Owner(resource));
					break;
				}
			}
		}
		return owners;
	}

	/**
	 * Whether the given licence text leaves the viewer in demo mode: true unless it is a key the
	 * licence checker accepts.
	 */
	public static boolean check(String licenseText) {
		return null == licenseText || !LicenseChecker.checkKey(licenseText, 0);
	}

	/** The font the project's texts are measured with. */
	public static void setFontName(String fontName) {
		SteelJFile.setDefaultFontName(fontName);
	}
}
