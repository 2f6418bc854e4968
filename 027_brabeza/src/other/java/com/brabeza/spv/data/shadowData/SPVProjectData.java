/*
 * Holds a document's tasks and optional timeline, and Simple XML maps them to an SPVProjectInfo
 * root. Callers get the task vector itself through getTasks and can change it. findTask scans that
 * vector in order, and toString builds its text from a static table of constants.
 */
package com.brabeza.spv.data.shadowData;

import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "SPVProjectInfo")
public class SPVProjectData {
	@ElementList(name = "Tasks", required = false)
	private Vector<TaskData> tasks = new Vector<TaskData>();

	public TimelineData getTimeline() {
		return timeline;
	}

	public void setTimeline(TimelineData timeline) {
		this.timeline = timeline;
	}

	@Element(name = "TimelineData", required = false)
	private TimelineData timeline;

	private static final String[] strings = { unmask(""), unmask(""), unmask(""), unmask("") };

	/**
	 * Restores an entry of the masked string table.
	 */
	private static String unmask(final String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// Character i is XORed with one of five keys chosen by i % 5, so index 5 reuses the
			// key of index 0.
			switch (i % 5) {
				case 0:
					mask = 58;
					break;
				case 1:
					mask = 93;
					break;
				case 2:
					mask = 72;
					break;
				case 3:
					mask = 79;
					break;
				default:
					mask = 3;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public Vector<TaskData> getTasks() {
		return tasks;
	}

	public void addTask(TaskData task) {
		this.tasks.add(task);
	}

	/**
	 * Returns the first task with a matching id, or null. addTask never checks ids, so a later
	 * duplicate is never found here.
	 */
	public TaskData findTask(final int taskId) {
		TaskData taskData = null;
		for (TaskData t : tasks) {
			if (t.getId() == taskId) {
				taskData = t;
				break;
			}
		}
		return taskData;
	}

	@Override
	public String toString() {
		String t = strings[1];
		// For each task, appends its id, then each annotation's content and attachment path,
		// separated by table entries.
		for (TaskData task : tasks) {
			t += strings[3] + task.getId();
			for (Annotation annotation : task.getAnnotations()) {
				t += strings[0] + annotation.getContent() + strings[2] + annotation.getAttachmentPath();
			}
		}
		return t;
	}
}
