package com.brabeza.spv.data.shadowData;

import java.util.Vector;

public class AnnotationsUtils {		
	
	/**
	 * Sets the type and text of the task's annotation with the given id, creating the project
	 * data, the task entry and the annotation when any of them is absent.
	 */
	public static void updateAnnotation(String type, String text, int taskId, long annotationId) {
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		// Project data is created lazily, so annotating works before any .svm file exists.
		if (projectData == null) {
			projectData = new SPVProjectData();
			ShadowDataFileManager.getInstance().setProjectData(projectData);
		}
		
		// find task or create new one
		TaskData taskData = null;
		int i = 0;
		// Stops at the first task with a matching id, so later entries sharing that id are never
		// touched.
		while ( taskData == null && i < projectData.getTaskData().size() ) {
			if ( projectData.getTaskData().get(i).getTaskId() == taskId ) {
				taskData =  projectData.getTaskData().get(i);
			}
			i++;
		}
		if ( taskData == null ) {
			taskData = new TaskData();
			taskData.setTaskId(taskId);
			projectData.addTaskData(taskData);
		}		
		// find annotation, create new one if none found
		Annotation annotation = getAnnotationWithId(taskId, annotationId);
		if ( annotation == null ) {
			annotation = new Annotation();
		}
		annotation.setType(type);
		annotation.setText(text);
		// add annotation to task data
		taskData.addAnnotation(annotation);
	}
	
	/**
	 * Returns null for ids of zero or less, and when no project, task or annotation matches.
	 */
	public static Annotation getAnnotationWithId(int taskId, long annotationId) {
		if ( annotationId <= 0 ) {
			return null;
		}
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		if ( projectData != null ) {
			TaskData taskData = projectData.getTaskDataByTaskId(taskId);
			if ( taskData != null && taskData.getAnnotations() != null ) {
				for ( Annotation a : taskData.getAnnotations()) {
					if ( a.getAnnotationId() == annotationId ) return a;
				}
			}
		}
		return null;		
	}
		
	
	/**
	 * Never returns null: an empty vector stands for no project data or no task entry.
	 */
	public static Vector<Annotation> getAnnotationsForTask(int taskId) {
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		if ( projectData != null ) {
			TaskData taskData = projectData.getTaskDataByTaskId(taskId);
			if ( taskData != null ) {
				return taskData.getAnnotations();
			}
		}
		
		// no annotation found
		return new Vector<Annotation>();
	}
	
	public static Annotation getAnnotationForTask(int taskId) {
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		if ( projectData != null ) {
			TaskData taskData = projectData.getTaskDataByTaskId(taskId);
			if ( taskData != null ) {
				return taskData.getAnnotations().size()>0 ? taskData.getAnnotations().get(0) : null;
			}
		}
		
		// no annotation found
		return null;
	}

	public static void deleteAnnotation(Integer taskId, long annotationId) {
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		if ( projectData != null ) {
			TaskData taskData = projectData.getTaskDataByTaskId(taskId);
			if ( taskData != null ) {
				Annotation annForRemove = new Annotation();
				annForRemove.setAnnotationId(annotationId);
				// Vector.remove(Object) matches via equals, so this probe removes a stored
				// annotation only if Annotation equality compares the id set on it.
				taskData.getAnnotations().remove(annForRemove);
			}
		}
	}

	// The names the gui version's grid and annotation action use.

	/** The first annotation of the task, or null (same as {@link #getAnnotationForTask(int)}). */
	public static Annotation getFirstAnnotation(Integer taskId) {
		return getAnnotationForTask(taskId.intValue());
	}

	/** Adds the annotation, or changes it when the task has one of that id (same as {@link #updateAnnotation}). */
	public static void addAnnotation(String type, String text, int taskId, long annotationId) {
		updateAnnotation(type, text, taskId, annotationId);
	}

	public static void removeAnnotation(Integer taskId, long annotationId) {
		deleteAnnotation(taskId, annotationId);
	}
}
