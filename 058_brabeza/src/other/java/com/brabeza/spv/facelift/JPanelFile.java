/*
 * Builds the File pane of a ribbon-style window. The pane is a stack of absolutely positioned,
 * borderless buttons, and each one forwards its click to the matching item of the menu returned by
 * SPVFrame.getFrameMenu(). The constructor runs initComponents first, then setIcons and setStrings
 * to replace the designer's icon and fixed English text, and then chooses a font size. refresh
 * fills the four recent-file buttons from the menu's fileMRUs array and widens the pane to fit the
 * longest entry. The click handlers read that same array by index, so the labels and the actions
 * stay in step only while the array is not changed between a refresh and a click.
 */
package com.brabeza.spv.facelift;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;

import java.awt.Dimension;
import java.awt.FontMetrics;

/**
 * A ribbon node whose content is built once in the constructor. Only refresh changes it
 * afterwards, by replacing the recent-file labels and the preferred width.
 */
public class JPanelFile extends JPanelRibbonNode {

    /**
     * Replaces the icon that initComponents set on the Open button with one loaded from the
     * directory given by SPVUtils.getIconsFaceliftDir(). It must run after initComponents, or the
     * designer's icon would overwrite it.
     */
    private void setIcons()
    {
        jButtonOpen.setIcon(new javax.swing.ImageIcon(SPVUtils.getIconsFaceliftDir() + "gantt_tiny.png"));
    }
    
    /**
     * Overwrites the designer's fixed English labels with strings looked up through SPVStrings. It
     * must therefore run after initComponents. Buttons set with setLabel get the same visible text
     * as those set with setText.
     */
    private void setStrings()
    {
        jButtonOpen.setText(" " + SPVStrings.getString("MENU_OPEN"));
        // The seven leading spaces indent these entries relative to Open, which has an icon and
        // only a single leading space.
        jButtonExportCSV.setText("       " + SPVStrings.getString("MENU_EXPORT") +
                " CSV");
        jButtonExportHTML.setLabel("       " + SPVStrings.getString("MENU_EXPORT") +
                " HTML");
        jButtonSaveAsXML.setText("       " + SPVStrings.getString("MENU_SAVE_AS_XML"));
        jButtonPrint.setLabel("       " + SPVStrings.getString("MENU_PRINT"));
        jButtonExit.setLabel("       " + SPVStrings.getString("MENU_EXIT"));
        jButtonPreferences.setLabel("       " + SPVStrings.getString("MENU_PREFERENCES"));

    }

    /** Creates new form JPanelFile */
    public JPanelFile() {
        super();
        // The order matters: the components must exist before setIcons and setStrings touch them,
        // and the fonts are applied last so that they cover every child that has been added.
        initComponents();
        setIcons();
        setStrings();

        // Chooses the font size. It is 12 on a Mac or when SPVUtils.osDetector() returns 1, and 16
        // otherwise. For example, a system that is not a Mac and where osDetector returns another
        // value gets 16, unless the check below lowers it.
        int size;
        if (SPVUtils.isMac())
            size = 12;
        else
        if (SPVUtils.osDetector() == 1)
            size = 12;
        else
            size = 16;

        // Forces 12 whenever the YES_LIKE_PROJECT string does not equal exactly "Yes". So the 16
        // chosen above survives only when that string is "Yes".
        if (!SPVStrings.getString("YES_LIKE_PROJECT").equals("Yes"))
            size = 12;
        // Applies the chosen size to this panel through JFrameRibbonTest.setFonts. This replaces
        // the 16-point Calibri that initComponents gave each button, at least wherever setFonts
        // reaches.
        JFrameRibbonTest.setFonts(this, size);
    }

