package com.brabeza.filter;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;

/**
 * The rows of a usage table (as the main program's resource usage grid): each resource of the
 * file, followed by a row for each of its assignments.
 */
public class RowSource {

    /** Flow flag of the usage table (false in normal runs). */
    public static boolean flag = false;

    private final LinkedList<SourceNode> nodes = new LinkedList<SourceNode>();

    public RowSource(SteelJFile file) {
        for (SteelJResource resource : file.getAllResources()) {
            nodes.add(new SourceNode(resource));
        }
    }

    /** The resources, in the order of the rows. */
    public LinkedList<SourceNode> getNodes() {
        return nodes;
    }

    /** The rows: one for each resource and one for each assignment. */
    public int getRowCount() {
        int count = 0;
        for (SourceNode node : nodes) {
            count += 1 + node.getEntries().size();
        }
        return count;
    }
}
