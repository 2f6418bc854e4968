/*
 * Root object that Simple XML maps to the SPVProjectInfo element, holding task data under Tasks
 * and timeline data under TimelineData. Both are marked not required, so XML without them is
 * accepted, and tasks starts as an empty vector. findTask scans tasks in insertion order, and
 * toString builds a text dump of each task id followed by its annotations' authors and texts.
 */
package com.brabeza.spv.data.shadowData;

import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="SPVProjectInfo")
public class SPVProjectData {

	@ElementList(required = false, name="Tasks")
	private Vector<TaskData> tasks = new Vector<TaskData>();

	@Element(required = false, name="TimelineData")
	private TimelineData timelineData;

	public TimelineData getTimelineData() {
		return timelineData;
	}

	public void setTimelineData(TimelineData timelineData) {
		this.timelineData = timelineData;
	}

	/**
	 * Returns the field itself, so callers that add to it change this object's task list.
	 */
	public Vector<TaskData> getTasks() {
		return tasks;
	}

	public void addTask(TaskData task) {
		tasks.add(task);
	}

	/**
	 * Returns the first task with a matching id, or null when there is none.
	 */
	public TaskData findTask(int uniqueId) {
		for (TaskData t : tasks) {
			if (t.getUniqueId() == uniqueId) {
				return t;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		// strings[1] opens the dump, strings[2] comes before each task id, strings[3] before each
		// annotation, and strings[0] separates author from text.
		String ret = strings[1];

		for (TaskData task : tasks) {
			ret += strings[2] + task.getUniqueId();

			for (Annotation annot : task.getAnnotations()) {
				ret += strings[3] + annot.getAuthor() + strings[0] + annot.getText();
			}
		}

		return ret;
	}


	/**
	 * Decoded once when the class loads, before any toString call can use the array.
	 */
	private static final String[] strings;
	static {
		String[] encoded = { "", "", "", "" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			strings[n] = decode(encoded[n]);
		}
	}

	// Reverses the XOR scrambling applied to the string literals.
	private static String decode(String text) {
		// Each character is XORed with the mask for its position modulo 5, and applying the same
		// mask again gives the original character back.
		char[] chars = text.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int mask;
			switch (n % 5) {
				case 0:
					mask = 13;
					break;
				case 1:
					mask = 95;
					break;
				case 2:
					mask = 49;
					break;
				case 3:
					mask = 18;
					break;
				default:
					mask = 58;
					break;
			}
			chars[n] = (char) (chars[n] ^ mask);
		}
		return new String(chars).intern();
	}
}
