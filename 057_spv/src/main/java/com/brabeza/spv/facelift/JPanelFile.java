/*
 * Builds the File page of the ribbon-style interface: a column of flat buttons for open, export,
 * save, print, four recent files, preferences and exit, placed at fixed pixel positions. Most
 * buttons do no work of their own. Their handlers look up the frame's menu through
 * SPVFrame.getFrameMenu() and fire the Action or first listener of the matching menu item, so the
 * menu holds the real behavior. The constructor builds the widgets, swaps in the icon and
 * localized labels, then sets fonts. refresh() should be called whenever the recent file list may
 * have changed: it reloads that list from the menu, copies its texts onto the four recent buttons
 * and widens the panel to fit the longest one.
 */
package com.brabeza.spv.facelift;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;

/**
 * Extends JPanelRibbonNode, which supplies getFocusListener() for the recent file handlers. The
 * layout is absolute, so any new button needs explicit coordinates, and rows below it may need to
 * shift.
 */
public class JPanelFile extends JPanelRibbonNode  {

	private JButton jButtonClassicView;
	private JButton jButtonExit;
	/**
	 * The export, save and print buttons are public, so other classes can reach them; this class
	 * only ever creates them disabled.
	 */
	public JButton jButtonExportCSV;
	public JButton jButtonExportHTML;
	private JButton jButtonOpen;
	private JButton jButtonPreferences;
	public JButton jButtonPrint;
	/**
	 * The four recent file buttons map by index to fileMRUs[0] through fileMRUs[3] of the frame
	 * menu, both in refresh() and in their click handlers.
	 */
	private JButton jButtonRecentText1;
	private JButton jButtonRecentText2;
	private JButton jButtonRecentText3;
	private JButton jButtonRecentText4;
	public JButton jButtonSaveAsXML;
	private JSeparator jSeparator2;
	private JSeparator jSeparator3;
	private JSeparator jSeparator4;
	private JSeparator jSeparator5;
	private JSeparator jSeparator6;
	private JSeparator jSeparator7;

