package com.brabeza.gui;

/**
 * Looks the ribbon's texts up in the gui version's resource bundle ({@link Messages}, under the name
 * the ribbon uses).
 */
public class Localizer extends Messages {
}
