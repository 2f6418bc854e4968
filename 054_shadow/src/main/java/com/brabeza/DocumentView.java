package com.brabeza;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;

/**
 * The project open in the window as the shadow version's filter bar, utilities and grids read it:
 * a {@link Project} of the whole file with the names those call.
 */
public class DocumentView extends Project {

	public DocumentView(SteelJFile file) {
		super(file);
	}

	/** The resources of the project, as the filter bar lists them. */
	@Override
	public LinkedList<LogEntry> getEntries() {
		LinkedList<LogEntry> entries = new LinkedList<LogEntry>();
		if (null != getFile()) {
			for (SteelJResource resource : getFile().getAllResources()) {
				if (resource instanceof LogEntry) {
					entries.add((LogEntry) resource);
				} else if (null != resource.getMpxjResource()) {
					entries.add(new LogEntry(resource.getMpxjResource(), getFile()));
				}
			}
		}
		return entries;
	}

	/** The names of the resource groups, which the resource filter offers. */
	public Set<String> getPackageNames() {
		return getResourceGroups();
	}

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getExcludedIndices() {
		return new ArrayList<Integer>(getHiddenIndexes());
	}

	/** True when the file asks to hide the costs. */
	public boolean isFlagged() {
		return isChanged();
	}
}