	/**
	 * Runs after initComponents, so this icon replaces the one set there. The file name is joined
	 * to the directory by plain string concatenation, so the directory string has to carry its own
	 * trailing separator.
	 */
	private void setIcons() {
		jButtonOpen.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "gantt_tiny.png"));
	}

	/**
	 * Overwrites the English placeholder labels from initComponents with strings looked up by key
	 * in SPVStrings. setLabel is the older AbstractButton name for setText, so both kinds of call
	 * set the visible text. The recent file buttons are not touched here; refresh fills them.
	 */
	private void setStrings() {
		jButtonOpen.setText(" " + SPVStrings.getString("MENU_OPEN"));
		jButtonExportCSV.setText("       " + SPVStrings.getString("MENU_EXPORT") + " CSV");
		jButtonExportHTML.setLabel("       " + SPVStrings.getString("MENU_EXPORT") + " HTML");
		jButtonSaveAsXML.setText("       " + SPVStrings.getString("MENU_SAVE_AS_XML"));
		jButtonPrint.setLabel("       " + SPVStrings.getString("MENU_PRINT"));
		jButtonExit.setLabel("       " + SPVStrings.getString("MENU_EXIT"));
		jButtonPreferences.setLabel("       " + SPVStrings.getString("MENU_PREFERENCES"));
	}

	/** Creates new form JPanelFile */
	public JPanelFile() {
		// initComponents must run first: setIcons and setStrings dereference the buttons it
		// creates and would throw NullPointerException on null fields.
		initComponents();
		setIcons();
		setStrings();

		// Font size is 16 by default. It drops to 12 on a Mac, when osDetector returns OS_UNIX, or when
		// the YES_LIKE_PROJECT string is anything but "Yes".
		int fnt_normal = 16;
		if ( SPVUtils.isMac() ) {
			fnt_normal = 12;
		} else if ( SPVUtils.osDetector() == SPVUtils.OS_UNIX ) {
			fnt_normal = 12;
		}
		if (!SPVStrings.getString("YES_LIKE_PROJECT").equals("Yes")) {
			fnt_normal = 12;
		}
		JFrameRibbonTest.setFonts(this, fnt_normal);

	}


	/**
	 * Resets all four recent buttons to a numbered placeholder before reading the menu, so a slot
	 * with no entry shows that placeholder instead of a file name left over from an earlier call.
	 */
	public void refresh() {

		jButtonRecentText1.setText("1 ... " + SPVStrings.getString("UNUSED") + " ...");
		jButtonRecentText2.setText("2 ... " + SPVStrings.getString("UNUSED") + " ...");
		jButtonRecentText3.setText("3 ... " + SPVStrings.getString("UNUSED") + " ...");
		jButtonRecentText4.setText("4 ... " + SPVStrings.getString("UNUSED") + " ...");

		// Refresh recent file list and resize panel
		SPVFrame.getFrameMenu().loadMruList();
		// Widths for all four entries are measured with the first recent button's font.
		FontMetrics fm = this.getFontMetrics(jButtonRecentText1.getFont());
		// 250 is the floor for the preferred width: bottom_W only ever grows from here, so after
		// refresh the panel is never narrower than 250.
		int bottom_W = 250;
		// Any exception thrown in the loop is swallowed. The remaining buttons then keep their
		// placeholder, bottom_W keeps the width reached so far, and the resize below still runs.
		try {
			for (int i = 0; i < 4; i++) {
				int thisW = fm.stringWidth(SPVFrame.getFrameMenu().fileMRUs[i].getText());
				// Width grows only when a text is wider than the current bottom_W, and then to
				// that width plus 50 of padding. With entries 300, 320 and 200 pixels wide: 300 >
				// 250 gives 350; 320 is not above 350, so it stays 350; 200 changes nothing; the
				// panel ends at 350.
				if ( thisW > bottom_W ) bottom_W = thisW + 50;
				if (SPVFrame.getFrameMenu().fileMRUs[i] == null )
					break;

				// The index picks which of the four fixed button fields gets the entry's text. A
				// fifth recent slot would need another field, another case and a higher loop
				// bound.
				switch (i) {
					case 0 :
						jButtonRecentText1.setText(SPVFrame.getFrameMenu().fileMRUs[i].getText());
						break;
					case 1 :
						jButtonRecentText2.setText(SPVFrame.getFrameMenu().fileMRUs[i].getText());
						break;
					case 2 :
						jButtonRecentText3.setText(SPVFrame.getFrameMenu().fileMRUs[i].getText());
						break;
					case 3 :
						jButtonRecentText4.setText(SPVFrame.getFrameMenu().fileMRUs[i].getText());
						break;
				}
			}
		} catch (Exception x) { }

		// Resize panel
		Dimension d = this.getPreferredSize();
		// Only the width changes; the height stays at the current preferred height. That height is
		// 330 from initComponents unless something else has set it.
		d.setSize(bottom_W, d.height);
		this.setPreferredSize(d);

	}


    /**
     * Builds every widget with a fixed font, English placeholder text, a flat look and a listener.
     * Each row is placed at x 0 with width 930 and height 30: Open at y -2; the CSV, HTML and XML
     * rows at 30, 60 and 90; the four recent files at 120 to 210; Print at 240; Preferences at
     * 270; Exit at 300. Texts and the icon set here are later overwritten by setIcons, setStrings
     * and refresh.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jButtonClassicView = new javax.swing.JButton();
        jButtonOpen = new JButtonHighlight();
        jSeparator6 = new javax.swing.JSeparator();
        jButtonExportCSV = new JButtonHighlight();
        jButtonExportHTML = new JButtonHighlight();
        jButtonSaveAsXML = new JButtonHighlight();
        jButtonPrint = new JButtonHighlight();
        jSeparator5 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();
        jSeparator3 = new javax.swing.JSeparator();
        jSeparator4 = new javax.swing.JSeparator();
        jButtonRecentText1 = new JButtonHighlight();
        jButtonRecentText2 = new JButtonHighlight();
        jButtonRecentText3 = new JButtonHighlight();
        jButtonRecentText4 = new JButtonHighlight();
        jButtonExit = new JButtonHighlight();
        jButtonPreferences = new JButtonHighlight();
        jSeparator7 = new javax.swing.JSeparator();

        jButtonClassicView.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 14));
        jButtonClassicView.setText("Classic View");
        jButtonClassicView.setActionCommand("");
        jButtonClassicView.setContentAreaFilled(false);
        jButtonClassicView.setEnabled(false);
        jButtonClassicView.setFocusPainted(false);
        jButtonClassicView.setFocusable(false);
        jButtonClassicView.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonClassicView.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonClassicView.setMaximumSize(new java.awt.Dimension(57, 26));
        jButtonClassicView.setMinimumSize(new java.awt.Dimension(57, 26));
        jButtonClassicView.setPreferredSize(new java.awt.Dimension(57, 26));
        jButtonClassicView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonClassicViewActionPerformed(evt);
            }
        });

        // Minimum and maximum size are 57x26, but the preferred size is 400x330, where 330 is the
        // bottom edge of Exit (300 plus 30). refresh later replaces the preferred width of 400.
        setMaximumSize(new java.awt.Dimension(57, 26));
        setMinimumSize(new java.awt.Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(400, 330));
        // AbsoluteLayout places each child at the x, y, width and height given in its
        // AbsoluteConstraints. A -1 in a separator's constraints means that child's preferred size
        // is used for that dimension.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jButtonOpen.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 16));
        // setIcons replaces this icon after initComponents returns.
        jButtonOpen.setIcon(new javax.swing.ImageIcon("C:\\Documents and Settings\\user\\My Documents\\NetBeansProjects\\SPV\\spv\\icons\\facelift\\gantt_tiny.png"));
        jButtonOpen.setText(" Open");
        jButtonOpen.setBorderPainted(false);
        jButtonOpen.setContentAreaFilled(false);
        jButtonOpen.setFocusPainted(false);
        jButtonOpen.setFocusable(false);
        jButtonOpen.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonOpen.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOpenActionPerformed(evt);
            }
        });

        // The y of -2 lifts the Open row two pixels above the panel's top edge.
        add(jButtonOpen, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 930, 30));
        add(jSeparator6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 930, -1));

        jButtonExportCSV.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 16));
        jButtonExportCSV.setText("       Export CSV");
        jButtonExportCSV.setBorderPainted(false);
        jButtonExportCSV.setContentAreaFilled(false);
        // CSV export, HTML export, Save As XML and Print all start disabled here.
        jButtonExportCSV.setEnabled(false);
        jButtonExportCSV.setFocusPainted(false);
        jButtonExportCSV.setFocusable(false);
        jButtonExportCSV.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonExportCSV.setMargin(new java.awt.Insets(1, 1, 0, 0));
        jButtonExportCSV.setMaximumSize(new java.awt.Dimension(57, 26));
        jButtonExportCSV.setMinimumSize(new java.awt.Dimension(57, 26));
        jButtonExportCSV.setPreferredSize(new java.awt.Dimension(57, 26));
        jButtonExportCSV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExportCSVActionPerformed(evt);
            }
        });

        add(jButtonExportCSV, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 930, 30));

        jButtonExportHTML.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 16));
        jButtonExportHTML.setBorderPainted(false);
        jButtonExportHTML.setContentAreaFilled(false);
        jButtonExportHTML.setEnabled(false);
        jButtonExportHTML.setFocusPainted(false);
        jButtonExportHTML.setFocusable(false);
        jButtonExportHTML.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonExportHTML.setLabel("       Export HTML");
        jButtonExportHTML.setMargin(new java.awt.Insets(1, 1, 0, 0));
        jButtonExportHTML.setMaximumSize(new java.awt.Dimension(57, 26));
        jButtonExportHTML.setMinimumSize(new java.awt.Dimension(57, 26));
        jButtonExportHTML.setPreferredSize(new java.awt.Dimension(57, 26));
        jButtonExportHTML.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExportHTMLActionPerformed(evt);
            }
        });

        add(jButtonExportHTML, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 30));

        jButtonSaveAsXML.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 16));
        jButtonSaveAsXML.setText("       Save As XML");
        jButtonSaveAsXML.setActionCommand("");
        jButtonSaveAsXML.setBorderPainted(false);
        jButtonSaveAsXML.setContentAreaFilled(false);
        jButtonSaveAsXML.setEnabled(false);
        jButtonSaveAsXML.setFocusPainted(false);
        jButtonSaveAsXML.setFocusable(false);
        jButtonSaveAsXML.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonSaveAsXML.setMargin(new java.awt.Insets(1, 1, 0, 0));
        jButtonSaveAsXML.setMaximumSize(new java.awt.Dimension(57, 26));
        jButtonSaveAsXML.setMinimumSize(new java.awt.Dimension(57, 26));
        jButtonSaveAsXML.setPreferredSize(new java.awt.Dimension(57, 26));
        jButtonSaveAsXML.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveAsXMLActionPerformed(evt);
            }
        });

        add(jButtonSaveAsXML, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 930, 30));

        jButtonPrint.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 16));
        jButtonPrint.setBorderPainted(false);
        jButtonPrint.setContentAreaFilled(false);
        jButtonPrint.setEnabled(false);
        jButtonPrint.setFocusPainted(false);
        jButtonPrint.setFocusable(false);
        jButtonPrint.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonPrint.setLabel("       Print");
        jButtonPrint.setMargin(new java.awt.Insets(1, 1, 0, 0));
        jButtonPrint.setMaximumSize(new java.awt.Dimension(57, 26));
        jButtonPrint.setMinimumSize(new java.awt.Dimension(57, 26));
        jButtonPrint.setPreferredSize(new java.awt.Dimension(57, 26));
        jButtonPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPrintActionPerformed(evt);
            }
        });

        // Print shares y 240 with jSeparator6 and jSeparator4, just below the fourth recent button
        // at 210.
        add(jButtonPrint, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 930, 30));
        add(jSeparator5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 28, 930, -1));
        add(jSeparator2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, -1));
        add(jSeparator3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 930, -1));
        add(jSeparator4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 870, 10));

        jButtonRecentText1.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 16));
        // Test1 to Test4 are design-time texts. refresh replaces them with placeholders or menu
        // entry names.
        jButtonRecentText1.setText("Test1");
        jButtonRecentText1.setActionCommand("");
        jButtonRecentText1.setBorderPainted(false);
        jButtonRecentText1.setContentAreaFilled(false);
        jButtonRecentText1.setFocusPainted(false);
        jButtonRecentText1.setFocusable(false);
        jButtonRecentText1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonRecentText1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonRecentText1.setMaximumSize(new java.awt.Dimension(57, 26));
        jButtonRecentText1.setMinimumSize(new java.awt.Dimension(57, 26));
        jButtonRecentText1.setPreferredSize(new java.awt.Dimension(57, 26));
        jButtonRecentText1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRecentText1ActionPerformed(evt);
            }
        });

        add(jButtonRecentText1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, 30));

        jButtonRecentText2.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 16));
        jButtonRecentText2.setText("Test2");
        jButtonRecentText2.setActionCommand("");
        jButtonRecentText2.setBorderPainted(false);
        jButtonRecentText2.setContentAreaFilled(false);
        jButtonRecentText2.setFocusPainted(false);
        jButtonRecentText2.setFocusable(false);
        jButtonRecentText2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonRecentText2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonRecentText2.setMaximumSize(new java.awt.Dimension(57, 26));
        jButtonRecentText2.setMinimumSize(new java.awt.Dimension(57, 26));
        jButtonRecentText2.setPreferredSize(new java.awt.Dimension(57, 26));
        jButtonRecentText2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRecentText2ActionPerformed(evt);
            }
        });

        add(jButtonRecentText2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 930, 30));

        jButtonRecentText3.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 16));
        jButtonRecentText3.setText("Test3");
        jButtonRecentText3.setActionCommand("");
        jButtonRecentText3.setBorderPainted(false);
        jButtonRecentText3.setContentAreaFilled(false);
        jButtonRecentText3.setFocusPainted(false);
        jButtonRecentText3.setFocusable(false);
        jButtonRecentText3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonRecentText3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonRecentText3.setMaximumSize(new java.awt.Dimension(57, 26));
        jButtonRecentText3.setMinimumSize(new java.awt.Dimension(57, 26));
        jButtonRecentText3.setPreferredSize(new java.awt.Dimension(57, 26));
        jButtonRecentText3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRecentText3ActionPerformed(evt);
            }
        });

        add(jButtonRecentText3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 180, 930, 30));

        jButtonRecentText4.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 16));
        jButtonRecentText4.setText("Test4");
        jButtonRecentText4.setActionCommand("");
        jButtonRecentText4.setBorderPainted(false);
        jButtonRecentText4.setContentAreaFilled(false);
        jButtonRecentText4.setFocusPainted(false);
        jButtonRecentText4.setFocusable(false);
        jButtonRecentText4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonRecentText4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonRecentText4.setMaximumSize(new java.awt.Dimension(57, 26));
        jButtonRecentText4.setMinimumSize(new java.awt.Dimension(57, 26));
        jButtonRecentText4.setPreferredSize(new java.awt.Dimension(57, 26));
        jButtonRecentText4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRecentText4ActionPerformed(evt);
            }
        });

        add(jButtonRecentText4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 930, 30));

        jButtonExit.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 16));
        jButtonExit.setBorderPainted(false);
        jButtonExit.setContentAreaFilled(false);
        jButtonExit.setFocusPainted(false);
        jButtonExit.setFocusable(false);
        jButtonExit.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonExit.setLabel("       Exit");
        jButtonExit.setMargin(new java.awt.Insets(1, 1, 0, 0));
        jButtonExit.setMaximumSize(new java.awt.Dimension(57, 26));
        jButtonExit.setMinimumSize(new java.awt.Dimension(57, 26));
        jButtonExit.setPreferredSize(new java.awt.Dimension(57, 26));
        jButtonExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExitActionPerformed(evt);
            }
        });

        add(jButtonExit, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 930, 30));

        jButtonPreferences.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 16));
        jButtonPreferences.setBorderPainted(false);
        jButtonPreferences.setContentAreaFilled(false);
        jButtonPreferences.setFocusPainted(false);
        jButtonPreferences.setFocusable(false);
        jButtonPreferences.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonPreferences.setLabel("       Preferences");
        jButtonPreferences.setMargin(new java.awt.Insets(1, 1, 0, 0));
        jButtonPreferences.setMaximumSize(new java.awt.Dimension(57, 26));
        jButtonPreferences.setMinimumSize(new java.awt.Dimension(57, 26));
        jButtonPreferences.setPreferredSize(new java.awt.Dimension(57, 26));
        jButtonPreferences.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreferencesActionPerformed(evt);
            }
        });

        add(jButtonPreferences, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 930, 30));
        // jSeparator7 is drawn at the top edge of the Preferences row at 270.
        add(jSeparator7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 930, -1));

    }//GEN-END:initComponents

	/**
	 * Fires the first listener registered on the menu's HTML export item and passes this button's
	 * event through. The [0] index throws ArrayIndexOutOfBoundsException if that item has no
	 * listeners.
	 */
	private void jButtonExportHTMLActionPerformed(java.awt.event.ActionEvent evt) {
		SPVFrame.getFrameMenu().fileExportHtmlItem.getActionListeners()[0].actionPerformed(evt);
	}

	private void jButtonClassicViewActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Same pattern as HTML export: the first listener of the menu's CSV export item gets this
	 * button's event.
	 */
	private void jButtonExportCSVActionPerformed(java.awt.event.ActionEvent evt) {
		SPVFrame.getFrameMenu().fileExportCsvItem.getActionListeners()[0].actionPerformed(evt);
	}

	/**
	 * Unlike the export handlers, this calls the item's Action through getAction(). The menu item
	 * therefore needs an Action set, not only listeners, or the call dereferences null.
	 */
	private void jButtonSaveAsXMLActionPerformed(java.awt.event.ActionEvent evt) {
		SPVFrame.getFrameMenu().fileSaveAsXMLItem.getAction().actionPerformed(evt);
	}

	/**
	 * Runs the Action of the menu's btnPrintPreview, so Print behaves exactly as that menu control
	 * does.
	 */
	private void jButtonPrintActionPerformed(java.awt.event.ActionEvent evt) {
		SPVFrame.getFrameMenu().btnPrintPreview.getAction().actionPerformed(evt);
	}

	/**
	 * Delegates to the Action of the menu's open item, with this button's event.
	 */
	private void jButtonOpenActionPerformed(java.awt.event.ActionEvent evt) {
		SPVFrame.getFrameMenu().fileOpenItem.getAction().actionPerformed(evt);
	}

	/**
	 * Acts only when slot 3 of fileMRUs holds an entry. After that entry's Action runs, focusLost
	 * is called with a null event on the listener from JPanelRibbonNode, if one is set, so that
	 * listener must cope with a null argument.
	 */
	private void jButtonRecentText4ActionPerformed(java.awt.event.ActionEvent evt) {
		if ( SPVFrame.getFrameMenu().fileMRUs[3] != null ) {
			SPVFrame.getFrameMenu().fileMRUs[3].getAction().actionPerformed(evt);
			if ( getFocusListener() != null ) { getFocusListener().focusLost(null); }
		}
	}

	/**
	 * Same as the fourth recent handler, for slot 0 of fileMRUs.
	 */
	private void jButtonRecentText1ActionPerformed(java.awt.event.ActionEvent evt) {
		if ( SPVFrame.getFrameMenu().fileMRUs[0] != null ) {
			SPVFrame.getFrameMenu().fileMRUs[0].getAction().actionPerformed(evt);
			if ( getFocusListener() != null ) { getFocusListener().focusLost(null); }
		}
	}

	/**
	 * Same as the fourth recent handler, for slot 1 of fileMRUs.
	 */
	private void jButtonRecentText2ActionPerformed(java.awt.event.ActionEvent evt) {
		if ( SPVFrame.getFrameMenu().fileMRUs[1] != null ) {
			SPVFrame.getFrameMenu().fileMRUs[1].getAction().actionPerformed(evt);
			if ( getFocusListener() != null ) { getFocusListener().focusLost(null); }
		}
	}

	/**
	 * Same as the fourth recent handler, for slot 2 of fileMRUs.
	 */
	private void jButtonRecentText3ActionPerformed(java.awt.event.ActionEvent evt) {
		if ( SPVFrame.getFrameMenu().fileMRUs[2] != null ) {
			SPVFrame.getFrameMenu().fileMRUs[2].getAction().actionPerformed(evt);
			if ( getFocusListener() != null ) { getFocusListener().focusLost(null); }
		}
	}

	/**
	 * Writes the column view through JFrameRibbonTest first. It also saves the window location
	 * when the frame allows saving preferences. Both must happen before System.exit(0), which ends
	 * the JVM and does not return, so any other state to persist on exit has to be saved above
	 * that call.
	 */
	private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt) {
		JFrameRibbonTest.saveColumnView();
		// Reads the static SPVFrame.spvFrame, which must already be set by the time Exit is
		// clicked.
		if  (SPVFrame.spvFrame.canSavePrefs()) SPVFrame.spvFrame.saveLocation();
		System.exit(0);
	}

	/**
	 * Delegates to the Action of the menu's preferences item, with this button's event.
	 */
	private void jButtonPreferencesActionPerformed(java.awt.event.ActionEvent evt) {
		SPVFrame.getFrameMenu().viewPrefsItem.getAction().actionPerformed(evt);
	}

}
