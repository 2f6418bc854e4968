/*
 * Runs a Swing page setup window whose values live in plain fields that mirror entries in the
 * Settings store. The paper sizes it offers are parsed from an XML file under the application base
 * directory into static lists that every instance shares. open() builds the frame once, reloads
 * Settings and page sizes on each call, copies the values into the widgets and then creates a
 * second instance as a snapshot of the stored values. applyAndClose, applyAndPrint and applyAndRun
 * each start with readFields(), which turns the widgets back into points at 72 per inch, swaps the
 * page dimensions for landscape and writes to Settings only when every number parsed.
 * restoreFromSnapshot copies the snapshot's values back and hides the window without writing
 * Settings.
 */
package com.brabeza.desktop;

import com.brabeza.spv.RangeInputVerifier;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import javax.swing.WindowConstants;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Each instance holds one full set of page setup values. Besides the live dialog, open() creates a
 * second instance only to keep the values that were loaded from Settings for
 * restoreFromSnapshot().
 */
public class PageSetupDialog
{
    /**
     * Computed once during class initialisation from the base directory plus a suffix passed
     * through decodeString. Every call to loadPageSizes() reads this same path.
     */
    private static final String PAGE_SIZES_PATH = AppSupport.getBaseDir() + PageSetupDialog.decodeString(PageSetupDialog.toXorChars(""));
    private int               orientationIndex = 0;                                                          //0 when the landscape swap was applied, else 1
    private PageSetupDialog   snapshot         = null;                                                       //Settings as they were when the dialog was opened
    /**
     * The current page size list, replaced on every loadPageSizes() call. Because it is static,
     * the dialog and its snapshot instance share it, and a size combo box index maps directly to a
     * position in it.
     */
    private static ArrayList<PageSize>  pageSizes       = null;
    /**
     * Holds the last non-empty list that loaded, so it can be used as a fallback when the XML file
     * cannot be opened on a later call.
     */
    private static ArrayList<PageSize>  cachedPageSizes = null;
    /**
     * Left margin in points (inches × 72), as computed by readFields(). getWidth() returns this
     * value.
     */
    private double            leftMargin       = 0.0;
    /**
     * Top margin in points. getHeight() returns this value.
     */
    private double            topMargin        = 0.0;
    /**
     * Printable height in points, that is, page height minus the top and bottom margins.
     * getBottomMargin() returns this value.
     */
    private double            imageableHeight  = 0.0;
    /**
     * Printable width in points, or 0 when no page width is known. getRightMargin() returns this
     * value.
     */
    private double            imageableWidth   = 0.0;
    /**
     * Page width in points after any landscape swap, so in landscape it holds the longer side.
     */
    private double            pageWidth        = 0.0;
    private double            pageHeight       = 0.0;
    /**
     * The selected size combo index, kept as text because it is loaded from and stored to
     * Settings. populateFields() parses it with Integer.parseInt.
     */
    private String            sizeIndex        = "";
    /**
     * Holds one of the three mode values that readFields() assigns (percent, pages wide or pages
     * tall). populateFields() compares against the same values to restore the radio and combo
     * choices.
     */
    private String            scaleMode        = "";
    /**
     * readFields() refreshes only the value that matches scaleMode. The other two keep whatever
     * Settings held.
     */
    private int               scalePercent     = 0;
    private int               pagesWide        = 0;
    private int               pagesTall        = 0;
    /**
     * The text of the item selected in printerComboBox.
     */
    private String            printer          = "";
    private boolean           duplex           = false;
    private boolean           collate          = false;
    /**
     * Created lazily on the first open() and reused afterwards. closeWindow() only hides it.
     */
    private JFrame            frame            = null;
    /**
     * The frame passed to the latest open(). It is revalidated and repainted after this window
     * hides.
     */
    private JFrame            parentFrame      = null;
    
    /**
     * The widgets are package-private so other classes in the package can reach them. They stay
     * null until buildPanel() runs during the first open().
     */
    JComboBox                 sizeComboBox;
    JTextField                leftMarginField;
    JTextField                topMarginField;
    JTextField                rightMarginField;
    /**
     * The four margin fields hold inches, not points. populateFields() divides by 72 and
     * readFields() multiplies by 72.
     */
    JTextField                bottomMarginField;
    JRadioButton              portraitButton;
    JRadioButton              landscapeButton;
    JRadioButton              percentButton;
    JRadioButton              pagesButton;
    JTextField                percentField;
    JTextField                pagesField;
    JComboBox                 pagesComboBox;
    JCheckBox                 collateCheckBox;
    JComboBox                 printerComboBox;
    JCheckBox                 duplexCheckBox;
    /**
     * A table of decoded strings that the class addresses only by index. Some entries are Settings
     * keys, some are keys passed to Messages.get, and others are message fragments or mode values.
     * Reordering the entries would change the meaning of every index-based use.
     */
    private final static String[] words = {PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")), PageSetupDialog.decodeString(PageSetupDialog.toXorChars("")),
                                           PageSetupDialog.decodeString(PageSetupDialog.toXorChars(""))};
    
    
    /**
     * Fills the fields from Settings and reloads the static page size list without creating any
     * widgets. open() relies on this to take its snapshot.
     */
    public PageSetupDialog() {
        //Load all the settings
        loadSettings();
    }

    //Static methods
    public static ArrayList<PageSize> loadPageSizes() {
        // Rebuilds pageSizes from the XML file. Each selected child element supplies four
        // attributes, and the width and height must parse as integers. If the file cannot be
        // opened, the method returns cachedPageSizes when it holds entries. If parsing fails at
        // some element, the entries before it stay in the list, the exception is logged, and that
        // partial list is returned.
        boolean nullCheck = RuntimeFlags.alternate;
        PageSize pageSize;
        // The list is replaced before the file is opened, so on the cache fallback path pageSizes
        // is simply re-pointed at the cache.
        pageSizes = new ArrayList<PageSize>();
        FileReader fileReader;
        try {
            fileReader = null;
            try {
                fileReader = new FileReader(PAGE_SIZES_PATH);
            }
            catch (FileNotFoundException fileNotFoundException) {
                // The cache is reused only when an earlier call produced entries. Otherwise the
                // missing file is logged and reported, and parsing goes ahead with a null reader,
                // leaving any resulting exception to the outer catch.
                if (null != cachedPageSizes && cachedPageSizes.size() > 0) {
                    pageSizes = cachedPageSizes;
                    return pageSizes;
                }
                String string = PAGE_SIZES_PATH + words[71];
                Log.error(string);
                PageSetupDialog.showError(words[63], string);
            }
            // A new builder is created on every call, so no parser state survives between loads.
            SAXBuilder sAXBuilder = new SAXBuilder();
            // Keep external entities out of the parsed file
            sAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            InputSource inputSource = new InputSource(fileReader);
            Element sizeList = sAXBuilder.build(inputSource).getRootElement();
            // Only direct children of the root with the element name in words[65] are read. Any
            // other children are ignored.
            List sizes = sizeList.getChildren(words[65]);
            // The count is taken once before the loop, and i advances by one per element until it
            // reaches this count.
            int count = sizes.size();
            int i = 0;
            while (true) {
                if (i < count) {
                    Element sizeItem = (Element) sizes.get(i);
                    // A missing code or name attribute leaves an empty string in the entry instead
                    // of failing.
                    Attribute codeAttr = sizeItem.getAttribute(words[67]);
                    String code = "";
                    // When the flag is set, the loop leaves here before adding the first entry,
                    // which also skips the count message below.
                    if (nullCheck) break;
                    if (null!= codeAttr) {
                        code = codeAttr.getValue();
                        if (nullCheck) code = "";
                    }
                    Attribute nameAtt = sizeItem.getAttribute(words[64]);
                    String name = "";
                    if (null!= nameAtt) {
                        name = nameAtt.getValue();
                        if (nullCheck) name = "";
                    }
                    Attribute widthAtt = sizeItem.getAttribute(words[66]);
                    String widthStr = "";
                    if (null!= widthAtt) {
                        widthStr = widthAtt.getValue();
                        if (nullCheck) widthStr = "";
                    }
                    // Width and height have no fallback. A missing attribute or non-numeric text
                    // makes Integer.parseInt throw, which ends the whole load in the outer catch,
                    // keeping the entries added so far.
                    int width = Integer.parseInt(widthStr);
                    Attribute heightAtt = sizeItem.getAttribute(words[68]);
                    String heightStr = "";
                    if (null!= heightAtt) {
                        heightStr = heightAtt.getValue();
                        if (nullCheck) heightStr = "";
                    }
                    int height = Integer.parseInt(heightStr);
                    // Entries are appended in file order. That order fixes the size combo box
                    // order and the meaning of the index saved to Settings.
                    pageSize = new PageSize(code, name, width, height);
                    pageSizes.add(pageSize);
                    i++;
                    if (!nullCheck) continue;
                }
                // Reached once, after the last element. The number of loaded entries is appended
                // to the message and passed to showError, which only logs it.
                showError(words[63], words[69] + pageSizes.size());
                break;
            }
        }
        catch (Exception ex) {
            // Only the bare message goes to Log.error. The fuller text, with the exception class
            // name, goes through showError.
            Log.error(ex.getMessage());
            String error = words[70] + ex.getMessage() + words[31] + ex.getClass().getName();
            PageSetupDialog.showError(words[63], error);
        }
        // Only a non-empty result replaces the cache, so an empty load never wipes out the
        // fallback. A partial load with at least one entry does replace it.
        if (null != pageSizes && pageSizes.size() > 0) {
            cachedPageSizes = pageSizes;
        }
        // Never null: pageSizes was either assigned a new list at the start or pointed at the
        // non-empty cache.
        return pageSizes;
    }

