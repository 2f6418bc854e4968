/*
 * Level counter whose increment stops at 4 and decrement at 0, while the constructor and setLevel
 * accept any value unchecked.
 */
package com.brabeza.schedule;

public class LevelCounter {
	int level;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public LevelCounter(int level) {
		this.level = level;
	}

	public void increment() {
		if (level != 4)
			level++;
	}

	public void decrement() {
		if (level != 0)
			level--;
	}
}
