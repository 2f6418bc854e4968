package com.brabeza.spv.data.shadowData;

import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Class that represents additional project data for a MS Project XML file
 * stored in the .svm file
 */
@Root(name="SPVProjectInfo")
public class SPVProjectData {  
	
	@ElementList( name="Tasks", required=false )
	private Vector<TaskData> taskData = new Vector<TaskData>();
	
	@Element( name="TimelineData", required=false )
	private TimelineData timelineData;

	/**
	 * @return the timelineData
	 */
	public TimelineData getTimelineData() {
		return timelineData;
	}

	/**
	 * @param timelineData the timelineData to set
	 */
	public void setTimelineData(TimelineData timelineData) {
		this.timelineData = timelineData;
	}

	/**
	 * @return the taskData
	 */
	public Vector<TaskData> getTaskData() {
		return taskData;
	}

	/**
	 * @param taskData the taskData to set
	 */
	public void setTaskData(Vector<TaskData> taskData) {
		this.taskData = taskData;
	}
	
	/**
	 * Adds task data to the list of task data
	 */
	public void addTaskData( TaskData taskData ) {
		this.taskData.add(taskData);
	}

	/**
	 * Returns task data for the task id, or null if there is none
	 */
	public TaskData getTaskDataByTaskId( int taskId ) {
		for( TaskData td : taskData) {
			if ( td.getTaskId() == taskId ) return td;		
		}
		
		return null;
	}
	
	@Override
	public String toString() {
		// One indented line per task and per annotation, e.g. "\n\tTask id: 5\n\t\tAnnotation:
		// note, hello".
		String data = "\nTasks:";
		for ( TaskData task : taskData ) {
			data += "\n\tTask id: " + task.getTaskId();
			for ( Annotation a : task.getAnnotations() ) {
				data += "\n\t\tAnnotation: " + a.getType() + ", " + a.getText();
			}
		}
		
		
		return data;
	}
}