    /**
     * Set from Settings in loadSettings() and recomputed on each readFields().
     */
    public int getIndex() {
        return this.orientationIndex;
    }

    /**
     * Called only from readFields(), during the orientation step.
     */
    public void setIndex(int orientationIndex) {
        this.orientationIndex = orientationIndex;
    }

    /**
     * Returns the left margin in points, not a page width.
     */
    public double getWidth() {
        return this.leftMargin;
    }
    
    /**
     * Returns the top margin in points, not a page height.
     */
    public double getHeight() {
        return this.topMargin;
    }

    /**
     * Returns the printable height in points, not a margin. restoreFromSnapshot() copies it back
     * into imageableHeight.
     */
    public double getBottomMargin() {
        return this.imageableHeight;
    }

    /**
     * Returns the printable width in points, not a margin.
     */
    public double getRightMargin() {
        return this.imageableWidth;
    }

    /**
     * The page height in points after any landscape swap.
     */
    public double getPageHeight() {
        return this.pageHeight;
    }

    public double getPageWidth() {
        return this.pageWidth;
    }
    
    /**
     * The combo index as text, exactly as read from Settings.
     */
    public String getSizeIndex() {
        return this.sizeIndex;
    }
    
    public String getScaleMode() {
        return this.scaleMode;
    }
    
    public int getScalePercent() {
        return this.scalePercent;
    }
    
    public int getPagesWide() {
        return this.pagesWide;
    }
    
    public int getPagesTall() {
        return this.pagesTall;
    }
    
    public String getPrinter() {
        return this.printer;
    }

    public boolean isDuplex() {
        return this.duplex;
    }

    public boolean isCollate() {
        return this.collate;
    }
    
    //Instance methods
    public void closeWindow() {
        // Hides the frame rather than disposing it, so the next open() can reuse the frame and its
        // widgets. The parent is then revalidated and repainted.
        if (null != this.frame) {
            this.frame.setVisible(false);
        }
        if (null != this.parentFrame) {
            this.parentFrame.validate();
            this.parentFrame.repaint();
        }
    }

    /**
     * Shows the dialog for the given parent, building the frame and its widgets only on the first
     * call. Every call reloads Settings and page sizes and repopulates the widgets, so edits left
     * in the widgets from an earlier session are replaced by stored values. Always returns 0.
     */
    public int open(JFrame jFrame) {
        this.parentFrame = jFrame;
        if (this.frame == null) {
            this.frame = new JFrame(Messages.get(words[4]));
            // Closing through the window decoration disposes the frame, while closeWindow() only
            // hides it. this.frame keeps the reference either way.
            this.frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            ImageIcon image = new ImageIcon(AppSupport.getAppIcon());
            this.frame.setIconImage(image.getImage());
            PageSetupWindowListener windowListener = new PageSetupWindowListener(this);
            this.frame.addWindowListener(windowListener);
            JPanel jPanel = this.buildPanel();
            this.frame.setContentPane(jPanel);
            // Places the dialog 35 pixels right of and below the main frame's top-left corner. For
            // example, a main frame at (100, 80) puts the dialog at (135, 115).
            double offset = 35.0;
            Point point = MainWindow.mainFrame.getLocation();
            double x = point.getX();
            double y = point.getY();
            int x1 = (int)(x + offset);
            int y1 = (int)(y + offset);
            this.frame.setLocation(x1, y1);
            // Only the width, not the height, is widened by 20 percent for locales that AppSupport
            // reports as supported. With a scale factor of 1.0 that gives 420 × 290, otherwise 350
            // × 290.
            double d = 1.0;
            if (AppSupport.isSupportedLocale()) {
                d = 1.2d;
            }
            int width = (int)(350.0F * AppSupport.getScaleFactor() * d);
            int height = (int)(290.0F * AppSupport.getScaleFactor());
            this.frame.setSize(width, height);
        }
        // Runs on every open, not just the first, so the widgets show what Settings holds now. On
        // the first open, populateFields() has already run inside buildPanel() and runs again
        // here.
        this.loadSettings();
        this.populateFields();
        this.frame.setVisible(true);
        this.frame.validate();
        // Taken after the widgets are shown. The new instance's constructor reads Settings again,
        // so the snapshot holds the stored values, not any widget edits. It also reloads the
        // shared page size list.
        this.snapshot = new PageSetupDialog();
        return 0;
    }

    /**
     * Returns the size names in list order, so a combo box index is also a pageSizes index, which
     * readFields() relies on.
     */
    private Vector<String> buildSizeNames() {
        boolean nullCheck = RuntimeFlags.alternate;
        Vector<String> nameVector = new Vector<String>();
        int count = pageSizes.size();
        for (int i = 0; i < count; i++) {
            PageSize pageSize = pageSizes.get(i);
            // When the flag is set, an empty vector is returned at the first entry and the size
            // combo box gets no items.
            if (nullCheck) return nameVector;
            String name = pageSize.getName();
            nameVector.add(name);
            if (nullCheck) break;
        }
        return nameVector;
    }
    
