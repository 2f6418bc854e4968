package com.brabeza.spv.gui.resourceusage;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Table model for the resource usage grid, with one row per resource followed by one row per
 * assignment. "Model rows" count every row; "visible rows" skip the assignments of collapsed
 * resources.
 */
public class ResourceUsageGridTableModel extends DefaultTableModel implements HasActiveTask {
    private static final int CLASS_TYPE= 5;
    /**
     * These fields are static, so every instance of this model shares one data set, one visibility
     * vector and one active index.
     */
    private static LinkedList listResourceAssignments = null;   // contains list of SteelJResourceAssignment objects
    private static LinkedList<ResourceAndAssignments> listResourceAndAssignments =  // the complete list of SteelJResource objects and their SteelJResourceAssignment objects
            new LinkedList<ResourceAndAssignments>();
    private static LinkedList<SteelJResource> allResources = null;  // the complete list of SteelJResource objects
    private static Vector<ResourceUsageGridColumnData> allColumns = null;  // the complete list of column data
    private static boolean isDirty = false;
    private static ResourceUsageGrid gridTable = null;

    private static Vector<Boolean> vis = null;
    private static int activeTaskIndex = -1; // active task version of the Grid -- used for nextTask/prevTask
    
    public ResourceUsageGridTableModel(ResourceUsageGrid gridTable) {
        loadAllColumns();
        this.gridTable = gridTable;
    }

    /*
     * Loads up allColumns Vector to hold our list of valid columns for this view.
     */
    private void loadAllColumns() {
        // Only indexes 0..2 are added, so getColumnCount is 3 and index 3 gets no column.
        int numColumns = 4;

        allColumns = new Vector<ResourceUsageGridColumnData>(numColumns);
        
        for(int n = 0; n< numColumns; n++) {
            boolean addIt = true;
            int width = 60;
            int align = SwingConstants.RIGHT;

            switch(n) {
                case ResourceUsageGridColumnData.ID:
                    width = 25;
                    break;
                case ResourceUsageGridColumnData.NAME:
                    width = 400;
                // Case 1 falls through, so column 1 is 400 wide and left aligned, while column 2
                // stays 60 wide and left aligned.
                case ResourceUsageGridColumnData.WORK:
                    align = SwingConstants.LEFT;
                    break;
                default:
                    addIt = false;
                    break;
            }
            
            if (addIt) {

                // Scaling happens before the column data is built, so the stored width already
                // includes it.
                if (SPVUtils.osDetector() == SPVUtils.OS_UNIX) {
                    width *= SPVUtils.getOsScaler();
                }
                allColumns.add(new ResourceUsageGridColumnData(ResourceUsageGridColumnData.COLUMN_NAMES[n], width,align,n));
            }
        }

    }

    public void filter(Vector filters) {

    }

    /**
     * retrieveData retrieves the list of resource assignments related to the current resources.
     */

    public void retrieveData(SteelJFile file, Vector resources) {
        // Retrieve the list of resourceAssignments, and of the resources themselves
        listResourceAssignments = file.getAllResourceAssignments();      // get a list of all SteelJResourceAssignment objects
        allResources = SPVFrame.getSteeljFile().getAllResources();
        // update iterates both lists, so they must be set first. A null resources vector keeps
        // every resource.
        update(resources);
    }

    /**
     * updates the Grid table based on an updated file.
     * @param resources -- unique ids of the resources to show, or null for all.
     */

    public void update(Vector resources) {
        // The list is cleared in place, so references returned by getResourcesAndAssignments see
        // the new contents.
        listResourceAndAssignments.clear();
        // vis is indexed by model row: FALSE for each resource row and TRUE for each assignment
        // row. For example, A with 2 assignments and B with none gives [F, T, T, F].
        vis = new Vector<Boolean>();

        for (ListIterator li1 = allResources.listIterator(); li1.hasNext();) {
            SteelJResource theResource = (SteelJResource) li1.next();

            if (null != resources) {
                if (!resources.contains(theResource.getUniqueId())) continue;
            }
            // Each rebuild makes new entries, so every resource starts expanded again and all
            // assignment entries in vis are TRUE.
            ResourceAndAssignments theCombo = new ResourceAndAssignments(theResource);
            vis.add(Boolean.FALSE);
            for (ListIterator li2 = listResourceAssignments.listIterator(); li2.hasNext();) {
                SteelJResourceAssignment resourceAssignment = (SteelJResourceAssignment) li2.next();

                if (resourceAssignment.getResource().getUniqueId().equals(theResource.getUniqueId())) {
                    theCombo.addResourceAssignment(resourceAssignment);
                    vis.add(Boolean.TRUE);
                }
            }
            listResourceAndAssignments.add(theCombo);
        }

        isDirty = true;

    }

