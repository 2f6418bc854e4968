package com.brabeza.gui;

/**
 * A message entry of the timeline's configuration file ({@link ConfigLoader}): a text shown as it
 * is (kind 1) or a value the program looks up (kind 2).
 */
class MessageBuffer {

    final ConfigLoader owner;
    private String text = "";
    private String value = "";
    private int kind;

    MessageBuffer(ConfigLoader owner) {
        this.owner = owner;
    }

    static void setText(MessageBuffer buffer, String text) {
        buffer.text = text;
    }

    static void setValue(MessageBuffer buffer, String value) {
        buffer.value = value;
    }

    static void setKind(MessageBuffer buffer, int kind) {
        buffer.kind = kind;
    }
}