    /**
     * Builds the content pane: a tabbed pane with page size, margin and printer tabs above a row
     * of four buttons. It stores the widgets in the instance fields and fills them from the
     * current values. It must run after loadSettings(), because it needs pageSizes for the size
     * list and ends by calling populateFields().
     */
    private JPanel buildPanel() {
        JPanel jPanel;
        JLabel jLabel;
        Insets insets;
        
        // Main panel
        jPanel = new JPanel();
        GridBagLayout mainLayout = new GridBagLayout();
        // One constraints object per panel is changed and reused for every child. This works
        // because GridBagLayout.setConstraints stores its own copy of the constraints it is given.
        GridBagConstraints mainGbc = new GridBagConstraints();
        jPanel.setLayout(mainLayout);

        //TABBED PANE
        JTabbedPane tabbedPane = new JTabbedPane();
            //TAB PAGE SIZE
            JPanel pageSizePanel = new JPanel();

            // Groups the percent and pages radio buttons so only one scaling choice can be
            // selected at a time.
            ButtonGroup pageSizeGroup;
            pageSizeGroup = new ButtonGroup();
            GridBagLayout pageSizeLayout = new GridBagLayout();
            GridBagConstraints pageSizeGbc = new GridBagConstraints();
            pageSizePanel.setLayout(pageSizeLayout);
            
            // Labels occupy column 1 of rows 1 to 3 on this tab. The matching controls go in
            // column 2.
            jLabel = new JLabel(Messages.get(words[50]));
            pageSizeGbc.gridx = 1;
            pageSizeGbc.gridy = 1;
            pageSizeGbc.gridwidth = 1;
            pageSizeGbc.gridheight = 1;
            pageSizeGbc.fill = GridBagConstraints.NONE;
            pageSizeGbc.weightx = 0.0;
            pageSizeGbc.weighty = 0.0;
            pageSizeGbc.anchor = GridBagConstraints.WEST;
            pageSizeGbc.insets = new Insets(15, 5, 0, 0);
            pageSizeLayout.setConstraints(jLabel, pageSizeGbc);
            pageSizePanel.add(jLabel);

            jLabel = new JLabel(Messages.get(words[56]));
            pageSizeGbc.gridx = 1;
            pageSizeGbc.gridy = 2;
            pageSizeGbc.gridwidth = 1;
            pageSizeGbc.gridheight = 1;
            pageSizeGbc.fill = GridBagConstraints.NONE;
            pageSizeGbc.weightx = 0.0;
            pageSizeGbc.weighty = 0.0;
            pageSizeGbc.anchor = GridBagConstraints.WEST;
            pageSizeGbc.insets = new Insets(10, 5, 0, 0);
            pageSizeLayout.setConstraints(jLabel, pageSizeGbc);
            pageSizePanel.add(jLabel);

            jLabel = new JLabel(Messages.get(words[39]));
            pageSizeGbc.gridx = 1;
            pageSizeGbc.gridy = 3;
            pageSizeGbc.gridwidth = 1;
            pageSizeGbc.gridheight = 1;
            pageSizeGbc.fill = GridBagConstraints.NONE;
            pageSizeGbc.weightx = 0.0;
            pageSizeGbc.weighty = 0.0;
            pageSizeGbc.anchor = GridBagConstraints.WEST;
            pageSizeGbc.insets = new Insets(10, 5, 0, 0);
            pageSizeLayout.setConstraints(jLabel, pageSizeGbc);
            pageSizePanel.add(jLabel);

            // The names come from the static pageSizes list as it stands at this moment. Later
            // opens reload the list but reuse this combo box without rebuilding its items.
            this.sizeComboBox = new JComboBox<String>(this.buildSizeNames());
            pageSizeGbc.gridx = 2;
            pageSizeGbc.gridy = 1;
            pageSizeGbc.gridwidth = 1;
            pageSizeGbc.gridheight = 1;
            pageSizeGbc.fill = GridBagConstraints.NONE;
            pageSizeGbc.weightx = 0.0;
            pageSizeGbc.weighty = 0.0;
            pageSizeGbc.anchor = GridBagConstraints.WEST;
            pageSizeGbc.insets = new Insets(15, 0, 0, 0);
            pageSizeLayout.setConstraints(this.sizeComboBox, pageSizeGbc);
            pageSizePanel.add(this.sizeComboBox);

            this.percentButton = new JRadioButton(Messages.get(words[49]) + " ");
            pageSizeGroup.add(this.percentButton);
            pageSizeGbc.gridx = 1;
            pageSizeGbc.gridy = 4;
            pageSizeGbc.gridwidth = 1;
            pageSizeGbc.gridheight = 1;
            pageSizeGbc.fill = GridBagConstraints.NONE;
            pageSizeGbc.weightx = 0.0;
            pageSizeGbc.weighty = 0.0;
            pageSizeGbc.anchor = GridBagConstraints.WEST;
            pageSizeGbc.insets = new Insets(10, 15, 0, 0);
            pageSizeLayout.setConstraints(this.percentButton, pageSizeGbc);
            pageSizePanel.add(this.percentButton);

            // Pages is the default choice until populateFields() applies scaleMode.
            this.pagesButton = new JRadioButton(Messages.get(words[51]));
            this.pagesButton.setSelected(true);
            pageSizeGroup.add(this.pagesButton);
            pageSizeGbc.gridx = 1;
            pageSizeGbc.gridy = 5;
            pageSizeGbc.gridwidth = 1;
            pageSizeGbc.gridheight = 1;
            pageSizeGbc.fill = GridBagConstraints.NONE;
            pageSizeGbc.weightx = 0.0;
            pageSizeGbc.weighty = 0.0;
            pageSizeGbc.anchor = GridBagConstraints.WEST;
            pageSizeGbc.insets = new Insets(3, 15, 20, 0);
            pageSizeLayout.setConstraints(this.pagesButton, pageSizeGbc);
            pageSizePanel.add(this.pagesButton);

            // Portrait and landscape have their own button group inside a nested panel, which is
            // placed at column 2, row 2.
            JPanel orientPanel = new JPanel();
            ButtonGroup orientGroup;
            orientGroup = new ButtonGroup();
            GridBagLayout orientLayout = new GridBagLayout();
            GridBagConstraints orientGbc = new GridBagConstraints();
            orientPanel.setLayout(orientLayout);
                
            // Portrait is preselected. populateFields() then chooses between the two by comparing
            // page width with page height.
            this.portraitButton = new JRadioButton(Messages.get(words[43]));
            this.portraitButton.setSelected(true);
            orientGroup.add(this.portraitButton);
            orientGbc.gridx = 0;
            orientGbc.gridy = 0;
            orientGbc.gridwidth = 3;
            orientGbc.gridheight = 1;
            orientGbc.fill = GridBagConstraints.NONE;
            orientGbc.weightx = 1.0;
            orientGbc.weighty = 0.0;
            orientGbc.anchor = GridBagConstraints.WEST;
            orientLayout.setConstraints(this.portraitButton, orientGbc);
            orientPanel.add(this.portraitButton);

            this.landscapeButton = new JRadioButton(Messages.get(words[38]));
            orientGroup.add(this.landscapeButton);
            orientGbc.gridx = 3;
            orientGbc.gridy = 0;
            orientGbc.gridwidth = 2;
            orientGbc.gridheight = 1;
            orientGbc.fill = GridBagConstraints.NONE;
            orientGbc.weightx = 1.0;
            orientGbc.weighty = 0.0;
            orientGbc.anchor = GridBagConstraints.WEST;
            orientGbc.insets = new Insets(0, 15, 0, 0);
            orientLayout.setConstraints(this.landscapeButton, orientGbc);
            orientPanel.add(this.landscapeButton);

            pageSizeGbc.gridx = 2;
            pageSizeGbc.gridy = 2;
            pageSizeGbc.gridwidth = 1;
            pageSizeGbc.gridheight = 1;
            pageSizeGbc.fill = GridBagConstraints.NONE;
            pageSizeGbc.weightx = 0.0;
            pageSizeGbc.weighty = 0.0;
            pageSizeGbc.anchor = GridBagConstraints.NORTHWEST;
            pageSizeGbc.insets = new Insets(10, 0, 0, 0);
            pageSizeLayout.setConstraints(orientPanel, pageSizeGbc);
            pageSizePanel.add(orientPanel);

            // Holds the percent field and its unit label, placed in column 2 beside the percent
            // radio button in row 4.
            JPanel percentPanel = new JPanel();
            GridBagLayout percentLayout = new GridBagLayout();
            GridBagConstraints percentGbc = new GridBagConstraints();
            percentPanel.setLayout(percentLayout);

            this.percentField = new JTextField();
            percentGbc.gridx = 0;
            percentGbc.gridy = 0;
            percentGbc.gridwidth = 1;
            percentGbc.gridheight = 1;
            percentGbc.fill = GridBagConstraints.HORIZONTAL;
            percentGbc.weightx = 1.0;
            percentGbc.weighty = 0.0;
            percentGbc.anchor = GridBagConstraints.WEST;
            percentGbc.insets = new Insets(0, 5, 0, 0);
            percentLayout.setConstraints(this.percentField, percentGbc);
            percentPanel.add(this.percentField);
            jLabel = new JLabel(Messages.get(words[61]));
            percentGbc.gridx = 1;
            percentGbc.gridy = 0;
            percentGbc.gridwidth = 1;
            percentGbc.gridheight = 1;
            percentGbc.fill = GridBagConstraints.NONE;
            percentGbc.weightx = 0.0;
            percentGbc.weighty = 0.0;
            percentGbc.anchor = GridBagConstraints.WEST;
            percentGbc.insets = new Insets(0, 5, 0, 0);
            percentLayout.setConstraints(jLabel, percentGbc);
            percentPanel.add(jLabel);
            pageSizeGbc.gridx = 2;
            pageSizeGbc.gridy = 4;
            pageSizeGbc.gridwidth = 1;
            pageSizeGbc.gridheight = 1;
            pageSizeGbc.fill = GridBagConstraints.HORIZONTAL;
            pageSizeGbc.weightx = 0.0;
            pageSizeGbc.weighty = 0.0;
            pageSizeGbc.anchor = GridBagConstraints.NORTHWEST;
            pageSizeGbc.insets = new Insets(10, 0, 0, 0);
            pageSizeLayout.setConstraints(percentPanel, pageSizeGbc);
            pageSizePanel.add(percentPanel);

            // Holds the pages field and the direction combo, placed beside the pages radio button
            // in row 5.
            JPanel pagesPanel = new JPanel();
            GridBagLayout pagesLayout = new GridBagLayout();
            GridBagConstraints pagesGbc = new GridBagConstraints();
            pagesPanel.setLayout(pagesLayout);
            this.pagesField = new JTextField();
            pagesGbc.gridx = 0;
            pagesGbc.gridy = 0;
            pagesGbc.gridwidth = 1;
            pagesGbc.gridheight = 1;
            pagesGbc.fill = GridBagConstraints.HORIZONTAL;
            pagesGbc.weightx = 1.0;
            pagesGbc.weighty = 0.0;
            pagesGbc.anchor = GridBagConstraints.WEST;
            pagesGbc.insets = new Insets(0, 5, 20, 0);
            pagesLayout.setConstraints(this.pagesField, pagesGbc);
            pagesPanel.add(this.pagesField);
            // The option order matters: index 0 means pages wide and index 1 means pages tall,
            // both in readFields() and in populateFields().
            String[] pagesOpts = new String[]{Messages.get(words[44]), Messages.get(words[42])};
            this.pagesComboBox = new JComboBox<String>(pagesOpts);
            pagesGbc.gridx = 1;
            pagesGbc.gridy = 0;
            pagesGbc.gridwidth = 1;
            pagesGbc.gridheight = 1;
            pagesGbc.fill = GridBagConstraints.HORIZONTAL;
            pagesGbc.weightx = 1.0;
            pagesGbc.weighty = 0.0;
            pagesGbc.anchor = GridBagConstraints.WEST;
            pagesGbc.insets = new Insets(0, 5, 20, 0);
            pagesLayout.setConstraints(this.pagesComboBox, pagesGbc);
            pagesPanel.add(this.pagesComboBox);
            pageSizeGbc.gridx = 2;
            pageSizeGbc.gridy = 5;
            pageSizeGbc.gridwidth = 1;
            pageSizeGbc.gridheight = 1;
            pageSizeGbc.fill = GridBagConstraints.HORIZONTAL;
            pageSizeGbc.weightx = 0.0;
            pageSizeGbc.weighty = 0.0;
            pageSizeGbc.anchor = GridBagConstraints.NORTHWEST;
            pageSizeGbc.insets = new Insets(3, 0, 0, 0);
            pageSizeLayout.setConstraints(pagesPanel, pageSizeGbc);
            pageSizePanel.add(pagesPanel);

            String tabCaption = Messages.get(words[46]);
            tabbedPane.addTab(tabCaption, pageSizePanel);

            //TAB MARGINS
            JPanel marginPanel = new JPanel();
            // The margin tab has a heading across row 1. Row 2 holds the left and right fields and
            // row 3 the top and bottom fields, each preceded by its label.
            GridBagLayout marginLayout = new GridBagLayout();
            GridBagConstraints marginGbc = new GridBagConstraints();
            marginPanel.setLayout(marginLayout);

            jLabel = new JLabel(Messages.get(words[36]));
            marginGbc.gridx = 2;
            marginGbc.gridy = 1;
            marginGbc.gridwidth = 5;
            marginGbc.gridheight = 1;
            marginGbc.fill = GridBagConstraints.NONE;
            marginGbc.weightx = 0.0;
            marginGbc.weighty = 0.0;
            marginGbc.anchor = GridBagConstraints.WEST;
            marginGbc.insets = new Insets(10, 10, 10, 0);
            marginLayout.setConstraints(jLabel, marginGbc);
            marginPanel.add(jLabel);

            jLabel = new JLabel(Messages.get(words[54]));
            marginGbc.gridx = 2;
            marginGbc.gridy = 2;
            marginGbc.gridwidth = 2;
            marginGbc.gridheight = 1;
            marginGbc.fill = GridBagConstraints.NONE;
            marginGbc.weightx = 0.0;
            marginGbc.weighty = 0.0;
            marginGbc.anchor = GridBagConstraints.NORTH;
            marginGbc.insets = new Insets(10, 15, 0, 0);
            marginLayout.setConstraints(jLabel, marginGbc);
            marginPanel.add(jLabel);

            jLabel = new JLabel(Messages.get(words[53]));
            marginGbc.gridx = 2;
            marginGbc.gridy = 3;
            marginGbc.gridwidth = 2;
            marginGbc.gridheight = 1;
            marginGbc.fill = GridBagConstraints.NONE;
            marginGbc.weightx = 0.0;
            marginGbc.weighty = 0.0;
            marginGbc.anchor = GridBagConstraints.WEST;
            marginGbc.insets = new Insets(10, 15, 0, 0);
            marginLayout.setConstraints(jLabel, marginGbc);
            marginPanel.add(jLabel);

            this.leftMarginField = new JTextField();
            marginGbc.gridx = 4;
            marginGbc.gridy = 2;
            marginGbc.gridwidth = 3;
            marginGbc.gridheight = 1;
            marginGbc.fill = GridBagConstraints.HORIZONTAL;
            marginGbc.weightx = 1.0;
            marginGbc.weighty = 0.0;
            marginGbc.anchor = GridBagConstraints.WEST;
            marginGbc.insets = new Insets(10, 5, 0, 0);
            marginLayout.setConstraints(this.leftMarginField, marginGbc);
            marginPanel.add(this.leftMarginField);
            this.topMarginField = new JTextField();
            marginGbc.gridx = 4;
            marginGbc.gridy = 3;
            marginGbc.gridwidth = 3;
            marginGbc.gridheight = 1;
            marginGbc.fill = GridBagConstraints.HORIZONTAL;
            marginGbc.weightx = 1.0;
            marginGbc.weighty = 0.0;
            marginGbc.anchor = GridBagConstraints.WEST;
            marginGbc.insets = new Insets(10, 5, 0, 0);
            marginLayout.setConstraints(this.topMarginField, marginGbc);
            marginPanel.add(this.topMarginField);

            jLabel = new JLabel(Messages.get(words[47]));
            marginGbc.gridx = 7;
            marginGbc.gridy = 2;
            marginGbc.gridwidth = 2;
            marginGbc.gridheight = 1;
            marginGbc.fill = GridBagConstraints.NONE;
            marginGbc.weightx = 0.0;
            marginGbc.weighty = 0.0;
            marginGbc.anchor = GridBagConstraints.WEST;
            marginGbc.insets = new Insets(10, 15, 0, 0);
            marginLayout.setConstraints(jLabel, marginGbc);
            marginPanel.add(jLabel);
            
            jLabel = new JLabel(Messages.get(words[52]));
            marginGbc.gridx = 7;
            marginGbc.gridy = 3;
            marginGbc.gridwidth = 2;
            marginGbc.gridheight = 1;
            marginGbc.fill = GridBagConstraints.NONE;
            marginGbc.weightx = 0.0;
            marginGbc.weighty = 0.0;
            marginGbc.anchor = GridBagConstraints.WEST;
            marginGbc.insets = new Insets(10, 15, 0, 0);
            marginLayout.setConstraints(jLabel, marginGbc);
            marginPanel.add(jLabel);

            this.rightMarginField = new JTextField();
            marginGbc.gridx = 9;
            marginGbc.gridy = 2;
            marginGbc.gridwidth = 2;
            marginGbc.gridheight = 1;
            marginGbc.fill = GridBagConstraints.HORIZONTAL;
            marginGbc.weightx = 1.0;
            marginGbc.weighty = 0.0;
            marginGbc.anchor = GridBagConstraints.WEST;
            marginGbc.insets = new Insets(10, 5, 0, 0);
            marginLayout.setConstraints(this.rightMarginField, marginGbc);
            marginPanel.add(this.rightMarginField);
            this.bottomMarginField = new JTextField();
            marginGbc.gridx = 9;
            marginGbc.gridy = 3;
            marginGbc.gridwidth = 2;
            marginGbc.gridheight = 1;
            marginGbc.fill = GridBagConstraints.HORIZONTAL;
            marginGbc.weightx = 1.0;
            marginGbc.weighty = 0.0;
            marginGbc.anchor = GridBagConstraints.WEST;
            marginGbc.insets = new Insets(10, 5, 0, 0);
            marginLayout.setConstraints(this.bottomMarginField, marginGbc);
            marginPanel.add(this.bottomMarginField);
            
            tabCaption = Messages.get(words[41]);
            tabbedPane.addTab(tabCaption, marginPanel);

            //TAB PRINTER OPTIONS
            JPanel printerPanel = new JPanel();
            // The printer tab places collate in row 2, duplex in row 3 and the printer choice
            // panel in row 4, all in column 2.
            GridBagLayout printerLayout = new GridBagLayout();
            GridBagConstraints printerGbc = new GridBagConstraints();
            printerPanel.setLayout(printerLayout);

            this.collateCheckBox = new JCheckBox(Messages.get(words[57]));
            this.collateCheckBox.setSelected(true);
            printerGbc.gridx = 2;
            printerGbc.gridy = 2;
            printerGbc.gridwidth = 1;
            printerGbc.gridheight = 1;
            printerGbc.fill = GridBagConstraints.NONE;
            printerGbc.weightx = 0.0;
            printerGbc.weighty = 0.0;
            printerGbc.anchor = GridBagConstraints.WEST;
            printerGbc.insets = new Insets(10, 20, 0, 0);
            printerLayout.setConstraints(this.collateCheckBox, printerGbc);
            printerPanel.add(this.collateCheckBox);

            JPanel printerComboPanel = new JPanel();
            GridBagLayout printerComboLayout = new GridBagLayout();
            GridBagConstraints printerComboGbc = new GridBagConstraints();
            printerComboPanel.setLayout(printerComboLayout);
            jLabel = new JLabel(Messages.get(words[45]));
            printerComboGbc.gridx = 0;
            printerComboGbc.gridy = 0;
            printerComboGbc.gridwidth = 1;
            printerComboGbc.gridheight = 1;
            printerComboGbc.fill = GridBagConstraints.NONE;
            printerComboGbc.weightx = 0.0;
            printerComboGbc.weighty = 0.0;
            printerComboGbc.anchor = GridBagConstraints.WEST;
            printerComboLayout.setConstraints(jLabel, printerComboGbc);
            printerComboPanel.add(jLabel);

            // The list has two fixed entries. The printer value stored in Settings is matched
            // against these texts.
            String[] printers = new String[]{Messages.get(words[60]), Messages.get(words[58])};
            this.printerComboBox = new JComboBox<String>(printers);
            printerComboGbc.gridx = 1;
            printerComboGbc.gridy = 0;
            printerComboGbc.gridwidth = 1;
            printerComboGbc.gridheight = 1;
            printerComboGbc.fill = GridBagConstraints.NONE;
            printerComboGbc.weightx = 0.0;
            printerComboGbc.weighty = 0.0;
            printerComboGbc.anchor = GridBagConstraints.WEST;
            printerComboGbc.insets = new Insets(0, 10, 0, 0);
            printerComboLayout.setConstraints(this.printerComboBox, printerComboGbc);
            printerComboPanel.add(this.printerComboBox);
            jLabel = new JLabel(Messages.get(words[55]));
            printerComboGbc.gridx = 2;
            printerComboGbc.gridy = 0;
            printerComboGbc.gridwidth = 1;
            printerComboGbc.gridheight = 1;
            printerComboGbc.fill = GridBagConstraints.HORIZONTAL;
            printerComboGbc.weightx = 1.0;
            printerComboGbc.weighty = 1.0;
            printerComboGbc.anchor = GridBagConstraints.NORTH;
            printerComboGbc.insets = new Insets(0, 10, 0, 0);
            printerComboLayout.setConstraints(jLabel, printerComboGbc);
            printerComboPanel.add(jLabel);
            printerGbc.gridx = 2;
            printerGbc.gridy = 4;
            printerGbc.gridwidth = 1;
            printerGbc.gridheight = 1;
            printerGbc.fill = GridBagConstraints.NONE;
            printerGbc.weightx = 0.0;
            printerGbc.weighty = 0.0;
            printerGbc.anchor = GridBagConstraints.NORTHWEST;
            printerGbc.insets = new Insets(10, 22, 0, 0);
            printerLayout.setConstraints(printerComboPanel, printerGbc);
            printerPanel.add(printerComboPanel);

            this.duplexCheckBox = new JCheckBox(Messages.get(words[59]));
            printerGbc.gridx = 2;
            printerGbc.gridy = 3;
            printerGbc.gridwidth = 1;
            printerGbc.gridheight = 1;
            printerGbc.fill = GridBagConstraints.HORIZONTAL;
            printerGbc.weightx = 1.0;
            printerGbc.weighty = 0.0;
            printerGbc.anchor = GridBagConstraints.NORTH;
            printerGbc.insets = new Insets(10, 20, 0, 0);
            printerLayout.setConstraints(this.duplexCheckBox, printerGbc);
            printerPanel.add(this.duplexCheckBox);

            tabCaption = Messages.get(words[40]);
            tabbedPane.addTab(tabCaption, printerPanel);

        //Add tabbed pane
        mainGbc.gridx = 0;
        mainGbc.gridy = 0;
        mainGbc.gridwidth = 1;
        mainGbc.gridheight = 1;
        mainGbc.fill = GridBagConstraints.NONE;
        mainGbc.weightx = 0.0;
        mainGbc.weighty = 0.0;
        mainGbc.anchor = GridBagConstraints.WEST;
        mainLayout.setConstraints(tabbedPane, mainGbc);
        jPanel.add(tabbedPane);

        //Bottom
        JPanel bottomPanel = new JPanel();
        GridBagLayout bottomLayout = new GridBagLayout();
        GridBagConstraints bottomGbc = new GridBagConstraints();
        bottomPanel.setLayout(bottomLayout);

        // Shared by the OK, restore and print buttons. The run button gets an equal but separate
        // Insets object.
        insets = new Insets(10, 7, 0, 7);
        String okString = Messages.get(words[37]);
        JButton okButton = new JButton(okString);
        bottomGbc.gridx = 0;
        bottomGbc.gridy = 0;
        bottomGbc.gridwidth = 1;
        bottomGbc.gridheight = 1;
        bottomGbc.fill = GridBagConstraints.NONE;
        bottomGbc.weightx = 0.0;
        bottomGbc.weighty = 0.0;
        bottomGbc.anchor = GridBagConstraints.NORTH;
        bottomGbc.insets = insets;
        bottomLayout.setConstraints(okButton, bottomGbc);
        bottomPanel.add(okButton);

        String restoreString = Messages.get(words[62]);
        JButton restoreButton = new JButton(restoreString);
        bottomGbc.gridx = 1;
        bottomGbc.gridy = 0;
        bottomGbc.gridwidth = 1;
        bottomGbc.gridheight = 1;
        bottomGbc.fill = GridBagConstraints.NONE;
        bottomGbc.weightx = 0.0;
        bottomGbc.weighty = 0.0;
        bottomGbc.anchor = GridBagConstraints.NORTH;
        bottomGbc.insets = insets;
        bottomLayout.setConstraints(restoreButton, bottomGbc);
        bottomPanel.add(restoreButton);

        String printString = Messages.get(words[48]);
        JButton printButton = new JButton(printString);
        bottomGbc.gridx = 2;
        bottomGbc.gridy = 0;
        bottomGbc.gridwidth = 1;
        bottomGbc.gridheight = 1;
        bottomGbc.fill = GridBagConstraints.NONE;
        bottomGbc.weightx = 0.0;
        bottomGbc.weighty = 0.0;
        bottomGbc.anchor = GridBagConstraints.NORTH;
        bottomGbc.insets = insets;
        bottomLayout.setConstraints(printButton, bottomGbc);
        bottomPanel.add(printButton);

        String runString = Messages.get(words[35]);
        JButton runButton = new JButton(runString);
        bottomGbc.gridx = 3;
        bottomGbc.gridy = 0;
        bottomGbc.gridwidth = 1;
        bottomGbc.gridheight = 1;
        bottomGbc.fill = GridBagConstraints.NONE;
        bottomGbc.weightx = 0.0;
        bottomGbc.weighty = 0.0;
        bottomGbc.anchor = GridBagConstraints.NORTH;
        bottomGbc.insets = new Insets(10, 7, 0, 7);
        bottomLayout.setConstraints(runButton, bottomGbc);
        bottomPanel.add(runButton);

        mainGbc.gridx = 0;
        mainGbc.gridy = 1;
        mainGbc.gridwidth = 1;
        mainGbc.gridheight = 1;
        mainGbc.fill = GridBagConstraints.HORIZONTAL;
        mainGbc.weightx = 0.0;
        mainGbc.weighty = 0.0;
        mainGbc.anchor = GridBagConstraints.NORTH;
        mainLayout.setConstraints(bottomPanel, mainGbc);
        jPanel.add(bottomPanel);

        //Action listeners
        printButton.addActionListener(new PrintButtonListener(this));
        runButton.addActionListener(new RunButtonListener(this));
        restoreButton.addActionListener(new RestoreButtonListener(this));
        okButton.addActionListener(new OkButtonListener(this));
        
        //Hooks
        this.percentField.setInputVerifier(new RangeInputVerifier(1, 100));

        // Load values
        this.populateFields();

        return jPanel;
    }

