package com.brabeza.ui;

/**
 * One step of the main window's navigation: the view shown in the top pane with the object it
 * shows, and optionally a view in the bottom pane with its object. The navigation history
 * (ServerConfig) keeps these steps for Back and Forward.
 */
public class EventMessage {

    private final TableSource view;
    private final Object data;
    private final TableSource bottomView;
    private final Object bottomData;
    private final int viewType;

    public EventMessage(TableSource view, Object data) {
        this(view, data, null, null);
    }

    public EventMessage(TableSource view, Object data, TableSource bottomView, Object bottomData) {
        this.view = view;
        this.data = data;
        this.bottomView = bottomView;
        this.bottomData = bottomData;
        this.viewType = (null == view) ? 0 : view.getViewType();
    }

    /** A step to the view of the given type whose view is not built yet. */
    public EventMessage(int viewType, Object data) {
        this.view = null;
        this.data = data;
        this.bottomView = null;
        this.bottomData = null;
        this.viewType = viewType;
    }

    public TableSource getView() {
        return view;
    }

    /** The top view, as the filter toolbar names it. */
    public TableSource getPage() {
        return view;
    }

    public Object getData() {
        return data;
    }

    public TableSource getBottomView() {
        return bottomView;
    }

    public Object getBottomData() {
        return bottomData;
    }

    public int getViewType() {
        return viewType;
    }

    /** The view that has the keyboard focus: the bottom view if it has it, else the top view. */
    public TableSource getSelected() {
        if (null != bottomView && null != bottomView.getMainComponent()
                && bottomView.getMainComponent().isFocusOwner()) {
            return bottomView;
        }
        return view;
    }

    /** Called when the step becomes the shown one: its views are made visible. */
    public void activate() {
        if (null != view && null != view.getMainComponent()) {
            view.getMainComponent().setVisible(true);
        }
        if (null != bottomView && null != bottomView.getMainComponent()) {
            bottomView.getMainComponent().setVisible(true);
        }
    }

    /** Called when another step replaces this one: the keyboard focus leaves its views. */
    public void deactivate() {
        if (null != view && null != view.getMainComponent() && view.getMainComponent().isFocusOwner()) {
            view.getMainComponent().transferFocus();
        }
    }
}
