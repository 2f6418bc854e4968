/*
 * Builds a Swing ribbon bar of six titled groups of buttons, combo boxes, radio buttons and a
 * check box, painted over a vertical gradient. The constructor must call initComponents first,
 * which creates and wires every widget with placeholder text. It then calls setButtonIcons and
 * setButtonTexts, which overwrite icons, labels and combo models with config-dir files and
 * Localizer strings, widens groups for Windows and non-default locales, attaches popups and
 * switches the panel to RibbonLayout. The listener classes, which live in this package and receive
 * this panel, can reach its private handlers through the static forward methods. Those handlers
 * pass work to MainWindow, JFrameRibbonTest.instance2, ActivityDetailPanel or the controls of the
 * active GanttView, and the static BasePanel.legacyMode flag changes several of their branches.
 */
package com.brabeza.view;

import com.brabeza.ui.RibbonButton;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Ribbon panel whose fields are created by initComponents; most widgets are public so other
 * classes can enable them, read their state or change their models after construction.
 */
public class RibbonPanel extends JPanel
{
    /**
     * Holds the six group panels in the order the constructor adds them, so getPanel(0) is
     * clipboardGroup and getPanel(5) is viewGroup; no other code here adds or removes entries.
     */
    private ArrayList<Component> tabPanels;
    /**
     * Created near the end of the constructor with an empty PopupItem; entries come from
     * addMenuItem, and onPopupAction refreshes them before showing the menu under the pressed
     * button.
     */
    public DropdownMenu dropdownMenu;
    /**
     * Popup shown below alignButton by onToolbarAction; like dropdownMenu it starts with an empty
     * PopupItem.
     */
    public SecondaryMenu secondaryMenu;

    /**
     * Makes firstRadioButton and secondRadioButton mutually exclusive once the constructor adds
     * both; selecting one through setSelected deselects the other.
     */
    private ButtonGroup radioButtonGroup;

    public JButton modeButton;
    /**
     * These five plain buttons, and closeButton, are each handed to one RibbonComboBox in
     * initComponents and are then detached from their parents in the constructor, so they keep
     * their listeners but are not shown in the ribbon.
     */
    private JButton expandButton;
    private JButton collapseButton;
    private JButton minimizeButton;
    private JButton restoreButton;
    private JButton pinButton;
    private JButton closeButton;
    public JButton helpButton;
    /**
     * Static, so every RibbonPanel shares one reference; each construction replaces it in
     * initComponents and adds the new button to that instance's pageControls, after which older
     * instances see the newest button through this field.
     */
    public static JButton settingsButton;
    public JButton newButton;
    public JButton openButton;
    public JButton saveButton;
    public JButton printButton;
    public JButton undoButton;
    public JButton redoButton;
    public JButton cutButton;
    public JButton copyButton;
    public JButton pasteButton;
    public JButton searchButton;
    public JButton zoomButton;
    public JButton boldButton;
    public JButton italicButton;
    public JButton alignButton;
    public JButton underlineButton;
    public JButton strikeButton;

    /**
     * Written by refreshFontModel and read by onEnableAction, which stores its state in the active
     * GanttView's controls.
     */
    public JCheckBox enableCheckBox;

    /**
     * Each combo box is a RibbonComboBox built in initComponents; setButtonTexts replaces the
     * placeholder models right after, and onComboAction copies their selected index onto matching
     * combos of the active GanttView.
     */
    public JComboBox styleComboBox;
    private JComboBox sortComboBox;
    public JComboBox sizeComboBox;
    public JComboBox filterComboBox;
    public JComboBox fontComboBox;
    public JComboBox spacingComboBox;

    private JLabel pageTitle;
    public JLabel styleComboLabel;
    private JLabel fieldLabel;
    private JLabel viewTitle;
    private JLabel fontTitle;
    public JLabel sortLabel;
    private JLabel paragraphTitle;
    public JLabel filterLabel;
    public JLabel fontComboLabel;
    public JLabel spacingLabel;
    private JLabel clipboardTitle;
    private JLabel styleTitle;

    private JPanel radioPanelTwo;
    private JPanel clipboardContent;
    private JPanel radioRowOne;
    private JPanel styleContent;
    private JPanel clipboardButtons;
    private JPanel copyRow;
    private JPanel pasteRow;
    private JPanel styleButtons;
    private JPanel styleRow;
    private JPanel pageContent;
    private JPanel paragraphContent;
    private JPanel fontContent;
    private JPanel fontControls;
    private JPanel pageControls;
    private JPanel paragraphRows;
    private JPanel viewContent;
    private JPanel viewButtons;
    private JPanel viewRow;
    private JPanel radioPanelOne;
    private JPanel radioRowTwo;
    private JPanel clipboardRow;
    /**
     * The six group fields are typed JPanel but initComponents creates each as a BasePanel; the
     * constructor relies on that when it casts them to call attachPopup.
     */
    private JPanel pageGroup;
    private JPanel viewGroup;
    private JPanel fontGroup;
    private JPanel paragraphGroup;
    private JPanel clipboardGroup;
    private JPanel styleGroup;

    public JRadioButton firstRadioButton;
    public JRadioButton secondRadioButton;

    private JSeparator viewSeparator;
    private JSeparator clipboardSeparator;
    private JSeparator fontSeparator;
    private JSeparator styleSeparator;
    private JSeparator pageSeparator;
    private JSeparator paragraphSeparator;

    /**
     * Filled once by the class initializer with 127 entries; indices used here reach 126. Entries
     * serve as the font family name (113), icon file names appended to FontUtil.getConfigDir(),
     * keys for Localizer.getString, and constraint strings for BorderLayout.add (57, 74, 80, 102),
     * which must be valid BorderLayout constraint names or add throws IllegalArgumentException.
     */
    private static final String[] stringTable;