    /**
     * Copies the instance fields into the widgets, converting stored points back to inches. Right
     * and bottom margins are not stored directly; they are derived from the page size, the
     * printable size and the left or top margin. sizeIndex must parse as an int that is a valid
     * combo index, because neither call catches its exception here.
     */
    private void populateFields() {
        boolean nullCheck = RuntimeFlags.alternate;
        if (null == this.sizeIndex || this.sizeIndex.length() == 0) {
            this.sizeIndex = "";
        }
        int sizeIndex = Integer.parseInt(this.sizeIndex);
        this.sizeComboBox.setSelectedIndex(sizeIndex);
        // Stored margins are in points, so dividing by 72 gives inches. For example, 54 points
        // shows as 0.75.
        double w = this.leftMargin / 72.0;
        double h = this.topMargin / 72.0;
        double r = 0.0;
        // With no page width loaded, the right margin shows 0 instead of a value derived from a
        // zero width.
        if (this.pageWidth != 0.0) {
            // Example: a 612-point page width, a 468-point printable width and a 72-point left
            // margin give (612 − 468 − 72) / 72 = 1 inch.
            r = (this.pageWidth - this.imageableWidth - this.leftMargin) / 72.0;
        }
        // The bottom margin has no such guard. For example, 792 − 648 − 72 = 72 points gives 1
        // inch.
        double b = (this.pageHeight - this.imageableHeight - this.topMargin) / 72.0;

        // Allows up to two decimals with no forced trailing zeros, so 1.0 becomes "1" and 0.333
        // becomes "0.33".
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(0);
        String wStr = df.format(w);
        String hStr = df.format(h);
        String rStr = df.format(r);
        String bStr = df.format(b);

        this.leftMarginField.setText(wStr);
        this.topMarginField.setText(hStr);
        this.rightMarginField.setText(rStr);
        this.bottomMarginField.setText(bStr);

        // Orientation is inferred from the stored, already swapped dimensions rather than from
        // orientationIndex. Equal width and height count as portrait.
        if (this.pageWidth > this.pageHeight) {
            this.landscapeButton.setSelected(true);
            this.portraitButton.setSelected(false);
            if (nullCheck) {
                this.portraitButton.setSelected(true);
                this.landscapeButton.setSelected(false);
            }
        } else {
            this.portraitButton.setSelected(true);
            this.landscapeButton.setSelected(false);
        }

        // Percent mode is recognised by comparing with the same localized value that readFields()
        // stores. Any other mode selects the pages button.
        boolean scale = (this.scaleMode.equals(Messages.get(words[3])));
        this.percentButton.setSelected(scale);
        this.pagesButton.setSelected(!(scale));

        this.percentField.setText(Integer.toString(this.scalePercent));
        // Pages-tall mode shows pagesTall with combo index 1. Percent mode and pages-wide mode
        // both show pagesWide with index 0.
        if (this.scaleMode.equals(words[2])) {
            this.pagesField.setText(Integer.toString(this.pagesTall));
            this.pagesComboBox.setSelectedIndex(1);
            if (nullCheck) {
                this.pagesField.setText(Integer.toString(this.pagesWide));
                this.pagesComboBox.setSelectedIndex(0);
            }
        } else {
            this.pagesField.setText(Integer.toString(this.pagesWide));
            this.pagesComboBox.setSelectedIndex(0);
        }
        this.collateCheckBox.setSelected(this.collate);
        // For this non-editable combo box, a value that is not one of its two entries leaves the
        // current selection unchanged.
        this.printerComboBox.setSelectedItem(this.printer);
        this.duplexCheckBox.setSelected(this.duplex);
    }