    /**
     * Maps a visible row to the resource's unique id, or null for an assignment row or a row past
     * the end. With A (2 assignments, expanded) and B, row 3 returns B's id.
     */
    public Integer isResourceRow(int row) {

         int index = 0;

        ListIterator resourceIterator = listResourceAndAssignments.listIterator();

        while(resourceIterator.hasNext()) {

            ResourceAndAssignments resourceAndAssignments = (ResourceAndAssignments) resourceIterator.next();
            if (index++ == row)
                return resourceAndAssignments.getResource().getUniqueId();

            if (resourceAndAssignments.isCollapsed())
                continue;

            index += resourceAndAssignments.getResourceAssignments().size();

            if (row < index) return null;
       }
       return null;
    }

    public boolean isResourceCollapsed(Integer resourceId) {

        ListIterator resourceIterator = listResourceAndAssignments.listIterator();

        while(resourceIterator.hasNext()) {

           ResourceAndAssignments resourceAndAssignments = (ResourceAndAssignments) resourceIterator.next();

           if (resourceAndAssignments.getResource().getUniqueId().equals(resourceId))
               return  resourceAndAssignments.isCollapsed();
        }

        // An id that is not in the list reads as not collapsed.
        return false;
    }

    /**
     * Toggles the resource's collapsed state rather than only collapsing it. Does nothing if no
     * resource has this id.
     */
    public void collapseResource(Integer resourceId) {
        int index = 0;
        int resourceAssignments;

        ListIterator resourceIterator = listResourceAndAssignments.listIterator();

        while(resourceIterator.hasNext()) {
            ResourceAndAssignments resourceAndAssignments = (ResourceAndAssignments) resourceIterator.next();
            // After this increment, index is the model row of this resource's first assignment.
            // With A (2) before B (3), B's assignments are vis[4..6].
            index++;
            resourceAssignments = resourceAndAssignments.getResourceAssignments().size();

            if (resourceAndAssignments.getResource().getUniqueId().equals(resourceId)) {

                boolean collapsed = !resourceAndAssignments.isCollapsed();
                resourceAndAssignments.setCollapsed(collapsed);

                for (int n= index; n < index + resourceAssignments; n++)
                    vis.setElementAt(collapsed ? Boolean.FALSE : Boolean.TRUE, n);

                isDirty = true;
                // When this collapse hides the active row, moves it to the next visible assignment
                // after it. If there is none, the row stays where it is.
                if (collapsed && activeTaskIndex >= index && activeTaskIndex < index + resourceAssignments)
                    setActiveTask(calculateNextVisibleTask());
                gridTable.resourceCollapsed();
                break;
            }
            index += resourceAssignments;
        }
    }
    
    public LinkedList<ResourceAndAssignments> getResourcesAndAssignments() {
        return listResourceAndAssignments;
    }
    
    /**
     * Counts visible rows only, and clears isDirty as a side effect.
     */
    public int getRowCount() {
        int rowCount = 0;
        ListIterator resourceIterator = listResourceAndAssignments.listIterator();

        while(resourceIterator.hasNext()) {
            rowCount++;
            ResourceAndAssignments resourceAndAssignments = (ResourceAndAssignments) resourceIterator.next();
            if (!resourceAndAssignments.isCollapsed())
                rowCount+= resourceAndAssignments.getResourceAssignments().size();
        }

        isDirty = false;

        return rowCount;
    }
    
    public int getColumnCount() {
        return allColumns.size();
    }

