package com.brabeza.spv;

import com.brabeza.spv.gui.ExpandCollapseManager;

/**
 * One step of the navigation of the spv-package frames (as the main program's NavigationInfo): a
 * top view and its parameter, an optional bottom view and its parameter, and a title. Equality
 * and the hash depend only on these five fields.
 */
public class ViewEntry {

    private Panel panel = null;
    private Object parameter = null;
    private Panel windowPanel = null;
    private Object windowParameter = null;
    private String title = null;

    public ViewEntry(Panel panel, Object parameter, String title) {
        this(panel, parameter, null, null, title);
    }

    /**
     * An entry for a view given by its number. Every number selects the first page of the
     * running frame.
     */
    public ViewEntry(int viewId, Object parameter, String title) {
        this(AppConfig.instance != null ? AppConfig.getFirstPage() : null, parameter, null, null, title);
    }

    public ViewEntry(Panel panel, Object parameter, Panel windowPanel, Object windowParameter, String title) {
        this.panel = panel;
        this.parameter = parameter;
        this.windowPanel = windowPanel;
        this.windowParameter = windowParameter;
        // a null title is stored as "", so a null title and an empty title give equal entries
        this.title = (title == null) ? "" : title;
    }

    /** Registers the views of the entry for the expand and collapse events. */
    public void activate() {
        if (panel != null) {
            ExpandCollapseManager.instance().addListener(panel);
        }
        if (windowPanel != null) {
            ExpandCollapseManager.instance().addListener(windowPanel);
        }
    }

    public void deactivate() {
        if (panel != null) {
            ExpandCollapseManager.instance().removeListener(panel);
        }
        if (windowPanel != null) {
            ExpandCollapseManager.instance().removeListener(windowPanel);
        }
    }

    /** The top view. */
    public Panel getPanel() {
        return panel;
    }

    public Panel getView() {
        return panel;
    }

    /** The top view, as the type the caller names. */
    @SuppressWarnings("unchecked")
    public <T extends Panel> T getActiveView() {
        return (T) panel;
    }

    /** The parameter of the top view. */
    public Object getParameter() {
        return parameter;
    }

    public Object getContext() {
        return parameter;
    }

    /** The bottom view, or null. */
    public Panel getWindowPanel() {
        return windowPanel;
    }

    public Panel getDetailView() {
        return windowPanel;
    }

    public Object getWindowParameter() {
        return windowParameter;
    }

    public Object getDetailContext() {
        return windowParameter;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 53 * hash + ((panel != null) ? panel.hashCode() : 0);
        hash = 53 * hash + ((windowPanel != null) ? windowPanel.hashCode() : 0);
        hash = 53 * hash + ((parameter != null) ? parameter.hashCode() : 0);
        hash = 53 * hash + ((windowParameter != null) ? windowParameter.hashCode() : 0);
        hash = 53 * hash + title.hashCode();
        return hash;
    }

    private static boolean same(Object first, Object second) {
        return (first == null) ? second == null : first.equals(second);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ViewEntry)) {
            return false;
        }
        ViewEntry other = (ViewEntry) object;
        return same(panel, other.panel) && same(windowPanel, other.windowPanel)
                && same(parameter, other.parameter) && same(windowParameter, other.windowParameter)
                && title.equals(other.title);
    }
}
