/*
 * Static helpers that read and change the annotations attached to task entries in the project data
 * held by the ShadowDataFileManager singleton. addAnnotation creates the project data and the task
 * entry when they are absent, then labels an annotation and attaches it to the task. The lookups
 * return null or an empty vector when the project data or task is missing. Tasks are matched by
 * int id and annotations by long id.
 */
package com.brabeza.spv.data.shadowData;

import java.util.Vector;

public class AnnotationsUtils
{
    public static void addAnnotation(String label, String text, int taskId, long annotationId)
    {
        SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();

        if (projectData == null)
        {
            projectData = new SPVProjectData();
            ShadowDataFileManager.getInstance().setProjectData(projectData);
        }

        TaskData task = null;

        int index = 0;
        
        // The search stops at the first task with the id, since task becomes non-null; the size
        // check keeps get within bounds.
        while (task == null
        		& index < projectData.getTasks().size())
        {
        	if (projectData.getTasks().get(index).getId() == taskId) {
        		task = projectData.getTasks().get(index);
        	}
        	index++;
        }

        if (task == null)
        {
            task = new TaskData();
            task.setId(taskId);
            projectData.addTask(task);
        }

        // The id is used only for lookup; an id of zero or less always leads to a new Annotation,
        // and this method sets no id on it.
        Annotation annotation = findAnnotation(taskId, annotationId);
        if (annotation == null)
        {
            annotation = new Annotation();
        }
        
        annotation.setLabel(label);
        annotation.setText(text);

        task.addAnnotation(annotation);
    }

    public static Annotation findAnnotation(int taskId, long annotationId)
    {
        // Ids of zero or less never match and return null at once.
        if (annotationId <= 0)
        {
            return null;
        }

        SPVProjectData spvProjectInfo = ShadowDataFileManager.getInstance().getProjectData();

        if (spvProjectInfo == null)
        {
            return null;
        }

        TaskData task = spvProjectInfo.findTask(taskId);

        if (task == null || task.getAnnotations() == null)
        {
            return null;
        }

        for (Annotation annotation : task.getAnnotations())
        {
            if (annotation.getId() == annotationId)
            {
                return annotation;
            }
        }
        
        return null;
    }

    public static Vector<Annotation> getAnnotations(int taskId)
    {
        SPVProjectData spvProjectInfo = ShadowDataFileManager.getInstance().getProjectData();

        if (spvProjectInfo != null)
        {
            TaskData task = spvProjectInfo.findTask(taskId);

            if (task != null)
            {
                // Returns the task's own vector as TaskData gives it, otherwise a new empty one
                // that is not stored.
                return task.getAnnotations();
            }
        }
        
        return new Vector<Annotation>();
    }

    public static Annotation getFirstAnnotation(int taskId)
    {
        SPVProjectData spvProjectInfo = ShadowDataFileManager.getInstance().getProjectData();

        if (spvProjectInfo != null)
        {
            TaskData task = spvProjectInfo.findTask(taskId);

            if (task != null)
            {
                // Null when there is no project data, no such task, or an empty annotation list.
                return task.getAnnotations().size () > 0 ? task.getAnnotations().get(0) : null;
            }
        }
        return null;
    }

    public static void removeAnnotation(Integer taskId, long annotationId)
    {
        SPVProjectData spvProjectInfo = ShadowDataFileManager.getInstance().getProjectData();

        if (spvProjectInfo != null)
        {
            // A null taskId throws NullPointerException here.
            TaskData task = spvProjectInfo.findTask(taskId.intValue());

            if (task != null)
            {
                // Vector.remove uses equals, so matching the probe, which has only its id set,
                // depends on Annotation.equals.
                Annotation annotation = new Annotation();
                annotation.setId(annotationId);
                task.getAnnotations().remove(annotation);
            }
        }
    }



}
