package com.brabeza.schedule;

import javax.swing.JComponent;

import com.brabeza.DetailResultValue;
import com.brabeza.TabDefinition;

/**
 * A view the main window shows (as the main program's SPVView): its number, its component and
 * the file's view definition it shows, if any.
 */
public interface Renderable {

	int getIndex2();

	JComponent getView();

	/** The file's view definition the view shows; null for views of their own. */
	TabDefinition getModel2();

	/**
	 * A summary task of the view was expanded or collapsed (the main program's
	 * ExpandCollapseListener). A view that does not show the task's children ignores it; a view
	 * overrides the one of these names it is told by.
	 */
	default void handle(DetailResultValue value) {
	}

	default void update(DetailResultValue value) {
		handle(value);
	}

	default void setActivity(DetailResultValue value) {
		handle(value);
	}
}
