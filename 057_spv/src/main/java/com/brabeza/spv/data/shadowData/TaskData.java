package com.brabeza.spv.data.shadowData;

import java.util.Vector;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Additional data of one task, kept by the task's unique id in the .svm file
 */
@Root(name="Task")
public class TaskData {

	@Attribute( name="id" )
	private int taskId;

	@ElementList( name="Annotations", required=false )
	private Vector<Annotation> annotations = new Vector<Annotation>();

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public Vector<Annotation> getAnnotations() {
		return annotations;
	}

	/**
	 * Adds the annotation unless it is already in the list (an edited annotation is added again)
	 */
	public void addAnnotation( Annotation annotation ) {
		if ( !annotations.contains(annotation) ) {
			annotations.add(annotation);
		}
	}
}
