/*
 * Static helpers that add, look up, list and remove task annotations in the project data held by
 * the ShadowDataFileManager singleton. Each call fetches that project data again. addAnnotation
 * creates the project data and the task when they are missing, while the other methods return
 * null, an empty vector or do nothing in that case. Tasks are matched by unique id and annotations
 * by id.
 */
package com.brabeza.spv.data.shadowData;

import java.util.Vector;

public class AnnotationsUtils {

	public static void addAnnotation(String author, String text, int taskId, long annotId) {
		// Creating and registering the project data here gives the new annotation a container that
		// the manager keeps.
		SPVProjectData shadow = ShadowDataFileManager.getInstance().getProjectData();
		if (shadow == null) {
			shadow = new SPVProjectData();
			ShadowDataFileManager.getInstance().setProjectData(shadow);
		}

		TaskData task = null;

		// Linear scan that stops at the first task whose unique id matches.
		for (int idx=0; task == null && idx < shadow.getTasks().size(); idx++) {
			if (shadow.getTasks().get(idx).getUniqueId() == taskId) {
				task = shadow.getTasks().get(idx);
			}
		}

		if (task == null) {
			task = new TaskData();
			task.setUniqueId(taskId);
			shadow.addTask(task);
		}

		// findAnnotation returns null for any annotId of zero or below, so such calls always get a
		// fresh Annotation, while a found one has its author and text updated.
		Annotation a = findAnnotation(taskId, annotId);
		if (a == null) {
			a = new Annotation();
		}
		a.setAuthor(author);
		a.setText(text);
		task.addAnnotation(a);
	}


	public static Annotation findAnnotation(int taskId, long annotId) {
		// Ids of zero or below never match a stored annotation.
		if (annotId <= 0) return null;

		SPVProjectData shadow = ShadowDataFileManager.getInstance().getProjectData();
		if (shadow != null) {
			TaskData task = shadow.findTask(taskId);
			if (task != null && task.getAnnotations() != null) {
				for (Annotation a : task.getAnnotations()) {
					if (a.getId() == annotId) return a;
				}
			}
		}
		return null;
	}

	public static Vector<Annotation> getAnnotations(int taskId) {
		SPVProjectData shadow = ShadowDataFileManager.getInstance().getProjectData();
		if (shadow != null) {
			TaskData task = shadow.findTask(taskId);
			if (task != null) return task.getAnnotations();	
		}

		// A fresh empty vector that is not stored in the project data.
		return new Vector<Annotation>();
	}	

	public static Annotation getFirstAnnotation(int taskId) {
		SPVProjectData shadow = ShadowDataFileManager.getInstance().getProjectData();
		if (shadow != null) {
			TaskData task = shadow.findTask(taskId);
			if (task != null) {
				if (task.getAnnotations().size() > 0) {
					return task.getAnnotations().get(0);
				}
			}
		}

		return null;
	}


	public static void removeAnnotation(Integer taskId, long annotId) {
		SPVProjectData shadow = ShadowDataFileManager.getInstance().getProjectData();
		if (shadow != null) {
			TaskData task = shadow.findTask(taskId);
			if (task != null) {
				// Vector.remove(Object) drops the first element that Annotation.equals matches
				// against this probe, which carries only the id; the Integer taskId is unboxed for
				// findTask, so null would throw.
				Annotation annot = new Annotation();
				annot.setId(annotId);
				task.getAnnotations().remove(annot);

			}	
		}
	}
}
