package com.brabeza;

import java.util.LinkedList;
import java.util.List;

import com.brabeza.steelj.SteelJColumn;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;

/**
 * The loaded project as the view classes of this version (GanttViewConfig, RowCache, RateDisplay,
 * FilterCriterion) use it: a steelj.SteelJFile with the list of field columns and the lookup of
 * resources by part of their name.
 */
public class AppDefaults extends SteelJFile {

	/** Non-zero while the diagnostic output of the bar styles is on. */
	public static int FLAG = 0;

	/** A reference to each task field column. */
	public List<FieldReference> getFieldReferences() {
		List<FieldReference> references = new LinkedList<FieldReference>();
		for (SteelJColumn column : SteelJColumn.getAllColumns()) {
			if (null != column) {
				references.add(new FieldReference(column.getSteeljIndex()));
			}
		}
		return references;
	}

	/**
	 * The resources whose name holds the given text (case ignored), each as an item named and
	 * valued by the resource name.
	 */
	public List<NamedItem> findItems(String text) {
		List<NamedItem> items = new LinkedList<NamedItem>();
		String wanted = (null == text) ? "" : text.toLowerCase();
		LinkedList<SteelJResource> resources = getAllResources();
		if (null != resources) {
			for (SteelJResource resource : resources) {
				String name = resource.getName();
				if (null != name && name.toLowerCase().contains(wanted)) {
					items.add(new NamedItem(name, name));
				}
			}
		}
		return items;
	}
}
