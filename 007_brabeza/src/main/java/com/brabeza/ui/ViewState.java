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

    /** The view the user works in: the detail view when one is shown, else the view. */
    public RibbonItem getActiveView() {
        return detailView != null ? detailView : view;
    }

    /** The object of the view the user works in. */
    public Object getCurrentItem() {
        return detailView != null ? detailObject : viewObject;
    }

    public boolean hasDetailView() {
        return detailView != null;
    }

    public int getViewType() {
        return viewType;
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
}
