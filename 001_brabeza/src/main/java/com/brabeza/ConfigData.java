package com.brabeza;

/**
 * The project file open in the gui version's window under the name ConfigData: an
 * {@link ActiveDocument} with the names the gui version calls its members by.
 */
public class ConfigData extends ActiveDocument {
}