    /**
     * Maps a visible row to its SteelJResource or SteelJResourceAssignment. Returns null past the
     * end.
     */
    public Object getObjectFromVisibleRow(int row) {
        int index = 0;
        int assignmentRow;
        int resourceAssignmentsCount;

        for (ResourceAndAssignments resourceAssignments : listResourceAndAssignments) {
            if(index++ == row)                      // the row is this resource itself
                 return resourceAssignments.getResource();
            if (resourceAssignments.isCollapsed())  // collapsed resource == no checking
                continue;
            resourceAssignmentsCount = resourceAssignments.getResourceAssignments().size();
            assignmentRow = row - index;         // turn absolute row into relative row
            if (assignmentRow >= resourceAssignmentsCount) {  // row lies beyond this resource's assignments
                index += resourceAssignmentsCount;            // otherwise we keep looking :(
                continue;
            }
            return  resourceAssignments.getResourceAssignments().get(assignmentRow);
        }
        return null;
    }

    
    /**
     * Row is a visible row. Column -1 returns the row's object itself. On resource rows, columns
     * 0..3 are ID, name, work and unique id.
     */
    public Object getValueAt(int row, int column) {
        
        // refresh as needed
        if (isDirty)
            getRowCount();
        SteelJResource theResource;
        SteelJResourceAssignment theAssignment;
        int index =0;
        int resourceAssignmentsCount;
        int assignmentRow;

        for (ResourceAndAssignments resourceAssignments : listResourceAndAssignments) {
            if(index++ == row) {                     // the row is this resource itself
                if (column == ResourceUsageGridColumnData.OBJECT)
                    return resourceAssignments.getResource();
                theResource = resourceAssignments.getResource();
                switch(column) {
                    case ResourceUsageGridColumnData.ID:
                        return theResource.getID();
                    case ResourceUsageGridColumnData.NAME:
                        return theResource.getName();
                    case ResourceUsageGridColumnData.WORK:
                        return theResource.getWork();
                    case ResourceUsageGridColumnData.UNIQUE_ID:
                        return  theResource.getUniqueId();
                    default:
                        continue;
                }
            }
            if (resourceAssignments.isCollapsed())  // collapsed resource == no checking
                continue;
            resourceAssignmentsCount = resourceAssignments.getResourceAssignments().size();
            assignmentRow = row - index;         // turn absolute row into relative row
            if (assignmentRow >= resourceAssignmentsCount) {  // row lies beyond this resource's assignments
                index += resourceAssignmentsCount;            // otherwise we keep looking :(
                continue;
            }
            theAssignment = resourceAssignments.getResourceAssignments().get(assignmentRow);
            switch(column) {
                case ResourceUsageGridColumnData.OBJECT:
                    return theAssignment;
                case ResourceUsageGridColumnData.ID:
                    return ""; // placeholder for now
                case ResourceUsageGridColumnData.NAME:
                    return theAssignment.getTask().get(1);
                case ResourceUsageGridColumnData.WORK:
                    return  theAssignment.getWork();
                case CLASS_TYPE:
                    return theAssignment;
                default:
                    continue;
            }
        }
        return null; // row not found

    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }
    
    
    /**
     * return the column at list position X.
     * @param n
     */

    public ResourceUsageGridColumnData getColumnAt(int n) {
        return allColumns.elementAt(n);
    }
    
    
    /**
     * gets the model row of a Resource Assignment object
     * @param rs
     * @return the model row, or -1 if not found
     */
    private int modelIndexOf(SteelJResourceAssignment rs) {
        // Matches by identity. Each getObjectFromModelRow call walks the list again, so the search
        // is quadratic in the row count.
        int modelRowCount = getModelRowCount();

        for ( int i = 0; i < modelRowCount; i++ ) {
            if(getObjectFromModelRow(i) == rs) {
                return i;
            }
        }
        return -1;
    }


    /**
     * set the active task (Resource Assignment?)
     * @param task
     */
    public void setActiveTask(Object task) {
        // Objects that are not assignments are ignored. An unknown assignment is logged and the
        // index is kept.
        if(task instanceof SteelJResourceAssignment) {
            int modelIndex = modelIndexOf((SteelJResourceAssignment) task);
            if(modelIndex > -1) {
                activeTaskIndex = modelIndex;
            } else {
                OutMan.info("Invalid ResourceAssignment passed in to setActiveTask");
            }
        }
    }

    /**
     * set the active RA by index number.
     * @param row
     */

    public void setActiveTask(int row) {
        // Resource rows and out-of-range rows leave the active index unchanged.
        if(getObjectFromModelRow(row) instanceof SteelJResourceAssignment) {
            activeTaskIndex = row;
        }
    }

        /**
     * return active row (Subtask)
     * @return the active model row
     */
    public int activeTaskIndex() {
        return activeTaskIndex;
    }

    /**
     * return actual task object (SteelJTask)
     * @return the task of the active assignment, or null
     */
    public SteelJTask activeTask() {
        // Returns null when no row is active (-1) or the row holds a resource.
        Object o = getObjectFromModelRow(activeTaskIndex);

         if (null == o || !(o instanceof SteelJResourceAssignment))
            return null;

         return ((SteelJResourceAssignment)o).getTask();

    }

    /**
     * Returns the same task when no later visible assignment exists.
     */
    public SteelJTask nextActiveTask() {
        setActiveTask(calculateNextVisibleTask());
        return activeTask();
    }