    /**
     * Reads every widget back into the instance fields and writes them all to Settings when
     * nothing failed to parse. Returns 0 on success and -1 when a margin, percent or pages value
     * is not a number. The fields are updated even on -1; only the Settings write is skipped.
     * Other exceptions in each step are passed to showError and do not change the status.
     */
    private int readFields() {
        boolean nullCheck = RuntimeFlags.alternate;
        int status = 0;
        int index = 0;
        double width = 0.0;
        double height = 0.0;
        double rightMargin = 0.0;
        double bottomMargin = 0.0;
        try {
            // The combo index doubles as the pageSizes index. With an empty list the page
            // dimensions keep their previous values, and an index of -1 throws into the catch
            // below.
            index = this.sizeComboBox.getSelectedIndex();
            if (pageSizes.size() > 0) {
                PageSize pageSize = pageSizes.get(index);
                this.pageWidth = pageSize.getWidth();
                this.pageHeight = pageSize.getHeight();
            }
        }
        catch (Exception ex) {
            // Each step reports its failure with the exception class and message, and the later
            // steps still run.
            String error = words[26] + ex.getClass().getName() + words[31] + ex.getMessage();
            PageSetupDialog.showError(words[6], error);
        }
        try {
            // Landscape swaps the sheet's dimensions so pageWidth is the long side; for example, a
            // 612 × 792 size becomes 792 × 612, and the orientation is recorded as 0. A zero width
            // skips the swap and records 1.
            if (this.landscapeButton.isSelected() && this.pageWidth > 0.0) {
                double exchange = this.pageWidth;
                this.pageWidth = this.pageHeight;
                this.pageHeight = exchange;
                this.setIndex(0);
                if (nullCheck) {
                    this.setIndex(1);
                }
            } else {
                this.setIndex(1);
            }
        }
        catch (Exception ex) {
            String error = words[8] + ex.getClass().getName() + words[31] + ex.getMessage();
            PageSetupDialog.showError(words[6], error);
        }

        try {
            String widthStr = this.leftMarginField.getText();
            String rMarginStr = this.rightMarginField.getText();
            String heightStr = this.topMarginField.getText();
            String bMarginStr = this.bottomMarginField.getText();
            // All four parses share one try block. A failure leaves the values parsed before it in
            // place and the rest at 0, and sets status to -1.
            try {
                width = Double.parseDouble(widthStr);
                rightMargin = Double.parseDouble(rMarginStr);
                height = Double.parseDouble(heightStr);
                bottomMargin = Double.parseDouble(bMarginStr);
            }
            catch (NumberFormatException nfe) {
                String string = Messages.get(words[20]);
                Log.warning(string);
                status = -1;
            }
        }
        catch (Exception ex) {
            String error = words[22] + ex.getClass().getName() + words[31] + ex.getMessage();
            PageSetupDialog.showError(words[6], error);
        }

        try {
            // Converts inches to points at 72 per inch and derives the printable sizes. For
            // example, a 792-point width with 0.5-inch side margins gives 792 − 36 − 36 = 720.
            double inches = 72.0;
            this.leftMargin = width * inches;
            this.topMargin = height * inches;
            // The zero printable width set here matches the zero right margin that
            // populateFields() shows for an unknown width.
            if (this.pageWidth <= 0.0) {
                this.imageableWidth = 0.0;
            } else {
                this.imageableWidth = this.pageWidth - width * inches - rightMargin * inches;
            }
            this.imageableHeight = this.pageHeight - height * inches - bottomMargin * inches;
        }
        catch (Exception ex) {
            String error = words[14] + ex.getClass().getName() + words[31] + ex.getMessage();
            PageSetupDialog.showError(words[6], error);
        }

        // Reads one scaling value: the percent when its radio button is selected, otherwise pages
        // wide or pages tall depending on the direction combo. Both success and number failure
        // leave the labelled block with break, so the pages paths are reached when percent is not
        // selected.
        scale:
        {
            if (this.percentButton.isSelected()) {
                try {
                    // The percent mode stores the localized Messages value, while the pages modes
                    // below store raw table values. populateFields() compares each of them the
                    // same way.
                    this.scaleMode = Messages.get(words[3]);
                    String percentStr = this.percentField.getText();
                    try {
                        // No range check is applied to the percent here.
                        this.scalePercent = Integer.parseInt(percentStr);
                        break scale;
                    }
                    catch (NumberFormatException nfe) {
                        String string = Messages.get(words[32]);
                        Log.warning(string);
                        status = -1;
                        break scale;
                    }
                }
                catch (Exception ex) {
                    String error = words[15] + ex.getClass().getName() + words[31] + ex.getMessage();
                    PageSetupDialog.showError(words[6], error);
                    if (!nullCheck) break scale;
                }
            }
            String pagesStr = this.pagesField.getText();
            // Combo index 0 selects pages wide. Any other index falls through to pages tall.
            if (this.pagesComboBox.getSelectedIndex() == 0) {
                try {
                    this.scaleMode = words[19];
                    try {
                        this.pagesWide = Integer.parseInt(pagesStr);
                        break scale;
                    }
                    catch (NumberFormatException nfe) {
                        String string = Messages.get(words[12]);
                        Log.warning(string);
                        status = -1;
                        break scale;
                    }
                }
                catch (Exception ex) {
                    String error = words[5] + ex.getClass().getName() + words[31] + ex.getMessage();
                    PageSetupDialog.showError(words[6], error);
                    if (!nullCheck) break scale;
                }
            }
            // Reached when the pages button is selected and the combo is not at index 0.
            try {
                this.scaleMode = words[2];
                try {
                    this.pagesTall = Integer.parseInt(pagesStr);
                }
                catch (NumberFormatException nfe) {
                    String string = Messages.get(words[29]);
                    Log.warning(string);
                    status = -1;
                }
            }
            catch (Exception ex) {
                String error = words[27] + ex.getClass().getName() + words[31] + ex.getMessage();
                PageSetupDialog.showError(words[6], error);
            }
        }

        // Read outside any try block, since a checkbox state has no failure path.
        this.collate = this.collateCheckBox.isSelected();

        try {
            // Holds the text of the chosen entry, as placed in the combo box by buildPanel().
            this.printer = (String)this.printerComboBox.getSelectedItem();
            this.duplex = this.duplexCheckBox.isSelected();
        }
        catch (Exception ex) {
            String error = words[11] + ex.getClass().getName() + words[31] + ex.getMessage();
            PageSetupDialog.showError(words[6], error);
        }

        // Settings are written only when every number parsed, using the same keys that
        // loadSettings() reads, so the next open() shows these values. The size key receives the
        // combo index read at the start.
        if (status == 0) {
             Settings.set(words[9], this.scaleMode);
             Settings.set(words[23], Integer.toString(this.scalePercent));
             Settings.set(words[34], Integer.toString(this.pagesWide));
             Settings.set(words[25], Integer.toString(this.pagesTall));
             Settings.set(words[10], this.collate ? "" : "");
             Settings.set(words[18], this.printer);
             Settings.set(words[28], this.duplex ? "" : "");
             Settings.set(words[17], Double.toString(this.pageWidth));
             Settings.set(words[13], Double.toString(this.pageHeight));
             Settings.set(words[16], Double.toString(this.leftMargin));
             Settings.set(words[30], Double.toString(this.topMargin));
             Settings.set(words[24], Double.toString(this.imageableWidth));
             Settings.set(words[21], Double.toString(this.imageableHeight));
             Settings.set(words[7], Integer.toString(this.orientationIndex));
             Settings.set(words[33], Integer.toString(index));
        }
        return status;
    }

