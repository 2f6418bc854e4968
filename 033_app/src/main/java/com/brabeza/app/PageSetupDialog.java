/*
 * Runs a Swing page setup window with three tabs and a button row, holding paper size, margins,
 * orientation, scaling and print mode in instance fields. Those fields are read from and written
 * to SettingsStore, and margins and page dimensions are kept in points at 72 per inch, while the
 * text fields show inches. The static loadPageSizes parses an XML file into a shared list of
 * PageSize entries, falling back to a cached list when the file can't be opened. open builds the
 * frame once, then reloads settings, refills the widgets, shows the frame and keeps a fresh
 * instance as a snapshot of the stored values. The static run helpers lead into apply, restore,
 * print and proceed actions. Every action except restore first calls validateAndSave, which
 * recomputes the points values and persists them only when every number parses.
 */
package com.brabeza.app;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Dialog for configuring page setup options: paper size, margins,
 * orientation, scaling, and print mode.
 */
public class PageSetupDialog
{
    /** Orientation flag: 0 when width and height were swapped for landscape, 1 otherwise. */
    private int selectedIndex = 0;

    /**
     * Snapshot built at the end of open by running the constructor, so it holds the values last
     * written to SettingsStore rather than the widget state. restoreSettings copies from it, which
     * means open must have run before a restore. Until then the field is null.
     */
    private PageSetupDialog savedSettings = null;

    /** Path to the XML file that defines standard page sizes. */
    private static final String dataFilePath = AppUtils.getDataDirectory() + xorToString(xorChars(""));

    /**
     * Shared by every instance and replaced on each loadPageSizes call. paperSizeCombo is filled
     * from this list in order, so a combo index is also a list index; validateAndSave relies on
     * that when it calls pageSizes.get.
     */
    private static ArrayList<PageSize> pageSizes = null;

    /**
     * Holds the most recent non-empty result of loadPageSizes. It is read only when the data file
     * cannot be opened, so a missing file after one good load still yields the earlier sizes.
     */
    private static ArrayList<PageSize> cachedPageSizes = null;

    /**
     * Margins are in points: validateAndSave multiplies inch values by 72 and populateFields
     * divides by 72. Right and bottom margins are never typed in; they are derived as page size
     * minus the near margin minus the content size.
     */
    private double leftMargin = 0.0;
    private double topMargin = 0.0;
    private double bottomMargin = 0.0;
    private double rightMargin = 0.0;
    /**
     * Page dimensions share the margins' units and come from the selected PageSize. For landscape,
     * validateAndSave swaps them, so a stored landscape page has width greater than height.
     */
    private double pageWidth = 0.0;
    private double pageHeight = 0.0;

    /**
     * Kept as text because it round-trips through SettingsStore; populateFields parses it with
     * Integer.parseInt and uses it as the paperSizeCombo index.
     */
    private String paperSizeIndex = "";
    /**
     * Compared against stringTable entries to pick between percent scaling and a page count across
     * or down. validateAndSave writes the same entries that populateFields checks for.
     */
    private String scaleMode = "";
    /**
     * Scale percentage, shown in scalePercentField even when percent mode is not selected.
     */
    private int scalePercent = 0;
    /**
     * Only one of pagesAcross and pagesDown is updated by a save, chosen by the pageCountCombo
     * index; the other keeps its earlier value.
     */
    private int pagesAcross = 0;
    private int pagesDown = 0;
    /**
     * Holds the selected item of printModeCombo, restored into the combo with setSelectedItem.
     */
    private String printMode = "";
    private boolean autoRotate = false;
    private boolean centered = false;

    /**
     * Created on the first open and reused afterwards, so the widgets below are also built only
     * once.
     */
    private JFrame frame = null;
    /**
     * The window passed to open; hideAndRefresh revalidates and repaints it once the dialog is
     * hidden.
     */
    private JFrame ownerFrame = null;

    /**
     * Package-visible widgets are created in buildContentPane. populateFields and validateAndSave
     * read them directly, so neither may run before the content pane has been built.
     */
    JComboBox       paperSizeCombo;
    JTextField      leftMarginField;
    JTextField      topMarginField;
    JTextField      contentWidthField;
    JTextField      contentHeightField;
    JRadioButton    portraitRadio;
    JRadioButton    landscapeRadio;
    JRadioButton    percentRadio;
    JRadioButton    pagesRadio;
    JTextField      scalePercentField;
    JTextField      pagesField;
    JComboBox       pageCountCombo;
    JCheckBox       centeredCheckBox;
    JComboBox       printModeCombo;
    JCheckBox       autoRotateCheckBox;

    /**
     * Reads the page size list and every stored setting. Because loadSettings also calls
     * loadPageSizes, each construction, including the snapshot made in open, parses the XML file
     * again.
     */
    public PageSetupDialog()
    {
        loadSettings();
    }

    /**
     * Rebuilds the shared page size list from the XML data file and returns it. On a missing file
     * it returns the cached list if that list is non-empty; otherwise it logs, reports status and
     * goes on to the parse step. Any exception during parsing is logged and shown in the status
     * line, and the entries added up to that point are kept.
     */
    public static ArrayList<PageSize> loadPageSizes()
    {
        // The list is replaced before anything is read, so a failed load returns a new list rather
        // than the previous one. Only cachedPageSizes keeps the older data.
        pageSizes = new ArrayList<PageSize>();

        try
        {
            FileReader inputFileStream = null;

            try
            {
                inputFileStream = new FileReader(dataFilePath);
            }
            catch(FileNotFoundException e)
            {
                // Fallback path: a non-empty earlier result is returned as is, so the cache is not
                // refreshed and no status message is shown.
                if(null != cachedPageSizes && cachedPageSizes.size() > 0)
                {
                    pageSizes = cachedPageSizes;
                    return pageSizes;
                }
                else
                {
                    // No cached sizes exist, so the missing path is logged and shown in the status
                    // line before parsing is attempted.
                    String info = dataFilePath + stringTable[37];
                    Log.error(info);
                    showStatus(stringTable[44], info);
                }
            }

            // Wraps the reader so SAXBuilder can parse from a character stream instead of a file
            // name.
            InputSource inputSource = new InputSource(inputFileStream);

            //  Parse the specified file.
            SAXBuilder builder = new SAXBuilder();
            //  External entities are not resolved.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // JDOM parse; the root's children with the element name from stringTable[39] each
            // describe one page size.
            Document    doc = builder.build(inputSource);
            Element     root = doc.getRootElement();
            // getChildren by name returns only matching direct children, so other elements under
            // the root are ignored.
            List        children = root.getChildren(stringTable[39]);
            int     childCount = children.size();

            for(int i = 0; i < childCount; i++)
            {
                Element     pageSizeChild = (Element) children.get(i);
                // A missing attribute becomes an empty string. For name and type that is kept as
                // is, but for width or height Integer.parseInt throws NumberFormatException, which
                // ends the loop in the outer catch.
                Attribute   attrib = pageSizeChild.getAttribute(stringTable[36]);
                String name = attrib != null ? attrib.getValue() : "";
                attrib = pageSizeChild.getAttribute(stringTable[43]);
                String  type = attrib != null ? attrib.getValue() : "";
                attrib = pageSizeChild.getAttribute(stringTable[41]);
                String  widthStr = attrib != null ? attrib.getValue() : "";
                // Width and height must be whole numbers; a value such as 8.5 throws
                // NumberFormatException and stops the load at that entry.
                int     width = Integer.parseInt(widthStr);
                attrib = pageSizeChild.getAttribute(stringTable[38]);
                String  heightStr = attrib != null ? attrib.getValue() : "";
                int     height = Integer.parseInt(heightStr);

                // Entries are added in document order, which fixes their positions in the paper
                // size combo.
                PageSize pageSize = new PageSize(name, type, width, height);
                pageSizes.add(pageSize);
            }

            // Reports how many sizes were loaded, for example a file with twelve entries appends
            // 12 to the message text.
            showStatus(stringTable[44],
                    stringTable[40] + pageSizes.size());
        }
        catch (Exception e)
        {
            // Any failure, whether a parse error, a bad number or a missing reader, lands here,
            // and the message names the exception class.
            Log.error(e.getMessage());
            showStatus(stringTable[44],
                    stringTable[42] + e.getMessage() +
                    stringTable[33] + e.getClass().getName());
        }

        // Only a non-empty result updates the cache, so an empty or failed parse never overwrites
        // sizes that loaded earlier.
        if(null != pageSizes && pageSizes.size() > 0)
        {
            cachedPageSizes = pageSizes;
        }

        return pageSizes;
    }

