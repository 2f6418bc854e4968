package com.brabeza.spv;

import com.brabeza.ui.UiEvent;

/**
 * One page of the 011 main frame's history (the main program's NavigationInfo): the view on top
 * with the item it shows, optionally a view below it with its own item, and the title of the
 * page.
 */
public class ViewPage {

    private final UiEvent view;
    private final Object item;
    private final UiEvent bottomView;
    private final Object bottomItem;
    private final String title;
    private final int viewType;

    /** A page that shows the view alone. */
    public ViewPage(UiEvent view, Object item, String title) {
        this(view, item, null, null, title);
    }

    /** A page that shows another view below the view. */
    public ViewPage(UiEvent view, Object item, UiEvent bottomView, Object bottomItem, String title) {
        this.view = view;
        this.item = item;
        this.bottomView = bottomView;
        this.bottomItem = bottomItem;
        this.title = title;
        this.viewType = view == null ? -1 : view.getViewType();
    }

    /** A page known by its view number only (before the views are built, or a filter change). */
    public ViewPage(int viewType, Object item, String title) {
        this.view = null;
        this.item = item;
        this.bottomView = null;
        this.bottomItem = null;
        this.title = title;
        this.viewType = viewType;
    }

    public UiEvent getView() {
        return view;
    }

    /** The view on top (the ribbon's name for {@link #getView()}). */
    public UiEvent getContent() {
        return view;
    }

    public Object getItem() {
        return item;
    }

    public UiEvent getBottomView() {
        return bottomView;
    }

    public Object getBottomItem() {
        return bottomItem;
    }

    public String getTitle() {
        return title;
    }

    public int getViewType() {
        return viewType;
    }

    /** The number of the view on top (the filter bar's name for {@link #getViewType()}). */
    public int getId() {
        return viewType;
    }

    /** The item of the view on top (the detail panels' name for {@link #getItem()}). */
    public Object getFirst() {
        return item;
    }

    /** The page is shown: its view's component is made visible. */
    public void activate() {
        if (view != null && view.getComponent() != null) {
            view.getComponent().setVisible(true);
        }
    }

    /** The page is left: its view's component is hidden until it is shown again. */
    public void deactivate() {
        if (view != null && view.getComponent() != null) {
            view.getComponent().setVisible(false);
        }
    }

    @Override
    public String toString() {
        return title;
    }
}
