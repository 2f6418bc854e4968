package com.brabeza.schedule;

/**
 * A view kept in the page history that follows the selected task's data (the task detail pane).
 */
public interface PageSpec {

	void setProject(PlanItem selected);

	default void update(PlanItem selected) {
		setProject(selected);
	}
}
