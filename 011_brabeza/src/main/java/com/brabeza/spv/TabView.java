package com.brabeza.spv;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import com.brabeza.ActionModel;
import com.brabeza.DataSet;
import com.brabeza.LinkedDocument;
import com.brabeza.TabDefinition;
import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.ui.FilterToolBar;
import com.brabeza.ui.ListingTableModel;

/**
 * A table page of the 011 main frame (view 0): the main program's {@link Gantt} for one view
 * definition of the project, with the 011 filter bar above it. The page also keeps the 011
 * listing model its detail panels read the rows from.
 */
public class TabView extends Gantt implements NavigatorView, LoadStep, ActionEventType, ResizeEventType, UpdateEvent,
        com.brabeza.ui.BaseFrame.TabItem {

    private final TabDefinition definition;
    private ActionModel actionModel;
    private final ListingTableModel listing = new ListingTableModel();
    private FilterToolBar navigatorBar;
    private DataSet project;
    private boolean merged = false;
    private boolean active = true;

    public TabView(TabDefinition definition) {
        super(definition);
        this.definition = definition;
    }

    public String getTabName() {
        return definition.getName();
    }

    @Override
    public TabDefinition getDefinition() {
        return definition;
    }

    /** The view definition with the cell styles the page draws its rows in. */
    @Override
    public ActionModel getActionModel() {
        if (actionModel == null) {
            actionModel = definition instanceof ActionModel ? (ActionModel) definition
                    : new ActionModel(definition.getSource() != null ? definition.getSource() : definition);
        }
        return actionModel;
    }

    /** The page itself: it sets up, tells which subproject tasks it shows and opens them. */
    public TabView getContent() {
        return this;
    }

    /** The listing the detail panels of the page read the rows from. */
    public ListingTableModel getModel() {
        return listing;
    }

    public ListingTableModel getTableModel() {
        return listing;
    }

    public ListingTableModel getListingModel() {
        return listing;
    }

    /** The component that takes the keys when the page is shown. */
    public JComponent getFocusComponent() {
        return getTable();
    }

    /** Draws the page again (the rows keep the level they had). */
    public void rebuild() {
        update(true);
    }

    /** Scrolls to the task and selects it. */
    public void selectNode(SteelJTask node, boolean scroll) {
        if (node != null) {
            goToTaskInChart(node.getUniqueId(), scroll);
        }
    }

    /** Whether the page shows the task the subproject was opened below. */
    public boolean accepts(LinkedDocument document) {
        return document != null && getTaskTableModel().uniqueIdIsVisible(document.getUniqueId());
    }

    /** Opens or closes the rows of the subproject opened below the task. */
    public void addRoot(SteelJTask node, boolean expand) {
        if (node != null) {
            getTaskTableModel().expandCollapseTask(node.getUniqueId(), expand);
            update(true);
        }
    }

    /** Takes the project's page settings: the columns of the file's own view when asked to. */
    public void configure(DataSet settings) {
        if (settings != null && Preferences.displayMSProjectView().getValue()) {
            displaySavedColumns();
        }
    }

    /** Whether a subproject has been opened into the project since the page was built. */
    public void setMerged(boolean merged) {
        this.merged = merged;
        if (merged) {
            update(true);
        }
    }

    /** A page left while its rows stay selected is inactive until shown again. */
    public void setActive(boolean active) {
        this.active = active;
        if (!active && getTable() != null) {
            getTable().clearSelection();
        }
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public FilterToolBar getNavigatorBar() {
        if (navigatorBar == null) {
            navigatorBar = new FilterToolBar(definition.getName(), this, true);
        }
        return navigatorBar;
    }

    /**
     * Shows the rows that pass all filters of the filter bar (each choice of the bar is a filter
     * of the project); apply false only redraws.
     */
    @Override
    public void filterChanged(boolean apply, FilterToolBar bar) {
        if (apply && project != null && bar != null) {
            List<String> filters = new ArrayList<>(bar.getValues());
            for (SteelJTask task : project.getAllTasks()) {
                boolean visible = true;
                for (String filter : filters) {
                    if (!project.isAnyValue(filter) && !project.matches(task, filter)) {
                        visible = false;
                        break;
                    }
                }
                getTaskTableModel().setTaskVisibility(task.getUniqueId(), visible, false);
            }
        }
        update(true);
    }

    @Override
    public void load(DataSet project) throws Exception {
        this.project = project;
        setFileName(project.getLocalFilePath());
        retrieveData(project);
    }
}
