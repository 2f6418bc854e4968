/*
 * Adds row and column counts to ViewOptions and Palette, plus bold 12 and plain 11 fonts sharing
 * one family.
 */
package com.brabeza.schedule;

import java.awt.Font;

public interface ViewSettings extends ViewOptions, Palette {

    Font titleFont = new Font(Settings.strings().getName(), Font.BOLD, 12);
    Font smallFont = new Font(Settings.strings().getName(), Font.PLAIN, 11);

    int getRowCount();

    int getColumnCount();
}
