/*
 * Holds an option's index, name and description for its OptionGroup. The setters are private, so
 * other classes in the package change these values only through the static setIndexOf, setNameOf
 * and setDescriptionOf helpers.
 */
package com.brabeza.app;

public class Option {
	private int index;
	private String name;
	private String description;
	final OptionGroup group;


	public Option(OptionGroup group) {
		this.group = group;
		// Starts with index -1 and empty strings until the static helpers assign values.
		this.index = -1;
		this.name = "";
		this.description = "";
	}


	int getIndex() {
		return index;
	}


	private void setIndex(int index) {
		this.index = index;
	}


	String getName() {
		return name;
	}


	private void setName(String name) {
		this.name = name;
	}


	String getDescription() {
		return description;
	}


	private void setDescription(String description) {
		this.description = description;
	}


	static void setDescriptionOf(Option o, String description) {
		o.setDescription(description);
	}


	static void setNameOf(Option o, String name) {
		o.setName(name);
	}


	static void setIndexOf(Option o, int index) {
		o.setIndex(index);
	}

}
