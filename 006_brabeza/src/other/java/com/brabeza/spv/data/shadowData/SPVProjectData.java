/*
 * Root object of the project's stored annotation data as mapped by Simple XML, holding a list of
 * task entries and optional timeline data. Both child elements are optional when read. findTask
 * looks up entries by id with a linear search, and toString flattens every task with its
 * annotations into one string.
 */
package com.brabeza.spv.data.shadowData;

import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="SPVProjectInfo")
public class SPVProjectData {

    @ElementList(name="Tasks", required = false)
    private Vector<TaskData> tasks = new Vector<TaskData>();

    @Element(name = "TimelineData", required = false)
    private TimelineData timelineData;

    public TimelineData getTimelineData() {
        return timelineData;
    }

    public void setTimelineData(TimelineData timelineData) {
        this.timelineData = timelineData;
    }

    public Vector<TaskData> getTasks() {
        // Returns the live vector; AnnotationsUtils reads it directly when searching.
        return tasks;
    }

    public void addTask(TaskData newTask) {
        tasks.add(newTask);
    }

    public TaskData findTask(int taskId)
    {
        // Returns the first entry with the id, or null if there is none.
        for (TaskData task : tasks)
        {
            if (task.getId() == taskId)
            {
                return task;
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        // Built as a prefix, then for each task a separator and its id, then for each annotation a
        // separator, the label, another separator and the text.
        String result = strings[1];
        for (TaskData task : tasks)
        {
            result += strings[2] + task.getId();
            for (Annotation annotation : task.getAnnotations())
            {
                result += strings[3] + annotation.getLabel() + strings[0] + annotation.getText();
            }
        }
        return result;
    }
	/**
	 * Separators used by toString.
	 */
	private static final String[] strings = { decode(""), decode(""), decode(""), decode("") };

	// XOR-decodes an obfuscated string constant
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		// Same scheme as in the other classes, with this class's own five keys cycled by position
		// modulo 5.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 11;
					break;
				case 1:
					key = 91;
					break;
				case 2:
					key = 46;
					break;
				case 3:
					key = 86;
					break;
				default:
					key = 38;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
