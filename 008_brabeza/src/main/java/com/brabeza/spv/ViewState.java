package com.brabeza.spv;

/**
 * One step of the navigation of the 008 main window ({@link PrintContext}), as the main program's
 * NavigationInfo: {@link ViewEntry} with the names that window calls.
 */
public class ViewState extends ViewEntry {

    public ViewState(ProjectView view, Object data, String name) {
        super(view, data, name);
    }

    /** A step for a view given by its number: every number selects the first layout of the window. */
    public ViewState(int viewType, Object data, String name) {
        super(PrintContext.controllers != null && !PrintContext.controllers.isEmpty()
                ? PrintContext.getMainController() : null, data, null, null, name);
    }

    public ViewState(ProjectView view, Object data, ProjectView detailView, Object detailData, String name) {
        super(view, data, detailView, detailData, name);
    }

    @Override
    public ProjectView getView() {
        return (ProjectView) super.getView();
    }

    @Override
    public ProjectView getDetailView() {
        return (ProjectView) super.getDetailView();
    }

    public Object getData() {
        return getParameter();
    }

    public Object getDetailData() {
        return getWindowParameter();
    }
}