    /**
     * Orientation flag set by validateAndSave: 0 after a landscape swap and 1 otherwise.
     */
    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public void setSelectedIndex(int index)
    {
        this.selectedIndex = index;
    }

    public double getLeftMargin()
    {
        return leftMargin;
    }

    public double getTopMargin()
    {
        return topMargin;
    }

    public double getBottomMargin()
    {
        return bottomMargin;
    }

    public double getRightMargin()
    {
        return rightMargin;
    }

    /**
     * After a landscape save this already holds the swapped value, so callers need no further
     * rotation.
     */
    public double getPageHeight()
    {
        return pageHeight;
    }

    public double getPageWidth()
    {
        return pageWidth;
    }

    public String getPaperSizeIndex()
    {
        return paperSizeIndex;
    }

    public String getScaleMode()
    {
        return scaleMode;
    }

    public int getScalePercent()
    {
        return scalePercent;
    }

    public int getPagesAcross()
    {
        return pagesAcross;
    }

    public int getPagesDown()
    {
        return pagesDown;
    }

    public String getPrintMode()
    {
        return printMode;
    }

    public boolean isAutoRotate()
    {
        return autoRotate;
    }

    public boolean isCentered()
    {
        return centered;
    }

    /**
     * Hides the frame without disposing it, so a later open can show the same frame and widgets
     * again. The owner window is revalidated and repainted so it redraws with the new settings.
     */
    public void hideAndRefresh()
    {
        if(null != frame)
        {
            frame.setVisible(false);
        }

        if(null != ownerFrame)
        {
            ownerFrame.validate();
            ownerFrame.repaint();
        }
    }

    /**
     * Shows the dialog and always returns 0. The frame and widgets are built only on the first
     * call. Every call reloads settings and refills the widgets, so edits that were never applied
     * are discarded when the dialog is opened again.
     */
    public int open(JFrame associatedFrame)
    {
        ownerFrame = associatedFrame;

        if(frame == null)
        {
            int dialogWidth;
            int dialogHeight;
            double localeWidthMultiplier = 1.0;

            // The title and other visible texts pass through StringDecoder.decode, whereas
            // settings keys from stringTable are used exactly as stored.
            frame = new JFrame(StringDecoder.decode(stringTable[2]));

            // Closing the window disposes it, but the frame field stays set, so later opens reuse
            // this frame object.
            frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
            Image       titleImage = (new ImageIcon(AppUtils.getBaseDirectory() +
                    stringTable[3])).getImage();

            frame.setIconImage(titleImage);
            // The listener receives this dialog so window events can reach its methods.
            frame.addWindowListener(new FrameWindowListener(this));

            // The content pane calls populateFields, which needs the values the constructor
            // already loaded.
            frame.setContentPane(buildContentPane());

            //  Place the dialog slightly offset from the main window's corner.

            double      xOffset = 35.0;
            double      yOffset = xOffset;
            // Positions the dialog 35 pixels right of and below the main window's corner; a main
            // window at (100, 80) puts the dialog at (135, 115).
            Point parentLocation = MainWindow.instance.getLocation();
            double      parentX = parentLocation.getX();
            double      parentY = parentLocation.getY();

            frame.setLocation((int) (parentX + xOffset), (int) (parentY + yOffset));

            // Supported locales get 20 percent more width, presumably for longer texts, while the
            // height is not changed.
            if(AppUtils.isSupportedLocale())
            {
                localeWidthMultiplier = 1.2;
            }

            // With a scale factor of 1.0 and a supported locale the size is 350 × 1.0 × 1.2 = 420
            // by 290; casting to int drops any fraction.
            dialogWidth = (int) (350 * AppUtils.getScaleFactor() * localeWidthMultiplier);
            dialogHeight = (int) (290 * AppUtils.getScaleFactor());

            frame.setSize(dialogWidth, dialogHeight);
        }

        // Reload comes before populate so the widgets show the stored values rather than whatever
        // was left from the last session of this dialog.
        loadSettings();
        populateFields();
        frame.setVisible(true);
        frame.validate();

        // The snapshot is taken after the dialog is shown; its constructor reads SettingsStore, so
        // restoreSettings later returns the fields to what was stored at open time.
        savedSettings = new PageSetupDialog();

        return 0;
    }

    /**
     * Collects page size names in list order for the paper size combo, so combo index i names
     * pageSizes.get(i). pageSizes must already be set, which loadSettings does.
     */
    private Vector<String> getPageSizeNames()
    {
        Vector<String> names = new Vector<String>();
        int pageSizeCount = pageSizes.size();

        for(int i = 0; i < pageSizeCount; i++)
        {
            PageSize size = pageSizes.get(i);
            names.add(size.getName());
        }

        return names;
    }

