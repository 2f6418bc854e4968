/*
 * Shows a Swing window for page setup: paper size, orientation, scaling, margins and print
 * options. The paper sizes come from an XML data file and are kept in a static list that every
 * instance shares. The current values live in instance fields, which loadSettings reads from
 * Settings. showDialog builds the window once, reloads those fields and pushes them into the
 * controls with refreshFields. applyAndClose, applyAndPreview and printPage each run readFields
 * first and act only when it returns 0, while cancelChanges restores the fields from a backup
 * instance that showDialog creates, so showDialog must run before cancelChanges.
 */
package com.brabeza.entry;

import com.brabeza.annotationui.PaperSize;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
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

public class PageSetupDialog {

    /**
     * Built once when the class loads, by appending a constant name to the install directory.
     * loadPages opens this path again on every call instead of reading the file only once.
     */
    private final static String dataFilePath  = AppEnvironment.getInstallDir() + fromXorChars(toXorChars(""));
    
    /**
     * readFields sets this to 0 when landscape is selected and to 1 otherwise. It is stored with
     * the other settings and read back by loadSettings, and it is not among the values
     * cancelChanges restores.
     */
    private int pageIndex = 0;
    /**
     * Backup made at the end of showDialog through the constructor, so it holds the stored
     * settings as they were when the dialog opened. It starts null, so cancelChanges needs
     * showDialog to have run first.
     */
    private PageSetupDialog instance = null;

    /**
     * Static, so all instances share one list of PaperSize entries. loadPages replaces it on each
     * call. The paper combo is filled from it in order, and readFields fetches the entry at the
     * combo's selected position, so combo index i always refers to pages.get(i).
     */
    private static ArrayList pages = null;
    /**
     * Holds the last non-empty list loadPages produced. It is used as the fallback when the data
     * file cannot be opened.
     */
    private static ArrayList cachedPages = null;

    /**
     * The left and top margins and the printable sizes are held in stored units, 72 of them per
     * unit shown in the margin text fields. refreshFields divides by 72 and readFields multiplies
     * by 72.
     */
    private double leftMargin = 0;
    private double topMargin = 0;
    private double printableHeight = 0;
    private double printableWidth = 0;
    /**
     * The paper dimensions as readFields leaves them, already swapped for landscape. This is why
     * refreshFields can treat width greater than height as landscape.
     */
    private double paperWidth = 0;
    private double paperHeight = 0;
    /**
     * The paper combo index, kept as text because it is read from and written to Settings.
     * refreshFields parses it back to an int, so it must hold a valid combo position.
     */
    private String paperIndex = "";
    /**
     * Holds one of three values written by readFields: the translated string at index 50 for
     * custom scaling, or the raw entries at index 52 or 54 for the two fit targets. refreshFields
     * compares against exactly these forms.
     */
    private String scalingMode = "";
    /**
     * Used only when the custom scale button is selected. Its text field gets a verifier built
     * with the bounds 1 and 100.
     */
    private int scalePercent = 0;
    /**
     * Each readFields call updates only one of fitWidth and fitHeight, chosen by the fit target
     * combo. The other keeps its earlier value and is still written to Settings.
     */
    private int fitWidth = 0;
    private int fitHeight = 0;
    /**
     * Must equal the text of one of the translated unit combo items, because refreshFields selects
     * that combo by item text.
     */
    private String measureUnit = "";
    private boolean printBackground = false;
    private boolean printHeaders = false;

    /**
     * Created on the first showDialog call and reused after that. closeDialog only hides it, so
     * the controls survive between openings.
     */
    private JFrame frame = null;
    /**
     * Replaced by each showDialog call. closeDialog revalidates and repaints it after hiding the
     * dialog.
     */
    private JFrame ownerFrame = null;

    /**
     * The controls are created by createContentPanel, and refreshFields and readFields read and
     * write them. Both of those methods therefore need the panel to have been built first.
     */
    JComboBox paperCombo;
    JTextField leftField;
    JTextField topField;
    JTextField rightField;
    JTextField bottomField;
    JRadioButton portraitButton;
    JRadioButton landscapeButton;
    JRadioButton customScaleButton;
    JRadioButton fitToButton;
    JTextField scaleField;
    JTextField fitField;
    JComboBox fitTargetCombo;
    JCheckBox headersCheck;
    JComboBox unitCombo;
    JCheckBox backgroundCheck;

