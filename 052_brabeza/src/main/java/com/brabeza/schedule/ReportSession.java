package com.brabeza.schedule;

/**
 * The navigation entry shown in the main window: the view, the value it shows and the view
 * below it.
 */
public class ReportSession {

    private static final ReportSession instance = new ReportSession();

    public static ReportSession getInstance() {
        return instance;
    }

    /** The entry of the navigation history shown. */
    public static BindingInfo getCurrent() {
        return NavigationHistory.current();
    }

    /** The entry of the views shown now. */
    public static BindingInfo getCurrentBinding() {
        return BaseFrame.currentState;
    }

    /** The view shown (as the filter bars name the entry they add to the history). */
    public Renderable getCurrentReport() {
        return BaseFrame.currentState.getPrimary();
    }
}