    /**
     * Builds three tabs and a row of four buttons, each placed through GridBagLayout. Every
     * constraints object is reused between components, so each placement sets all of its fields
     * again, and insets carry over until they are reassigned. The method ends by filling the
     * widgets from the current fields.
     */
    private JPanel buildContentPane()
    {
        JPanel panel = new JPanel();
        GridBagLayout panelGrid = new GridBagLayout();
        GridBagConstraints panelLayout = new GridBagConstraints();
        panel.setLayout(panelGrid);

        //  The first tab holds the paper size, orientation
        //  and scaling controls.

        JTabbedPane tabbedPanel = new JTabbedPane();
        // First tab: labels in column 1, rows 1 to 3, with the matching controls in column 2 of
        // the same rows, and the scaling radios in rows 4 and 5.
        JPanel sourcePanel = new JPanel();
        // Both scaling radios share this group, so selecting one clears the other.
        ButtonGroup group = new ButtonGroup();
        GridBagLayout sourceGrid = new GridBagLayout();
        GridBagConstraints sourceLayout = new GridBagConstraints();

        sourcePanel.setLayout(sourceGrid);

        JLabel label = new JLabel(StringDecoder.decode(stringTable[46]));
        sourceLayout.gridx = 1;
        sourceLayout.gridy = 1;
        sourceLayout.gridwidth = 1;
        sourceLayout.gridheight = 1;
        sourceLayout.fill = GridBagConstraints.NONE;
        sourceLayout.weightx = 0.0;
        sourceLayout.weighty = 0.0;
        sourceLayout.anchor = GridBagConstraints.WEST;
        sourceLayout.insets = new Insets(15, 5, 0, 0);
        sourceGrid.setConstraints(label, sourceLayout);
        sourcePanel.add(label);

        label = new JLabel(StringDecoder.decode(stringTable[60]));
        sourceLayout.gridx = 1;
        sourceLayout.gridy = 2;
        sourceLayout.gridwidth = 1;
        sourceLayout.gridheight = 1;
        sourceLayout.fill = GridBagConstraints.NONE;
        sourceLayout.weightx = 0.0;
        sourceLayout.weighty = 0.0;
        sourceLayout.anchor = GridBagConstraints.WEST;
        sourceLayout.insets = new Insets(10, 5, 0, 0);
        sourceGrid.setConstraints(label, sourceLayout);
        sourcePanel.add(label);

        label = new JLabel(StringDecoder.decode(stringTable[63]));
        sourceLayout.gridx = 1;
        sourceLayout.gridy = 3;
        sourceLayout.gridwidth = 1;
        sourceLayout.gridheight = 1;
        sourceLayout.fill = GridBagConstraints.NONE;
        sourceLayout.weightx = 0.0;
        sourceLayout.weighty = 0.0;
        sourceLayout.anchor = GridBagConstraints.WEST;
        sourceLayout.insets = new Insets(10, 5, 0, 0);
        sourceGrid.setConstraints(label, sourceLayout);
        sourcePanel.add(label);

        // Filled from the shared list, so the combo's order always matches pageSizes as it stood
        // when the pane was built.
        paperSizeCombo = new JComboBox(getPageSizeNames());
        sourceLayout.gridx = 2;
        sourceLayout.gridy = 1;
        sourceLayout.gridwidth = 1;
        sourceLayout.gridheight = 1;
        sourceLayout.fill = GridBagConstraints.NONE;
        sourceLayout.weightx = 0.0;
        sourceLayout.weighty = 0.0;
        sourceLayout.anchor = GridBagConstraints.WEST;
        sourceLayout.insets = new Insets(15, 0, 0, 0);
        sourceGrid.setConstraints(paperSizeCombo, sourceLayout);
        sourcePanel.add(paperSizeCombo);

        // The trailing space separates the radio text from the percent field placed beside it.
        percentRadio = new JRadioButton(StringDecoder.decode(stringTable[70]) + " ");
        group.add(percentRadio);
        sourceLayout.gridx = 1;
        sourceLayout.gridy = 4;
        sourceLayout.gridwidth = 1;
        sourceLayout.gridheight = 1;
        sourceLayout.fill = GridBagConstraints.NONE;
        sourceLayout.weightx = 0.0;
        sourceLayout.weighty = 0.0;
        sourceLayout.anchor = GridBagConstraints.WEST;
        sourceLayout.insets = new Insets(10, 15, 0, 0);
        sourceGrid.setConstraints(percentRadio, sourceLayout);
        sourcePanel.add(percentRadio);

        // Page count mode is selected by default, but populateFields overrides it from scaleMode
        // before the dialog is shown.
        pagesRadio = new JRadioButton(StringDecoder.decode(stringTable[57]));
        pagesRadio.setSelected(true);
        group.add(pagesRadio);
        sourceLayout.gridx = 1;
        sourceLayout.gridy = 5;
        sourceLayout.gridwidth = 1;
        sourceLayout.gridheight = 1;
        sourceLayout.fill = GridBagConstraints.NONE;
        sourceLayout.weightx = 0.0;
        sourceLayout.weighty = 0.0;
        sourceLayout.anchor = GridBagConstraints.WEST;
        sourceLayout.insets = new Insets(3, 15, 20, 0);
        sourceGrid.setConstraints(pagesRadio, sourceLayout);
        sourcePanel.add(pagesRadio);

        // Orientation radios live in their own panel and group so they form a separate exclusive
        // pair inside cell (2, 2).
        JPanel orientationPanel = new JPanel();
        ButtonGroup orientationGroup = new ButtonGroup();
        GridBagLayout orientationGrid = new GridBagLayout();
        GridBagConstraints orientationLayout = new GridBagConstraints();
        orientationPanel.setLayout(orientationGrid);

        // Portrait uses the default zero insets of the new constraints object; landscape adds a 15
        // pixel left gap.
        portraitRadio = new JRadioButton(StringDecoder.decode(stringTable[64]));
        portraitRadio.setSelected(true);
        orientationGroup.add(portraitRadio);
        orientationLayout.gridx = 0;
        orientationLayout.gridy = 0;
        orientationLayout.gridwidth = 3;
        orientationLayout.gridheight = 1;
        orientationLayout.fill = GridBagConstraints.NONE;
        orientationLayout.weightx = 1.0;
        orientationLayout.weighty = 0.0;
        orientationLayout.anchor = GridBagConstraints.WEST;
        orientationGrid.setConstraints(portraitRadio, orientationLayout);
        orientationPanel.add(portraitRadio);

        landscapeRadio = new JRadioButton(StringDecoder.decode(stringTable[58]));
        orientationGroup.add(landscapeRadio);
        orientationLayout.gridx = 3;
        orientationLayout.gridy = 0;
        orientationLayout.gridwidth = 2;
        orientationLayout.gridheight = 1;
        orientationLayout.fill = GridBagConstraints.NONE;
        orientationLayout.weightx = 1.0;
        orientationLayout.weighty = 0.0;
        orientationLayout.anchor = GridBagConstraints.WEST;
        orientationLayout.insets = new Insets(0, 15, 0, 0);
        orientationGrid.setConstraints(landscapeRadio, orientationLayout);
        orientationPanel.add(landscapeRadio);

        sourceLayout.gridx = 2;
        sourceLayout.gridy = 2;
        sourceLayout.gridwidth = 1;
        sourceLayout.gridheight = 1;
        sourceLayout.fill = GridBagConstraints.NONE;
        sourceLayout.weightx = 0.0;
        sourceLayout.weighty = 0.0;
        sourceLayout.anchor = GridBagConstraints.NORTHWEST;
        sourceLayout.insets = new Insets(10, 0, 0, 0);
        sourceGrid.setConstraints(orientationPanel, sourceLayout);
        sourcePanel.add(orientationPanel);

        // Percent field with a suffix label, placed in row 4 beside the percent radio; the field
        // stretches horizontally with weight 1.0.
        JPanel scalePercentPanel = new JPanel();
        GridBagLayout scalePercentGrid = new GridBagLayout();
        GridBagConstraints scalePercentLayout = new GridBagConstraints();
        scalePercentPanel.setLayout(scalePercentGrid);

        scalePercentField = new JTextField();
        scalePercentLayout.gridx = 0;
        scalePercentLayout.gridy = 0;
        scalePercentLayout.gridwidth = 1;
        scalePercentLayout.gridheight = 1;
        scalePercentLayout.fill = GridBagConstraints.HORIZONTAL;
        scalePercentLayout.weightx = 1.0;
        scalePercentLayout.weighty = 0.0;
        scalePercentLayout.anchor = GridBagConstraints.WEST;
        scalePercentLayout.insets = new Insets(0, 5, 0, 0);
        scalePercentGrid.setConstraints(scalePercentField, scalePercentLayout);
        scalePercentPanel.add(scalePercentField);

        label = new JLabel(StringDecoder.decode(stringTable[51]));
        scalePercentLayout.gridx = 1;
        scalePercentLayout.gridy = 0;
        scalePercentLayout.gridwidth = 1;
        scalePercentLayout.gridheight = 1;
        scalePercentLayout.fill = GridBagConstraints.NONE;
        scalePercentLayout.weightx = 0.0;
        scalePercentLayout.weighty = 0.0;
        scalePercentLayout.anchor = GridBagConstraints.WEST;
        scalePercentLayout.insets = new Insets(0, 5, 0, 0);
        scalePercentGrid.setConstraints(label, scalePercentLayout);
        scalePercentPanel.add(label);

        sourceLayout.gridx = 2;
        sourceLayout.gridy = 4;
        sourceLayout.gridwidth = 1;
        sourceLayout.gridheight = 1;
        sourceLayout.fill = GridBagConstraints.HORIZONTAL;
        sourceLayout.weightx = 0.0;
        sourceLayout.weighty = 0.0;
        sourceLayout.anchor = GridBagConstraints.NORTHWEST;
        sourceLayout.insets = new Insets(10, 0, 0, 0);
        sourceGrid.setConstraints(scalePercentPanel, sourceLayout);
        sourcePanel.add(scalePercentPanel);

        // Page count field plus a combo whose index 0 means pagesAcross and index 1 means
        // pagesDown, as read by validateAndSave and set by populateFields.
        JPanel pagesPanel = new JPanel();
        GridBagLayout pagesGrid = new GridBagLayout();
        GridBagConstraints PagesConstraints = new GridBagConstraints();
        pagesPanel.setLayout(pagesGrid);

        pagesField = new JTextField();
        PagesConstraints.gridx = 0;
        PagesConstraints.gridy = 0;
        PagesConstraints.gridwidth = 1;
        PagesConstraints.gridheight = 1;
        PagesConstraints.fill = GridBagConstraints.HORIZONTAL;
        PagesConstraints.weightx = 1.0;
        PagesConstraints.weighty = 0.0;
        PagesConstraints.anchor = GridBagConstraints.WEST;
        PagesConstraints.insets = new Insets(0, 5, 20, 0);
        pagesGrid.setConstraints(pagesField, PagesConstraints);
        pagesPanel.add(pagesField);

        String[] pageCountChoices =
        {
                StringDecoder.decode(stringTable[66]),
                StringDecoder.decode(stringTable[71])
        };
        // The order of these two choices matters: index 0 saves into pagesAcross and index 1 into
        // pagesDown.
        pageCountCombo = new JComboBox(pageCountChoices);
        PagesConstraints.gridx = 1;
        PagesConstraints.gridy = 0;
        PagesConstraints.gridwidth = 1;
        PagesConstraints.gridheight = 1;
        PagesConstraints.fill = GridBagConstraints.HORIZONTAL;
        PagesConstraints.weightx = 1.0;
        PagesConstraints.weighty = 0.0;
        PagesConstraints.anchor = GridBagConstraints.WEST;
        PagesConstraints.insets = new Insets(0, 5, 20, 0);
        pagesGrid.setConstraints(pageCountCombo, PagesConstraints);
        pagesPanel.add(pageCountCombo);

        sourceLayout.gridx = 2;
        sourceLayout.gridy = 5;
        sourceLayout.gridwidth = 1;
        sourceLayout.gridheight = 1;
        sourceLayout.fill = GridBagConstraints.HORIZONTAL;
        sourceLayout.weightx = 0.0;
        sourceLayout.weighty = 0.0;
        sourceLayout.anchor = GridBagConstraints.NORTHWEST;
        sourceLayout.insets = new Insets(3, 0, 0, 0);
        sourceGrid.setConstraints(pagesPanel, sourceLayout);
        sourcePanel.add(pagesPanel);

        // Adds the first tab; its title comes from stringTable[59].
        tabbedPanel.addTab(StringDecoder.decode(stringTable[59]), sourcePanel);

        //  The second tab holds the margin and content size fields.

        JPanel marginPanel = new JPanel();
        // Second tab: left and top margin fields with content width and height fields beside them.
        // Right and bottom margins have no fields; they follow from page size minus margin minus
        // content.
        GridBagLayout marginGrid = new GridBagLayout();
        GridBagConstraints marginLayout = new GridBagConstraints();
        marginPanel.setLayout(marginGrid);

        // The intro text spans five columns starting at column 2, above both pairs of fields.
        JLabel marginIntroPrompt = new JLabel(StringDecoder.decode(stringTable[69]));
        marginLayout.gridx = 2;
        marginLayout.gridy = 1;
        marginLayout.gridwidth = 5;
        marginLayout.gridheight = 1;
        marginLayout.fill = GridBagConstraints.NONE;
        marginLayout.weightx = 0.0;
        marginLayout.weighty = 0.0;
        marginLayout.anchor = GridBagConstraints.WEST;
        marginLayout.insets = new Insets(10, 10, 10, 0);
        marginGrid.setConstraints(marginIntroPrompt, marginLayout);
        marginPanel.add(marginIntroPrompt);

        JLabel marginLeftPrompt = new JLabel(StringDecoder.decode(stringTable[52]));
        marginLayout.gridx = 2;
        marginLayout.gridy = 2;
        marginLayout.gridwidth = 2;
        marginLayout.gridheight = 1;
        marginLayout.fill = GridBagConstraints.NONE;
        marginLayout.weightx = 0.0;
        marginLayout.weighty = 0.0;
        marginLayout.anchor = GridBagConstraints.NORTH;
        marginLayout.insets = new Insets(10, 15, 0, 0);
        marginGrid.setConstraints(marginLeftPrompt, marginLayout);
        marginPanel.add(marginLeftPrompt);

        JLabel marginTopPrompt = new JLabel(StringDecoder.decode(stringTable[61]));
        marginLayout.gridx = 2;
        marginLayout.gridy = 3;
        marginLayout.gridwidth = 2;
        marginLayout.gridheight = 1;
        marginLayout.fill = GridBagConstraints.NONE;
        marginLayout.weightx = 0.0;
        marginLayout.weighty = 0.0;
        marginLayout.anchor = GridBagConstraints.WEST;
        marginLayout.insets = new Insets(10, 15, 0, 0);
        marginGrid.setConstraints(marginTopPrompt, marginLayout);
        marginPanel.add(marginTopPrompt);

        // Fields take weight 1.0 so they absorb extra width, while prompts keep their preferred
        // size.
        leftMarginField = new JTextField();
        marginLayout.gridx = 4;
        marginLayout.gridy = 2;
        marginLayout.gridwidth = 3;
        marginLayout.gridheight = 1;
        marginLayout.fill = GridBagConstraints.HORIZONTAL;
        marginLayout.weightx = 1.0;
        marginLayout.weighty = 0.0;
        marginLayout.anchor = GridBagConstraints.WEST;
        marginLayout.insets = new Insets(10, 5, 0, 0);
        marginGrid.setConstraints(leftMarginField, marginLayout);
        marginPanel.add(leftMarginField);

        topMarginField = new JTextField();
        marginLayout.gridx = 4;
        marginLayout.gridy = 3;
        marginLayout.gridwidth = 3;
        marginLayout.gridheight = 1;
        marginLayout.fill = GridBagConstraints.HORIZONTAL;
        marginLayout.weightx = 1.0;
        marginLayout.weighty = 0.0;
        marginLayout.anchor = GridBagConstraints.WEST;
        marginLayout.insets = new Insets(10, 5, 0, 0);
        marginGrid.setConstraints(topMarginField, marginLayout);
        marginPanel.add(topMarginField);

        JLabel widthPrompt = new JLabel(StringDecoder.decode(stringTable[67]));
        marginLayout.gridx = 7;
        marginLayout.gridy = 2;
        marginLayout.gridwidth = 2;
        marginLayout.gridheight = 1;
        marginLayout.fill = GridBagConstraints.NONE;
        marginLayout.weightx = 0.0;
        marginLayout.weighty = 0.0;
        marginLayout.anchor = GridBagConstraints.WEST;
        marginLayout.insets = new Insets(10, 15, 0, 0);
        marginGrid.setConstraints(widthPrompt, marginLayout);
        marginPanel.add(widthPrompt);

        JLabel heightPrompt = new JLabel(StringDecoder.decode(stringTable[45]));
        marginLayout.gridx = 7;
        marginLayout.gridy = 3;
        marginLayout.gridwidth = 2;
        marginLayout.gridheight = 1;
        marginLayout.fill = GridBagConstraints.NONE;
        marginLayout.weightx = 0.0;
        marginLayout.weighty = 0.0;
        marginLayout.anchor = GridBagConstraints.WEST;
        marginLayout.insets = new Insets(10, 15, 0, 0);
        marginGrid.setConstraints(heightPrompt, marginLayout);
        marginPanel.add(heightPrompt);

        contentWidthField = new JTextField();
        marginLayout.gridx = 9;
        marginLayout.gridy = 2;
        marginLayout.gridwidth = 2;
        marginLayout.gridheight = 1;
        marginLayout.fill = GridBagConstraints.HORIZONTAL;
        marginLayout.weightx = 1.0;
        marginLayout.weighty = 0.0;
        marginLayout.anchor = GridBagConstraints.WEST;
        marginLayout.insets = new Insets(10, 5, 0, 0);
        marginGrid.setConstraints(contentWidthField, marginLayout);
        marginPanel.add(contentWidthField);

        contentHeightField = new JTextField();
        marginLayout.gridx = 9;
        marginLayout.gridy = 3;
        marginLayout.gridwidth = 2;
        marginLayout.gridheight = 1;
        marginLayout.fill = GridBagConstraints.HORIZONTAL;
        marginLayout.weightx = 1.0;
        marginLayout.weighty = 0.0;
        marginLayout.anchor = GridBagConstraints.WEST;
        marginLayout.insets = new Insets(10, 5, 0, 0);
        marginGrid.setConstraints(contentHeightField, marginLayout);
        marginPanel.add(contentHeightField);

        tabbedPanel.addTab(StringDecoder.decode(stringTable[55]), marginPanel);

        //  The third tab holds the centering, auto-rotate
        //  and print mode options.

        JPanel optionsPanel = new JPanel();
        // Third tab: centered check box in row 2, auto-rotate in row 3 and the print mode row in
        // row 4. Grid rows, not the order of add calls, fix the vertical order.
        GridBagLayout optionsGrid = new GridBagLayout();
        GridBagConstraints optionsLayout = new GridBagConstraints();
        optionsPanel.setLayout(optionsGrid);

        // Checked by default, then set from the stored value by populateFields.
        centeredCheckBox = new JCheckBox(StringDecoder.decode(stringTable[49]));
        centeredCheckBox.setSelected(true);
        optionsLayout.gridx = 2;
        optionsLayout.gridy = 2;
        optionsLayout.gridwidth = 1;
        optionsLayout.gridheight = 1;
        optionsLayout.fill = GridBagConstraints.NONE;
        optionsLayout.weightx = 0.0;
        optionsLayout.weighty = 0.0;
        optionsLayout.anchor = GridBagConstraints.WEST;
        optionsLayout.insets = new Insets(10, 20, 0, 0);
        optionsGrid.setConstraints(centeredCheckBox, optionsLayout);
        optionsPanel.add(centeredCheckBox);

        JPanel printModePanel = new JPanel();
        GridBagLayout printModeGrid = new GridBagLayout();
        GridBagConstraints printModeLayout = new GridBagConstraints();
        printModePanel.setLayout(printModeGrid);

        JLabel printModePrompt = new JLabel(StringDecoder.decode(stringTable[47]));
        printModeLayout.gridx = 0;
        printModeLayout.gridy = 0;
        printModeLayout.gridwidth = 1;
        printModeLayout.gridheight = 1;
        printModeLayout.fill = GridBagConstraints.NONE;
        printModeLayout.weightx = 0.0;
        printModeLayout.weighty = 0.0;
        printModeLayout.anchor = GridBagConstraints.WEST;
        printModeGrid.setConstraints(printModePrompt, printModeLayout);
        printModePanel.add(printModePrompt);

        String[] printModeChoices =
        {
                StringDecoder.decode(stringTable[53]),
                StringDecoder.decode(stringTable[56])
        };
        // A fixed two-item list; populateFields selects the stored printMode by value, so the
        // stored text must equal one of these decoded texts to be shown.
        printModeCombo = new JComboBox(printModeChoices);
        printModeLayout.gridx = 1;
        printModeLayout.gridy = 0;
        printModeLayout.gridwidth = 1;
        printModeLayout.gridheight = 1;
        printModeLayout.fill = GridBagConstraints.NONE;
        printModeLayout.weightx = 0.0;
        printModeLayout.weighty = 0.0;
        printModeLayout.anchor = GridBagConstraints.WEST;
        printModeLayout.insets = new Insets(0, 10, 0, 0);
        printModeGrid.setConstraints(printModeCombo, printModeLayout);
        printModePanel.add(printModeCombo);

        JLabel printModeSuffixPrompt = new JLabel(StringDecoder.decode(stringTable[54]));
        printModeLayout.gridx = 2;
        printModeLayout.gridy = 0;
        printModeLayout.gridwidth = 1;
        printModeLayout.gridheight = 1;
        printModeLayout.fill = GridBagConstraints.HORIZONTAL;
        printModeLayout.weightx = 1.0;
        // Only this suffix label has weight, so it takes the spare space and keeps the prompt and
        // combo at the left.
        printModeLayout.weighty = 1.0;
        printModeLayout.anchor = GridBagConstraints.NORTH;
        printModeLayout.insets = new Insets(0, 10, 0, 0);
        printModeGrid.setConstraints(printModeSuffixPrompt, printModeLayout);
        printModePanel.add(printModeSuffixPrompt);

        optionsLayout.gridx = 2;
        optionsLayout.gridy = 4;
        optionsLayout.gridwidth = 1;
        optionsLayout.gridheight = 1;
        optionsLayout.fill = GridBagConstraints.NONE;
        optionsLayout.weightx = 0.0;
        optionsLayout.weighty = 0.0;
        optionsLayout.anchor = GridBagConstraints.NORTHWEST;
        optionsLayout.insets = new Insets(10, 22, 0, 0);
        optionsGrid.setConstraints(printModePanel, optionsLayout);
        optionsPanel.add(printModePanel);

        // Added after the print mode panel but placed in row 3, so it appears above it.
        autoRotateCheckBox = new JCheckBox(StringDecoder.decode(stringTable[65]));
        optionsLayout.gridx = 2;
        optionsLayout.gridy = 3;
        optionsLayout.gridwidth = 1;
        optionsLayout.gridheight = 1;
        optionsLayout.fill = GridBagConstraints.HORIZONTAL;
        optionsLayout.weightx = 1.0;
        optionsLayout.weighty = 0.0;
        optionsLayout.anchor = GridBagConstraints.NORTH;
        optionsLayout.insets = new Insets(10, 20, 0, 0);
        optionsGrid.setConstraints(autoRotateCheckBox, optionsLayout);
        optionsPanel.add(autoRotateCheckBox);

        tabbedPanel.addTab(StringDecoder.decode(stringTable[72]), optionsPanel);

        // The tab pane sits in row 0 of the outer panel, with the button row below it in row 1.
        panelLayout.gridx = 0;
        panelLayout.gridy = 0;
        panelLayout.gridwidth = 1;
        panelLayout.gridheight = 1;
        panelLayout.fill = GridBagConstraints.NONE;
        panelLayout.weightx = 0.0;
        panelLayout.weighty = 0.0;
        panelLayout.anchor = GridBagConstraints.WEST;
        panelGrid.setConstraints(tabbedPanel, panelLayout);
        panel.add(tabbedPanel);

        JPanel buttonPanel = new JPanel();
        GridBagLayout buttonGrid = new GridBagLayout();
        GridBagConstraints buttonLayout = new GridBagConstraints();
        buttonPanel.setLayout(buttonGrid);

        // Four buttons in one row, from column 0 to 3, each with 7 pixel side insets.
        JButton printButton = new JButton(StringDecoder.decode(stringTable[50]));
        buttonLayout.gridx = 0;
        buttonLayout.gridy = 0;
        buttonLayout.gridwidth = 1;
        buttonLayout.gridheight = 1;
        buttonLayout.fill = GridBagConstraints.NONE;
        buttonLayout.weightx = 0.0;
        buttonLayout.weighty = 0.0;
        buttonLayout.anchor = GridBagConstraints.NORTH;
        buttonLayout.insets = new Insets(10, 7, 0, 7);
        buttonGrid.setConstraints(printButton, buttonLayout);
        buttonPanel.add(printButton);

        JButton cancelButton = new JButton(StringDecoder.decode(stringTable[62]));
        buttonLayout.gridx = 1;
        buttonLayout.gridy = 0;
        buttonLayout.gridwidth = 1;
        buttonLayout.gridheight = 1;
        buttonLayout.fill = GridBagConstraints.NONE;
        buttonLayout.weightx = 0.0;
        buttonLayout.weighty = 0.0;
        buttonLayout.anchor = GridBagConstraints.NORTH;
        buttonLayout.insets = new Insets(10, 7, 0, 7);
        buttonGrid.setConstraints(cancelButton, buttonLayout);
        buttonPanel.add(cancelButton);

        JButton applyButton = new JButton(StringDecoder.decode(stringTable[68]));
        buttonLayout.gridx = 2;
        buttonLayout.gridy = 0;
        buttonLayout.gridwidth = 1;
        buttonLayout.gridheight = 1;
        buttonLayout.fill = GridBagConstraints.NONE;
        buttonLayout.weightx = 0.0;
        buttonLayout.weighty = 0.0;
        buttonLayout.anchor = GridBagConstraints.NORTH;
        buttonLayout.insets = new Insets(10, 7, 0, 7);
        buttonGrid.setConstraints(applyButton, buttonLayout);
        buttonPanel.add(applyButton);

        JButton helpButton = new JButton(StringDecoder.decode(stringTable[48]));
        buttonLayout.gridx = 3;
        buttonLayout.gridy = 0;
        buttonLayout.gridwidth = 1;
        buttonLayout.gridheight = 1;
        buttonLayout.fill = GridBagConstraints.NONE;
        buttonLayout.weightx = 0.0;
        buttonLayout.weighty = 0.0;
        buttonLayout.anchor = GridBagConstraints.NORTH;
        buttonLayout.insets = new Insets(10, 7, 0, 7);
        buttonGrid.setConstraints(helpButton, buttonLayout);
        buttonPanel.add(helpButton);

        panelLayout.gridx = 0;
        panelLayout.gridy = 1;
        panelLayout.gridwidth = 1;
        panelLayout.gridheight = 1;
        panelLayout.fill = GridBagConstraints.HORIZONTAL;
        panelLayout.weightx = 0.0;
        panelLayout.weighty = 0.0;
        panelLayout.anchor = GridBagConstraints.NORTH;
        panelGrid.setConstraints(buttonPanel, panelLayout);
        panel.add(buttonPanel);

        // Each listener gets this dialog, so button actions can work on this instance's fields and
        // widgets.
        applyButton.addActionListener(new ApplyButtonListener(this));
        helpButton.addActionListener(new HelpButtonListener(this));
        cancelButton.addActionListener(new CancelButtonListener(this));
        printButton.addActionListener(new PrintButtonListener(this));

        // The verifier is given bounds 1 and 100 for the percent field.
        scalePercentField.setInputVerifier(new RangeInputVerifier(1, 100));

        //  Populate dialog fields.

        populateFields();

        // Returned panel is already filled, because populateFields ran just above.
        return panel;
    }