    public SteelJTask prevActiveTask() {
        setActiveTask(calculatePrevVisibleTask());
        return activeTask();
    }



    @Override
    public boolean isActiveTaskViewVisible() {
        return true;
    }

    /** 
     * getObject from model row -- be careful with calls to this method b/c it's not terribly performant.
     * @param row
     * @return the resource or assignment at the model row, or null
     */
    private Object getObjectFromModelRow(int row) {
        
        // Maps a model row, with collapsing ignored, to its object. Returns null for negative or
        // too-large rows.
        if(row > -1 ) {
            int n = 0;
                        
            for (ResourceAndAssignments resourceAssignments : listResourceAndAssignments) {
                if (row == n) {
                    return  resourceAssignments.getResource();
                }
                
                // check if row inside this resource's assignments
                LinkedList rows = resourceAssignments.getResourceAssignments();
                // The postfix n++ compares against the resource's own row and then steps past it.
                // With A (2) and B, row 2 gives A's assignment 1 and row 3 gives B.
                if(row <= rows.size() + (n++)) {
                    return rows.get(row - n);
                } else {
                    n += rows.size();
                }
            }
        }
        return null;
                
    }

    /**
     * getModelRowCount -- counts all rows, collapsed or not
     * @return the number of model rows
     */
    private int getModelRowCount() {
        // Collapsed resources still count all their assignment rows here.
        int rowCount = 0;
    
        for (ResourceAndAssignments resourceAssignments : listResourceAndAssignments) {
            rowCount++;
            rowCount+= resourceAssignments.getResourceAssignments().size();
        }
        return rowCount;
    }
        /**
     * finds next visible task
     * @return the next visible model row, or the active one if none
     */
    private int calculateNextVisibleTask() {
        // An index of -1 stays -1, and the last row has no successor.
        if (activeTaskIndex > -1 && activeTaskIndex < vis.size() - 1) {
            for (int n=activeTaskIndex + 1; n< vis.size(); n++) {
                if (vis.elementAt(n).equals(Boolean.TRUE))
                    return n;
            }
        }
        return activeTaskIndex;
    }

    // finds previous visible task
    private int calculatePrevVisibleTask() {
        // vis[0] is always a resource row, so from row 0 or 1 no earlier visible assignment can
        // exist.
        if (activeTaskIndex > 1 && activeTaskIndex < vis.size()) {
            for (int n=activeTaskIndex - 1; n>= 0; n--) {
                    if (vis.elementAt(n).equals(Boolean.TRUE))
                        return n;
            }
        }
            return  activeTaskIndex;
    }

    /* Returns the node row the active task appears in.  If the node is collapsed (hidden), will return -1.
    */
    public int getVisibleRowFromActiveTask() {

        int index = 0;
        int resourceIndex;

        // Converts the active model row to a visible row. With A (2, collapsed) and B (3), B's
        // second assignment is model row 5 and visible row 3. Returns -1 when hidden or when no
        // row is active.
        Object o = getObjectFromModelRow(activeTaskIndex);
        for (ResourceAndAssignments resourceAssignments : listResourceAndAssignments) {
            index++;
            if (resourceAssignments.isCollapsed()) continue;
            LinkedList rows = resourceAssignments.getResourceAssignments();
            resourceIndex = rows.indexOf(o);
            if (resourceIndex > -1) {
                return index + resourceIndex;
            }
            index += rows.size();
        }
        return -1;
    }



        // inside class to house a SteelJResource with its assignments.
    public class ResourceAndAssignments {
        private SteelJResource resource = null;
        private LinkedList<SteelJResourceAssignment> listResourceAssignments = null;
        /**
         * New entries start expanded, which matches the TRUE entries update writes into vis.
         */
        private boolean collapsed = false;

        public ResourceAndAssignments(SteelJResource resource) {
            this.resource = resource;
            this.listResourceAssignments = new LinkedList<SteelJResourceAssignment>();

        }

        public void addResourceAssignment(SteelJResourceAssignment resourceAssignment) {
            listResourceAssignments.add(resourceAssignment);
        }

        public void setCollapsed(boolean collapsed) {
            this.collapsed = collapsed;
        }

        public boolean isCollapsed() {
            return this.collapsed;
        }

        public SteelJResource getResource() {
            return resource;
        }

        /**
         * Returns the live list, so adding to it changes the row counts without updating vis.
         */
        public LinkedList<SteelJResourceAssignment> getResourceAssignments() {
            return listResourceAssignments;
        }

    }
}
