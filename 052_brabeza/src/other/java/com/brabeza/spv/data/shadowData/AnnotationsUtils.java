/*
 * Static helpers that read and change task annotations held in the project data owned by the
 * ShadowDataFileManager singleton. Saving creates the project and the task on demand, then reuses
 * an annotation found by id or makes a new one. Lookups all go through SPVProjectData.findTask.
 * When there is no project or no task, they return null or an empty Vector.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.schedule.BaseFrame;

import java.util.Vector;

public class AnnotationsUtils {
   
   /**
    * Adds or modifies annotation.
    * 
    * If taskId is not found, a new task data is created and the annotation is added to it.
    * 
    * If annotationid is not found, a new annotation is added to the found task data.
    */
   public static void saveAnnotation (String content, String createdOn, int taskId, long annotationid) {
      boolean shortCircuit = Annotation.shortCircuit;
      // The project is created and registered with the singleton when absent, so later calls work
      // on this same instance.
      SPVProjectData project = ShadowDataFileManager.getInstance().getProjectData();
      if (project == null) {
         project = new SPVProjectData();
         ShadowDataFileManager.getInstance().setProjectData(project);
      }
      TaskData found = null;
      int lookupTaskId = 0;
      if (!shortCircuit) {
         // The loop ends at the first task whose id matches, because found is no longer null, so
         // later tasks with the same id are never chosen.
         for (int i=0; found == null && i<project.getTasks().size(); i++) {
            if (project.getTasks().get(i).getId() == taskId) {
               found = project.getTasks().get(i);
            }
            if (shortCircuit) {
               BaseFrame.pendingTasks++;
            }
         }
         // An unknown task id gets a new TaskData with that id, appended to the project's task
         // list.
         if (found == null) {
            found = new TaskData();
            found.setId(taskId);
            project.addTask(found);
         }
         lookupTaskId = taskId;
      }
      
      // findAnnotation returns null for any id of zero or below, so saving with annotationid 0
      // always builds a fresh Annotation, whose id is not set here.
      Annotation annotation = findAnnotation (lookupTaskId, annotationid);
      if (annotation == null) {
         annotation = new Annotation();
      }
      annotation.setContent(content);
      annotation.setCreatedOn(createdOn);
      found.addAnnotation(annotation);
      
   }
   
   /**
    * Returns null at once for non-positive ids, and also when there is no project, no matching
    * task, or no annotation list.
    */
   public static Annotation findAnnotation (int taskId, long annotaionId) {
      boolean shortCircuit = Annotation.shortCircuit;
      if (annotaionId <= 0) {
         return null;
      }
      SPVProjectData project = ShadowDataFileManager.getInstance().getProjectData();
      if (project != null) {
         TaskData task = project.findTask(taskId);
         if (task != null && task.getAnnotations() != null) {
            for (Annotation a : task.getAnnotations()) {
               if (a.getId() == annotaionId) {
                  return a;
               }
               if (shortCircuit) {
                  break;
               }
            }
         }
      }
      return null;
   }
   
   public static Vector<Annotation> getAnnotations (int taskId) {
      SPVProjectData project = ShadowDataFileManager.getInstance().getProjectData();
      if (project != null) {
         TaskData task = project.findTask(taskId);
         if (task != null) {
            return task.getAnnotations();
         }
      }
      // A new empty Vector is returned instead of null, so callers can iterate without a null
      // check.
      return new Vector<Annotation>();
   }
   
   public static Annotation getFirstAnnotation (int taskId) {
      SPVProjectData project = ShadowDataFileManager.getInstance().getProjectData();
      if (project != null) {
         TaskData task = project.findTask(taskId);
         if (task != null) {
            // return the first annotation
            return task.getAnnotations().size()>0?task.getAnnotations().get(0):null;
         }
      }
      return null;
   }
   
   public static void removeAnnotation (Integer taskId, long annotationId) {
      SPVProjectData project = ShadowDataFileManager.getInstance().getProjectData();
      if (project != null) {
         TaskData task = project.findTask(taskId);
         if (task != null) {
            // Vector.remove(Object) drops the first element equal to this probe under
            // Annotation.equals, and only the id is set on the probe.
            Annotation fakeAnnotation = new Annotation();
            fakeAnnotation.setId(annotationId);
            task.getAnnotations().remove(fakeAnnotation);
         }
      }
   }

}
