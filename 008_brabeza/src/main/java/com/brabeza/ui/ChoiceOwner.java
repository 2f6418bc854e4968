package com.brabeza.ui;

/**
 * The component a {@link ChoiceListModel} belongs to (the list model was an inner class of it).
 */
public interface ChoiceOwner {
}