    /**
     * Copies stored values into the widgets, converting points to inches by dividing by 72. For
     * example, a left margin of 36 points shows as 0.5, and a 612 by 792 page with 36 point side
     * margins and 72 point top and bottom margins shows a content size of 7.5 by 9.
     */
    private void populateFields()
    {
        if (paperSizeIndex == null || paperSizeIndex.length() == 0)
        {
            paperSizeIndex = "";
        }

        // The stored index must name a valid position in the paper size list, since it is passed
        // straight to setSelectedIndex.
        int index = Integer.parseInt(paperSizeIndex);
        paperSizeCombo.setSelectedIndex(index);

        double      mLeft = leftMargin / 72.0;
        double      mTop = topMargin / 72.0;
        double      mWidth = 0;

        // A zero page width gives a content width of 0 instead of a negative value; with 36 point
        // margins the formula alone would give -1.
        if (pageWidth == 0.0)
        {
            mWidth = 0;
        }
        else
        {
            mWidth = (pageWidth - rightMargin - leftMargin) / 72.0;
        }

        // Height has no zero guard, so a zero page height with 72 point margins shows -2.
        double      mHeight = (pageHeight - bottomMargin - topMargin) / 72.0;
        // Shows at most two decimals and none when not needed: 7.5 shows as 7.5, 9.0 as 9, and
        // 0.3333 as 0.33.
        DecimalFormat   decimalFormat = new DecimalFormat();

        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(0);

        String  mLeftString = decimalFormat.format(mLeft);
        String  mTopString = decimalFormat.format(mTop);
        String  mWidthString = decimalFormat.format(mWidth);
        String  mHeightString = decimalFormat.format(mHeight);

        leftMarginField.setText(mLeftString);
        topMarginField.setText(mTopString);
        contentWidthField.setText(mWidthString);
        contentHeightField.setText(mHeightString);

        // Orientation is inferred from the stored dimensions rather than from selectedIndex; a
        // wider page means landscape, and a square page counts as portrait.
        if (pageWidth > pageHeight)
        {
            landscapeRadio.setSelected(true);
            portraitRadio.setSelected(false);
        }
        else
        {
            portraitRadio.setSelected(true);
            landscapeRadio.setSelected(false);
        }

        // Matches the decoded stringTable[15] that validateAndSave stores in percent mode.
        boolean percent = scaleMode.equals(StringDecoder.decode(stringTable[15]));

        percentRadio.setSelected(percent);
        pagesRadio.setSelected(!percent);

        scalePercentField.setText(Integer.toString(scalePercent));

        // Compared against the raw stringTable[24], which is what validateAndSave stores when the
        // count combo is at index 1; any other mode shows pagesAcross.
        if (scaleMode.equals(stringTable[24]))
        {
            pagesField.setText(Integer.toString(pagesDown));
            pageCountCombo.setSelectedIndex(1);
        }
        else
        {
            pagesField.setText(Integer.toString(pagesAcross));
            pageCountCombo.setSelectedIndex(0);
        }

        centeredCheckBox.setSelected(centered);
        // If the stored mode is not one of the combo's items, the combo keeps its current
        // selection.
        printModeCombo.setSelectedItem(printMode);
        autoRotateCheckBox.setSelected(autoRotate);
    }

