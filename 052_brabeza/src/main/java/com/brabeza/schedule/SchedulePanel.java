/*
 * Builds the schedule view as a horizontal split pane: the schedule table on the left, the
 * timeline table under a DateRange2 header on the right, both driven by one vertical scroll bar so
 * their rows move together. initComponents must run first, since the other methods read the
 * tables, header or split pane it creates. A zoom level from 0 to 4 is pushed to header and
 * timeline on each zoom step and by refresh, while getIndex and setIndex only read and write it.
 * Copy and select-all act on whichever table holds a selection, and load hands the profile to the
 * schedule table's Project model.
 */
package com.brabeza.schedule;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.DetailResultValue;
import com.brabeza.Profile;
import com.brabeza.ViewModel;

/**
 * Schedule panel with the schedule table on the left and
 * the timeline table on the right of a split pane.
 */
public class SchedulePanel implements Renderable, Indexed, ClipboardActions, PostLoadTask {
	private ScheduleTable table = null;
	private TimelineTable timelineTable = null;
	private DateRange2 timelineHeader = null;
	private JSplitPane splitPane = null;
	private int zoomLevel = 0;
	/**
	 * initComponents requires ScheduleTable's model to be a Project; getTableModel returns it.
	 */
	private Project model = null;
	
	public ScheduleTable getTable() {
		return table;
	}
	
	public TimelineTable getTimelineTable() {
		return timelineTable;
	}

