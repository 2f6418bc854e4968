package com.brabeza.spv.data.shadowData;

import java.util.Vector;

/**
 * A helper class that provides static methods to locate and update an annotation within a {@link SPVProjectData}
 * object.
 * 
 */
public class AnnotationsUtils {
	public static void addAnnotation(final String content, final String attachmentPath, final int taskId, final long key) {
		// locate the project data object or create one if none found
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		if (projectData == null) {
			projectData = new SPVProjectData();
			ShadowDataFileManager.getInstance().setProjectData(projectData);
		}

		TaskData taskData = null;
		for (int index = 0; taskData == null && index < projectData.getTasks().size(); index++) {
			if (projectData.getTasks().get(index).getId() == taskId) {
				taskData = projectData.getTasks().get(index);
			}
		}
		if (taskData == null) {
			taskData = new TaskData();
			taskData.setId(taskId);
			projectData.addTask(taskData);
		}

		Annotation annotation = AnnotationsUtils.findAnnotation(taskId, key);
		if (annotation == null) {
			annotation = new Annotation();
		}

		annotation.setContent(content);
		annotation.setAttachmentPath(attachmentPath);

		// add the annotation to the collection
		taskData.addAnnotation(annotation);
	}

	/**
	 * Locates the annotation that matches the specified {@code key} within the Project Data.
	 * 
	 * @param taskId
	 *            The id of the task which contains the annotation.
	 * 
	 * @param key
	 *            The id of the annotation to find.
	 * 
	 * @return The located annotation object or null if not found.
	 */
	public static Annotation findAnnotation(final int taskId, final long key) {
		Annotation annotation = null;
		if (key > 0) {
			final SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
			if (projectData != null) {
				final TaskData taskData = projectData.findTask(taskId);
				if (taskData != null && taskData.getAnnotations() != null) {
					for (Annotation candidate : taskData.getAnnotations()) {
						if (candidate.getKey() == key) {
							annotation = candidate;
							break;
						}
					}
				}
			}
		}
		return annotation;
	}

	public static Vector<Annotation> getAnnotations(final int taskId) {
		Vector<Annotation> returnValue = new Vector<Annotation>();
		final SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		if (projectData != null) {
			final TaskData taskData = projectData.findTask(taskId);
			if (taskData != null) {
				returnValue = taskData.getAnnotations();
			}
		}
		return returnValue;
	}

	/**
	 * Provides the first annotation within the collection that matches the specified {@code taskId}.
	 * 
	 * @param taskId
	 *            The id of the task which contains the annotations.
	 * 
	 * @return The first annotation or null if no annotations were found for the specified {@code taskId}
	 */
	public static Annotation getFirstAnnotation(final int taskId) {
		Annotation annotation = null;
		final SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		if (projectData != null) {
			final TaskData taskData = projectData.findTask(taskId);
			if (taskData != null) {
				if (taskData.getAnnotations().size() > 0) {
					annotation = taskData.getAnnotations().get(0);
				}
			}
		}
		return annotation;
	}

	public static void removeAnnotation(final Integer taskId, final long key) {
		// locate the project data object, nothing to remove if none found
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		if (projectData != null) {
			final TaskData taskData = projectData.findTask(taskId);

			if (taskData != null) {
				final Annotation annotation = new Annotation();
				annotation.setKey(key);

				// remove the annotation from the collection
				taskData.getAnnotations().remove(annotation);
			}
		}
	}

}