    /**
     * Reads every widget, recomputes the points values and persists them when all numbers parse.
     * It returns 0 on success and -1 when any numeric field fails. Each step has its own try
     * block, so a failure in one is reported in the status line and the rest still run. Fields are
     * updated even when the result is -1; only the write to SettingsStore is skipped.
     */
    private int validateAndSave()
    {
        //  Validate the contents of all fields in the dialog.

        double leftMarginInches = 0.0;
        double contentWidthInches = 0.0;
        double topMarginInches = 0.0;
        double contentHeightInches = 0.0;
        int errorCount = 0;

        //  Save the page's dimensions and paper size.

        int pageSizeIndex = 0;

        try
        {
            // The selected combo entry supplies the page dimensions, overriding the stored ones;
            // with an empty list the previous width and height are kept.
            pageSizeIndex = paperSizeCombo.getSelectedIndex();

            if (pageSizes.size() > 0)
            {
                PageSize    pageSize = pageSizes.get(pageSizeIndex);

                pageWidth = pageSize.getWidth();
                pageHeight = pageSize.getHeight();
            }
        }
        catch (Exception e)
        {
            showStatus(stringTable[26],
                    stringTable[23] +
                    e.getClass().getName() + stringTable[33] +
                    e.getMessage());
        }

        try
        {
            // Landscape swaps the dimensions: 612 by 792 becomes 792 by 612 and the flag becomes
            // 0. A zero width skips the swap and sets the flag to 1, even when landscape is
            // selected.
            if (landscapeRadio.isSelected() && pageWidth > 0)
            {
                double      temp = pageWidth;
                pageWidth = pageHeight;
                pageHeight = temp;
                setSelectedIndex(0);
            }
            else
            {
                setSelectedIndex(1);
            }
        }
        catch (Exception e)
        {
            showStatus(stringTable[26],
                    stringTable[13] +
                    e.getClass().getName() + stringTable[33] +
                    e.getMessage());
        }

        // Save the margin settings as point values.

        try
        {
            String  leftMarginValue = leftMarginField.getText();
            String  widthValue = contentWidthField.getText();
            String  topMarginValue = topMarginField.getText();
            String  heightValue = contentHeightField.getText();
            // Reset before parsing, so a value that fails leaves 0 in it and in every value parsed
            // after it.
            leftMarginInches = 0;
            contentWidthInches = 0;
            topMarginInches = 0;
            contentHeightInches = 0;

            try
            {
                // Parsed in order; a bad content width leaves the width, top margin and height at
                // 0 while the left margin keeps its parsed value.
                leftMarginInches = Double.parseDouble(leftMarginValue);
                contentWidthInches = Double.parseDouble(widthValue);
                topMarginInches = Double.parseDouble(topMarginValue);
                contentHeightInches = Double.parseDouble(heightValue);
            }
            catch (NumberFormatException e)
            {
                Log.warn(StringDecoder.decode(stringTable[6]));
                // -1 marks the save as failed; later steps still run but the store is not written.
                errorCount = -1;
            }
        }
        catch (Exception e)
        {
            showStatus(stringTable[26],
                    stringTable[16] +
                    e.getClass().getName() + stringTable[33] +
                    e.getMessage());
        }

        try
        {
            // Converts inches to points: a left margin of 0.5 inch becomes 36 points.
            double      pointsPerInch = 72.0;
            leftMargin = leftMarginInches * pointsPerInch;
            topMargin = topMarginInches * pointsPerInch;

            // A non-positive page width gives no derived right margin; otherwise it is the width
            // left over, for example 612 − 36 − 540 = 36 for a 0.5 inch margin and 7.5 inch
            // content.
            if (pageWidth <= 0)
            {
                rightMargin = 0;
            }
            else
            {
                rightMargin = pageWidth - leftMarginInches * pointsPerInch - contentWidthInches * pointsPerInch;
            }

            // Bottom margin is derived the same way without a guard: 792 − 72 − 648 = 72 for a 1
            // inch top margin and 9 inch content height.
            bottomMargin = pageHeight - topMarginInches * pointsPerInch - contentHeightInches * pointsPerInch;
        }
        catch (Exception e)
        {
            showStatus(stringTable[26],
                    stringTable[31] +
                    e.getClass().getName() + stringTable[33] +
                    e.getMessage());
        }

        //  Save settings that specify how to change the image's size.

        if (percentRadio.isSelected())
        {
            // Percent mode: scaleMode is set before the number is parsed, so the mode changes in
            // the field even if the percent text is invalid.
            try
            {
                // Stores the decoded form, which is the form populateFields compares against.
                scaleMode = StringDecoder.decode(stringTable[15]);
                String  scalePercentFieldText = scalePercentField.getText();

                try
                {
                    scalePercent = Integer.parseInt(scalePercentFieldText);
                }
                catch (NumberFormatException e)
                {
                    Log.warn(StringDecoder.decode(stringTable[5]));
                    errorCount = -1;
                }
            }
            catch (Exception e)
            {
                showStatus(stringTable[26],
                        stringTable[27] +
                        e.getClass().getName() + stringTable[33] +
                        e.getMessage());
            }
        }
        else
        {
            String  pagesFieldText = pagesField.getText();

            // Index 0 of the count combo saves into pagesAcross and index 1 into pagesDown; the
            // other count is left as it was.
            if (pageCountCombo.getSelectedIndex() == 0)
            {
                try
                {
                    // The raw stringTable entry is stored as the mode, unlike percent mode, which
                    // stores a decoded text.
                    scaleMode = stringTable[19];

                    try
                    {
                        pagesAcross = Integer.parseInt(pagesFieldText);
                    }
                    catch (NumberFormatException e)
                    {
                        Log.warn(StringDecoder.decode(stringTable[4]));
                        errorCount = -1;
                    }
                }
                catch (Exception e)
                {
                    showStatus(stringTable[26],
                            stringTable[35] +
                            e.getClass().getName() + stringTable[33] +
                            e.getMessage());
                }
            }
            else
            {
                try
                {
                    // populateFields checks for this same raw entry to put the combo back at index
                    // 1.
                    scaleMode = stringTable[24];

                    try
                    {
                        pagesDown = Integer.parseInt(pagesFieldText);
                    }
                    catch (NumberFormatException e)
                    {
                        Log.warn(StringDecoder.decode(stringTable[7]));
                        errorCount = -1;
                    }
                }
                catch (Exception e)
                {
                    showStatus(stringTable[26],
                            stringTable[29] +
                            e.getClass().getName() + stringTable[33] +
                            e.getMessage());
                }
            }
        }

        // Read outside any try block, since a check box query needs no parsing.
        centered = centeredCheckBox.isSelected();

        //  Save print mode settings.

        try
        {
            // The combo holds only Strings, so the cast matches its items.
            printMode = (String) printModeCombo.getSelectedItem();
            autoRotate = autoRotateCheckBox.isSelected();
        }
        catch (Exception e)
        {
            showStatus(stringTable[26],
                    stringTable[25] +
                    e.getClass().getName() + stringTable[33] +
                    e.getMessage());
        }

        // Settings are persisted only when no parse failed, keyed by stringTable entries that
        // loadSettings reads back.
        if (0 == errorCount)
        {
            SettingsStore.setSetting(stringTable[30], scaleMode);
            SettingsStore.setSetting(stringTable[20], Integer.toString(scalePercent));
            SettingsStore.setSetting(stringTable[22], Integer.toString(pagesAcross));
            SettingsStore.setSetting(stringTable[17], Integer.toString(pagesDown));
            SettingsStore.setSetting(stringTable[12], centered ? "" : "");
            SettingsStore.setSetting(stringTable[14], printMode);
            SettingsStore.setSetting(stringTable[8], autoRotate ? "" : "");
            SettingsStore.setSetting(stringTable[32], Double.toString(pageWidth));
            SettingsStore.setSetting(stringTable[11], Double.toString(pageHeight));
            SettingsStore.setSetting(stringTable[10], Double.toString(leftMargin));
            SettingsStore.setSetting(stringTable[18], Double.toString(topMargin));
            SettingsStore.setSetting(stringTable[28], Double.toString(rightMargin));
            SettingsStore.setSetting(stringTable[34], Double.toString(bottomMargin));
            // selectedIndex is the orientation flag, and pageSizeIndex is the combo position that
            // loadSettings reads back into paperSizeIndex.
            SettingsStore.setSetting(stringTable[9], Integer.toString(selectedIndex));
            SettingsStore.setSetting(stringTable[21], Integer.toString(pageSizeIndex));
        }

        return errorCount;
    }

