/*
 * Thread that runs TaskRunner.execute on AppState.TASK_LIST for its fixed index; start runs it on
 * a new thread, while calling run directly does not.
 */
package com.brabeza.desktop;

class WorkerThread extends Thread {

    final AppState owner;
    final int index;

    WorkerThread(AppState owner, int index) {
        super();
        this.owner = owner;
        this.index = index;
    }
    
    @Override
    public void run() {
        TaskRunner.execute(AppState.TASK_LIST, index);
    }
}
