package com.brabeza.spv;

/**
 * Measures the time in milliseconds between start and end
 */
public class StopWatch {
	private long startTime;

	public void start() {
		startTime = System.currentTimeMillis();
	}

	/**
	 * @return milliseconds since start
	 */
	public long end() {
		return System.currentTimeMillis() - startTime;
	}
}
