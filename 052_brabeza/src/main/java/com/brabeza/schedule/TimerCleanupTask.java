package com.brabeza.schedule;

import java.util.TimerTask;

/**
* Timer task that asks the owning frame to refresh
*/
public class TimerCleanupTask extends TimerTask {
//-------------------------------------------------------------------------------------------------

	/**
	 * Pending event
	 */
	protected com.brabeza.DetailResultValue pendingEvent = null;

	/**
	 * Parent frame
	 */
	final BaseFrame owner;
//-------------------------------------------------------------------------------------------------

	/**
	 * Create task for the given frame
	 *
	 * @param parent  The parent frame
	 */
	public TimerCleanupTask(BaseFrame parent) {
		super();
		this.owner = parent;
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * Run this task
	 */
	@Override
	public void run() {
		if(pendingEvent != null) {
		};
		owner.scheduleRefresh();
		pendingEvent = null;
	}

//-------------------------------------------------------------------------------------------------
}
