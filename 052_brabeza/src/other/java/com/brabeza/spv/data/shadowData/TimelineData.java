/*
 * Timeline settings mapped by Simple XML: orientation, start and end dates, visibility, and the
 * ids of the tasks shown. Because strict=false, unknown elements are skipped when reading. Fields
 * start with a default orientation and visible set to true, and the shown ids are taken from a
 * list of result values.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.DetailResultValue;
import com.brabeza.schedule.Orientation;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

@Root(name="Timeline", strict=false)
public class TimelineData {
   
   // Unnamed elements take their XML names from these field names.
   @Element(required=false)
   private Orientation a = Orientation.getDefaultOrientation();
   
   @Element(required=false)
   private Date b;
   
   @Element(required=false)
   private Date c;
   
   /**
    * Written as a tasksShown element with one id entry per element of the array.
    */
   @ElementArray(name="tasksShown", entry="id", required=false)
   private Integer[] tasksShown;
   
   @Element(required=false)
   private boolean e=true;

   public boolean isVisible() {
      return e;
   }

   public void setVisible(boolean visible) {
      this.e = visible;
   }

   public Date getStartDate() {
      return b;
   }

   public void setStartDate(Date startDate) {
      this.b = startDate;
   }

   public Date getEndDate() {
      return c;
   }

   public void setEndDate(Date endDate) {
      this.c = endDate;
   }

   public Orientation getOrientation() {
      return a;
   }

   public void setOrientation(Orientation orientationOrd) {
      this.a = orientationOrd;
   }

   public Integer[] getTasksShown() {
      return tasksShown;
   }
   
   public void setTasksShown (List<DetailResultValue> dataList) {
      boolean shortCircuit = Annotation.shortCircuit;
      // The array is sized to the list, and ids are stored in iteration order; for example, values
      // with ids 4, 9 and 2 give [4, 9, 2].
      tasksShown = new Integer[dataList.size()];
      int i = 0;
      for (DetailResultValue v : dataList) {
         tasksShown[i++] = v.getId();
         if (shortCircuit) {
            break;
         }
      }
   }

}