    /**
     * Must run after initComponents, since every button it touches is null before then. Each icon
     * path is the config directory plus one table entry; an ImageIcon built from a file that
     * cannot be loaded does not throw, the button just shows no image.
     */
    private void setButtonIcons()
    {
        printButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[4]));
        italicButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[11]));
        redoButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[10]));
        copyButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[7]));
        pasteButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[14]));
        cutButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[15]));
        boldButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[3]));
        helpButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[13]));
        undoButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[4]));
        openButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[5]));
        searchButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[2]));
        underlineButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[16]));
        strikeButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[0]));
        alignButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[9]));
        saveButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[8]));
        newButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[6]));
        modeButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[12]));
        zoomButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + stringTable[1]));
    }

    /**
     * Runs after initComponents and replaces the placeholder texts and combo models set there with
     * localized ones; any text set in initComponents that is also set here is lost, so changes to
     * visible wording belong in this method.
     */
    private void setButtonTexts()
    {
        // Localized entry placed at index 0 of every combo model built below except sortComboBox;
        // refreshFontModel and copyItemsFrom select index 0 to return a combo to this entry.
        String srtAll = Localizer.getString(stringTable[18]);

        // Three entries, each joining two localized words with table[32] between them; indices 0,
        // 1 and 2 are the only ones the model offers.
        sortComboBox.setModel(new DefaultComboBoxModel(new String[]{
                Localizer.getString(stringTable[54]) + stringTable[32] + Localizer.getString(stringTable[48]),
                Localizer.getString(stringTable[54]) + stringTable[32] + Localizer.getString(stringTable[45]),
                Localizer.getString(stringTable[48]) + stringTable[32] + Localizer.getString(stringTable[23])
        }));

        // Thirteen entries: srtAll plus twelve ComboOptions values, replacing the fifteen-entry
        // placeholder from initComponents. onComboAction copies the selected index to the view's
        // date combo, so that combo needs at least thirteen items or setSelectedIndex throws
        // IllegalArgumentException.
        styleComboBox.setModel(new DefaultComboBoxModel(new String[]{
                srtAll,
                ComboOptions.styleOption1,
                ComboOptions.styleOption2,
                ComboOptions.styleOption3,
                ComboOptions.styleOption4,
                ComboOptions.styleOption5,
                ComboOptions.styleOption6,
                ComboOptions.styleOption7,
                ComboOptions.styleOption8,
                ComboOptions.styleOption9,
                ComboOptions.styleOption10,
                ComboOptions.styleOption11,
                ComboOptions.styleOption12
        }));

        // A single entry for now; copyItemsFrom later rebuilds this model from another combo's
        // items.
        filterComboBox.setModel(new DefaultComboBoxModel(new String[]{
                srtAll
        }));
        // Four slots, the last two empty strings; because onComboAction passes the selected index
        // straight to the view's level combo, position matters more than the text of these slots.
        sizeComboBox.setModel(new DefaultComboBoxModel(new String[]{
                srtAll, ComboOptions.sizeOption1, "", ""
        }));
        fontComboBox.setModel(new DefaultComboBoxModel(new String[]{
                srtAll, ComboOptions.fontOption1,
                ComboOptions.fontOption2, ComboOptions.fontOption3,
                ComboOptions.fontOption4, ComboOptions.fontOption5,
                ComboOptions.fontOption6, ComboOptions.fontOption7
        }));
        // Spacing entries depend on two flags: with command-line arguments and legacyMode false
        // the model gets six entries, the sixth being table[17]; in every other case it gets five.
        // refreshFontModel builds the same arrays and, in the six-entry case, selects index 5, so
        // the two places must stay in step.
        String[] arrayPager;
        if (MainWindow.hasCommandLineArgs())
        {
            arrayPager = new String[]{
                    srtAll, ComboOptions.spacingOption1,
                    ComboOptions.spacingOption2, ComboOptions.spacingOption3,
                    ComboOptions.spacingOption4, stringTable[17],
            };
            if (BasePanel.legacyMode)
            {
                arrayPager = new String[]{
                        srtAll, ComboOptions.spacingOption1,
                        ComboOptions.spacingOption2, ComboOptions.spacingOption3,
                        ComboOptions.spacingOption4
                };
            }
        }
        else
        {
            arrayPager = new String[]{
                srtAll, ComboOptions.spacingOption1,
                    ComboOptions.spacingOption2, ComboOptions.spacingOption3,
                    ComboOptions.spacingOption4
            };
        }

        spacingComboBox.setModel(new DefaultComboBoxModel(arrayPager));

        String undo = Localizer.getString(stringTable[20]);
        // Text is the localized word followed by the table[31] suffix; alignButton below uses the
        // same suffix.
        undoButton.setText(undo + stringTable[31]);

        String editTitle = Localizer.getString(stringTable[37]);
        pageTitle.setText(editTitle);

        String zoom = Localizer.getString(stringTable[49]);
        modeButton.setText(zoom);

        String spacing = Localizer.getString(stringTable[50]);
        zoomButton.setText(" " + spacing);

        String pagesTitle = Localizer.getString(stringTable[47]);
        paragraphTitle.setText(pagesTitle);
        String fontTitleText = Localizer.getString(stringTable[40]);
        fontTitle.setText(fontTitleText);
        String undo1 = Localizer.getString(stringTable[28]);
        printButton.setText(undo1);

        String editTitle11 = Localizer.getString(stringTable[34]);
        italicButton.setText(editTitle11);

        String spacing1 = Localizer.getString(stringTable[53]);
        redoButton.setText(spacing1);

        String copy = Localizer.getString(stringTable[38]);
        copyButton.setText(copy);

        String paste = Localizer.getString(stringTable[19]);
        pasteButton.setText(paste);

        String cut = Localizer.getString(stringTable[46]);
        cutButton.setText(cut);

        String redo = Localizer.getString(stringTable[26]);
        boldButton.setText(redo);

        String pages = Localizer.getString(stringTable[36]);
        helpButton.setText(pages);

        String viewTitle2 = Localizer.getString(stringTable[27]);
        clipboardTitle.setText(viewTitle2);

        String file = Localizer.getString(stringTable[22]);
        openButton.setText(file);

        String search = Localizer.getString(stringTable[43]);
        searchButton.setText(search);

        String viewTitle3 = Localizer.getString(stringTable[24]);
        viewTitle.setText(viewTitle3);

        String underline = Localizer.getString(stringTable[44]);
        underlineButton.setText(underline);

        String erase = Localizer.getString(stringTable[21]);
        strikeButton.setText(erase);

        String editTitle1 = Localizer.getString(stringTable[35]);
        // Uses key 35, the same key as styleTitle on the next lines and the style group's popup
        // title in the constructor, plus the table[31] suffix.
        alignButton.setText(editTitle1 + stringTable[31]);

        String editTitle2 = Localizer.getString(stringTable[35]);
        styleTitle.setText(editTitle2);

        String zoom5 = Localizer.getString(stringTable[52]);
        saveButton.setText(zoom5);

        String insert = Localizer.getString(stringTable[25]);
        newButton.setText(insert);

        String pager = Localizer.getString(stringTable[51]);
        // Sets the text on the static shared button, which at this point is the one this instance
        // created in initComponents.
        settingsButton.setText(pager);

        String editTitle21 = Localizer.getString(stringTable[29]);
        // Appending an empty string makes the argument a String even when the lookup returns null,
        // in which case the label shows the text null.
        fieldLabel.setText(editTitle21 + "");

        String spacing2 = Localizer.getString(stringTable[42]);
        styleComboLabel.setText(spacing2 + "");

        String spacing3 = Localizer.getString(stringTable[33]);
        filterLabel.setText(spacing3 + "");

        String spacing4 = Localizer.getString(stringTable[41]);
        sortLabel.setText(spacing4 + "");

        String editTitle4 = Localizer.getString(stringTable[39]);
        fontComboLabel.setText(editTitle4 + "");

        String spacing5 = Localizer.getString(stringTable[30]);
        spacingLabel.setText(spacing5 + "");
    }

    /**
     * Order matters: components must exist before icons and texts are applied, widths must be read
     * after texts are set, and the layout manager is replaced last, after all groups have their
     * final preferred sizes.
     */
    public RibbonPanel()
    {
        super();
        // Read once, so a change to BasePanel.legacyMode during construction does not affect the
        // branches below.
        boolean legacyMode = BasePanel.legacyMode;
        tabPanels = new ArrayList<Component>();
        initComponents();
        setButtonIcons();
        setButtonTexts();

        // On Windows the groups are widened and the locale-specific layout is skipped
        boolean checkLocale = true;
        // Widens every group by reading its current preferred size and adding to the width only;
        // for example clipboardGroup goes from 353 to 363 and styleGroup from 85 to 100, heights
        // unchanged.
        if (FontUtil.isWindows())
        {
            Dimension d = clipboardGroup.getPreferredSize();
            clipboardGroup.setPreferredSize(new Dimension(d.width + 10, d.height));

            d = styleGroup.getPreferredSize();
            styleGroup.setPreferredSize(new Dimension(d.width + 15, d.height));

            d = fontGroup.getPreferredSize();
            fontGroup.setPreferredSize(new Dimension(d.width + 10, d.height));

            d = pageGroup.getPreferredSize();
            pageGroup.setPreferredSize(new Dimension(d.width + 10, d.height));

            d = paragraphGroup.getPreferredSize();
            paragraphGroup.setPreferredSize(new Dimension(d.width + 10, d.height));

            d = viewGroup.getPreferredSize();
            viewGroup.setPreferredSize(new Dimension(d.width + 10, d.height));
            // On Windows the locale relayout below runs only when legacyMode is true; in that case
            // each construction also flips the static MainWindow.toggleFlag, so building two
            // panels returns it to its starting value.
            checkLocale = legacyMode;
            if (legacyMode)
            {
                MainWindow.toggleFlag = !MainWindow.toggleFlag;
            }
        }

        // For a non-default locale, copyRow moves from x 124 to 150 and pasteRow from 248 to 275,
        // both keeping 124 by 68, and settingsButton widens from 65 to 80 at the same x 216.
        // Re-adding with new AbsoluteConstraints replaces the position recorded when they were
        // first added.
        if (checkLocale && !Localizer.isDefaultLocale())
        {
            clipboardButtons.remove(copyRow);
            clipboardButtons.remove(pasteRow);
            pageControls.remove(settingsButton);
            clipboardButtons.add(copyRow, new AbsoluteConstraints(150, 0, 124, 68));
            clipboardButtons.add(pasteRow, new AbsoluteConstraints(275, 0, 124, 68));
            pageControls.add(settingsButton, new AbsoluteConstraints(216, 0, 80, -1));

            // Extra widths for longer localized text: clipboardGroup and viewGroup gain 20,
            // paragraphGroup 30 and pageGroup 15. On Windows in legacy mode these add to the
            // earlier increase, so clipboardGroup ends at 353 + 10 + 20 = 383.
            Dimension d = clipboardGroup.getPreferredSize();
            clipboardGroup.setPreferredSize(new Dimension(d.width + 20, d.height));
            d = viewGroup.getPreferredSize();
            viewGroup.setPreferredSize(new Dimension(d.width + 20, d.height));
            d = paragraphGroup.getPreferredSize();
            paragraphGroup.setPreferredSize(new Dimension(d.width + 30, d.height));
            d = pageGroup.getPreferredSize();
            pageGroup.setPreferredSize(new Dimension(d.width + 15, d.height));
        }

        // Each getParent() is non-null here because initComponents added these buttons to
        // fontControls or pageControls; removing them hides them while the combo boxes that
        // received them keep their references.
        expandButton.getParent().remove(expandButton);
        collapseButton.getParent().remove(collapseButton);
        minimizeButton.getParent().remove(minimizeButton);
        restoreButton.getParent().remove(restoreButton);
        pinButton.getParent().remove(pinButton);
        closeButton.getParent().remove(closeButton);

        // The group is filled only now, after initComponents, and firstRadioButton starts
        // selected, so exactly one of the pair is selected from the start.
        radioButtonGroup.add(firstRadioButton);
        radioButtonGroup.add(secondRadioButton);
        firstRadioButton.setSelected(true);

        ((BasePanel) clipboardGroup).attachPopup(new PopupItem(new ImageIcon(FontUtil.getConfigDir() + stringTable[126]), Localizer.getString(stringTable[27])));
        ((BasePanel) styleGroup).attachPopup(new PopupItem(new ImageIcon(FontUtil.getConfigDir() + stringTable[120]), Localizer.getString(stringTable[35])));
        ((BasePanel) fontGroup).attachPopup(new PopupItem(new ImageIcon(FontUtil.getConfigDir() + stringTable[123]), Localizer.getString(stringTable[40])));
        ((BasePanel) pageGroup).attachPopup(new PopupItem(new ImageIcon(FontUtil.getConfigDir() + stringTable[121]), Localizer.getString(stringTable[37])));
        ((BasePanel) paragraphGroup).attachPopup(new PopupItem(new ImageIcon(FontUtil.getConfigDir() + stringTable[124]), Localizer.getString(stringTable[47])));
        ((BasePanel) viewGroup).attachPopup(new PopupItem(new ImageIcon(FontUtil.getConfigDir() + stringTable[125]), Localizer.getString(stringTable[24])));

        // This order defines the indices getPanel accepts, 0 to 5; reordering these lines changes
        // which group each index returns.
        tabPanels.add(clipboardGroup);
        tabPanels.add(styleGroup);
        tabPanels.add(fontGroup);
        tabPanels.add(pageGroup);
        tabPanels.add(paragraphGroup);
        tabPanels.add(viewGroup);

        // Both menus start with an empty PopupItem; addMenuItem fills dropdownMenu later.
        dropdownMenu = new DropdownMenu();
        dropdownMenu.setPopupItem(new PopupItem());
        secondaryMenu = new SecondaryMenu();
        secondaryMenu.setPopupItem(new PopupItem());

        // Applied after every text and model is in place, so the whole component tree, including
        // the combo boxes, gets the default font.
        JFrameRibbonTest.applyDefaultFont(this);
        // Replaces the AbsoluteLayout installed in initComponents; the AbsoluteConstraints given
        // when the six groups were added to this panel stay with the discarded layout, so their x
        // and y values do not reach RibbonLayout.
        setLayout(new RibbonLayout());

        // Set last, on the static shared button created by this instance.
        settingsButton.setToolTipText(Localizer.getString(stringTable[122]));
    }

    /**
     * Rebuilds the spacing model with the same rules as setButtonTexts, then sets the selection.
     * With command-line arguments and legacyMode false: six entries, index 5 selected, check box
     * set from MainWindow.isUiReady(), then return. Without arguments: five entries, index 0
     * selected, check box cleared. setSelectedIndex gives the combo's action listeners an event;
     * setSelected on the check box does not fire an ActionEvent, so EnableCheckListener is not
     * called.
     */
    public void refreshFontModel()
    {
        boolean legacyMode = BasePanel.legacyMode;
        String srtAll = Localizer.getString(stringTable[18]);
        String[] arrayPager;
        if (MainWindow.hasCommandLineArgs())
        {
            arrayPager = new String[]{
                    srtAll, ComboOptions.spacingOption1,
                    ComboOptions.spacingOption2, ComboOptions.spacingOption3,
                    ComboOptions.spacingOption4, stringTable[17],
            };
            if (legacyMode)
            {
                arrayPager = new String[]{
                        srtAll, ComboOptions.spacingOption1,
                        ComboOptions.spacingOption2, ComboOptions.spacingOption3,
                        ComboOptions.spacingOption4
                };
            }
        }
        else
        {
            arrayPager = new String[]{
                srtAll, ComboOptions.spacingOption1,
                    ComboOptions.spacingOption2, ComboOptions.spacingOption3,
                    ComboOptions.spacingOption4
            };
        }

        spacingComboBox.setModel(new DefaultComboBoxModel(arrayPager));

        if (MainWindow.hasCommandLineArgs())
        {
            spacingComboBox.setSelectedIndex(5);
            enableCheckBox.setSelected(MainWindow.isUiReady());
            if (!legacyMode)
            {
                return;
            }
        }
        spacingComboBox.setSelectedIndex(0);
        enableCheckBox.setSelected(false);
    }

    /**
     * Delegates to dropdownMenu, which the constructor always creates.
     */
    public void hideMenu()
    {
        dropdownMenu.closeMenu();
    }

    /**
     * Items added here are shown the next time onPopupAction refreshes and opens the dropdown
     * menu.
     */
    public void addMenuItem(String text, AbstractAction action)
    {
        dropdownMenu.addItem(text, action);
    }

    /**
     * Index runs from 0 to 5 in the order the constructor filled tabPanels; any other value makes
     * ArrayList.get throw IndexOutOfBoundsException.
     */
    public Component getPanel(int index)
    {
        return tabPanels.get(index);
    }

    @Override
    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
    }

    /**
     * Fills the whole panel, in its own coordinates, with a vertical gradient from white at the
     * top to (234, 237, 241) on the last row; for a height of 87 the gradient ends at y = 86. The
     * groups and their inner panels are set non-opaque, so this gradient shows through them;
     * super.paintComponent is not called, so no flat background is painted first.
     */
    @Override
    public void paintComponent(Graphics gx)
    {
        gx.getClipBounds();
        Rectangle rect0 = getBounds();
        int width = rect0.width;
        int height = rect0.height;
        Color c1 = Color.WHITE;
        Color c2 = new Color(234, 237, 241);
        GradientPaint gradient = new GradientPaint(0, 0, c1, 0, height - 1, c2);
        Graphics2D g2 = (Graphics2D) gx;
        g2.setPaint(gradient);
        g2.fillRect(0, 0, width, height);
    }

    /**
     * Creates every widget, sets placeholder text from stringTable, and builds the tree of groups,
     * content panels, titles and separators. Every RibbonButton, the radio buttons, the check box
     * and most combo boxes and their labels start disabled. Each listener receives this panel; the
     * static forward methods give them access to the private handlers.
     */
    private void initComponents()
    {
        radioButtonGroup = new ButtonGroup();
        clipboardGroup = new BasePanel();
        clipboardContent = new JPanel();
        clipboardButtons = new JPanel();
        clipboardRow = new JPanel();
        printButton = new RibbonButton();
        italicButton = new RibbonButton();
        redoButton = new RibbonButton();
        copyRow = new JPanel();
        copyButton = new RibbonButton();
        pasteButton = new RibbonButton();
        cutButton = new RibbonButton();
        pasteRow = new JPanel();
        boldButton = new RibbonButton();
        helpButton = new RibbonButton();
        undoButton = new RibbonButton();
        clipboardTitle = new JLabel();
        clipboardSeparator = new JSeparator();

        viewGroup = new BasePanel();
        viewContent = new JPanel();
        viewButtons = new JPanel();
        viewRow = new JPanel();
        openButton = new RibbonButton();
        searchButton = new RibbonButton();
        viewTitle = new JLabel();
        viewSeparator = new JSeparator();

        styleGroup = new BasePanel();
        styleContent = new JPanel();
        styleButtons = new JPanel();
        styleRow = new JPanel();
        underlineButton = new RibbonButton();
        strikeButton = new RibbonButton();
        alignButton = new RibbonButton();
        styleTitle = new JLabel();
        styleSeparator = new JSeparator();

        pageGroup = new BasePanel();
        pageContent = new JPanel();
        pageControls = new JPanel();
        closeButton = new JButton();
        saveButton = new RibbonButton();
        newButton = new RibbonButton();

        // Each RibbonComboBox receives this panel and one of the plain helper buttons; the
        // constructor later detaches those buttons from the visible layout.
        sortComboBox = new RibbonComboBox(this, closeButton);

        settingsButton = new RibbonButton();
        fieldLabel = new JLabel();
        pageTitle = new JLabel();
        pageSeparator = new JSeparator();

        paragraphGroup = new BasePanel();
        paragraphContent = new JPanel();
        paragraphRows = new JPanel();
        radioRowOne = new JPanel();
        radioPanelOne = new JPanel();
        firstRadioButton = new JRadioButton();
        modeButton = new RibbonButton();
        radioRowTwo = new JPanel();
        radioPanelTwo = new JPanel();
        secondRadioButton = new JRadioButton();
        zoomButton = new RibbonButton();
        paragraphTitle = new JLabel();
        paragraphSeparator = new JSeparator();

        fontGroup = new BasePanel();
        fontContent = new JPanel();
        fontTitle = new JLabel();
        fontControls = new JPanel();
        expandButton = new JButton();
        collapseButton = new JButton();
        minimizeButton = new JButton();
        restoreButton = new JButton();
        pinButton = new JButton();

        styleComboBox = new RibbonComboBox(this, minimizeButton);

        styleComboLabel = new JLabel();
        filterLabel = new JLabel();

        filterComboBox = new RibbonComboBox(this, pinButton);

        sortLabel = new JLabel();

        sizeComboBox = new RibbonComboBox(this, restoreButton);

        fontComboBox = new RibbonComboBox(this, expandButton);

        fontComboLabel = new JLabel();

        spacingComboBox = new RibbonComboBox(this, collapseButton);

        spacingLabel = new JLabel();
        enableCheckBox = new JCheckBox();
        fontSeparator = new JSeparator();

        // Preferred size used while AbsoluteLayout is in place; the constructor later switches to
        // RibbonLayout.
        setPreferredSize(new Dimension(889, 87));
        setLayout(new AbsoluteLayout());

        clipboardGroup.setMinimumSize(new Dimension(350, 95));
        clipboardGroup.setOpaque(false);
        clipboardGroup.setPreferredSize(new Dimension(353, 84));
        clipboardGroup.setLayout(new BorderLayout());

        clipboardContent.setOpaque(false);
        clipboardContent.setPreferredSize(new Dimension(300, 84));
        clipboardContent.setLayout(new BorderLayout());

        clipboardButtons.setOpaque(false);
        clipboardButtons.setPreferredSize(new Dimension(200, 100));
        clipboardButtons.setLayout(new AbsoluteLayout());

        // Three rows and a computed column count; with three buttons this gives one column of
        // three equal rows.
        clipboardRow.setOpaque(false);
        clipboardRow.setLayout(new GridLayout(3, 0));

        // Font family comes from table[113], the same entry used for every button, combo box and
        // label below, at size 12, plain or bold for titles.
        printButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        printButton.setText(stringTable[94]);
        printButton.setBorder(null);
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setEnabled(false);
        printButton.setFocusPainted(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setMargin(new Insets(0, 0, 0, 0));
        printButton.addActionListener(new PrintButtonListener(this));
        clipboardRow.add(printButton);

        italicButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        italicButton.setText(stringTable[79]);
        italicButton.setBorder(null);
        italicButton.setBorderPainted(false);
        italicButton.setContentAreaFilled(false);
        italicButton.setEnabled(false);
        italicButton.setFocusPainted(false);
        italicButton.setHorizontalAlignment(SwingConstants.LEFT);
        italicButton.setMargin(new Insets(0, 0, 0, 0));
        italicButton.addActionListener(new ItalicButtonListener(this));
        clipboardRow.add(italicButton);

        redoButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        redoButton.setText(stringTable[95]);
        redoButton.setBorder(null);
        redoButton.setBorderPainted(false);
        redoButton.setContentAreaFilled(false);
        redoButton.setEnabled(false);
        redoButton.setFocusPainted(false);
        redoButton.setHorizontalAlignment(SwingConstants.LEFT);
        redoButton.setMargin(new Insets(0, 0, 0, 0));
        redoButton.addActionListener(new RedoButtonListener(this));
        clipboardRow.add(redoButton);

        // In AbsoluteConstraints a width of -1 means the component's preferred width; the height
        // is fixed at 68.
        clipboardButtons.add(clipboardRow, new AbsoluteConstraints(0, 0, -1, 68));

        copyRow.setOpaque(false);
        copyRow.setLayout(new GridLayout(3, 0));

        copyButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        copyButton.setText(stringTable[75]);
        copyButton.setActionCommand("");
        copyButton.setBorder(null);
        copyButton.setBorderPainted(false);
        copyButton.setContentAreaFilled(false);
        copyButton.setEnabled(false);
        copyButton.setFocusPainted(false);
        copyButton.setHorizontalAlignment(SwingConstants.LEFT);
        copyButton.setMargin(new Insets(0, 0, 0, 0));
        copyButton.addActionListener(new CopyButtonListener(this));
        copyRow.add(copyButton);

        pasteButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        pasteButton.setText(stringTable[82]);
        pasteButton.setActionCommand("");
        pasteButton.setBorder(null);
        pasteButton.setBorderPainted(false);
        pasteButton.setContentAreaFilled(false);
        pasteButton.setEnabled(false);
        pasteButton.setFocusPainted(false);
        pasteButton.setHorizontalAlignment(SwingConstants.LEFT);
        pasteButton.setMargin(new Insets(0, 0, 0, 0));
        pasteButton.addActionListener(new PasteButtonListener(this));
        copyRow.add(pasteButton);

        cutButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        cutButton.setText(stringTable[109]);
        cutButton.setActionCommand("");
        cutButton.setBorder(null);
        cutButton.setBorderPainted(false);
        cutButton.setContentAreaFilled(false);
        cutButton.setEnabled(false);
        cutButton.setFocusPainted(false);
        cutButton.setHorizontalAlignment(SwingConstants.LEFT);
        cutButton.setMargin(new Insets(0, 0, 0, 0));
        cutButton.addActionListener(new CutButtonListener(this));
        copyRow.add(cutButton);

        // With copyRow at x 124 and pasteRow at x 248, the three 124-pixel columns sit side by
        // side from 0 to 372; the constructor shifts the last two for non-default locales.
        clipboardButtons.add(copyRow, new AbsoluteConstraints(124, 0, 124, 68));

        pasteRow.setOpaque(false);
        pasteRow.setPreferredSize(new Dimension(100, 78));
        pasteRow.setLayout(new GridLayout(3, 0));

        boldButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        boldButton.setText(stringTable[115]);
        boldButton.setActionCommand("");
        boldButton.setBorder(null);
        boldButton.setBorderPainted(false);
        boldButton.setContentAreaFilled(false);
        boldButton.setEnabled(false);
        boldButton.setFocusPainted(false);
        boldButton.setHorizontalAlignment(SwingConstants.LEFT);
        boldButton.setMargin(new Insets(0, 0, 0, 0));
        boldButton.addActionListener(new BoldButtonListener(this));
        pasteRow.add(boldButton);

        helpButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        helpButton.setText(stringTable[111]);
        helpButton.setActionCommand("");
        helpButton.setBorder(null);
        helpButton.setBorderPainted(false);
        helpButton.setContentAreaFilled(false);
        helpButton.setEnabled(false);
        helpButton.setFocusPainted(false);
        helpButton.setHorizontalAlignment(SwingConstants.LEFT);
        helpButton.setMargin(new Insets(0, 0, 0, 0));
        helpButton.addActionListener(new HelpButtonListener(this));
        pasteRow.add(helpButton);

        undoButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        undoButton.setText(stringTable[105]);
        undoButton.setBorder(null);
        undoButton.setBorderPainted(false);
        undoButton.setContentAreaFilled(false);
        undoButton.setEnabled(false);
        undoButton.setFocusPainted(false);
        undoButton.setHorizontalAlignment(SwingConstants.LEFT);
        undoButton.setMargin(new Insets(0, 0, 0, 0));
        undoButton.addActionListener(new UndoButtonListener(this));
        pasteRow.add(undoButton);

        clipboardButtons.add(pasteRow, new AbsoluteConstraints(248, 0, 124, 68));

        // Each group repeats the same structure: button area under constraint table[80], title
        // label under table[57], content under table[80] in the group and the vertical separator
        // under table[74].
        clipboardContent.add(clipboardButtons, stringTable[80]);

        clipboardTitle.setFont(new Font(stringTable[113], Font.BOLD, 12)); // NOI18N
        clipboardTitle.setForeground(new Color(102, 109, 124));
        clipboardTitle.setHorizontalAlignment(SwingConstants.CENTER);
        clipboardTitle.setText(stringTable[73]);
        clipboardTitle.setFocusable(false);
        clipboardTitle.setHorizontalTextPosition(SwingConstants.CENTER);
        clipboardContent.add(clipboardTitle, stringTable[57]);

        clipboardGroup.add(clipboardContent, stringTable[80]);

        clipboardSeparator.setOrientation(SwingConstants.VERTICAL);
        clipboardGroup.add(clipboardSeparator, stringTable[74]);

        // Positions here, such as viewGroup at x 720 or pageGroup at y 210, apply only while this
        // panel's AbsoluteLayout is installed.
        add(clipboardGroup, new AbsoluteConstraints(0, 0, 353, -1));

        viewGroup.setOpaque(false);
        viewGroup.setPreferredSize(new Dimension(90, 84));
        viewGroup.setLayout(new BorderLayout());

        viewContent.setOpaque(false);
        viewContent.setPreferredSize(new Dimension(300, 84));
        viewContent.setLayout(new BorderLayout());

        viewButtons.setOpaque(false);
        viewButtons.setPreferredSize(new Dimension(200, 100));
        viewButtons.setLayout(new GridLayout(1, 0));

        viewRow.setOpaque(false);
        viewRow.setLayout(new GridLayout(3, 0));

        openButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        openButton.setText(stringTable[100]);
        openButton.setBorder(null);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setEnabled(false);
        openButton.setFocusPainted(false);
        openButton.setHorizontalAlignment(SwingConstants.LEFT);
        openButton.setMargin(new Insets(0, 0, 0, 0));
        openButton.addActionListener(new OpenButtonListener(this));
        viewRow.add(openButton);

        searchButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        searchButton.setText(stringTable[114]);
        searchButton.setBorder(null);
        searchButton.setBorderPainted(false);
        searchButton.setContentAreaFilled(false);
        searchButton.setEnabled(false);
        searchButton.setFocusPainted(false);
        searchButton.setHorizontalAlignment(SwingConstants.LEFT);
        searchButton.setMargin(new Insets(0, 0, 0, 0));
        searchButton.addActionListener(new SearchButtonListener(this));
        viewRow.add(searchButton);

        viewButtons.add(viewRow);

        viewContent.add(viewButtons, stringTable[80]);

        viewTitle.setFont(new Font(stringTable[113], Font.BOLD, 12)); // NOI18N
        viewTitle.setForeground(new Color(102, 109, 124));
        viewTitle.setHorizontalAlignment(SwingConstants.CENTER);
        viewTitle.setText(stringTable[99]);
        viewTitle.setFocusable(false);
        viewTitle.setHorizontalTextPosition(SwingConstants.CENTER);
        viewContent.add(viewTitle, stringTable[57]);

        viewGroup.add(viewContent, stringTable[80]);

        viewSeparator.setOrientation(SwingConstants.VERTICAL);
        viewGroup.add(viewSeparator, stringTable[74]);

        add(viewGroup, new AbsoluteConstraints(720, 0, 90, -1));

        styleGroup.setOpaque(false);
        styleGroup.setPreferredSize(new Dimension(85, 84));
        styleGroup.setLayout(new BorderLayout());

        styleContent.setOpaque(false);
        styleContent.setPreferredSize(new Dimension(300, 84));
        styleContent.setLayout(new BorderLayout());

        styleButtons.setOpaque(false);
        styleButtons.setPreferredSize(new Dimension(200, 100));
        styleButtons.setLayout(new GridLayout(1, 0));

        styleRow.setOpaque(false);
        styleRow.setLayout(new GridLayout(3, 0));

        underlineButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        underlineButton.setText(stringTable[96]);
        underlineButton.setBorder(null);
        underlineButton.setBorderPainted(false);
        underlineButton.setContentAreaFilled(false);
        underlineButton.setEnabled(false);
        underlineButton.setFocusPainted(false);
        underlineButton.setHorizontalAlignment(SwingConstants.LEFT);
        underlineButton.setMargin(new Insets(0, 0, 0, 0));
        underlineButton.addActionListener(new UnderlineButtonListener(this));
        styleRow.add(underlineButton);

        strikeButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        strikeButton.setText(stringTable[59]);
        strikeButton.setBorder(null);
        strikeButton.setBorderPainted(false);
        strikeButton.setContentAreaFilled(false);
        strikeButton.setEnabled(false);
        strikeButton.setFocusPainted(false);
        strikeButton.setHorizontalAlignment(SwingConstants.LEFT);
        strikeButton.setMargin(new Insets(0, 0, 0, 0));
        strikeButton.addActionListener(new StrikeButtonListener(this));
        styleRow.add(strikeButton);

        alignButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        alignButton.setText(stringTable[116]);
        alignButton.setBorder(null);
        alignButton.setBorderPainted(false);
        alignButton.setContentAreaFilled(false);
        alignButton.setEnabled(false);
        alignButton.setFocusPainted(false);
        alignButton.setHorizontalAlignment(SwingConstants.LEFT);
        alignButton.setMargin(new Insets(0, 0, 0, 0));
        alignButton.addActionListener(new AlignButtonListener(this));
        styleRow.add(alignButton);

        styleButtons.add(styleRow);

        styleContent.add(styleButtons, stringTable[80]);

        styleTitle.setFont(new Font(stringTable[113], Font.BOLD, 12)); // NOI18N
        styleTitle.setForeground(new Color(102, 109, 124));
        styleTitle.setHorizontalAlignment(SwingConstants.CENTER);
        styleTitle.setText(stringTable[89]);
        styleTitle.setFocusable(false);
        styleTitle.setHorizontalTextPosition(SwingConstants.CENTER);
        styleContent.add(styleTitle, stringTable[57]);

        styleGroup.add(styleContent, stringTable[80]);

        styleSeparator.setOrientation(SwingConstants.VERTICAL);
        styleGroup.add(styleSeparator, stringTable[74]);

        add(styleGroup, new AbsoluteConstraints(390, 0, 85, -1));

        pageGroup.setOpaque(false);
        pageGroup.setPreferredSize(new Dimension(285, 84));
        pageGroup.setLayout(new BorderLayout());

        pageContent.setOpaque(false);
        pageContent.setPreferredSize(new Dimension(300, 84));
        pageContent.setLayout(new BorderLayout());

        pageControls.setMinimumSize(new Dimension(200, 100));
        pageControls.setOpaque(false);
        pageControls.setPreferredSize(new Dimension(200, 100));
        pageControls.setLayout(new AbsoluteLayout());

        // No text or icon is set on this button; it sits at 193, 2 with size 15 by 16 until the
        // constructor removes it.
        closeButton.setBorder(null);
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusable(false);
        closeButton.setRequestFocusEnabled(false);
        closeButton.addActionListener(new CloseButtonListener(this));
        pageControls.add(closeButton, new AbsoluteConstraints(193, 2, 15, 16));

        saveButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        saveButton.setText(stringTable[110]);
        saveButton.setBorder(null);
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setEnabled(false);
        saveButton.setFocusPainted(false);
        saveButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveButton.setMargin(new Insets(0, 0, 0, 0));
        // Preferred width 110 is overridden by the constraint width of 200; the height of -1 in
        // the constraint takes the preferred height of 20, so saveButton at y 25 and newButton at
        // y 46 sit 21 pixels apart.
        saveButton.setPreferredSize(new Dimension(110, 20));
        saveButton.addActionListener(new SaveButtonListener(this));
        pageControls.add(saveButton, new AbsoluteConstraints(0, 25, 200, -1));

        newButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        newButton.setText(stringTable[86]);
        newButton.setBorder(null);
        newButton.setBorderPainted(false);
        newButton.setContentAreaFilled(false);
        newButton.setEnabled(false);
        newButton.setFocusPainted(false);
        newButton.setHorizontalAlignment(SwingConstants.LEFT);
        newButton.setMargin(new Insets(0, 0, 0, 0));
        newButton.setPreferredSize(new Dimension(110, 20));
        newButton.addActionListener(new NewButtonListener(this));
        pageControls.add(newButton, new AbsoluteConstraints(0, 46, 200, -1));

        // Placeholder model; setButtonTexts replaces it with three localized entries.
        sortComboBox.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        sortComboBox.setModel(new DefaultComboBoxModel(new String[]{
                stringTable[56], stringTable[112],
                stringTable[87]
        }));
        // Combo boxes here are made non-focusable, so clicking them does not take keyboard focus
        // from the rest of the window.
        sortComboBox.setFocusable(false);
        sortComboBox.addActionListener(new SortComboListener(this));
        pageControls.add(sortComboBox, new AbsoluteConstraints(40, 0, 170, 22));

        settingsButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        settingsButton.setText(stringTable[60]);
        settingsButton.setEnabled(false);
        settingsButton.setFocusPainted(false);
        settingsButton.setPreferredSize(new Dimension(73, 22));
        settingsButton.addActionListener(new SettingsButtonListener(this));
        // Initial width 65; the constructor moves it to width 80 for a non-default locale.
        pageControls.add(settingsButton, new AbsoluteConstraints(216, 0, 65, -1));

        fieldLabel.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        fieldLabel.setText(stringTable[69]);
        fieldLabel.setMaximumSize(new Dimension(36, 15));
        fieldLabel.setPreferredSize(new Dimension(40, 15));
        pageControls.add(fieldLabel, new AbsoluteConstraints(0, 2, 40, 20));

        pageContent.add(pageControls, stringTable[80]);

        pageTitle.setFont(new Font(stringTable[113], Font.BOLD, 12)); // NOI18N
        pageTitle.setForeground(new Color(102, 109, 124));
        pageTitle.setHorizontalAlignment(SwingConstants.CENTER);
        pageTitle.setText(stringTable[62]);
        pageTitle.setFocusable(false);
        pageTitle.setHorizontalTextPosition(SwingConstants.CENTER);
        pageContent.add(pageTitle, stringTable[57]);

        pageGroup.add(pageContent, stringTable[80]);

        pageSeparator.setOrientation(SwingConstants.VERTICAL);
        pageGroup.add(pageSeparator, stringTable[74]);

        add(pageGroup, new AbsoluteConstraints(490, 210, 285, -1));

        paragraphGroup.setOpaque(false);
        paragraphGroup.setPreferredSize(new Dimension(140, 84));
        paragraphGroup.setLayout(new BorderLayout());

        paragraphContent.setOpaque(false);
        paragraphContent.setPreferredSize(new Dimension(300, 84));
        paragraphContent.setLayout(new BorderLayout());

        paragraphRows.setOpaque(false);
        paragraphRows.setLayout(new GridLayout(3, 0));

        radioRowOne.setOpaque(false);
        radioRowOne.setLayout(new GridLayout(1, 0));

        radioPanelOne.setMinimumSize(new Dimension(107, 71));
        radioPanelOne.setOpaque(false);
        radioPanelOne.setPreferredSize(new Dimension(100, 27));
        radioPanelOne.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        firstRadioButton.setEnabled(false);
        firstRadioButton.setOpaque(false);
        firstRadioButton.addActionListener(new FirstRadioListener(this));
        radioPanelOne.add(firstRadioButton);

        modeButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        modeButton.setText(stringTable[119]);
        modeButton.setBorder(null);
        modeButton.setBorderPainted(false);
        modeButton.setContentAreaFilled(false);
        modeButton.setEnabled(false);
        modeButton.setFocusPainted(false);
        modeButton.setHorizontalAlignment(SwingConstants.LEFT);
        modeButton.setMargin(new Insets(0, 0, 0, 0));
        modeButton.addActionListener(new ModeButtonListener(this));
        radioPanelOne.add(modeButton);

        radioRowOne.add(radioPanelOne);

        paragraphRows.add(radioRowOne);

        radioRowTwo.setOpaque(false);
        radioRowTwo.setLayout(new GridLayout(1, 0));

        radioPanelTwo.setMinimumSize(new Dimension(107, 71));
        radioPanelTwo.setOpaque(false);
        radioPanelTwo.setPreferredSize(new Dimension(100, 27));
        radioPanelTwo.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        secondRadioButton.setEnabled(false);
        secondRadioButton.setOpaque(false);
        secondRadioButton.addActionListener(new SecondRadioListener(this));
        radioPanelTwo.add(secondRadioButton);

        zoomButton.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        zoomButton.setText(stringTable[78]);
        zoomButton.setBorder(null);
        zoomButton.setBorderPainted(false);
        zoomButton.setContentAreaFilled(false);
        zoomButton.setEnabled(false);
        zoomButton.setFocusPainted(false);
        zoomButton.setHorizontalAlignment(SwingConstants.LEFT);
        zoomButton.setMargin(new Insets(0, 0, 0, 0));
        zoomButton.addActionListener(new ZoomButtonListener(this));
        radioPanelTwo.add(zoomButton);

        radioRowTwo.add(radioPanelTwo);

        paragraphRows.add(radioRowTwo);

        // Unlike the other groups, the paragraph rows are added under table[102] rather than
        // table[80].
        paragraphContent.add(paragraphRows, stringTable[102]);

        paragraphTitle.setFont(new Font(stringTable[113], Font.BOLD, 12)); // NOI18N
        paragraphTitle.setForeground(new Color(102, 109, 124));
        paragraphTitle.setHorizontalAlignment(SwingConstants.CENTER);
        paragraphTitle.setText(stringTable[83]);
        paragraphTitle.setFocusable(false);
        paragraphTitle.setHorizontalTextPosition(SwingConstants.CENTER);
        paragraphContent.add(paragraphTitle, stringTable[57]);

        paragraphGroup.add(paragraphContent, stringTable[80]);

        paragraphSeparator.setOrientation(SwingConstants.VERTICAL);
        paragraphGroup.add(paragraphSeparator, stringTable[74]);

        add(paragraphGroup, new AbsoluteConstraints(840, 0, 140, -1));

        fontGroup.setMinimumSize(new Dimension(350, 95));
        fontGroup.setOpaque(false);
        fontGroup.setPreferredSize(new Dimension(400, 84));
        fontGroup.setLayout(new BorderLayout());

        fontContent.setOpaque(false);
        fontContent.setPreferredSize(new Dimension(300, 84));
        fontContent.setLayout(new BorderLayout());

        fontTitle.setFont(new Font(stringTable[113], Font.BOLD, 12)); // NOI18N
        fontTitle.setForeground(new Color(102, 109, 124));
        fontTitle.setHorizontalAlignment(SwingConstants.CENTER);
        fontTitle.setText(stringTable[64]);
        fontTitle.setFocusable(false);
        fontTitle.setHorizontalTextPosition(SwingConstants.CENTER);
        fontContent.add(fontTitle, stringTable[57]);

        fontControls.setOpaque(false);
        fontControls.setLayout(new AbsoluteLayout());

        // The five helper buttons are placed at fixed 15 by 16 spots in fontControls, each later
        // passed to one combo box and removed in the constructor.
        expandButton.setBorder(null);
        expandButton.setBorderPainted(false);
        expandButton.setContentAreaFilled(false);
        expandButton.setFocusable(false);
        expandButton.setRequestFocusEnabled(false);
        expandButton.addActionListener(new ExpandButtonListener(this));
        fontControls.add(expandButton, new AbsoluteConstraints(168, 2, 15, 16));

        collapseButton.setBorder(null);
        collapseButton.setBorderPainted(false);
        collapseButton.setContentAreaFilled(false);
        collapseButton.setFocusable(false);
        collapseButton.setRequestFocusEnabled(false);
        collapseButton.addActionListener(new CollapseButtonListener(this));
        fontControls.add(collapseButton, new AbsoluteConstraints(168, 26, 15, 16));

        minimizeButton.setBorder(null);
        minimizeButton.setBorderPainted(false);
        minimizeButton.setContentAreaFilled(false);
        minimizeButton.setFocusable(false);
        minimizeButton.setRequestFocusEnabled(false);
        minimizeButton.addActionListener(new MinimizeButtonListener(this));
        fontControls.add(minimizeButton, new AbsoluteConstraints(227, 50, 15, 16));

        restoreButton.setBorder(null);
        restoreButton.setBorderPainted(false);
        restoreButton.setContentAreaFilled(false);
        restoreButton.setFocusable(false);
        restoreButton.setRequestFocusEnabled(false);
        restoreButton.addActionListener(new RestoreButtonListener(this));
        fontControls.add(restoreButton, new AbsoluteConstraints(375, 2, 15, 16));

        pinButton.setBorder(null);
        pinButton.setBorderPainted(false);
        pinButton.setContentAreaFilled(false);
        pinButton.setFocusable(false);
        pinButton.setRequestFocusEnabled(false);
        pinButton.addActionListener(new PinButtonListener(this));
        fontControls.add(pinButton, new AbsoluteConstraints(375, 26, 15, 16));

        styleComboBox.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        // Fifteen placeholder entries, the last two empty; setButtonTexts replaces them with
        // thirteen.
        styleComboBox.setModel(new DefaultComboBoxModel(new String[]{
                stringTable[55], stringTable[98],
                stringTable[71], stringTable[97],
                stringTable[58], stringTable[85],
                stringTable[61], stringTable[68],
                stringTable[65], stringTable[106],
                stringTable[101], stringTable[63],
                stringTable[70], "", "",
                                        }));
        styleComboBox.setEnabled(false);
        styleComboBox.setFocusable(false);
        styleComboBox.setMinimumSize(new Dimension(126, 20));
        // Clearing the preferred size lets the combo compute it from its contents again; the
        // constraint still fixes the placed width at 200 and height at 22.
        styleComboBox.setPreferredSize(null);
        styleComboBox.addActionListener(new StyleComboListener(this));
        fontControls.add(styleComboBox, new AbsoluteConstraints(45, 48, 200, 22));

        styleComboLabel.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        styleComboLabel.setText(stringTable[117]);
        styleComboLabel.setEnabled(false);
        styleComboLabel.setPreferredSize(new Dimension(40, 15));
        fontControls.add(styleComboLabel, new AbsoluteConstraints(5, 48, -1, 20));

        filterLabel.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        filterLabel.setText(stringTable[108]);
        filterLabel.setEnabled(false);
        filterLabel.setMaximumSize(new Dimension(36, 15));
        filterLabel.setPreferredSize(new Dimension(60, 15));
        fontControls.add(filterLabel, new AbsoluteConstraints(195, 24, 53, 20));

        filterComboBox.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        // One placeholder entry; copyItemsFrom later fills this combo from another combo.
        filterComboBox.setModel(new DefaultComboBoxModel(new String[]{
                stringTable[55]
        }));
        filterComboBox.setEnabled(false);
        filterComboBox.setFocusable(false);
        filterComboBox.setMinimumSize(new Dimension(126, 20));
        filterComboBox.addActionListener(new FilterComboListener(this));
        fontControls.add(filterComboBox, new AbsoluteConstraints(252, 24, 140, 22));

        sortLabel.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        sortLabel.setText(stringTable[77]);
        sortLabel.setEnabled(false);
        sortLabel.setMaximumSize(new Dimension(36, 15));
        sortLabel.setPreferredSize(new Dimension(40, 15));
        fontControls.add(sortLabel, new AbsoluteConstraints(195, 0, -1, 20));

        sizeComboBox.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        sizeComboBox.setModel(new DefaultComboBoxModel(new String[]{
                stringTable[55], stringTable[66], "", ""
        }));
        sizeComboBox.setEnabled(false);
        sizeComboBox.setFocusable(false);
        sizeComboBox.setMinimumSize(new Dimension(126, 20));
        sizeComboBox.setPreferredSize(null);
        sizeComboBox.addActionListener(new SizeComboListener(this));
        fontControls.add(sizeComboBox, new AbsoluteConstraints(252, 0, 140, 22));

        fontComboBox.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        fontComboBox.setModel(new DefaultComboBoxModel(new String[]{
                stringTable[55], stringTable[118],
                stringTable[72], stringTable[88],
                stringTable[81], stringTable[104],
                stringTable[103], stringTable[93]
        }));
        fontComboBox.setEnabled(false);
        fontComboBox.setFocusable(false);
        fontComboBox.setMinimumSize(new Dimension(126, 20));
        fontComboBox.setPreferredSize(null);
        fontComboBox.addActionListener(new FontComboListener(this));
        fontControls.add(fontComboBox, new AbsoluteConstraints(45, 0, 140, 22));

        fontComboLabel.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        fontComboLabel.setText(stringTable[107]);
        fontComboLabel.setEnabled(false);
        fontComboLabel.setMaximumSize(new Dimension(36, 15));
        fontComboLabel.setPreferredSize(new Dimension(40, 15));
        fontControls.add(fontComboLabel, new AbsoluteConstraints(5, 0, -1, 20));

        spacingComboBox.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        spacingComboBox.setModel(new DefaultComboBoxModel(new String[]{
                stringTable[55], stringTable[92],
                stringTable[91], stringTable[90],
                stringTable[76]
        }));
        spacingComboBox.setEnabled(false);
        spacingComboBox.setFocusable(false);
        spacingComboBox.setMinimumSize(new Dimension(126, 20));
        spacingComboBox.setPreferredSize(null);
        spacingComboBox.addActionListener(new SpacingComboListener(this));
        fontControls.add(spacingComboBox, new AbsoluteConstraints(45, 24, 140, 22));

        spacingLabel.setFont(new Font(stringTable[113], Font.PLAIN, 12)); // NOI18N
        spacingLabel.setText(stringTable[67]);
        spacingLabel.setEnabled(false);
        spacingLabel.setPreferredSize(new Dimension(40, 15));
        fontControls.add(spacingLabel, new AbsoluteConstraints(5, 24, -1, 20));

        enableCheckBox.setText(stringTable[84]);
        enableCheckBox.setEnabled(false);
        enableCheckBox.setFocusPainted(false);
        enableCheckBox.setOpaque(false);
        enableCheckBox.addActionListener(new EnableCheckListener(this));
        fontControls.add(enableCheckBox, new AbsoluteConstraints(270, 50, 90, -1));

        fontContent.add(fontControls, stringTable[80]);

        fontGroup.add(fontContent, stringTable[80]);

        fontSeparator.setOrientation(SwingConstants.VERTICAL);
        fontGroup.add(fontSeparator, stringTable[74]);

        // fontGroup is placed with a fixed height of 90, unlike the other groups whose height of
        // -1 follows their preferred height.
        add(fontGroup, new AbsoluteConstraints(990, 170, 400, 90));
    }

    private void onEditAction(ActionEvent e)
    {
        // Passes the event unchanged to the MainWindow instance, which decides what to do from its
        // source.
        MainWindow.getInstance().performEditAction(e);
    }

    /**
     * Each test compares the source with one button, and a source matches at most one of them, so
     * at most one branch runs. Buttons map to MainWindow.switchView indices: print 0, copy 1,
     * paste 2, bold 3, help 4, cut 9, italic 11.
     */
    private void onToolbarAction(ActionEvent e)
    {
        if (e.getSource().equals(printButton))
        {
            MainWindow.switchView(0, null);
        }

        if (e.getSource().equals(italicButton))
        {
            MainWindow.switchView(11, null);
        }
        if (e.getSource().equals(redoButton))
        {
            // The event is forwarded unchanged to the second frame instance.
            JFrameRibbonTest.instance2.onAction(e);
        }

        if (e.getSource().equals(copyButton))
        {
            MainWindow.switchView(1, null);
        }

        if (e.getSource().equals(pasteButton))
        {
            MainWindow.switchView(2, null);
        }

        if (e.getSource().equals(boldButton))
        {
            MainWindow.switchView(3, null);
        }

        if (e.getSource().equals(helpButton))
        {
            MainWindow.switchView(4, null);
        }

        if (e.getSource().equals(cutButton))
        {
            MainWindow.switchView(9, null);
        }

        if (e.getSource().equals(alignButton))
        {
            // Places the popup at the button's screen position moved down by its height minus one;
            // a button at screen (500, 120) that is 22 high opens the menu at (500, 141),
            // overlapping its bottom row.
            Point p = ((JButton) e.getSource()).getLocationOnScreen();
            p.y += ((JButton) e.getSource()).getHeight() - 1;
            secondaryMenu.popup.showAt(p);
        }

        if (e.getSource().equals(underlineButton))
        {
            // underlineButton switches processing on and strikeButton switches it off on the same
            // object.
            JFrameRibbonTest.instance2.setProcessing(true);
        }

        if (e.getSource().equals(strikeButton))
        {
            JFrameRibbonTest.instance2.setProcessing(false);
        }
    }

    private void onFontAction(ActionEvent e)
    {
        // Forwards unchanged to MainWindow.performFontAction.
        MainWindow.getInstance().performFontAction(e);
    }

    private void onRadioAction(ActionEvent e)
    {
        // The radio button and modeButton lead to the same result: the first radio and
        // firstModeItem become selected and firstModeItem's action runs with this event. Any other
        // source selects the second radio and secondModeItem and runs that item's action instead.
        if (e.getSource().equals(firstRadioButton) || e.getSource().equals(modeButton))
        {
            if (!firstRadioButton.isSelected())
                firstRadioButton.setSelected(true);
            // The other menu item is cleared first so the two mode menu items mirror the radio
            // pair; setSelected alone does not run a menu item's action, so the action is invoked
            // explicitly.
            MainWindow.getInstance().secondModeItem.setSelected(false);
            MainWindow.getInstance().firstModeItem.setSelected(true);
            MainWindow.getInstance().firstModeItem.getAction().actionPerformed(e);
            if (!BasePanel.legacyMode)
            {
                return;
            }
        }
        if (!secondRadioButton.isSelected())
            secondRadioButton.setSelected(true);
        MainWindow.getInstance().firstModeItem.setSelected(false);
        MainWindow.getInstance().secondModeItem.setSelected(true);
        MainWindow.getInstance().secondModeItem.getAction().actionPerformed(e);
    }

    private void onDependencyAction(ActionEvent e)
    {
        // Index 0, 1 and 2 map to the three dependency view modes; any other value, such as -1
        // when nothing is selected, leaves the mode unchanged. The source must be a JComboBox or
        // the cast throws ClassCastException.
        int s = ((JComboBox) e.getSource()).getSelectedIndex();
        if (s == 0)
        {
            ActivityDetailPanel.setViewMode(DependencyType.RESOURCE_PREDECESSOR);
        }

        if (s == 1)
        {
            ActivityDetailPanel.setViewMode(DependencyType.CRITICAL_PREDECESSOR);
        }

        if (s == 2)
        {
            ActivityDetailPanel.setViewMode(DependencyType.SUCCESSOR_PREDECESSOR);
        }
    }

    private void onFormatAction(ActionEvent e)
    {
        // Forwards unchanged to MainWindow.performFormatAction.
        MainWindow.getInstance().performFormatAction(e);
    }

    /**
     * Rebuilds filterComboBox as the placeholder table[55] followed by every item of box except
     * its first. For a box of 4 items the filter ends with 1 + 3 = 4 items and index 0 selected; a
     * box of 0 or 1 items leaves only the placeholder. Adding items to the empty combo changes its
     * selection, so its action listeners can fire during the rebuild.
     */
    public void copyItemsFrom(JComboBox box)
    {
        boolean legacyMode = BasePanel.legacyMode;
        filterComboBox.removeAllItems();
        filterComboBox.addItem(stringTable[55]);
        final int count = box.getItemCount();
        for (int i=1; i < count; i++)
        {
            filterComboBox.addItem(box.getItemAt(i));
            if (legacyMode)
            {
                return;
            }
        }
        filterComboBox.setSelectedIndex(0);
    }

    private void onComboAction(ActionEvent e)
    {
        // Does nothing unless the active view is a GanttView; the instanceof test is false for
        // null as well.
        ViewPanel panel = MainWindow.currentView.getActiveView();
        if (panel == null || !(panel instanceof GanttView))
        {
            return;
        }
        GanttView view = (GanttView) panel;
        JComboBox box = null;
        int index = 0;
        // A non-combo source, such as the check box event passed on by onEnableAction, leaves box
        // null.
        if (e.getSource() instanceof JComboBox)
        {
            box = (JComboBox) e.getSource();
            index = box.getSelectedIndex();
        }

        JComboBox combo = null;
        if (box == null)
        {
            // Without a ribbon combo as source, the view's type combo is set to its own current
            // index, applying that selection again.
            combo = view.getControls().getTypeCombo(true);
            index = combo.getSelectedIndex();
        }
        else
        {
            // Pairs each ribbon combo with a view combo: font to status, spacing to type, style to
            // date, filter to resource, size to level. Any other combo, such as sortComboBox,
            // returns without change. For example fontComboBox index 3 selects index 3 in the
            // status combo, which must then have at least four items or setSelectedIndex throws
            // IllegalArgumentException.
            if (box.equals(fontComboBox))
                combo = view.getControls().getStatusCombo(true);
            else if (box.equals(spacingComboBox))
                combo = view.getControls().getTypeCombo(true);
            else if (box.equals(styleComboBox))
                combo = view.getControls().getDateCombo(true);
            else if (box.equals(filterComboBox))
                combo = view.getControls().getResourceCombo(true);
            else if (box.equals(sizeComboBox))
                combo = view.getControls().getLevelCombo(true);
            else return;
        }
        combo.setSelectedIndex(index);
    }

    private void onPageAction(ActionEvent e)
    {
        if (e.getSource().equals(openButton))
        {
            // Runs the action of the matching MainWindow menu item with this event, so both paths
            // share one implementation.
            MainWindow.getInstance().buttonViewItem.getAction().actionPerformed(e);
        }

        if (e.getSource().equals(searchButton))
        {
            MainWindow.getInstance().buttonViewSecondItem.getAction().actionPerformed(e);
        }
    }

    private void onPopupAction(ActionEvent e)
    {
        // Refreshing before showing makes items added through addMenuItem since the last popup
        // appear. The source must be a JButton, used to place the menu just below it.
        dropdownMenu.refreshItems();
        Point p = ((JButton) e.getSource()).getLocationOnScreen();
        p.y += ((JButton) e.getSource()).getHeight() - 1;
        dropdownMenu.popup.showAt(p);
    }

    private void toggleFontPopup(ActionEvent e)
    {
        // Toggles the popup: when visible it is hidden and, with legacyMode false, the method
        // returns; when hidden it is shown.
        if (fontComboBox.isPopupVisible())
        {
            fontComboBox.setPopupVisible(false);
            if (!BasePanel.legacyMode)
            {
                return;
            }
        }
        fontComboBox.setPopupVisible(true);
    }

    private void toggleSpacingPopup(ActionEvent e)
    {
        // Same toggle as toggleFontPopup, applied to spacingComboBox.
        if (spacingComboBox.isPopupVisible())
        {
            spacingComboBox.setPopupVisible(false);
            if (!BasePanel.legacyMode)
            {
                return;
            }
        }
        spacingComboBox.setPopupVisible(true);
    }

    private void toggleStyleComboPopup(ActionEvent e)
    {
        // Same toggle as toggleFontPopup, applied to styleComboBox.
        if (styleComboBox.isPopupVisible())
        {
            styleComboBox.setPopupVisible(false);
            if (!BasePanel.legacyMode)
            {
                return;
            }
        }
        styleComboBox.setPopupVisible(true);
    }

    private void toggleSizePopup(ActionEvent e)
    {
        // Same toggle as toggleFontPopup, applied to sizeComboBox.
        if (sizeComboBox.isPopupVisible())
        {
            sizeComboBox.setPopupVisible(false);
            if (!BasePanel.legacyMode)
            {
                return;
            }
        }
        sizeComboBox.setPopupVisible(true);
    }

    private void toggleFilterPopup(ActionEvent e)
    {
        // Same toggle as toggleFontPopup, applied to filterComboBox.
        if (filterComboBox.isPopupVisible())
        {
            filterComboBox.setPopupVisible(false);
            if (!BasePanel.legacyMode)
            {
                return;
            }
        }
        filterComboBox.setPopupVisible(true);
    }

    private void toggleSortPopup(ActionEvent e)
    {
        // Same toggle as toggleFontPopup, applied to sortComboBox.
        if (sortComboBox.isPopupVisible())
        {
            sortComboBox.setPopupVisible(false);
            if (!BasePanel.legacyMode)
            {
                return;
            }
        }
        sortComboBox.setPopupVisible(true);
    }

    private void onEnableAction(ActionEvent e)
    {
        // Like onComboAction, acts only when the active view is a GanttView.
        ViewPanel panel = MainWindow.currentView.getActiveView();
        if (panel == null || !(panel instanceof GanttView))
        {
            return;
        }
        GanttView view = (GanttView) panel;
        // The saved flag is stored before onComboAction runs; since the source here is not a combo
        // box, that call re-applies the type combo's current index.
        view.getControls().setSaved(enableCheckBox.isSelected());
        onComboAction(e);
    }

    /**
     * Static package-private entry points to the private handlers; each passes the event through
     * unchanged, so the handlers still see the original source component.
     */
    static void forwardToolbarAction(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.onToolbarAction(e);
    }

    static void forwardPopupAction(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.onPopupAction(e);
    }

    static void forwardPageAction(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.onPageAction(e);
    }

    static void forwardSortPopup(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.toggleSortPopup(e);
    }

    static void forwardFontAction(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.onFontAction(e);
    }

    static void forwardEditAction(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.onEditAction(e);
    }

    static void forwardDependencyAction(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.onDependencyAction(e);
    }

    static void forwardFormatAction(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.onFormatAction(e);
    }

    static void forwardRadioAction(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.onRadioAction(e);
    }

    static void forwardFontPopup(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.toggleFontPopup(e);
    }

    static void forwardSpacingPopup(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.toggleSpacingPopup(e);
    }

    static void forwardStyleComboPopup(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.toggleStyleComboPopup(e);
    }

    static void forwardSizePopup(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.toggleSizePopup(e);
    }

    static void forwardFilterPopup(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.toggleFilterPopup(e);
    }

    static void forwardComboAction(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.onComboAction(e);
    }

    static void forwardEnableAction(RibbonPanel ribbonPanel, ActionEvent e) {
        ribbonPanel.onEnableAction(e);
    }

    // Decodes the string table: every character is XOR-ed with a repeating five-value key.
    static
    {
        // Sized for 127 entries; the highest index read anywhere in the class is 126.
        String[] table = new String[127];

        for (int index = 0; index < table.length; index++)
        {
            String encode = "";
            char[] chars = encode.toCharArray();
            int i = 0;
            do
            {
                int key;
                // The key depends only on the position within the string modulo 5: positions 0, 5
                // and 10 use 69, and position 7 gives 7 % 5 = 2, so key 96.
                switch (i % 5)
                {
                    case 0:
                        key = 69;
                        break;
                    case 1:
                        key = 40;
                        break;
                    case 2:
                        key = 96;
                        break;
                    case 3:
                        key = 22;
                        break;
                    default:
                        key = 63;
                        break;
                }

                // XOR with the same key is its own inverse, so applying this loop twice returns
                // the input characters.
                chars[i] = (char) (chars[i] ^ key);
                i++;
            }
            while (i < chars.length);
            // intern returns the JVM's canonical instance for this text, so equal table entries
            // share one String object.
            table[index] = new String(chars).intern();
        }
        // Assigned once, after every entry is built, which is what lets the static final field be
        // set in this block.
        stringTable = table;
    }
}
