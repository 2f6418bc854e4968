package com.brabeza.app;

/**
 * Runnable that passes the view's model to {@link AppState#refresh}.
 */
class RefreshTask implements Runnable {
    /**
     * Instantiates a new Refresh task.
     *
     * @param view the view whose model is passed on
     */
    RefreshTask(ReportView view) {
        this.view = view;
    }

    @Override
    public void run() {
        AppState.refresh(view.model);
    }

    // member
    final ReportView view;
} //end of file
