package com.brabeza.ui;

/**
 * The model a ribbon popup list gets when it is emptied: it starts with no entries and shows
 * the items added to the list panel afterwards.
 */
public class EmptyListModel extends ButtonListModel {

    public EmptyListModel(ButtonListPanel owner) {
        super(owner);
    }
}