    /**
     * The OK action applies the widgets. Only if they all parsed does it hide the dialog and, when
     * the preview window is visible, reset the preview to page 0 and rebuild and refresh it. On
     * failure the dialog stays open with the entered text.
     */
    private void applyAndClose() {
        int status = this.readFields();
        if (status == 0) {
            this.closeWindow();
            // The preview is touched only when it exists and is already visible. A hidden preview
            // is left alone.
            if (null!= MainWindow.previewWindow && MainWindow.previewWindow.isVisible()) {
                MainWindow.previewWindow.setPage(0);
                MainWindow.previewWindow.rebuild();
                MainWindow.previewWindow.refresh();
                MainWindow.previewWindow.setVisible(true);
            }
        }
    }

    /**
     * Copies the values of the snapshot taken in open() back into this instance and hides the
     * dialog. It requires open() to have run, because snapshot is null until then.
     * orientationIndex is not copied, Settings are not written and the widgets are not updated;
     * the next open() reloads them from Settings.
     */
    private void restoreFromSnapshot() {
        this.leftMargin = this.snapshot.getWidth();
        this.topMargin = this.snapshot.getHeight();
        // getBottomMargin and getRightMargin return the printable height and width, which matches
        // the fields they fill here.
        this.imageableHeight = this.snapshot.getBottomMargin();
        this.imageableWidth = this.snapshot.getRightMargin();
        this.pageWidth = this.snapshot.getPageWidth();
        this.pageHeight = this.snapshot.getPageHeight();
        this.sizeIndex = this.snapshot.getSizeIndex();
        this.scaleMode = this.snapshot.getScaleMode();
        this.scalePercent = this.snapshot.getScalePercent();
        this.pagesWide = this.snapshot.getPagesWide();
        this.pagesTall = this.snapshot.getPagesTall();
        this.printer = this.snapshot.getPrinter();
        this.duplex = this.snapshot.isDuplex();
        this.collate = this.snapshot.isCollate();
        this.closeWindow();
    }