    /**
     * Saves and, on success, hides the dialog and refreshes the preview if one is showing. The
     * preview is reset to page 0 before reloading, since the page count may change with the new
     * layout.
     */
    private void applySettings()
    {
        if (0 == validateAndSave())
        {
            hideAndRefresh();

            if (null != MainWindow.preview && MainWindow.preview.isVisible())
            {
                MainWindow.preview.setPage(0);
                MainWindow.preview.reload();
                MainWindow.preview.update();
                MainWindow.preview.setVisible(true);
            }
        }
    }

    /**
     * Copies the snapshot taken at open time back into the fields and hides the dialog. It neither
     * writes SettingsStore nor refills the widgets, and selectedIndex is not among the copied
     * values.
     */
    private void restoreSettings()
    {
        leftMargin = savedSettings.getLeftMargin();
        topMargin = savedSettings.getTopMargin();
        bottomMargin = savedSettings.getBottomMargin();
        rightMargin = savedSettings.getRightMargin();
        pageWidth = savedSettings.getPageWidth();
        pageHeight = savedSettings.getPageHeight();
        paperSizeIndex = savedSettings.getPaperSizeIndex();
        scaleMode = savedSettings.getScaleMode();
        scalePercent = savedSettings.getScalePercent();
        pagesAcross = savedSettings.getPagesAcross();
        pagesDown = savedSettings.getPagesDown();
        printMode = savedSettings.getPrintMode();
        autoRotate = savedSettings.isAutoRotate();
        centered = savedSettings.isCentered();
        hideAndRefresh();
    }

