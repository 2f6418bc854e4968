/*
 * Wraps an MPXJ relation and resolves the task it points to by computing a task id and looking it
 * up through ProjectLoader.getTask. The getters fall back to -1 when no task or relation is held.
 */
package com.brabeza;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

/**
 * Relations relate tasks in Microsoft Project.
 * <p>
 * Instances of this class wrap a relation from a Microsoft Project file
 * together with the task it refers to.
 * </p>
 */
public class RelationEntry {
    Relation relation = null;
    Assignment assignment = null;
    Task2 task = null;
    private static Integer defaultId = new Integer (0);

    public RelationEntry(final Relation newRelation,  final int totalTasks) {
        
        relation = newRelation;
            
        Task mpxjTask = relation.getTask();
       
        Integer  subprojectTaskUniqueID = mpxjTask.getSubprojectTaskUniqueID();
        
        if (null == subprojectTaskUniqueID)
          subprojectTaskUniqueID = defaultId;  
        
        Integer taskId;
        
        // When there are more than 65535 tasks, a positive subproject id keeps only its low 16
        // bits, so 70000 becomes 4464. Otherwise the unique id is shifted by the total, so unique
        // id 12 with 70000 tasks becomes 70012.
        if (totalTasks > 65535) {
            if (subprojectTaskUniqueID.intValue() > 0) {
                // keep the low 16 bits of the subproject ID
                taskId =
                    new Integer(subprojectTaskUniqueID.intValue() & 0xFFFF);
            }
            else {
                taskId =
                    new Integer(mpxjTask.getUniqueID().intValue() + totalTasks);
            }
        }
        else {
            taskId = mpxjTask.getUniqueID();
            
            // With fewer tasks, a positive subproject id replaces the unique id; 0, including a
            // missing id defaulted to 0, keeps it.
            if (subprojectTaskUniqueID.intValue() > 0) {
                taskId = subprojectTaskUniqueID;
            }
        }
        
        task = ProjectLoader.getTask(taskId); 
    }
    
    public Task2 getTask() {
        return task;    
    }
    
    public int getTaskId() {
        // The task's field 0 is cast to Integer and taken as the task id.
        if (null != task)  
            return ((Integer)task.getField(0)).intValue();
        else
            return -1;
    }
    
    public int getUniqueId() {
        if (null != task)
            return task.getUniqueId().intValue();
        else 
            return -1;
    }
    
    public int getRelationType() {
        // The assignment's type is used only when no relation is held.
        if (null != relation) {
            return relation.getType().getType();
        }
        else if (null != assignment) {
            return assignment.getType();    
        }
        else {
            return -1;
        }
    }
}
