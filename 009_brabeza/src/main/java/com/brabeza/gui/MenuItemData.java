package com.brabeza.gui;

/**
 * A menu entry of the timeline's configuration file ({@link ConfigLoader}): the key of its text in
 * the open file, the text and the value of its action.
 */
class MenuItemData {

    final ConfigLoader owner;
    private String key = "";
    private String value = "";
    private String text = "";

    MenuItemData(ConfigLoader owner) {
        this.owner = owner;
    }

    static void setKey(MenuItemData item, String key) {
        item.key = key;
    }

    static void setValue(MenuItemData item, String value) {
        item.value = value;
    }

    static void setText(MenuItemData item, String text) {
        item.text = text;
    }
}
