package com.brabeza.spv.data.shadowData;

import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Data object representing complete project data to save info into project's file.
 *
 */
@SuppressWarnings("serial")
@Root(name="SPVProjectInfo")
public class SPVProjectData
{
	/**
	 * Optional in the XML and initialised empty; it is null only if setTaskData passes null.
	 */
	@ElementList(name="Tasks", required=false)
	private Vector<TaskData> taskData = new Vector<TaskData>();
	
	/**
	 * Optional, so this may be null after reading.
	 */
	@Element(name="TimelineData", required=false)
	private TimelineData timelineData;
	
	
	public TimelineData getTimelineData() {
		return timelineData;
	}

	public void setTimelineData(TimelineData timelineData) {
		this.timelineData = timelineData;
	}

	/**
	 * Returns the stored Vector itself, so changes by the caller change this project.
	 */
	public Vector<TaskData> getTaskData() 
	{
		return taskData;
	}

	public void setTaskData(Vector<TaskData> taskData) 
	{
		this.taskData = taskData;
	}

	/**
	 * Adds another task to the project
	 * @param task task to add
	 */
	public void addTaskData(TaskData task) 
	{
		this.taskData.add(task);
	}

	/**
	 * Return task with taskId
	 * @param taskId task id
	 * @return task or null
	 */
	public TaskData getTaskDataByTaskId(int taskId) 
	{
		// The first task with a matching id is returned; null when none matches.
		for (TaskData data : this.taskData)
		{
			if (data.getTaskId() == taskId)
				return data;
		}
		return null;
	}
	
	@Override
	public String toString()
	{
		// Text for debugging: one line per task and one indented line per annotation.
		String retVal = "\nTasks:";
		
		for (TaskData task : this.taskData)
		{
			retVal += "\n\tTask id: " + task.getTaskId();
			
			for (Annotation annotation : task.getAnnotations())
			{
				retVal += "\n\t\tAnnotation: " + annotation.getType() + ", " + annotation.getText();
			}
		}
		
		return retVal;
	}
}
