package com.brabeza.spv;

/**
 * Run on the event thread: the 011 main frame shows the view of the given number.
 */
public class ViewSwitchTask implements Runnable {

    final BaseFrame owner;
    final int viewId;

    public ViewSwitchTask(BaseFrame owner, int viewId) {
        this.owner = owner;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        BaseFrame.switchView(viewId, null);
    }
}
