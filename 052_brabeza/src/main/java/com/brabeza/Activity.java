package com.brabeza;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

import com.brabeza.steelj.SteelJCalendar;
import com.brabeza.steelj.SteelJResource;

/**
 * A resource of the open schedule as the schedule viewer shows it: the main program's
 * {@link SteelJResource} with the names that viewer calls its members by. {@link #of} gives the
 * one object of a resource.
 */
public class Activity implements ResultValue {

	private static final Map<SteelJResource, WeakReference<Activity>> VALUES = new WeakHashMap<SteelJResource, WeakReference<Activity>>();

	private final SteelJResource resource;

	protected Activity(SteelJResource resource) {
		this.resource = resource;
	}

	/** The object of the resource; null for none. */
	public static Activity of(SteelJResource resource) {
		if (null == resource) {
			return null;
		}
		synchronized (VALUES) {
			WeakReference<Activity> ref = VALUES.get(resource);
			Activity value = (null == ref) ? null : ref.get();
			if (null == value) {
				value = new Activity(resource);
				VALUES.put(resource, new WeakReference<Activity>(value));
			}
			return value;
		}
	}

	public static LinkedList<Activity> of(LinkedList<SteelJResource> resources) {
		LinkedList<Activity> values = new LinkedList<Activity>();
		if (null != resources) {
			for (SteelJResource eachResource : resources) {
				values.add(of(eachResource));
			}
		}
		return values;
	}

	public SteelJResource getResource() {
		return resource;
	}

	public Integer getId() {
		return resource.getUniqueId();
	}

	public Integer getKey() {
		return resource.getUniqueId();
	}

	/** The resource's ID (its position in the resource sheet). */
	public Integer getPosition() {
		return resource.getID();
	}

	public String getTitle() {
		return resource.getName();
	}

	public String getResourceName() {
		return resource.getName();
	}

	public SteelJCalendar getCalendar() {
		return resource.getResourceCalendar();
	}

	@Override
	public String toString() {
		return getTitle();
	}
}