    /**
     * Saves without hiding the dialog, then refreshes the preview if it is visible, or the main
     * window otherwise.
     */
    private void applyAndPrint()
    {
        if (0 == validateAndSave())
        {
            if(null != MainWindow.preview && MainWindow.preview.isVisible())
            {
                MainWindow.preview.setPage(0);
                MainWindow.preview.reload();
                MainWindow.preview.update();
                MainWindow.preview.setVisible(true);
            }
            else
            {
                MainWindow.instance.refresh();
            }
        }
    }

    /**
     * Starts PrintLauncher only after a successful save, so the launch uses the values just
     * stored.
     */
    private void applyAndProceed()
    {
        if (0 == validateAndSave())
        {
            PrintLauncher.launch();
        }
    }

    /**
     *  Loads the stored page setup settings.
     */
    private void loadSettings()
    {
        // Reloads the page size list on every call, which keeps the combo order in step with the
        // data file.
        pageSizes = PageSetupDialog.loadPageSizes();

        // Each stored value is parsed directly, so a value that does not parse throws out of this
        // method and out of the constructor or open that called it.
        paperSizeIndex = SettingsStore.getSetting(stringTable[21]);
        pageWidth = Double.parseDouble(SettingsStore.getSetting(stringTable[32]));
        pageHeight = Double.parseDouble(SettingsStore.getSetting(stringTable[11]));
        leftMargin = Double.parseDouble(SettingsStore.getSetting(stringTable[10]));
        topMargin = Double.parseDouble(SettingsStore.getSetting(stringTable[18]));
        rightMargin = Double.parseDouble(SettingsStore.getSetting(stringTable[28]));
        bottomMargin = Double.parseDouble(SettingsStore.getSetting(stringTable[34]));

        // scaleMode is kept as stored text and compared later in populateFields.
        scaleMode = SettingsStore.getSetting(stringTable[30]);
        scalePercent = Integer.parseInt(SettingsStore.getSetting(stringTable[20]));
        pagesAcross = Integer.parseInt(SettingsStore.getSetting(stringTable[22]));
        pagesDown = Integer.parseInt(SettingsStore.getSetting(stringTable[17]));

        printMode = SettingsStore.getSetting(stringTable[14]);
        autoRotate = (SettingsStore.getSetting(stringTable[8])).equals("");
        centered = (SettingsStore.getSetting(stringTable[12])).equals("");

        // Orientation flag as last saved; populateFields infers orientation from the dimensions
        // instead.
        selectedIndex = Integer.parseInt(SettingsStore.getSetting(stringTable[9]));
    }

