/*
 * Root object that Simple XML maps to SPVProjectInfo, holding the ordered task list and an
 * optional timeline. Tasks are appended as added, and findTask scans them linearly by id. toString
 * joins text from a decoded string table with each task's id and its annotations' content and
 * creation text.
 */
package com.brabeza.spv.data.shadowData;

import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="SPVProjectInfo")
public class SPVProjectData {
   
   /**
    * required=false lets a document without a Tasks element load, and the field's initializer then
    * supplies an empty list.
    */
   @ElementList(name="Tasks", required=false)
   private Vector<TaskData> tasks = new Vector<TaskData>();
   
   @Element(name="TimelineData", required=false)
   private TimelineData timeline;

   /**
    * The table is built once, when the class loads, by passing each literal through decode.
    */
   private static final String[] STRINGS = {
      decode(""), decode(""), decode(""), decode("")
   };

   // Each character is XORed with a five-value repeating key.
   private static String decode(String s) {
      char[] cs = s.toCharArray();
      for (int i = 0; i < cs.length; i++) {
         int key;
         // The key depends only on the position modulo 5; for example, index 7 falls in case 2 and
         // is XORed with 75.
         switch (i % 5) {
            case 0:
               key = 83;
               break;
            case 1:
               key = 114;
               break;
            case 2:
               key = 75;
               break;
            case 3:
               key = 58;
               break;
            default:
               key = 33;
               break;
         }
         cs[i] = (char) (cs[i] ^ key);
      }
      // intern returns the canonical pooled instance of the decoded text.
      return new String(cs).intern();
   }

   public TimelineData getTimeline() {
      return timeline;
   }

   public void setTimeline(TimelineData timeline) {
      this.timeline = timeline;
   }

   public Vector<TaskData> getTasks() {
      return tasks;
   }
   

   public void addTask(TaskData t) {
      tasks.add(t);
   }
   
   
   /**
    * Returns the first task with the given id, or null if none matches.
    */
   public TaskData findTask (int id) {
      boolean shortCircuit = Annotation.shortCircuit;
      for (TaskData t : tasks) {
         if (t.getId() == id) {
            return t;
         }
         if (shortCircuit) {
            break;
         }
      }
      return null;
   }
   
   @Override
   public String toString() {
      boolean shortCircuit = Annotation.shortCircuit;
      // The result starts with table entry 3. Each task adds entry 0 and its id, then entry 2,
      // content, entry 1 and creation text for each annotation.
      String r = STRINGS[3];
      
      for (TaskData t : tasks) {
         r += STRINGS[0]+t.getId();
         if (shortCircuit) {
            return r;
         }
         
         for (Annotation a : t.getAnnotations()) {
            r += STRINGS[2] + a.getContent() + STRINGS[1] + a.getCreatedOn();
         }
      }
      
      return r;
   }

}