    /**
     * Updates the four recent-file buttons and the panel's preferred width from the frame menu's
     * fileMRUs array. Call it whenever that list may have changed, before the pane is shown. Slots
     * with no entry keep the numbered placeholder text.
     */
    public void refresh()
    {
        // Each slot is first reset to a numbered placeholder. A slot the loop below does not reach
        // then shows the placeholder rather than a file from an earlier refresh.
        jButtonRecentText1.setText("1 ... " + SPVStrings.getString("UNUSED") + " ...");
        jButtonRecentText2.setText("2 ... " + SPVStrings.getString("UNUSED") + " ...");
        jButtonRecentText3.setText("3 ... " + SPVStrings.getString("UNUSED") + " ...");
        jButtonRecentText4.setText("4 ... " + SPVStrings.getString("UNUSED") + " ...");

        // Reloads the menu's recent-file list before it is read. The labels and widths below then
        // come from the list as it is after this call.
        SPVFrame.getFrameMenu().loadMruList();

        int width, outer;
        // Widths are measured with the font of the first recent button. That font is the one the
        // recent entries are drawn in after setFonts.
        FontMetrics m = getFontMetrics(jButtonRecentText1.getFont());

        // Minimum preferred width in pixels. The width grows only when an entry is wider than the
        // current value.
        outer = 250;

        // Any exception inside the loop is caught and ignored below. The loop stops at that point,
        // so the buttons it has already set keep their new text and the rest keep their
        // placeholders.
        try {
            for (int i = 0; i < 4; i++) {
                // Measures entry i in pixels. When it exceeds outer, outer becomes that width plus
                // 50. For example, widths of 300 and then 320 give 350 after the first entry, and
                // 350 stays because 320 is not greater than 350.
                width = m.stringWidth(SPVFrame.getFrameMenu().fileMRUs[i].getText());
                if (width > outer)
                    outer = width + 50;

                // A null slot ends the loop, so every later slot keeps its placeholder.
                if (SPVFrame.getFrameMenu().fileMRUs[i] == null)
                    break;
                // Copies entry i onto the recent button at the same position. Button n always
                // shows fileMRUs[n-1], which is the same index its click handler runs.
                switch (i) {
                    case 0:
                        jButtonRecentText1.setText(SPVFrame.getFrameMenu().fileMRUs[i].getText());
                        break;
                    case 1:
                        jButtonRecentText2.setText(SPVFrame.getFrameMenu().fileMRUs[i].getText());
                        break;
                    case 2:
                        jButtonRecentText3.setText(SPVFrame.getFrameMenu().fileMRUs[i].getText());
                        break;
                    case 3:
                        jButtonRecentText4.setText(SPVFrame.getFrameMenu().fileMRUs[i].getText());
                        break;
                }
            }
        } catch (Exception e) {
        }

        // Keeps the current preferred height and replaces only the width with outer. The pane is
        // therefore never narrower than 250 pixels.
        Dimension d = getPreferredSize();
        d.setSize(outer, d.height);
        setPreferredSize(d);

    }


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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

        jButtonClassicView.setFont(new java.awt.Font("Calibri", 0, 14));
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