    /**
     * Joins two table entries with the title and message, then sends the result to the main
     * window's status line.
     */
    private static void showStatus(String title, String status)
    {
        MainWindow.setStatus(stringTable[0] + title + stringTable[1] + status);
    }

    /**
     * Static entry points that take a dialog, letting outside classes run its private actions;
     * this one saves and closes.
     */
    static void runApply(PageSetupDialog dialog)
    {
        dialog.applySettings();
    }

    /**
     * Restores the snapshot values and hides the dialog, without saving.
     */
    static void runRestore(PageSetupDialog dialog)
    {
        dialog.restoreSettings();
    }

    /**
     * Saves and refreshes the view but leaves the dialog open.
     */
    static void runPrint(PageSetupDialog dialog)
    {
        dialog.applyAndPrint();
    }

    /**
     * Saves and then starts PrintLauncher if the save succeeded.
     */
    static void runProceed(PageSetupDialog dialog)
    {
        dialog.applyAndProceed();
    }

    // Decoders for the encoded string table
    private static char[] xorChars(String s)
    {
        // A one-char array has its single char XORed with 0x10; longer arrays pass through
        // unchanged.
        char[] chars = s.toCharArray();
        if (chars.length < 2)
        {
            chars[0] = (char)(chars[0] ^ 0x10);
        }
        return chars;
    }

    private static String xorToString(char[] chars)
    {
        // XORs each char with a mask that repeats every five positions: 0x16, 0x1F, 0x48, 0x2A,
        // then 0x10. Index 7 gives 7 % 5 = 2 and mask 0x48. Since XOR is its own inverse, applying
        // the same masks again restores the input.
        for (int i = 0; i < chars.length; i++)
        {
            int KEY_0_5 = 0x16;
            int KEY_1_5 = 0x1F;
            int KEY_2_5 = 0x48;
            int KEY_3_5 = 0x2A;
            int mask;
            switch (i % 5)
            {
                case 0: mask = KEY_0_5; break;
                case 1: mask = KEY_1_5; break;
                case 2: mask = KEY_2_5; break;
                case 3: mask = KEY_3_5; break;
                default: mask = 0x10; break;
            }
            chars[i] = (char)(chars[i] ^ mask);
        }
        // intern returns the canonical pooled String, so equal entries share one instance.
        return new String(chars).intern();
    }

    /**
     * Static texts and keys referenced by index throughout the class, built once when the class is
     * initialized. Static fields initialize in textual order and this array comes last, so any
     * earlier static initializer that read it would see null. Entries used as settings keys stay
     * raw, while visible texts pass through StringDecoder.decode.
     */
    private static final String[] stringTable =
    {
        /*  0 */ xorToString(xorChars("")),
        /*  1 */ xorToString(xorChars("")),
        /*  2 */ xorToString(xorChars("")),
        /*  3 */ xorToString(xorChars("")),
        /*  4 */ xorToString(xorChars("")),
        /*  5 */ xorToString(xorChars("")),
        /*  6 */ xorToString(xorChars("")),
        /*  7 */ xorToString(xorChars("")),
        /*  8 */ xorToString(xorChars("")),
        /*  9 */ xorToString(xorChars("")),
        /* 10 */ xorToString(xorChars("")),
        /* 11 */ xorToString(xorChars("")),
        /* 12 */ xorToString(xorChars("")),
        /* 13 */ xorToString(xorChars("")),
        /* 14 */ xorToString(xorChars("")),
        /* 15 */ xorToString(xorChars("")),
        /* 16 */ xorToString(xorChars("")),
        /* 17 */ xorToString(xorChars("")),
        /* 18 */ xorToString(xorChars("")),
        /* 19 */ xorToString(xorChars("")),
        /* 20 */ xorToString(xorChars("")),
        /* 21 */ xorToString(xorChars("")),
        /* 22 */ xorToString(xorChars("")),
        /* 23 */ xorToString(xorChars("")),
        /* 24 */ xorToString(xorChars("")),
        /* 25 */ xorToString(xorChars("")),
        /* 26 */ xorToString(xorChars("")),
        /* 27 */ xorToString(xorChars("")),
        /* 28 */ xorToString(xorChars("")),
        /* 29 */ xorToString(xorChars("")),
        /* 30 */ xorToString(xorChars("")),
        /* 31 */ xorToString(xorChars("")),
        /* 32 */ xorToString(xorChars("")),
        /* 33 */ xorToString(xorChars("")),
        /* 34 */ xorToString(xorChars("")),
        /* 35 */ xorToString(xorChars("")),
        /* 36 */ xorToString(xorChars("")),
        /* 37 */ xorToString(xorChars("")),
        /* 38 */ xorToString(xorChars("")),
        /* 39 */ xorToString(xorChars("")),
        /* 40 */ xorToString(xorChars("")),
        /* 41 */ xorToString(xorChars("")),
        /* 42 */ xorToString(xorChars("")),
        /* 43 */ xorToString(xorChars("")),
        /* 44 */ xorToString(xorChars("")),
        /* 45 */ xorToString(xorChars("")),
        /* 46 */ xorToString(xorChars("")),
        /* 47 */ xorToString(xorChars("")),
        /* 48 */ xorToString(xorChars("")),
        /* 49 */ xorToString(xorChars("")),
        /* 50 */ xorToString(xorChars("")),
        /* 51 */ xorToString(xorChars("")),
        /* 52 */ xorToString(xorChars("")),
        /* 53 */ xorToString(xorChars("")),
        /* 54 */ xorToString(xorChars("")),
        /* 55 */ xorToString(xorChars("")),
        /* 56 */ xorToString(xorChars("")),
        /* 57 */ xorToString(xorChars("")),
        /* 58 */ xorToString(xorChars("")),
        /* 59 */ xorToString(xorChars("")),
        /* 60 */ xorToString(xorChars("")),
        /* 61 */ xorToString(xorChars("")),
        /* 62 */ xorToString(xorChars("")),
        /* 63 */ xorToString(xorChars("")),
        /* 64 */ xorToString(xorChars("")),
        /* 65 */ xorToString(xorChars("")),
        /* 66 */ xorToString(xorChars("")),
        /* 67 */ xorToString(xorChars("")),
        /* 68 */ xorToString(xorChars("")),
        /* 69 */ xorToString(xorChars("")),
        /* 70 */ xorToString(xorChars("")),
        /* 71 */ xorToString(xorChars("")),
        /* 72 */ xorToString(xorChars("")),
    };
}
