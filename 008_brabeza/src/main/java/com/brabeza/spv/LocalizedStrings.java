package com.brabeza.spv;

/**
 * Texts of the 008 version's utilities: its {@link Localizer}, which looks the key up in the texts'
 * bundle, under the name those utilities use.
 */
public class LocalizedStrings extends Localizer {
}