        // The pane uses AbsoluteLayout, so every child below is placed at fixed pixel coordinates.
        // Each button is 930 wide and 30 high.
        setMaximumSize(new java.awt.Dimension(57, 26));
        setMinimumSize(new java.awt.Dimension(57, 26));
        setOpaque(false);
        // A height of 330 matches the bottom edge of the lowest button, Exit, which sits at y 300
        // and is 30 high. Width 400 is a starting value that refresh replaces.
        setPreferredSize(new java.awt.Dimension(400, 330));
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jButtonOpen.setFont(new java.awt.Font("Calibri", 0, 16));
        // setIcons replaces this icon right after construction, so this value is never what the
        // user sees.
        jButtonOpen.setIcon(new javax.swing.ImageIcon("C:\\Documents and Settings\\Someone\\My Documents\\NetBeansProjects\\SPV\\spv\\icons\\facelift\\gantt_tiny.png"));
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
        // Buttons are stacked every 30 pixels. Open is at -2, the three export and save entries at
        // 30, 60 and 90, the recent entries at 120 to 210, then Print at 240, Preferences at 270
        // and Exit at 300.
        add(jButtonOpen, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 930, 30));
        add(jSeparator6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 930, -1));

        jButtonExportCSV.setFont(new java.awt.Font("Calibri", 0, 16));
        jButtonExportCSV.setText("       Export CSV");
        jButtonExportCSV.setBorderPainted(false);
        jButtonExportCSV.setContentAreaFilled(false);
        // The export, save and print buttons start disabled. They are public fields, so code
        // outside this class can enable them.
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

        jButtonExportHTML.setFont(new java.awt.Font("Calibri", 0, 16));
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

        jButtonSaveAsXML.setFont(new java.awt.Font("Calibri", 0, 16));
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

        jButtonPrint.setFont(new java.awt.Font("Calibri", 0, 16));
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
        add(jButtonPrint, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 930, 30));
        // Separators sit on the group boundaries at y 28, 120, 240, 270 and 300. They are drawn
        // between the groups of buttons.
        add(jSeparator5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 28, 930, -1));
        add(jSeparator2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, -1));
        add(jSeparator3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 930, -1));
        add(jSeparator4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 870, 10));

        jButtonRecentText1.setFont(new java.awt.Font("Calibri", 0, 16));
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

        jButtonRecentText2.setFont(new java.awt.Font("Calibri", 0, 16));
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

        jButtonRecentText3.setFont(new java.awt.Font("Calibri", 0, 16));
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

        jButtonRecentText4.setFont(new java.awt.Font("Calibri", 0, 16));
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

        jButtonExit.setFont(new java.awt.Font("Calibri", 0, 16));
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

        jButtonPreferences.setFont(new java.awt.Font("Calibri", 0, 16));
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
        add(jSeparator7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 930, -1));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs only the first action listener registered on the menu's HTML export item, so the ribbon
     * button and that menu item share one handler. If that item had no listeners, indexing [0]
     * would throw.
     */
    private void jButtonExportHTMLActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonExportHTMLActionPerformed
        SPVFrame.getFrameMenu().fileExportHtmlItem.getActionListeners()[0].actionPerformed(evt);
    }//GEN-LAST:event_jButtonExportHTMLActionPerformed

    private void jButtonClassicViewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonClassicViewActionPerformed
    }//GEN-LAST:event_jButtonClassicViewActionPerformed

    /**
     * Same as the HTML export: only the first action listener of the menu's CSV export item is
     * invoked.
     */
    private void jButtonExportCSVActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonExportCSVActionPerformed
        SPVFrame.getFrameMenu().fileExportCsvItem.getActionListeners()[0].actionPerformed(evt);
    }//GEN-LAST:event_jButtonExportCSVActionPerformed

    private void jButtonSaveAsXMLActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSaveAsXMLActionPerformed
        // The save, print, open and preferences buttons delegate to the Action attached to the
        // menu item or button. The work is done by that Action, not here.
        SPVFrame.getFrameMenu().fileSaveAsXMLItem.getAction().actionPerformed(evt);
    }//GEN-LAST:event_jButtonSaveAsXMLActionPerformed

    private void jButtonPrintActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPrintActionPerformed
        SPVFrame.getFrameMenu().btnPrintPreview.getAction().actionPerformed(evt);
    }//GEN-LAST:event_jButtonPrintActionPerformed

    private void jButtonOpenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOpenActionPerformed
        SPVFrame.getFrameMenu().fileOpenItem.getAction().actionPerformed(evt);
    }//GEN-LAST:event_jButtonOpenActionPerformed

    /**
     * Runs the action of recent entry 3, which is the fourth slot and the one shown on this button
     * by refresh. Nothing happens when the slot is null, which matches a button still showing its
     * placeholder.
     */
    private void jButtonRecentText4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRecentText4ActionPerformed
        if (SPVFrame.getFrameMenu().fileMRUs[3] != null) {
            SPVFrame.getFrameMenu().fileMRUs[3].getAction().actionPerformed(evt);
            // After the entry's action has run, the listener returned by getFocusListener, if
            // there is one, is told focus was lost, and it receives a null event. Any such
            // listener must therefore handle a null argument.
            if (this.getFocusListener() != null) {
                this.getFocusListener().focusLost(null);
            }
        }
    }//GEN-LAST:event_jButtonRecentText4ActionPerformed

    /**
     * Same as the fourth recent button, but for slot 0. The text refresh gave this button is the
     * text of the entry that is opened.
     */
    private void jButtonRecentText1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRecentText1ActionPerformed
        if (SPVFrame.getFrameMenu().fileMRUs[0] != null) {
            SPVFrame.getFrameMenu().fileMRUs[0].getAction().actionPerformed(evt);
            if (this.getFocusListener() != null) {
                this.getFocusListener().focusLost(null);
            }
        }
    }//GEN-LAST:event_jButtonRecentText1ActionPerformed

    /**
     * Handles slot 1 in the same way as the other recent buttons: it does nothing when the slot is
     * empty, and otherwise runs the entry's action and then notifies the focus listener.
     */
    private void jButtonRecentText2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRecentText2ActionPerformed

        if (SPVFrame.getFrameMenu().fileMRUs[1] != null) {
            SPVFrame.getFrameMenu().fileMRUs[1].getAction().actionPerformed(evt);
            if (this.getFocusListener() != null) {
                this.getFocusListener().focusLost(null);
            }

        }
    }//GEN-LAST:event_jButtonRecentText2ActionPerformed

    /**
     * Handles slot 2 in the same way as the other recent buttons.
     */
    private void jButtonRecentText3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRecentText3ActionPerformed
        if (SPVFrame.getFrameMenu().fileMRUs[2] != null) {
            SPVFrame.getFrameMenu().fileMRUs[2].getAction().actionPerformed(evt);
            if (this.getFocusListener() != null) {
                this.getFocusListener().focusLost(null);
            }
        }
    }//GEN-LAST:event_jButtonRecentText3ActionPerformed

    /**
     * Saves the column view before ending the program. This must happen before System.exit,
     * because nothing after that call runs.
     */
    private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonExitActionPerformed
        JFrameRibbonTest.saveColumnView();

        // The window location is saved only when the frame reports that preferences may be saved.
        // Otherwise exit goes ahead without saving it.
        if (SPVFrame.spvFrame.canSavePrefs()) {
            SPVFrame.spvFrame.saveLocation();
        }
        // Ends the JVM directly with status 0, without closing the window first.
        System.exit(0);
    }//GEN-LAST:event_jButtonExitActionPerformed

    private void jButtonPreferencesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreferencesActionPerformed
        SPVFrame.getFrameMenu().viewPrefsItem.getAction().actionPerformed(evt);
    }//GEN-LAST:event_jButtonPreferencesActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClassicView;
    private javax.swing.JButton jButtonExit;
    /**
     * Public, unlike the other buttons, so code outside this class can reach it. It starts
     * disabled.
     */
    public javax.swing.JButton jButtonExportCSV;
    public javax.swing.JButton jButtonExportHTML;
    private javax.swing.JButton jButtonOpen;
    private javax.swing.JButton jButtonPreferences;
    /**
     * Public like the export buttons, and it also starts disabled in initComponents.
     */
    public javax.swing.JButton jButtonPrint;
    /**
     * Recent-file buttons 1 to 4 map to fileMRUs indexes 0 to 3, both in refresh and in their
     * click handlers.
     */
    private javax.swing.JButton jButtonRecentText1;
    private javax.swing.JButton jButtonRecentText2;
    private javax.swing.JButton jButtonRecentText3;
    private javax.swing.JButton jButtonRecentText4;
    /**
     * Public and initially disabled, like the other export buttons.
     */
    public javax.swing.JButton jButtonSaveAsXML;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    // End of variables declaration//GEN-END:variables

}
