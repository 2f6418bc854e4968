package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

/**
 * A task of the open project whose linked subproject file the 011 main frame opens into the
 * project: the task, the path of its file, and the assignments of its resources.
 */
public class LinkedDocument extends Account {

    public LinkedDocument() {
        super();
    }

    /** The task the subproject is opened below. */
    public SteelJTask getNode() {
        return this;
    }

    /** The path of the subproject file, or null. */
    public String getPath() {
        return getSubprojectFilePath();
    }

    /** The assignments of resources to the task. */
    public LinkedList<SteelJResourceAssignment> getAssignments() {
        LinkedList<SteelJResourceAssignment> list = getResourceAssignments();
        return list == null ? new LinkedList<SteelJResourceAssignment>() : list;
    }
}