    /**
     * The print action applies the widgets. If they parsed and a preview window is visible, it
     * refreshes that preview at page 0; otherwise it asks the main frame to open a preview. The
     * dialog stays open either way.
     */
    private void applyAndPrint() {
        int status = this.readFields();
        if (status == 0) {
            if (null!= MainWindow.previewWindow && MainWindow.previewWindow.isVisible()) {
                MainWindow.previewWindow.setPage(0);
                MainWindow.previewWindow.rebuild();
                MainWindow.previewWindow.refresh();
                MainWindow.previewWindow.setVisible(true);
                if (!RuntimeFlags.alternate) return;
            }
            // Reached when no preview window exists or it is hidden.
            MainWindow.mainFrame.openPreview();
        }
    }

    /**
     * The run action applies the widgets and calls ReportRunner.run() only when they all parsed.
     * The dialog stays open.
     */
    private void applyAndRun() {
        int status = this.readFields();
        if (status == 0) {
            ReportRunner.run();
        }
    }

    /**
     * Reloads the static page size list, then fills each value field from Settings under the keys
     * that readFields() writes. Numeric values go through Double.parseDouble or Integer.parseInt
     * with no catch, so a stored value that is not a number throws out to the constructor or to
     * open().
     */
    private void loadSettings() {
        PageSetupDialog.pageSizes = PageSetupDialog.loadPageSizes();
        // Kept as text; it is not parsed until populateFields() runs.
        this.sizeIndex = Settings.get(words[33]);
        this.pageWidth = Double.parseDouble(Settings.get(words[17]));
        this.pageHeight = Double.parseDouble(Settings.get(words[13]));
        this.leftMargin = Double.parseDouble(Settings.get(words[16]));
        this.topMargin = Double.parseDouble(Settings.get(words[30]));
        this.imageableWidth = Double.parseDouble(Settings.get(words[24]));
        this.imageableHeight = Double.parseDouble(Settings.get(words[21]));
        this.scaleMode = Settings.get(words[9]);
        this.scalePercent = Integer.parseInt(Settings.get(words[23]));
        this.pagesWide = Integer.parseInt(Settings.get(words[34]));
        this.pagesTall = Integer.parseInt(Settings.get(words[25]));
        this.printer = Settings.get(words[18]);
        this.duplex = Settings.get(words[28]).equals("");
        this.collate = Settings.get(words[10]).equals("");
        this.orientationIndex = Integer.parseInt(Settings.get(words[7]));
    }
    
