package com.brabeza.ui;

/**
 * The program's texts looked up by key in its resource bundle, under the name the 070 text input
 * dialog calls: {@link MessageText}.
 */
public class Localization extends MessageText {
}
