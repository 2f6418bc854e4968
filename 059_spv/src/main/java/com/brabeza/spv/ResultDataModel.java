package com.brabeza.spv;

import java.util.Vector;

import com.brabeza.ProjectWindow;
import com.brabeza.spv.gui.ResourceAssignmentData;
import com.brabeza.spv.gui.resourceusage.ResourceUsageGridTableModel;
import com.brabeza.steelj.SteelJFile;

/**
 * The rows of the grid of the 059 version's resource usage view ({@link ResultsPanel}): the main
 * program's {@link ResourceUsageGridTableModel}, each resource followed by its assignments.
 */
public class ResultDataModel extends ResourceUsageGridTableModel {

    private static final long serialVersionUID = 1L;

    /** Flow flag of the view (false in normal runs). */
    public static boolean debug = false;

    public ResultDataModel(ResultTable grid) {
        super(grid);
    }

    /**
     * Loads the assignments of the project and the rows of its resources; resources lists the
     * unique ids of those to show, or null for all.
     */
    public void load(ProjectWindow project, Vector resources) {
        SteelJFile file = project.getFile();
        ResourceAssignmentData.retrieveData(file);
        retrieveData(file, resources);
    }
}