    /**
     * Joins fixed table strings with the caption and the message and passes the result to
     * MainWindow.log. No dialog is shown here.
     */
    private static void showError(String caption, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append(words[0]);
        sb.append(caption);
        sb.append(words[1]);
        sb.append(msg);
        String str = sb.toString();
        MainWindow.log(str);
    }
    
    /**
     * These package-level entry points each run one private action on the given dialog: OK,
     * restore, print or run.
     */
    static void triggerApply(PageSetupDialog pageSetupDialog) {
        pageSetupDialog.applyAndClose();
    }

    /**
     * Runs the restore action, which needs a dialog that open() has already been called on.
     */
    static void triggerRestore(PageSetupDialog pageSetupDialog) {
        pageSetupDialog.restoreFromSnapshot();
    }

    static void triggerPrint(PageSetupDialog pageSetupDialog) {
        pageSetupDialog.applyAndPrint();
    }

    static void triggerRun(PageSetupDialog pageSetupDialog) {
        pageSetupDialog.applyAndRun();
    }

    // Simple symmetrical 'encryption'
    private static char[] toXorChars(String str) {
        // An input of two or more characters comes back as the same array, untouched. A
        // one-character input has that character XORed with 0x5F in place.
        char[] source = str.toCharArray();
        char[] chars = source;
        while (true) {
            int i;
            if ((i = chars.length) >= 2) {
                break;
            }
            if (i == 0) {
                continue;
            }
            source = chars;
            chars[0] = (char)(chars[0] ^ 0x5F);
            break;
        }
        return source;
    }
    
    /**
     * XORs each character of the array in place with a repeating five-value key chosen by position
     * modulo 5, then returns the interned String of the result. For example, position 7 uses the
     * key for 7 % 5 = 2, which is 38.
     */
    private static String decodeString(char[] buff) {
        char[] chars;
        boolean proceed = false;
        int length = buff.length;
        int i = 0;
        // proceed starts true for arrays longer than one, so the first pass only checks the bound
        // before any XOR. For a one-character array the XOR runs first, and the following bound
        // check stops the loop.
        if (length > 1) {
            proceed = true;
        }
        // The loop alternates between a bound check and a single XOR step. Each XOR sets proceed,
        // so the next pass checks i against length.
        while (true) {
            if (!proceed) {
                chars = buff;
                int index = i;
                int mod = i % 5;
                int j;
                switch (mod) {
                    case 0: {
                        j = 106;
                        break;
                    }
                    case 1: {
                        j = 32;
                        break;
                    }
                    case 2: {
                        j = 38;
                        break;
                    }
                    case 3: {
                        j = 19;
                        break;
                    }
                    default: {
                        j = 95;
                    }
                }
                chars[index] = (char)(chars[index] ^ j);
                ++i;
                proceed = true;
                continue;
            }
            chars = buff;
            if (length <= i) break;
            proceed = false;
        }
        // intern() returns the pooled String, so equal decoded texts share one instance.
        return new String(chars).intern();
    }
}
