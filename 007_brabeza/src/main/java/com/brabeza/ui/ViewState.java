package com.brabeza.ui;

/**
 * One step of the navigation history of a main window (the main program's NavigationInfo): the
 * view on top with the object it shows, and optionally a detail view below it with its own
 * object, plus the name the history shows for the step.
 */
public class ViewState {

    private final RibbonItem view;
    private final Object viewObject;
    private final RibbonItem detailView;
    private final Object detailObject;
    private final String reference;
    private final int viewType;

    /** A step that shows the view alone. */
    public ViewState(RibbonItem view, Object viewObject, String reference) {
        this(view, viewObject, null, null, reference);
    }

    /** A step that shows a detail view below the view. */
    public ViewState(RibbonItem view, Object viewObject, RibbonItem detailView, Object detailObject,
            String reference) {
        this.view = view;
        this.viewObject = viewObject;
        this.detailView = detailView;
        this.detailObject = detailObject;
        this.reference = reference;
        this.viewType = view == null ? -1 : view.getViewType();
    }

    /** The first step, before any view has been built: only the view number is known. */
    public ViewState(int viewType, Object viewObject, String reference) {
        this.view = null;
        this.viewObject = viewObject;
        this.detailView = null;
        this.detailObject = null;
        this.reference = reference;
        this.viewType = viewType;
    }

    /** The view on top (the 017 task details' name for {@link #getView()}). */
    public RibbonItem getSelectedItem() {
        return getView();
    }

    public RibbonItem getView() {
        return view;
    }

    public Object getViewObject() {
        return viewObject;
    }

    public RibbonItem getDetailView() {
        return detailView;
    }

    public Object getDetailObject() {
        return detailObject;
    }

    /** The view on top (the one the tables, filters and ribbon controls work on). */
    public RibbonItem getActiveView() {
        return view;
    }

    public RibbonItem getCurrentItem() {
        return view;
    }

    /** The step is shown: the view's component is made visible. */
    public void activate() {
        if (view != null && view.getComponent() != null) {
            view.getComponent().setVisible(true);
        }
    }

    /** The step is left: the view's component is hidden until it is shown again. */
    public void deactivate() {
        if (view != null && view.getComponent() != null) {
            view.getComponent().setVisible(false);
        }
    }

    public int getViewType() {
        return viewType;
    }

    /** The number of the view on top (the 007 filter bar's name for {@link #getViewType()}). */
    public int getId() {
        return getViewType();
    }

    /** The object of the view on top (the other ui versions' name for {@link #getViewObject()}). */
    public Object getParameters() {
        return viewObject;
    }

    /** The detail view (the other ui versions' name for {@link #getDetailView()}). */
    public RibbonItem getSettings() {
        return detailView;
    }

    /** The object of the detail view (the 017 main frame's name for {@link #getDetailObject()}). */
    public Object getDetailParameters() {
        return detailObject;
    }

    /** The name of the step (the other ui versions' name for {@link #getReference()}). */
    public String getOptions() {
        return reference;
    }

    public String getReference() {
        return reference;
    }

    public String getName() {
        return reference;
    }

    @Override
    public String toString() {
        return reference;
    }

    /** Set while debugging the search result pages of the 006 version; false in normal use. */
    public static boolean devMode = false;

    private java.util.Vector results = null;
    private int viewMode = 0;
    private int selectedColumn = -1;
    private int pageNumber = 1;

    /**
     * A page of search results (the 006 version's result pages): the results, how they are
     * listed, the column the listing is limited to (-1 for none) and the page number.
     */
    public ViewState(java.util.Vector results, int viewMode, int selectedColumn, int pageNumber) {
        this(null, results, null);
        this.results = results;
        this.viewMode = viewMode;
        this.selectedColumn = selectedColumn;
        this.pageNumber = Math.max(1, pageNumber);
    }

    /** The first page of search results. */
    public ViewState(java.util.Vector results, int viewMode, int selectedColumn) {
        this(results, viewMode, selectedColumn, 1);
    }

    public java.util.Vector getResults() {
        return results;
    }

    public int getViewMode() {
        return viewMode;
    }

    public int getSelectedColumn() {
        return selectedColumn;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
