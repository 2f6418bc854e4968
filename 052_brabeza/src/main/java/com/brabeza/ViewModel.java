package com.brabeza;

/**
 * A view definition under the name the schedule viewer's own views return it by: a
 * {@link TabDefinition}.
 */
public class ViewModel extends TabDefinition {

	public ViewModel(String name, boolean hasChart, boolean showInMenu) {
		super(name, hasChart, showInMenu);
	}
}