    public void initComponents() {
    	boolean doBlock = ScheduleTableModel.guard;
    	table = new ScheduleTable(this);
        model = (Project) table.getModel();
        JScrollPane tableScrollPane = new JScrollPane(table);
        // The left pane never shows its own vertical bar; the timeline pane takes that bar over
        // below, so only one is visible.
        tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        JViewport columnHeader = new JViewport();
        columnHeader.setView(table.getTableHeader());
        tableScrollPane.setColumnHeader(columnHeader);
        timelineTable = new TimelineTable(this);
        JPanel placeholder = new JPanel(new BorderLayout());
        placeholder.add(timelineTable, strings[1]);
        JScrollPane tlScrollPane = new JScrollPane(placeholder);
        // Both panes always show a horizontal bar, so both viewports lose the same height and rows
        // stay level.
        tlScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // now ensure the other table does the same
        tableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The timeline's own header is dropped in favour of the DateRange2 panel set as column
        // header below, which follows the same zoom level.
        timelineTable.setTableHeader(null);
        columnHeader = new JViewport();
        timelineHeader = new DateRange2();
        columnHeader.setView(timelineHeader);
        tlScrollPane.setColumnHeader(columnHeader);
        // Handing the left pane's scroll bar to the timeline pane ties vertical scrolling of both
        // tables to one model.
        tlScrollPane.setVerticalScrollBar(tableScrollPane.getVerticalScrollBar());
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tableScrollPane, tlScrollPane);
        // Weight 0.5 splits extra width evenly between the sides; the divider starts 500 pixels
        // from the left.
        splitPane.setResizeWeight(0.5D);
        splitPane.setDividerLocation(500);
        // ToolTipManager is shared by the whole application, so this 60000 ms (60 s) dismiss delay
        // applies to every tooltip, not only the table's.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
    	ToolTipManager.sharedInstance().registerComponent(table);
    	if(doBlock) {
    		MainFrame3.pendingTasks++;
    	}
    }
    
	public void loadData(Profile profile) {
		Project model = (Project) table.getModel();
		model.loadProfile(profile, null);
	}
	
	public void refresh() {

		// Also re-applies zoomLevel to both timeline parts, which is how a value written by
		// setIndex reaches the views.
		table.revalidate();
		table.repaint();
		timelineHeader.setZoomLevel(zoomLevel);
		timelineTable.setZoomLevel(zoomLevel);
	}

	@Override
	public int getIndex2() {
		return 3;
	}

	@Override
	public JComponent getView() {
		return splitPane;
	}

	public AbstractTableModel getTableModel() {
		return model;
	}

	@Override
	public void setVisible(boolean isVisible) {
		// With the guard false, showing the panel zooms out one step and hiding it zooms in one
		// step; with the guard set, showing does both.
		if (isVisible) {
			zoomOut();
	        if(!ScheduleTableModel.guard) {
	        	return;
	        }
		}
		zoomIn();
	}

	public void zoomOut() {
		// Level 0 is the lower bound, so zoomOut at 0 changes nothing.
		if(zoomLevel == 0) {
			return;
		}
		zoomLevel--;
		timelineHeader.setZoomLevel(zoomLevel);
		timelineTable.setZoomLevel(zoomLevel);
	}

	public void zoomIn() {
		// Level 4 is the upper bound; from 3 one call gives 4 and a second call returns here.
		if(zoomLevel == 4) {
			return;
		}
		zoomLevel++;
		timelineHeader.setZoomLevel(zoomLevel);
		timelineTable.setZoomLevel(zoomLevel);
	}
	
	@Override
	public void copy() {
		int state = getSelectionState();
		if(0 == state) {
            // Neither table holds a selection: the strings[0] message is shown and nothing is
            // copied.
            Log.showDialog(0x14, strings[0]);
			return;
		}
		// The left table wins when both hold a selection, since getSelectionState checks it first.
		if(1 == state) {
            table.copySelection();
            if(!ScheduleTableModel.guard) {
                return;
            }
		}
		timelineTable.copySelection();
	}

	@Override
	public void selectAll() {
		int state = getSelectionState();
		// Only a timeline-only selection selects all in the timeline; no selection or a left-table
		// selection selects all in the left table.
		if(2 == state) {
			timelineTable.selectAll();
            if(!ScheduleTableModel.guard) {
				return;
			}
		}
		table.selectAll();
	}

	// selection is accepted, if both columns and rows are selected at the same time
	private int getSelectionState() {
		int leftColumnsCount = table.getSelectedColumnCount();
		int leftRowsCount = table.getSelectedRowCount();
		int rightColumnsCount = timelineTable.getSelectedColumnCount();
		int rightRowsCount = timelineTable.getSelectedRowCount();
		// Example: two rows with zero columns selected on the left do not count, so a full
		// timeline selection then gives state 2.
		boolean columnsOk = leftColumnsCount > 0 && leftRowsCount > 0;
		boolean timelineOk = rightColumnsCount > 0 && rightRowsCount > 0;
		if(columnsOk) {
			return 1;
		}
		else if(timelineOk) {
			return 2;
		}
		return 0;
	}

	@Override
	public int getIndex() {
		return zoomLevel;
	}

	@Override
	public void setIndex(int index) {
		// Not checked against 0 to 4 and not pushed to the views until refresh runs.
		zoomLevel = index;
	}

   public void refreshTimeline() {
	    TimelineTableModel model = ((TimelineTableModel) timelineTable.getModel());
        timelineTable.revalidate();
        timelineTable.repaint();
    }

	public JPanel getTimelineHeader() {
		return timelineHeader;
	}

	@Override
	public ViewModel getModel2() {
		return null;
	}

	@Override
	public void load(Profile profile) throws OutOfMemoryError, Exception {
		loadData(profile);
	}
	
	@Override
	public void handle(DetailResultValue detailResultValue) {}
	
	/**
	 * Two texts: each character is XORed with one of five keys picked by position modulo 5; the
	 * start state -1 fills slot 0, then state 0 fills slot 1 and publishes the array.
	 */
	private static final String[] strings;
    static {
        String[] decoded = new String[2];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextState = -1;
        decode: while (true) {
            int state = nextState;
            char[] source = encoded.toCharArray();
            int length = source.length;
            int pos = 0;
            int limit = length;
            char[] buffer = source;
            int ready;
            if (length == 1) {
                ready = 0;
            } else {
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    char[] chars = buffer;
                    int at = pos;
                    while (true) {
                        char ch = chars[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 60;
                                break;
                            case 1:
                                key = 102;
                                break;
                            case 2:
                                key = 18;
                                break;
                            case 3:
                                key = 111;
                                break;
                            default:
                                key = 7;
                                break;
                        }
                        chars[at] = (char) (ch ^ key);
                        pos++;
                        if ((limit = limit) != 0) {
                            break;
                        }
                        chars = buffer;
                        at = limit;
                    }
                    ready = 1;
                    continue;
                }
                if ((limit = limit) <= pos) {
                    String value = new String(buffer).intern();
                    int at = limit;
                    switch (state) {
                        case 0:
                            target[index] = value;
                            strings = decoded;
                            break decode;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextState = 0;
                            continue decode;
                    }
                }
                ready = 0;
            }
        }
    }
   
}
