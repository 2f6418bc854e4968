package com.brabeza;

import java.util.LinkedList;
import java.util.Set;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.filter.criteria.ResourceNamesContain;

/**
 * The open project file as the datefmt version reads it ({@link AppSettings}) with the names that
 * version calls: its filter bar's criteria, resources and resource groups, its date format, and
 * its tasks as {@link TaskItem}s.
 */
public class FilterProvider extends AppSettings {

	/** Adds the criteria to the file as a new task filter and gives its name. */
	public String formatRanges(LinkedList<DateRange> ranges) {
		return formatDateRanges(ranges);
	}

	/** The resources of the file, each as the criterion "tasks whose resource names contain it". */
	public LinkedList<ResourceEntry> getResources() {
		LinkedList<ResourceEntry> resources = new LinkedList<ResourceEntry>();
		for (SteelJResource resource : getAllResources()) {
			SteelJFilterCriteria criterion = ResourceNamesContain.make(resource.getName());
			resources.add(new ResourceEntry(criterion.leftHandSideColumn, criterion.operator, criterion.value1,
					criterion.value2, criterion.logicalAnd));
		}
		return resources;
	}

	/** The names of the file's resource groups. */
	public Set<String> getNames() {
		return getResourceGroupNames();
	}

	/** The file's date format, order and separator, or null when it has none. */
	public FormatSource getSource() {
		return null == getDateFormat() ? null : new FormatSource(getDateFormat());
	}

	/** True when the file asks to hide the costs. */
	public boolean getExtraFlag() {
		return doHideCosts();
	}

	/** The project's name. */
	public String getName() {
		return getProjectName();
	}

	/** The task of the unique id, or null. */
	public FilterItem getItem(Integer uniqueId) {
		SteelJTask task = getTaskByUniqueId(uniqueId);
		return (null == task) ? null : new TaskItem(task);
	}
}
