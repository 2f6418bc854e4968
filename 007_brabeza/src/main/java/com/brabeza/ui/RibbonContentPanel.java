package com.brabeza.ui;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The controls of the 007 ribbon's content panel as the ribbon window enables and disables them
 * by the view shown: copy and select all, the zoom controls, the filter controls, the browse and
 * select modes and the view buttons. The content panel (spv.RibbonState) builds the controls and
 * hands them over here.
 */
public abstract class RibbonContentPanel extends JPanel {

    // copy and select all
    public JComponent tabOptionsButton;
    public JComponent tabLayoutButton;
    // zoom in, zoom out, zoom
    public JComponent groupEditButton;
    public JComponent groupCopyButton;
    public JComponent groupRemoveButton;
    // the filter controls
    public JComponent comboEditButton;
    public JComponent comboClearButton;
    public JComponent comboSortButton;
    public JComponent comboFilterButton;
    public JComponent comboInsertButton;
    public JComponent comboDeleteButton;
    public JComponent comboMoveUpButton;
    public JComponent comboMoveDownButton;
    public JComponent comboImportButton;
    public JComponent comboExportButton;
    public JComponent comboCopyButton;
    public JComponent comboPasteButton;
    public JComponent comboResetButton;
    // browse and select modes
    public JComponent printButton;
    public JComponent previewButton;
    public JComponent exportButton;
    public JComponent zoomInButton;
    // the view buttons
    public JComponent zoomOutButton;
    public JComponent undoButton;
    public JComponent redoButton;
    public JComponent cutButton;
    public JComponent copyButton;
    public JComponent pasteButton;
    public JComponent findButton;
    public JComponent replaceButton;

    /** Fills the resource filter of the ribbon with the items of the given combo box. */
    public abstract void copyResourceItems(JComboBox source);

    public void addComboBox(JComboBox source) {
        copyResourceItems(source);
    }
}
