package com.brabeza.viewer;

import javax.swing.JComponent;

/**
 * The ribbon ({@link RibbonPanel}) with its controls under the names the ribbon window uses when
 * it enables them for the view shown: the copy, zoom, expand/collapse, mode and filter controls.
 */
public class CommandPanel extends RibbonPanel {

    // copy group (views that can copy)
    public JComponent viewButton;
    public JComponent editButton;
    // zoom group (zoomable views)
    public JComponent cutXButton;
    public JComponent copyXButton;
    public JComponent pasteXButton;
    // expand and collapse (views with a filter bar)
    public JComponent addFilterButton;
    public JComponent removeFilterButton;
    // mode group
    public JComponent autoOrientationButton;
    // filter group (views with a filter bar)
    public JComponent dumpSortButton;
    public JComponent groupButton;
    public JComponent colGroupButton;
    public JComponent colorsButton;
    public JComponent groupHeadersButton;
    public JComponent colorsExclButton;
    public JComponent gridlineButton;
    public JComponent highlightDeleteButton;
    public JComponent freezeButton;
    public JComponent valuesButton;
    public JComponent showCheckButton;

    public CommandPanel() {
        super();
        viewButton = copyButton;
        editButton = deleteButton;
        cutXButton = zoomInButton;
        copyXButton = zoomOutButton;
        pasteXButton = linkButton;
        addFilterButton = pasteButton;
        removeFilterButton = cutButton;
        autoOrientationButton = applyButton;
        dumpSortButton = typeCombo;
        groupButton = subtypeCombo;
        colGroupButton = levelCombo;
        colorsButton = periodCombo;
        groupHeadersButton = filterCombo;
        colorsExclButton = typeLabel;
        gridlineButton = subtypeLabel;
        highlightDeleteButton = levelLabel;
        freezeButton = periodLabel;
        valuesButton = filterLabel;
        showCheckButton = showTodayCheckBox;
    }
}
