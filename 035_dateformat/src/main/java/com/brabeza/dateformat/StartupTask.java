package com.brabeza.dateformat;

import javax.swing.SwingUtilities;

/**
 * 
 * @see ProbeDoneTask
 */
class StartupTask extends Thread {

	final AppState appstate;
	
	StartupTask(final AppState as) {
		super();
		this.appstate = as;
	}
	
	/**
	 * 
	 * @see AppState#loadData()
	 * @see AppState#loadDefaults()
	 * @see SwingUtilities#invokeLater(Runnable)
	 */
	@Override
	public void run() {
		
		// Data is loaded only when the probe is ready; otherwise only defaults are loaded.
		if (appstate.probe.isReady()) {
			
			appstate.loadData();

			// With Config.enabled, defaults are loaded on top of the data.
			if (Config.enabled) appstate.loadDefaults();

		} else {
			appstate.loadDefaults();
		}
		
		// will be invoked on EDT at the end of the queue
		SwingUtilities.invokeLater(new ProbeDoneTask(this));
	}

}