    /**
     * Fixed strings addressed by index throughout the class. Some are passed through
     * Strings.getString for labels and messages. Others are used directly as settings keys, log
     * text or comparison values for scalingMode. Each entry is produced during class
     * initialization by passing it through toXorChars and then fromXorChars.
     */
    private static String[] labelStrings = {
    	fromXorChars(toXorChars("")), 
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars("")),
    	fromXorChars(toXorChars(""))
    };

    /**
     * Reads the stored settings at once, so every instance, including the backup used by
     * cancelChanges, starts from what Settings currently holds. It also reloads the paper list.
     * Nothing here catches errors, so a setting that fails to parse throws out of the constructor.
     */
    public PageSetupDialog() {
    	this.loadSettings();
    }

    /**
     * Parses the data file into PaperSize entries, one for each matching child element of the
     * root, taking name, description, width and height attributes. The result is returned and also
     * left in the static pages field.
     */
    public static ArrayList loadPages() {
        // A fresh list is made first, so a failed parse returns a new list rather than the old
        // one. The one exception is the missing-file case with a cache.
        pages = new ArrayList();
        try {
            FileReader fileReader = null;
            try {
                fileReader = new FileReader(dataFilePath);
            }
            catch(FileNotFoundException ex1) {
                // The file is missing but a non-empty cache exists: the cached list is returned at
                // once, with no error dialog and no log entry.
                if(null != cachedPages && cachedPages.size() > 0) {
                    pages = cachedPages;
                    return pages;
                }
                else {
                    // There is neither a file nor a cache. The user sees an error and a log line
                    // is written, then control goes on to parsing with a reader that was never
                    // opened. Any exception raised there is handled by the outer catch.
                    final String messageString = dataFilePath + labelStrings[63];
                    Dialogs.showError(messageString);
                    logStatus(labelStrings[64], messageString);
                }
            }
            InputSource dataFileInputSource = new InputSource(fileReader);
            SAXBuilder builder = new SAXBuilder();
            // external entities and DTDs are not loaded
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document xmlDataDoc = builder.build(dataFileInputSource);
            Element rootElement = xmlDataDoc.getRootElement();
            List pageElements = rootElement.getChildren(labelStrings[65]);
            for(int i = 0, pelem = pageElements.size(); i < pelem; i++) {
                Element node = (Element)pageElements.get(i);
                Attribute itemAttribute;
                // The name and description fall back to empty text when their attribute is absent.
                String nameStr = "";
                itemAttribute = node.getAttribute(labelStrings[68]);
                if(null != itemAttribute) {
                    nameStr = itemAttribute.getValue();
                }
                String descriptionStr = "";
                itemAttribute = node.getAttribute(labelStrings[69]);
                if(null != itemAttribute) {
                    descriptionStr = itemAttribute.getValue();
                }
                String widthStr = "";
                itemAttribute = node.getAttribute(labelStrings[67]);
                if(null != itemAttribute) {
                    widthStr = itemAttribute.getValue();
                }
                // Width and height have no fallback. An absent attribute leaves empty text,
                // parseInt throws NumberFormatException, and the outer catch ends the loop. For
                // example, if the third of five page elements has no width, the list ends up
                // holding only the first two entries.
                int widthNum = Integer.parseInt(widthStr);
                String heightStr = "";
                itemAttribute = node.getAttribute(labelStrings[70]);
                if(null != itemAttribute) {
                    heightStr = itemAttribute.getValue();
                }
                int heightNum = Integer.parseInt(heightStr);
                PaperSize page = new PaperSize(nameStr,
                		          descriptionStr,
                		          widthNum,
                		          heightNum);
                // Entries keep document order. That is the order the paper combo shows, and the
                // position readFields uses to fetch the selected page.
                pages.add(page);
            }
            logStatus(labelStrings[64], labelStrings[66] + pages.size());
        }
        catch(Exception ex) {
            // Every failure in parsing or in the attributes lands here. The message is shown to
            // the user and logged with the exception class name, and pages keeps whatever entries
            // were added before the failure.
            Dialogs.showError(ex.getMessage());
            logStatus(labelStrings[64], labelStrings[62] + ex.getMessage() + labelStrings[56] + ex.getClass().getName());
        }
        // The cache is replaced only by a non-empty result, so a file that yields no pages never
        // wipes out a good earlier list. The empty list is still what gets returned.
        if(null != pages && pages.size() > 0) {
            cachedPages = pages;
        }
        return pages;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(final int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public double getLeftMargin() {
        return this.leftMargin;
    }

    public double getTopMargin() {
        return this.topMargin;
    }

    public double getPrintableHeight() {
        return this.printableHeight;
    }

    public double getPrintableWidth() {
        return this.printableWidth;
    }

    public double getPaperHeight() {
        return this.paperHeight;
    }

    public double getPaperWidth() {
        return this.paperWidth;
    }

    public String getPaperIndex() {
        return this.paperIndex;
    }

    public String getScalingMode() {
        return this.scalingMode;
    }

    public int getScalePercent() {
        return this.scalePercent;
    }

    public int getFitWidth() {
        return this.fitWidth;
    }

    public int getFitHeight() {
        return this.fitHeight;
    }

    public String getMeasureUnit() {
        return this.measureUnit;
    }

    public boolean isPrintBackground() {
        return this.printBackground;
    }

    public boolean isPrintHeaders() {
        return this.printHeaders;
    }

    public void closeDialog() {
		// The dialog is hidden rather than disposed, so the next showDialog reuses the same frame
		// and controls.
		if(null != this.frame) {
			this.frame.setVisible(false);
		}
        // ownerFrame is null if closeDialog runs before any showDialog call, or if the caller
        // passed null as the owner.
        if(null != this.ownerFrame) {
		    this.ownerFrame.validate();
		    this.ownerFrame.repaint();
        }
		return;
	}

    /**
     * Builds the window on the first call only. Every call then reloads the fields from Settings,
     * pushes them into the controls, shows the window and takes a fresh backup. It always returns
     * 0.
     */
    public int showDialog(final JFrame owner) {
    	this.ownerFrame = owner;
		
    	if(null == frame) {
      		// The title and icon path come from the string table. The window listener is given
      		// this instance.
      		frame = new JFrame(Strings.getString(labelStrings[72]));
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	        Image smallIcon = (new ImageIcon(AppEnvironment.getUserDataDir() + labelStrings[71])).getImage();
            frame.setIconImage(smallIcon);
			frame.addWindowListener(new PageSetupWindowListener(this));
            JPanel pagePanel = createContentPanel();
            frame.setContentPane(pagePanel);

            // set location in relation to main frame
            final double horizOffset = 35.0;
            final double vertOffset = 35.0;
            // The position is taken from AppContext.mainFrame, not from the owner argument: 35
            // pixels right of and below the main frame's top-left corner. For example, a main
            // frame at (100, 50) puts the dialog at (135, 85).
            Point ownerLocation = AppContext.mainFrame.getLocation();
            double locX = ownerLocation.getX();
            double locY = ownerLocation.getY();
            frame.setLocation((int)(locX + horizOffset), (int)(locY + vertOffset));
            // Width is 350 times the application scale, times 1.2 when the locale check passes.
            // Height is 290 times the scale. For example, scale 1.5 with a supported locale gives
            // (int)(1.5*350*1.2) = 630 by (int)(1.5*290) = 435.
            double localeScaleFactor = (AppEnvironment.isSupportedLocale() ? 1.2 : 1.0);
            int dialogWidthNum = (int)(AppEnvironment.getScale() * 350f * localeScaleFactor);
            int dialogHeightNum = (int)(AppEnvironment.getScale() * 290f);
            frame.setSize(dialogWidthNum, dialogHeightNum);
		}
        // reset display values
        this.loadSettings();
        // Reloading first drops any values left in the fields from an earlier opening, so the
        // controls always start from Settings. On the first call, createContentPanel has already
        // run refreshFields once, so this is its second run.
        this.refreshFields();

        frame.setVisible(true);
        frame.validate();

		// backup copy used to restore the settings on cancel
		instance = new PageSetupDialog();

		// The result is fixed, so callers cannot learn from it how the dialog was closed.
		return 0;
	}

    /**
     * Collects the names in list order, so combo position i matches pages.get(i).
     */
    private Vector getPaperNames() {
		boolean reqCleanup = false;
        Vector paperNames = new Vector();
        for(int i = 0, pcount = pages.size(); i < pcount; i++) {
            PaperSize page = (PaperSize)pages.get(i);
            paperNames.add(page.getName());
            if(reqCleanup) break;
        }
        return paperNames;
    }

    /**
     * Builds three tabs (page, margins, options) above a row of four buttons. Each
     * GridBagConstraints object is reused for many cells. GridBagLayout.setConstraints keeps its
     * own copy, which is why every constraint field is set again before each add: this stops
     * values from the previous cell carrying over.
     */
    private JPanel createContentPanel() {
        JPanel contentPanel = new JPanel();
        GridBagLayout layout0 = new GridBagLayout();
        GridBagConstraints gridConstraints0 = new GridBagConstraints();
        contentPanel.setLayout(layout0);
        JTabbedPane tabsPane = new JTabbedPane();

        // add main page settings tab
        JPanel pageTabPanel = new JPanel();
        GridBagLayout layout1 = new GridBagLayout();
        GridBagConstraints gridConstraints1 = new GridBagConstraints();
        pageTabPanel.setLayout(layout1);

        // paper combo control
        JLabel label1 = new JLabel(Strings.getString(labelStrings[5]));
        // In the page tab, labels go in column 1, rows 1 to 3, and their controls in column 2. The
        // two scaling radio buttons sit in column 1, rows 4 and 5, beside the scale and fit panels
        // in column 2.
        gridConstraints1.gridx = 1;
        gridConstraints1.gridy = 1;
        gridConstraints1.gridwidth = 1;
        gridConstraints1.gridheight = 1;
        gridConstraints1.fill = GridBagConstraints.NONE;
        gridConstraints1.weightx = 0;
        gridConstraints1.weighty = 0;
        gridConstraints1.anchor = GridBagConstraints.WEST;
        gridConstraints1.insets = new Insets(15, 5, 0, 0);
        layout1.setConstraints(label1, gridConstraints1);
        pageTabPanel.add(label1);

        // paper orientation option
        JLabel label2 = new JLabel(Strings.getString(labelStrings[9]));
        gridConstraints1.gridx = 1;
        gridConstraints1.gridy = 2;
        gridConstraints1.gridwidth = 1;
        gridConstraints1.gridheight = 1;
        gridConstraints1.fill = GridBagConstraints.NONE;
        gridConstraints1.weightx = 0;
        gridConstraints1.weighty = 0;
        gridConstraints1.anchor = GridBagConstraints.WEST;
        gridConstraints1.insets = new Insets(10, 5, 0, 0);
        layout1.setConstraints(label2, gridConstraints1);
        pageTabPanel.add(label2);

        // scaling
        JLabel label3 = new JLabel(Strings.getString(labelStrings[26]));
        gridConstraints1.gridx = 1;
        gridConstraints1.gridy = 3;
        gridConstraints1.gridwidth = 1;
        gridConstraints1.gridheight = 1;
        gridConstraints1.fill = GridBagConstraints.NONE;
        gridConstraints1.weightx = 0;
        gridConstraints1.weighty = 0;
        gridConstraints1.anchor = GridBagConstraints.WEST;
        gridConstraints1.insets = new Insets(10, 5, 0, 0);
        layout1.setConstraints(label3, gridConstraints1);
        pageTabPanel.add(label3);

        // paper combo
        Vector paperNames = getPaperNames();
        paperCombo = new JComboBox(paperNames);
        gridConstraints1.gridx = 2;
        gridConstraints1.gridy = 1;
        gridConstraints1.gridwidth = 1;
        gridConstraints1.gridheight = 1;
        gridConstraints1.fill = GridBagConstraints.NONE;
        gridConstraints1.weightx = 0;
        gridConstraints1.weighty = 0;
        gridConstraints1.anchor = GridBagConstraints.WEST;
        gridConstraints1.insets = new Insets(15, 0, 0, 0);
        layout1.setConstraints(paperCombo, gridConstraints1);
        pageTabPanel.add(paperCombo);

        // scaling radiogroup
        customScaleButton = new JRadioButton(Strings.getString(labelStrings[19]) + " ");
        // Both scaling buttons share one ButtonGroup, so selecting one clears the other. Selecting
        // fit-to below is only the initial state, and refreshFields replaces it.
        ButtonGroup scaleGroup = new ButtonGroup();
        scaleGroup.add(customScaleButton);
        gridConstraints1.gridx = 1;
        gridConstraints1.gridy = 4;
        gridConstraints1.gridwidth = 1;
        gridConstraints1.gridheight = 1;
        gridConstraints1.fill = GridBagConstraints.NONE;
        gridConstraints1.weightx = 0;
        gridConstraints1.weighty = 0;
        gridConstraints1.anchor = GridBagConstraints.WEST;
        gridConstraints1.insets = new Insets(10, 15, 0, 0);
        layout1.setConstraints(customScaleButton, gridConstraints1);
        pageTabPanel.add(customScaleButton);
        fitToButton = new JRadioButton(Strings.getString(labelStrings[21]));
        fitToButton.setSelected(true);
        scaleGroup.add(fitToButton);
        gridConstraints1.gridx = 1;
        gridConstraints1.gridy = 5;
        gridConstraints1.gridwidth = 1;
        gridConstraints1.gridheight = 1;
        gridConstraints1.fill = GridBagConstraints.NONE;
        gridConstraints1.weightx = 0;
        gridConstraints1.weighty = 0;
        gridConstraints1.anchor = GridBagConstraints.WEST;
        gridConstraints1.insets = new Insets(3, 15, 20, 0);
        layout1.setConstraints(fitToButton, gridConstraints1);
        pageTabPanel.add(fitToButton);

        // paper orientation panel
        JPanel orientationPanel = new JPanel();
        GridBagLayout orientationLayout = new GridBagLayout();
        GridBagConstraints orientationConstraints = new GridBagConstraints();
        orientationPanel.setLayout(orientationLayout);
        // portrait button
        portraitButton = new JRadioButton(Strings.getString(labelStrings[27]));
        // Portrait is the initial choice only; refreshFields sets the real orientation from the
        // paper dimensions.
        portraitButton.setSelected(true);
        ButtonGroup orientationGroup = new ButtonGroup();
        orientationGroup.add(portraitButton);
        orientationConstraints.gridx = 0;
        orientationConstraints.gridy = 0;
        orientationConstraints.gridwidth = 3;
        orientationConstraints.gridheight = 1;
        orientationConstraints.fill = GridBagConstraints.NONE;
        orientationConstraints.weightx = 1;
        orientationConstraints.weighty = 0;
        orientationConstraints.anchor = GridBagConstraints.WEST;
        orientationLayout.setConstraints(portraitButton, orientationConstraints);
        orientationPanel.add(portraitButton);
        // landscape button
        landscapeButton = new JRadioButton(Strings.getString(labelStrings[8]));
        orientationGroup.add(landscapeButton);
        orientationConstraints.gridx = 3;
        orientationConstraints.gridy = 0;
        orientationConstraints.gridwidth = 2;
        orientationConstraints.gridheight = 1;
        orientationConstraints.fill = GridBagConstraints.NONE;
        orientationConstraints.weightx = 1;
        orientationConstraints.weighty = 0;
        orientationConstraints.anchor = GridBagConstraints.WEST;
        orientationConstraints.insets = new Insets(0, 15, 0, 0);
        orientationLayout.setConstraints(landscapeButton, orientationConstraints);
        orientationPanel.add(landscapeButton);
        // add orientation panel
        gridConstraints1.gridx = 2;
        gridConstraints1.gridy = 2;
        gridConstraints1.gridwidth = 1;
        gridConstraints1.gridheight = 1;
        gridConstraints1.fill = GridBagConstraints.NONE;
        gridConstraints1.weightx = 0;
        gridConstraints1.weighty = 0;
        gridConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridConstraints1.insets = new Insets(10, 0, 0, 0);
        layout1.setConstraints(orientationPanel, gridConstraints1);
        pageTabPanel.add(orientationPanel);

        // scale percentage panel
        JPanel scalePanel = new JPanel();
        GridBagLayout scaleLayout = new GridBagLayout();
        GridBagConstraints scaleConstraints = new GridBagConstraints();
        scalePanel.setLayout(scaleLayout);
        // scale field
        scaleField = new JTextField();
        scaleConstraints.gridx = 0;
        scaleConstraints.gridy = 0;
        scaleConstraints.gridwidth = 1;
        scaleConstraints.gridheight = 1;
        scaleConstraints.fill = GridBagConstraints.HORIZONTAL;
        scaleConstraints.weightx = 1;
        scaleConstraints.weighty = 0;
        scaleConstraints.anchor = GridBagConstraints.WEST;
        scaleConstraints.insets = new Insets(0, 5, 0, 0);
        scaleLayout.setConstraints(scaleField, scaleConstraints);
        scalePanel.add(scaleField);
        // scale units
        JLabel label4 = new JLabel(Strings.getString(labelStrings[10]));
        scaleConstraints.gridx = 1;
        scaleConstraints.gridy = 0;
        scaleConstraints.gridwidth = 1;
        scaleConstraints.gridheight = 1;
        scaleConstraints.fill = GridBagConstraints.NONE;
        scaleConstraints.weightx = 0;
        scaleConstraints.weighty = 0;
        scaleConstraints.anchor = GridBagConstraints.WEST;
        scaleConstraints.insets = new Insets(0, 5, 0, 0);
        scaleLayout.setConstraints(label4, scaleConstraints);
        scalePanel.add(label4);
        // add scale percent panel
        gridConstraints1.gridx = 2;
        gridConstraints1.gridy = 4;
        gridConstraints1.gridwidth = 1;
        gridConstraints1.gridheight = 1;
        gridConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints1.weightx = 0;
        gridConstraints1.weighty = 0;
        gridConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridConstraints1.insets = new Insets(10, 0, 0, 0);
        layout1.setConstraints(scalePanel, gridConstraints1);
        pageTabPanel.add(scalePanel);

        // scale fitting panel
        JPanel fitPanel = new JPanel();
        GridBagLayout fitLayout = new GridBagLayout();
        GridBagConstraints fitConstraints = new GridBagConstraints();
        fitPanel.setLayout(fitLayout);
        // fit field
        fitField = new JTextField();
        fitConstraints.gridx = 0;
        fitConstraints.gridy = 0;
        fitConstraints.gridwidth = 1;
        fitConstraints.gridheight = 1;
        fitConstraints.fill = GridBagConstraints.HORIZONTAL;
        fitConstraints.weightx = 1;
        fitConstraints.weighty = 0;
        fitConstraints.anchor = GridBagConstraints.WEST;
        fitConstraints.insets = new Insets(0, 5, 20, 0);
        fitLayout.setConstraints(fitField, fitConstraints);
        fitPanel.add(fitField);
        // The order of this combo matters. In readFields, index 0 feeds fitWidth and index 1 feeds
        // fitHeight, and refreshFields selects the index by the same rule.
        String[] fitToStrings = {Strings.getString(labelStrings[1]),
        		                 Strings.getString(labelStrings[11])};
        fitTargetCombo = new JComboBox(fitToStrings);
        fitConstraints.gridx = 1;
        fitConstraints.gridy = 0;
        fitConstraints.gridwidth = 1;
        fitConstraints.gridheight = 1;
        fitConstraints.fill = GridBagConstraints.HORIZONTAL;
        fitConstraints.weightx = 1;
        fitConstraints.weighty = 0;
        fitConstraints.anchor = GridBagConstraints.WEST;
        fitConstraints.insets = new Insets(0, 5, 20, 0);
        fitLayout.setConstraints(fitTargetCombo, fitConstraints);
        fitPanel.add(fitTargetCombo);
        // add scale fit panel
        gridConstraints1.gridx = 2;
        gridConstraints1.gridy = 5;
        gridConstraints1.gridwidth = 1;
        gridConstraints1.gridheight = 1;
        gridConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints1.weightx = 0;
        gridConstraints1.weighty = 0;
        gridConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridConstraints1.insets = new Insets(3, 0, 0, 0);
        layout1.setConstraints(fitPanel, gridConstraints1);
        pageTabPanel.add(fitPanel);

        tabsPane.addTab(Strings.getString(labelStrings[15]), pageTabPanel);

        // add margins tab
        JPanel marginsTabPanel = new JPanel();
        GridBagLayout layout2 = new GridBagLayout();
        GridBagConstraints gridConstraints2 = new GridBagConstraints();
        marginsTabPanel.setLayout(layout2);

        // margins label
        JLabel label6 = new JLabel(Strings.getString(labelStrings[6]));
        // The margins tab places the left and top label-field pairs in columns 2 to 4 and the
        // right and bottom pairs in columns 7 to 9, on rows 2 and 3, under a heading spanning row
        // 1.
        gridConstraints2.gridx = 2;
        gridConstraints2.gridy = 1;
        gridConstraints2.gridwidth = 5;
        gridConstraints2.gridheight = 1;
        gridConstraints2.fill = GridBagConstraints.NONE;
        gridConstraints2.weightx = 0;
        gridConstraints2.weighty = 0;
        gridConstraints2.anchor = GridBagConstraints.WEST;
        gridConstraints2.insets = new Insets(10, 10, 10, 0);
        layout2.setConstraints(label6, gridConstraints2);
        marginsTabPanel.add(label6);
        // left margin label
        JLabel label7 = new JLabel(Strings.getString(labelStrings[0]));
        gridConstraints2.gridx = 2;
        gridConstraints2.gridy = 2;
        gridConstraints2.gridwidth = 2;
        gridConstraints2.gridheight = 1;
        gridConstraints2.fill = GridBagConstraints.NONE;
        gridConstraints2.weightx = 0;
        gridConstraints2.weighty = 0;
        gridConstraints2.anchor = GridBagConstraints.NORTH;
        gridConstraints2.insets = new Insets(10, 15, 0, 0);
        layout2.setConstraints(label7, gridConstraints2);
        marginsTabPanel.add(label7);
        // top margin label
        JLabel label8 = new JLabel(Strings.getString(labelStrings[12]));
        gridConstraints2.gridx = 2;
        gridConstraints2.gridy = 3;
        gridConstraints2.gridwidth = 2;
        gridConstraints2.gridheight = 1;
        gridConstraints2.fill = GridBagConstraints.NONE;
        gridConstraints2.weightx = 0;
        gridConstraints2.weighty = 0;
        gridConstraints2.anchor = GridBagConstraints.WEST;
        gridConstraints2.insets = new Insets(10, 15, 0, 0);
        layout2.setConstraints(label8, gridConstraints2);
        marginsTabPanel.add(label8);
        // left margin field control
        leftField = new JTextField();
        gridConstraints2.gridx = 4;
        gridConstraints2.gridy = 2;
        gridConstraints2.gridwidth = 3;
        gridConstraints2.gridheight = 1;
        gridConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints2.weightx = 1;
        gridConstraints2.weighty = 0;
        gridConstraints2.anchor = GridBagConstraints.WEST;
        gridConstraints2.insets = new Insets(10, 5, 0, 0);
        layout2.setConstraints(leftField, gridConstraints2);
        marginsTabPanel.add(leftField);
        // top margin field control
        topField = new JTextField();
        gridConstraints2.gridx = 4;
        gridConstraints2.gridy = 3;
        gridConstraints2.gridwidth = 3;
        gridConstraints2.gridheight = 1;
        gridConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints2.weightx = 1;
        gridConstraints2.weighty = 0;
        gridConstraints2.anchor = GridBagConstraints.WEST;
        gridConstraints2.insets = new Insets(10, 5, 0, 0);
        layout2.setConstraints(topField, gridConstraints2);
        marginsTabPanel.add(topField);
        // right margin label
        JLabel label9 = new JLabel(Strings.getString(labelStrings[25]));
        gridConstraints2.gridx = 7;
        gridConstraints2.gridy = 2;
        gridConstraints2.gridwidth = 2;
        gridConstraints2.gridheight = 1;
        gridConstraints2.fill = GridBagConstraints.NONE;
        gridConstraints2.weightx = 0;
        gridConstraints2.weighty = 0;
        gridConstraints2.anchor = GridBagConstraints.WEST;
        gridConstraints2.insets = new Insets(10, 15, 0, 0);
        layout2.setConstraints(label9, gridConstraints2);
        marginsTabPanel.add(label9);
        // bottom margin label
        JLabel label10 = new JLabel(Strings.getString(labelStrings[18]));
        gridConstraints2.gridx = 7;
        gridConstraints2.gridy = 3;
        gridConstraints2.gridwidth = 2;
        gridConstraints2.gridheight = 1;
        gridConstraints2.fill = GridBagConstraints.NONE;
        gridConstraints2.weightx = 0;
        gridConstraints2.weighty = 0;
        gridConstraints2.anchor = GridBagConstraints.WEST;
        gridConstraints2.insets = new Insets(10, 15, 0, 0);
        layout2.setConstraints(label10, gridConstraints2);
        marginsTabPanel.add(label10);
        // right margin field control
        rightField = new JTextField();
        gridConstraints2.gridx = 9;
        gridConstraints2.gridy = 2;
        gridConstraints2.gridwidth = 2;
        gridConstraints2.gridheight = 1;
        gridConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints2.weightx = 1;
        gridConstraints2.weighty = 0;
        gridConstraints2.anchor = GridBagConstraints.WEST;
        gridConstraints2.insets = new Insets(10, 5, 0, 0);
        layout2.setConstraints(rightField, gridConstraints2);
        marginsTabPanel.add(rightField);
        // bottom margin field control
        bottomField = new JTextField();
        gridConstraints2.gridx = 9;
        gridConstraints2.gridy = 3;
        gridConstraints2.gridwidth = 2;
        gridConstraints2.gridheight = 1;
        gridConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints2.weightx = 1;
        gridConstraints2.weighty = 0;
        gridConstraints2.anchor = GridBagConstraints.WEST;
        gridConstraints2.insets = new Insets(10, 5, 0, 0);
        layout2.setConstraints(bottomField, gridConstraints2);
        marginsTabPanel.add(bottomField);

        tabsPane.addTab(Strings.getString(labelStrings[17]), marginsTabPanel);

        // add options tab
        JPanel optionsTabPanel = new JPanel();
        GridBagLayout layout3 = new GridBagLayout();
        GridBagConstraints gridConstraints3 = new GridBagConstraints();
        optionsTabPanel.setLayout(layout3);

        // print headers checkbox
        headersCheck = new JCheckBox(Strings.getString(labelStrings[23]));
        // Checked here only as the initial state; refreshFields sets it from printHeaders.
        headersCheck.setSelected(true);
        gridConstraints3.gridx = 2;
        gridConstraints3.gridy = 2;
        gridConstraints3.gridwidth = 1;
        gridConstraints3.gridheight = 1;
        gridConstraints3.fill = GridBagConstraints.NONE;
        gridConstraints3.weightx = 0;
        gridConstraints3.weighty = 0;
        gridConstraints3.anchor = GridBagConstraints.WEST;
        gridConstraints3.insets = new Insets(10, 20, 0, 0);
        layout3.setConstraints(headersCheck, gridConstraints3);
        optionsTabPanel.add(headersCheck);

        // page measure units panel
        JPanel unitPanel = new JPanel();
        GridBagLayout unitLayout = new GridBagLayout();
        GridBagConstraints unitConstraints = new GridBagConstraints();
        unitPanel.setLayout(unitLayout);
        // label
        JLabel label11 = new JLabel(Strings.getString(labelStrings[22]));
        unitConstraints.gridx = 0;
        unitConstraints.gridy = 0;
        unitConstraints.gridwidth = 1;
        unitConstraints.gridheight = 1;
        unitConstraints.fill = GridBagConstraints.NONE;
        unitConstraints.weightx = 0;
        unitConstraints.weighty = 0;
        unitConstraints.anchor = GridBagConstraints.WEST;
        unitLayout.setConstraints(label11, unitConstraints);
        unitPanel.add(label11);
        // units combo
        String[] unitsStrings = {Strings.getString(labelStrings[14]),
        		                 Strings.getString(labelStrings[7])};
        // refreshFields selects an item here by its text. Since the combo is not editable, a
        // measureUnit that matches neither translated string leaves the selection unchanged.
        unitCombo = new JComboBox(unitsStrings);
        unitConstraints.gridx = 1;
        unitConstraints.gridy = 0;
        unitConstraints.gridwidth = 1;
        unitConstraints.gridheight = 1;
        unitConstraints.fill = GridBagConstraints.NONE;
        unitConstraints.weightx = 0;
        unitConstraints.weighty = 0;
        unitConstraints.anchor = GridBagConstraints.WEST;
        unitConstraints.insets = new Insets(0, 10, 0, 0);
        unitLayout.setConstraints(unitCombo, unitConstraints);
        unitPanel.add(unitCombo);
        // note label
        JLabel label12 = new JLabel(Strings.getString(labelStrings[3]));
        unitConstraints.gridx = 2;
        unitConstraints.gridy = 0;
        unitConstraints.gridwidth = 1;
        unitConstraints.gridheight = 1;
        unitConstraints.fill = GridBagConstraints.HORIZONTAL;
        unitConstraints.weightx = 1;
        unitConstraints.weighty = 1;
        unitConstraints.anchor = GridBagConstraints.NORTH;
        unitConstraints.insets = new Insets(0, 10, 0, 0);
        unitLayout.setConstraints(label12, unitConstraints);
        unitPanel.add(label12);
        // add page measure panel
        gridConstraints3.gridx = 2;
        gridConstraints3.gridy = 4;
        gridConstraints3.gridwidth = 1;
        gridConstraints3.gridheight = 1;
        gridConstraints3.fill = GridBagConstraints.NONE;
        gridConstraints3.weightx = 0;
        gridConstraints3.weighty = 0;
        gridConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridConstraints3.insets = new Insets(10, 22, 0, 0);
        layout3.setConstraints(unitPanel, gridConstraints3);
        optionsTabPanel.add(unitPanel);

        // print background check button
        backgroundCheck = new JCheckBox(Strings.getString(labelStrings[16]));
        gridConstraints3.gridx = 2;
        gridConstraints3.gridy = 3;
        gridConstraints3.gridwidth = 1;
        gridConstraints3.gridheight = 1;
        gridConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints3.weightx = 1;
        gridConstraints3.weighty = 0;
        gridConstraints3.anchor = GridBagConstraints.NORTH;
        gridConstraints3.insets = new Insets(10, 20, 0, 0);
        layout3.setConstraints(backgroundCheck, gridConstraints3);
        optionsTabPanel.add(backgroundCheck);

        tabsPane.addTab(Strings.getString(labelStrings[2]), optionsTabPanel);

        // add tabs pane to content panel
        gridConstraints0.gridx = 0;
        gridConstraints0.gridy = 0;
        gridConstraints0.gridwidth = 1;
        gridConstraints0.gridheight = 1;
        gridConstraints0.fill = GridBagConstraints.NONE;
        gridConstraints0.weightx = 0;
        gridConstraints0.weighty = 0;
        gridConstraints0.anchor = GridBagConstraints.WEST;
        layout0.setConstraints(tabsPane, gridConstraints0);
        contentPanel.add(tabsPane);

        // button panel
        JPanel buttonPanel = new JPanel();
        GridBagLayout buttonLayout = new GridBagLayout();
        GridBagConstraints buttonConstraints = new GridBagConstraints();
        buttonPanel.setLayout(buttonLayout);
        // OK button
        JButton okButton = new JButton(Strings.getString(labelStrings[13]));
        buttonConstraints.gridx = 0;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0;
        buttonConstraints.weighty = 0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(okButton, buttonConstraints);
        buttonPanel.add(okButton);
        // Cancel button
        JButton cancelButton = new JButton(Strings.getString(labelStrings[24]));
        buttonConstraints.gridx = 1;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0;
        buttonConstraints.weighty = 0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(cancelButton, buttonConstraints);
        buttonPanel.add(cancelButton);
        // Apply button
        JButton applyButton = new JButton(Strings.getString(labelStrings[4]));
        buttonConstraints.gridx = 2;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0;
        buttonConstraints.weighty = 0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(applyButton, buttonConstraints);
        buttonPanel.add(applyButton);
        // Print button
        JButton printButton = new JButton(Strings.getString(labelStrings[20]));
        buttonConstraints.gridx = 3;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0;
        buttonConstraints.weighty = 0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(printButton, buttonConstraints);
        buttonPanel.add(printButton);

        // add button panel
        gridConstraints0.gridx = 0;
        gridConstraints0.gridy = 1;
        gridConstraints0.gridwidth = 1;
        gridConstraints0.gridheight = 1;
        gridConstraints0.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints0.weightx = 0;
        gridConstraints0.weighty = 0;
        gridConstraints0.anchor = GridBagConstraints.NORTH;
        layout0.setConstraints(buttonPanel, gridConstraints0);
        contentPanel.add(buttonPanel);

        // action listeners
        applyButton.addActionListener(new ApplyButtonListener(this));
        printButton.addActionListener(new PrintButtonListener(this));
        cancelButton.addActionListener(new CancelButtonListener(this));
        okButton.addActionListener(new OkButtonListener(this));

        // add custom input verifiers
        scaleField.setInputVerifier(new RangeInputVerifier(1, 100));

        // refresh field controls
        refreshFields();

        return contentPanel;
    }

    /**
     * Copies the fields into the controls, the inverse of readFields. Margins are converted from
     * stored units, orientation is deduced from the dimensions, and the scaling buttons and fit
     * target are chosen from scalingMode.
     */
    private void refreshFields() {
		boolean requiresCleanUp = false;
        if(null == paperIndex || paperIndex.length() == 0) {
            paperIndex = "";
        }
        // paperIndex must be integer text for a valid combo position, since both the parse and
        // setSelectedIndex depend on it.
        int paperComboIndex = Integer.parseInt(paperIndex);
        paperCombo.setSelectedIndex(paperComboIndex);
        final double unitsFactor = 72.0;
        double leftSide = leftMargin/unitsFactor;
        double topSide = topMargin/unitsFactor;
        // The right and bottom margins are not stored; they are derived from the paper and
        // printable sizes. For example, paperWidth 612, printableWidth 540 and leftMargin 36 give
        // (612-540-36)/72 = 0.5. A zero paper width shows 0.0 on the right, and the bottom formula
        // has no such guard.
        double rightSide = paperWidth == 0.0 ? 0.0 : (paperWidth - printableWidth - leftMargin)/unitsFactor;
        double bottomSide = (paperHeight - printableHeight - topMargin)/unitsFactor;
        leftField.setText(Double.toString(leftSide));
        topField.setText(Double.toString(topSide));
        rightField.setText(Double.toString(rightSide));
        bottomField.setText(Double.toString(bottomSide));
        // Width greater than height counts as landscape. Equal dimensions fall to the else branch
        // and show portrait.
        if(paperWidth > paperHeight) {
            landscapeButton.setSelected(true);
            portraitButton.setSelected(false);
			if(requiresCleanUp) {
				portraitButton.setSelected(true);
				landscapeButton.setSelected(false);
			}
        }
        else {
            portraitButton.setSelected(true);
            landscapeButton.setSelected(false);
        }
        // Whatever the variable's name, a match selects the custom scale button. The comparison
        // uses the translated form because that is the form readFields stores for custom scaling.
        boolean fitToOption = scalingMode.equals(Strings.getString(labelStrings[50]));
        customScaleButton.setSelected(fitToOption);
        fitToButton.setSelected(!fitToOption);
        // The scale percent is shown in every mode, so switching to custom scaling shows the last
        // stored value.
        scaleField.setText(Integer.toString(this.scalePercent));
        // The raw entry at index 54 marks the height fit target: the field shows fitHeight and the
        // combo's second item. Any other mode, including custom scaling, shows fitWidth with the
        // first item.
        if(scalingMode.equals(labelStrings[54])) {
            fitField.setText(Integer.toString(fitHeight));
            fitTargetCombo.setSelectedIndex(1);
			if(requiresCleanUp) {
				fitField.setText(Integer.toString(fitWidth));
				fitTargetCombo.setSelectedIndex(0);
			}
        }
        else {
            fitField.setText(Integer.toString(fitWidth));
            fitTargetCombo.setSelectedIndex(0);
        }
        headersCheck.setSelected(printHeaders);
		unitCombo.setSelectedItem(measureUnit);
		backgroundCheck.setSelected(printBackground);
	}

	/**
	 * Reads every control back into the fields, converts margins to stored units and writes all
	 * values to Settings when every number parsed. It returns 0 on success and -1 if any text
	 * field failed to parse, and each such failure also shows an input error dialog. Other
	 * exceptions are only logged and do not change the status.
	 */
	private int readFields() {
		boolean requiresCleanUp = false;
        int status = 0;
        int paperComboIndex = 0;
        try {
            paperComboIndex = paperCombo.getSelectedIndex();
            // An empty list leaves the previous dimensions in place. An out-of-range index, such
            // as -1 when nothing is selected, throws and is only logged.
            if(PageSetupDialog.pages.size() > 0) {
				PaperSize page = (PaperSize)PageSetupDialog.pages.get(paperComboIndex);
				this.paperWidth = page.getWidth();
				this.paperHeight = page.getHeight();
			}
        }
        catch(Exception ex1) {
            logStatus(labelStrings[57], labelStrings[59] + ex1.getClass().getName() + 
                                        labelStrings[56] + ex1.getMessage());
        }
        try {
            // Landscape swaps width and height. For example, a 612 by 792 page becomes 792 by 612,
            // with pageIndex 0. Portrait, or a paper width of 0 or less, keeps the order and sets
            // pageIndex 1.
            if(true == landscapeButton.isSelected() && this.paperWidth > 0) {
                double temp = this.paperWidth;
				this.paperWidth = this.paperHeight;
				this.paperHeight = temp;
                setPageIndex(0);
				if(requiresCleanUp) setPageIndex(1);
			}
            else {
                setPageIndex(1);
            }
		}
        catch(Exception ex1) {
            logStatus(labelStrings[57], labelStrings[51] + ex1.getClass().getName() + 
                                        labelStrings[56] + ex1.getMessage());
        }
        double leftMarginDouble = 0;
        double rightMarginDouble = 0;
        double topMarginDouble = 0;
        double bottomMarginDouble = 0;
        try {
            String leftMarginText = leftField.getText();
            String rightMarginText = rightField.getText();
            String topMarginText = topField.getText();
            String bottomMarginText = bottomField.getText();
            leftMarginDouble = 0;
            rightMarginDouble = 0;
            topMarginDouble = 0;
            bottomMarginDouble = 0;
            // The four parses share one try block, so the first bad field stops the rest. Values
            // parsed before it are kept, and it and later ones stay 0. For example, left "0.5" and
            // right "x" give left 0.5, right, top and bottom 0, and status -1.
            try {
                leftMarginDouble = Double.parseDouble(leftMarginText);
                rightMarginDouble = Double.parseDouble(rightMarginText);
                topMarginDouble = Double.parseDouble(topMarginText);
                bottomMarginDouble = Double.parseDouble(bottomMarginText);
            }
            catch(NumberFormatException ex2) {
                Dialogs.showInputError(Strings.getString(labelStrings[55]));
                status = -1;		
            }
        }
        catch(Exception ex1) {
            logStatus(labelStrings[57], labelStrings[47] + ex1.getClass().getName() + 
                                        labelStrings[56] + ex1.getMessage());
        }
        try {
			final double unitsFactor = 72.0;
            // These values are computed even after a failed parse, so the fields can hold partial
            // results that are never written. For example, paperWidth 612 with left and right at
            // 0.5 gives printableWidth 612-36-36 = 540. A paper width of 0 or less gives 0.
            this.leftMargin = leftMarginDouble * unitsFactor;
            this.topMargin = topMarginDouble * unitsFactor;
            this.printableWidth = (this.paperWidth <= 0) ? 0 : (this.paperWidth - (leftMarginDouble * unitsFactor) - 
                                                                                 (rightMarginDouble * unitsFactor));
            this.printableHeight = this.paperHeight - (topMarginDouble * unitsFactor) - 
                                                      (bottomMarginDouble * unitsFactor);
        }
        catch(Exception ex1) {
            logStatus(labelStrings[57], labelStrings[53] + ex1.getClass().getName() + 
                                        labelStrings[56] + ex1.getMessage());
        }
        // Custom scaling stores the translated mode string and parses the scale field. fitWidth
        // and fitHeight are left untouched.
        if(true == customScaleButton.isSelected()) {
            try {
                this.scalingMode = Strings.getString(labelStrings[50]);
                String scalePercentText = scaleField.getText();
                try {
                    this.scalePercent = Integer.parseInt(scalePercentText);
                }
                catch(NumberFormatException ex2) {
                    Dialogs.showInputError(Strings.getString(labelStrings[60]));
                    status = -1;
                }
            }
            catch(Exception ex1) {
                logStatus(labelStrings[57], labelStrings[58] + ex1.getClass().getName() + 
                                            labelStrings[56] + ex1.getMessage());
				if(requiresCleanUp) {
					String fitPageText = fitField.getText();
					if(fitTargetCombo.getSelectedIndex() == 0) {
						try {
							this.scalingMode = labelStrings[52];
							try {
								fitWidth = Integer.parseInt(fitPageText);
							}
							catch(NumberFormatException ex2) {
								Dialogs.showInputError(Strings.getString(labelStrings[45]));
								status = -1;
							}
						}
						catch(Exception ex1a) {
							logStatus(labelStrings[57], labelStrings[61] + ex1a.getClass().getName() + 
																			labelStrings[56] + ex1a.getMessage());
							if(requiresCleanUp) {
								try {
									this.scalingMode = labelStrings[54];
									try {
										fitHeight = Integer.parseInt(fitPageText);
									}
									catch(NumberFormatException ex2) {
										Dialogs.showInputError(Strings.getString(labelStrings[46]));
										status = -1;
									}
								}
								catch(Exception ex1b) {
									logStatus(labelStrings[57], labelStrings[48] + ex1b.getClass().getName() + 
																					  labelStrings[56] + ex1b.getMessage());
								}
							}
						}
					}
				}
            }
        }
        else {
            // In fit mode, combo index 0 stores the entry at 52 and parses the field into
            // fitWidth; any other index stores the entry at 54 and parses into fitHeight. The mode
            // is set before the parse, so a failed parse still changes scalingMode in memory.
            String fitPageText = fitField.getText();
            if(fitTargetCombo.getSelectedIndex() == 0) {
                try {
                    this.scalingMode = labelStrings[52];
                    try {
                        fitWidth = Integer.parseInt(fitPageText);
                    }
                    catch(NumberFormatException ex2) {
                        Dialogs.showInputError(Strings.getString(labelStrings[45]));
                        status = -1;
                    }
                }
                catch(Exception ex1) {
                    logStatus(labelStrings[57], labelStrings[61] + ex1.getClass().getName() + 
                                                labelStrings[56] + ex1.getMessage());
					if(requiresCleanUp) {
						try {
							this.scalingMode = labelStrings[54];
							try {
								fitHeight = Integer.parseInt(fitPageText);
							}
							catch(NumberFormatException ex2) {
								Dialogs.showInputError(Strings.getString(labelStrings[46]));
								status = -1;
							}
						}
						catch(Exception ex1a) {
							logStatus(labelStrings[57], labelStrings[48] + ex1a.getClass().getName() + 
																			  labelStrings[56] + ex1a.getMessage());
						}
					}
                }
            }
            else {
                try {
                    this.scalingMode = labelStrings[54];
                    try {
                        fitHeight = Integer.parseInt(fitPageText);
                    }
                    catch(NumberFormatException ex2) {
                        Dialogs.showInputError(Strings.getString(labelStrings[46]));
                        status = -1;
                    }
                }
                catch(Exception ex1) {
                    logStatus(labelStrings[57], labelStrings[48] + ex1.getClass().getName() + 
                                                labelStrings[56] + ex1.getMessage());
                }
            }
        }
        this.printHeaders = headersCheck.isSelected();
        try {
            // The cast holds because the unit combo was built from a String array.
            this.measureUnit = (String)unitCombo.getSelectedItem();
            this.printBackground = backgroundCheck.isSelected();
        }
        catch(Exception ex1) {
            logStatus(labelStrings[57], labelStrings[49] + ex1.getClass().getName() + 
                                        labelStrings[56] + ex1.getMessage());
        }
		// Values are written only when status is 0, so an input error writes nothing even though
		// the fields above may already hold new values. The combo position is written under the
		// same key loadSettings reads into paperIndex.
		if(status == 0) {
			// update settings
			Settings.setSetting(labelStrings[28], this.scalingMode);
			Settings.setSetting(labelStrings[37], Integer.toString(this.scalePercent));
			Settings.setSetting(labelStrings[36], Integer.toString(this.fitWidth));
			Settings.setSetting(labelStrings[39], Integer.toString(this.fitHeight));
			Settings.setSetting(labelStrings[38], this.printHeaders ? "" : "");
			Settings.setSetting(labelStrings[35], this.measureUnit);
			Settings.setSetting(labelStrings[40], this.printBackground ? "" : "");
            Settings.setSetting(labelStrings[41], Double.toString(this.paperWidth));
			Settings.setSetting(labelStrings[33], Double.toString(paperHeight));
			Settings.setSetting(labelStrings[31], Double.toString(leftMargin));
			Settings.setSetting(labelStrings[29], Double.toString(topMargin));
			Settings.setSetting(labelStrings[42], Double.toString(printableWidth));
			Settings.setSetting(labelStrings[32], Double.toString(printableHeight));
			Settings.setSetting(labelStrings[30], Integer.toString(pageIndex));
			Settings.setSetting(labelStrings[34], Integer.toString(paperComboIndex));
		}
        return status;
    }

	/**
	 * On success, closes the dialog, and if a preview window is visible, resets its update
	 * interval to 0, reloads, refreshes and shows it. On failure the dialog stays open and the
	 * input error has already been shown.
	 */
	void applyAndClose() {
        int result = readFields();
        if(0 == result) {
            closeDialog();
            if(null != AppContext.previewWindow && true == AppContext.previewWindow.isVisible()) {
                AppContext.previewWindow.setUpdateInterval(0);

                AppContext.previewWindow.reload();
                AppContext.previewWindow.refresh();
                AppContext.previewWindow.setVisible(true);
            }
        }
	}

	/**
	 * Copies fourteen fields back from the backup and hides the dialog. Settings is not touched,
	 * so values written by an earlier successful apply during the same opening stay stored. The
	 * controls are not refreshed here, but the next showDialog reloads them anyway.
	 */
	void cancelChanges() {
		this.leftMargin = instance.getLeftMargin();
		this.topMargin = instance.getTopMargin();
		this.printableHeight = instance.getPrintableHeight();
		this.printableWidth = instance.getPrintableWidth();
		this.paperWidth = instance.getPaperWidth();
		this.paperHeight = instance.getPaperHeight();
		this.paperIndex = instance.getPaperIndex();
		this.scalingMode = instance.getScalingMode();
		this.scalePercent = instance.getScalePercent();
		this.fitWidth = instance.getFitWidth();
		this.fitHeight = instance.getFitHeight();
		this.measureUnit = instance.getMeasureUnit();
		this.printBackground = instance.isPrintBackground();
		this.printHeaders = instance.isPrintHeaders();

		closeDialog();
	}
	
    /**
     * Works like applyAndClose but leaves the dialog open. When a preview window is visible, it is
     * refreshed and the method returns, because preserveCurrentFile is true at that point.
     * showPreview on the main frame runs only when no visible preview window exists.
     */
    void applyAndPreview() {
        int result = readFields();
        if(0 == result) {
            boolean preserveCurrentFile = true;
            if(null != AppContext.previewWindow && true == AppContext.previewWindow.isVisible()) {
                AppContext.previewWindow.setUpdateInterval(0);

                AppContext.previewWindow.reload();
				AppContext.previewWindow.refresh();
                AppContext.previewWindow.setVisible(true);
                preserveCurrentFile = true;
                if(preserveCurrentFile) {
					return;
				}
            }

            AppContext.mainFrame.showPreview();
        }
    }

	void printPage() {
        int result = readFields();
        if(0 == result) {
            // Runs only after readFields has written every value to Settings, so printing sees the
            // values just entered.
            SettingsPanel.print();
        }
	}

	/**
	 * Reloads the paper list, then reads each value from Settings under the same keys readFields
	 * writes. Nothing here catches errors, so a missing or malformed numeric setting throws out of
	 * this method and of any caller such as the constructor or showDialog.
	 */
	private void loadSettings() {
        pages = loadPages();
        this.paperIndex = Settings.getSetting(labelStrings[34]);
        this.paperWidth = Double.parseDouble(Settings.getSetting(labelStrings[41]));
        this.paperHeight = Double.parseDouble(Settings.getSetting(labelStrings[33]));
        this.leftMargin = Double.parseDouble(Settings.getSetting(labelStrings[31]));
        this.topMargin = Double.parseDouble(Settings.getSetting(labelStrings[29]));
        this.printableWidth = Double.parseDouble(Settings.getSetting(labelStrings[42]));
        this.printableHeight = Double.parseDouble(Settings.getSetting(labelStrings[32]));
        this.scalingMode = Settings.getSetting(labelStrings[28]);
        this.scalePercent = Integer.parseInt(Settings.getSetting(labelStrings[37]));
        this.fitWidth = Integer.parseInt(Settings.getSetting(labelStrings[36]));
        this.fitHeight = Integer.parseInt(Settings.getSetting(labelStrings[39]));
        this.measureUnit = Settings.getSetting(labelStrings[35]);
        this.printBackground = Settings.getSetting(labelStrings[40]).equals("");
        this.printHeaders = Settings.getSetting(labelStrings[38]).equals("");
        this.pageIndex = Integer.parseInt(Settings.getSetting(labelStrings[30]));
		return;
    }

    private static void logStatus(final String classificationString, final String descriptionString) {
        // Builds the line as a fixed prefix, the classification, a fixed separator and the
        // description, then passes it to AppContext.log.
        AppContext.log(labelStrings[44] + classificationString + labelStrings[43] + descriptionString);
    }

    // a single-character string gets its character xor-ed with the seed
    private static char[] toXorChars(final String theString) {
        final int scrambleSeed = 115;
        char[] chars = theString.toCharArray();
        do {
            int charsLength = chars.length;
            // Only a one-character array is changed. With two or more characters the loop breaks
            // at once and the array comes back as given.
            if(charsLength < 2) {
                if(charsLength == 0) continue;
                chars[0] ^= scrambleSeed;
            }
            break;
        } while(true);
        return chars;
    }

    // xor-s every character with a key cycling through five values
    private static String fromXorChars(final char[] chars) {
        // Changes the given array in place, then builds the result String from it.
        int charsLength = chars.length;
        boolean needsDecoding = false;
        for(int i = 0;;) {
            // needsDecoding alternates. After each character is changed it is set, so the next
            // pass checks i against the length, which ends the loop once every position is done.
            if(needsDecoding) {
                charsLength = charsLength;
                if(i >= charsLength) break;
                needsDecoding = false;
            }
            else {
                // The key depends on i mod 5: positions 0 to 4 use 6, 103, 21, 96 and 115.
                // Position 7 uses 21 again because 7 mod 5 is 2.
                chars[i] = (char)(chars[i] ^ ((i % 5 == 0) ? 6 : ((i % 5 == 1) ? 103 : ((i % 5 == 2) ? 21 : ((i % 5 == 3) ? 96 : 115)))));
                i++;
                needsDecoding = (charsLength > 0);
            }
        }
        // intern returns the pooled instance, so equal results share one String object.
        return (new String(chars)).intern();
    }

}
