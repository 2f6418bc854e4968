package com.brabeza.spv;

/**
 * What a box of the network tree (BaseGraphPanel) shows, as gui.networkdiagram.TaskInfo is for
 * the main program's boxes: the unique id of its task and whether it is drawn highlighted (a
 * critical task).
 */
public interface GraphItem {

    Integer getId();

    boolean isHighlighted();
}
