package com.brabeza.spv.data.shadowData;

import java.util.Vector;

/**
 * Static helpers that read and change the project data held by the ShadowDataFileManager
 * singleton.
 */
public class AnnotationsUtils 
{

	/**
	 * Updates annotation to corresponding task
	 * @param type annotation type
	 * @param text annotation text
	 * @param taskId task id
	 * @param annotationId id of the annotation to update
	 */
	public static void updateAnnotation(String type, String text, int taskId, long annotationId) 
	{
		// With no project data loaded, an empty one is created and registered so that the update
		// always has somewhere to go.
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		
		if (projectData == null)
		{
			projectData = new SPVProjectData();
			ShadowDataFileManager.getInstance().setProjectData(projectData);
		}
		
		TaskData task = null;
		// The loop stops at the first task with a matching id.
		for (int i = 0; task == null && i < projectData.getTaskData().size(); i++)
		{
			if (projectData.getTaskData().get(i).getTaskId() == taskId)
			{
				task = projectData.getTaskData().get(i);
			}
		}
		
		// A task missing from the data is created and added.
		if (task == null)
		{
			task = new TaskData();
			task.setTaskId(taskId);
			projectData.addTaskData(task);
		}
		
		// An id of 0 or less never matches, so a new Annotation is used.
		Annotation annotation = getAnnotationWithId(taskId, annotationId);
		if (annotation == null)
			annotation = new Annotation();
		
		annotation.setType(type);
		annotation.setText(text);
		
		task.addAnnotation(annotation);
	}

	/**
	 * Finds and returns annotation with provided id within task with taskId. If no such annotation exists, null is returned. If annotation id is 0,
	 * null is returned
	 * @param taskId task id
	 * @param annotationid annotation id to find
	 * @return found annotation or null
	 */
	public static Annotation getAnnotationWithId(int taskId, long annotationid) 
	{
		// Ids of 0 or less mean no annotation; the data is not searched.
		if (annotationid <= 0)
			return null;

		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		
		if (projectData != null)
		{
			TaskData task = projectData.getTaskDataByTaskId(taskId);
			
			if (task != null && task.getAnnotations() != null)
			{
				for (Annotation annotation : task.getAnnotations())
				{
					if (annotation.getAnnotationId() == annotationid)
					{
						return annotation;
					}
				}
			}
		}
		
		return null;
	}

	/**
	 * Return all annotations for task with taskId
	 * @param taskId task id
	 * @return array of all annotations for taskId
	 */
	public static Vector<Annotation> getAnnotationsForTask(int taskId) 
	{
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		
		if (projectData != null)
		{
			TaskData data = projectData.getTaskDataByTaskId(taskId);
			if (data != null)
			{
				return data.getAnnotations();
			}
		}
		
		// An empty Vector when there is no project data or no such task, never null.
		return new Vector<Annotation>();
	}
	
	public static Annotation getAnnotationForTask(int taskId) 
	{
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		
		if (projectData != null)
		{
			TaskData data = projectData.getTaskDataByTaskId(taskId);
			if (data != null)
			{
				// Only the first annotation is returned; null when the task has none.
				return (data.getAnnotations().size() > 0 ? data.getAnnotations().get(0) : null);
			}
		}
		
		return null;
	}

	/**
	 * Methods removes annotation identified by taskId and annotation id within taskId
	 * @param taskId task id
	 * @param annotationId annotation id
	 */
	public static void deleteAnnotation(Integer taskId, long annotationId) 
	{
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		
		if (projectData != null)
		{
			// A null taskId throws NullPointerException on unboxing.
			TaskData data = projectData.getTaskDataByTaskId(taskId);

			if (data != null)
			{
				// Vector.remove matches through equals, so this probe with only the id set finds
				// the stored entry only if Annotation equality compares ids.
				Annotation annotation = new Annotation();
				annotation.setAnnotationId(annotationId);
				
				data.getAnnotations().remove(annotation);
			}			
		}
	}
}
