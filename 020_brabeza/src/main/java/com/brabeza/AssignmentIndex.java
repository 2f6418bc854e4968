package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

import net.sf.mpxj.Resource;

/**
 * The resources (Events) of a ProjectImporter's project, in order, by MPXJ resource and by group.
 */
public class AssignmentIndex {

	private final ProjectImporter importer;
	private final LinkedList<Event> items = new LinkedList<Event>();
	private final HashMap<Resource, Event> byResource = new HashMap<Resource, Event>();
	private final HashMap<String, LinkedList<Event>> byGroup = new HashMap<String, LinkedList<Event>>();

	public AssignmentIndex(ProjectImporter importer) {
		this.importer = importer;
	}

	public void add(Event event, Resource resource) {
		items.add(event);
		byResource.put(resource, event);
		String group = event.getGroup();
		if (null != group && group.length() > 0) {
			LinkedList<Event> members = byGroup.get(group);
			if (null == members) {
				members = new LinkedList<Event>();
				byGroup.put(group, members);
			}
			members.add(event);
		}
	}

	public Event findByResource(Resource resource) {
		return byResource.get(resource);
	}

	public LinkedList<Event> getItems() {
		return items;
	}

	public Set<String> getGroupNames() {
		return byGroup.keySet();
	}

	/** The resources of the group, or null for a group no resource has. */
	public LinkedList<Event> getByGroup(String group) {
		return byGroup.get(group);
	}

	public ProjectImporter getImporter() {
		return importer;
	}
}
