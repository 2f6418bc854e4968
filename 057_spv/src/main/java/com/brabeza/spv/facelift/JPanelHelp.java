/*
 * Builds a ribbon panel of help buttons, each click being passed on to the matching item of the
 * main frame's menu. initComponents creates the buttons and separators, styles them and gives them
 * fixed positions. setStrings then loads localized captions, clears the panel and adds each row
 * again, leaving out the license row, the website and order pair, or the updates row when SPVUtils
 * says to suppress them. The panel's preferred height comes from the rows that remain. refresh
 * re-initialises the edition manager from the license key and then updates the About caption.
 */
package com.brabeza.spv.facelift;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.license.LicenseKey;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class JPanelHelp extends JPanelRibbonNode {

    /**
     * Sets each caption from SPVStrings with a nine-space prefix, then lays out the panel again
     * from scratch. It runs after initComponents and replaces the positions set there.
     */
    private void setStrings() {
        jButtonHelp.setText("         " + SPVStrings.getString("MENU_BRABEZA_HELP"));
        jButtonEnterLicenseKey.setText("         " + SPVStrings.getString("MENU_ENTER_LICENSE_KEY"));
        jButtonGoToWebsite.setText("         " + SPVStrings.getString("MENU_GO_TO_BRABEZA_URL"));
        jButtonOrderBrabezaProjectViewer.setText("         " + SPVStrings.getString("MENU_GO_TO_ORDER"));
        jButtonCheckForUpdates.setText("         " + SPVStrings.getString("MENU_GO_TO_NEWS_AND_UPDATES"));
        String caption = SPVUtils.getAboutMenu();
        jButtonAboutBrabezaProjectViewer.setText("         " + caption);
        // removeAll drops every component, so each row that stays must be added again below. A
        // suppressed button is simply not added back, which is how it disappears from the panel.
        removeAll();
        // H is the y position of the next visible row; hidden items are skipped
        int H = 30;

        // The Help row always comes first, at y -2 with height 30, whatever is suppressed.
        add(jButtonHelp, new AbsoluteConstraints(0, -2, 930, 30));

        // When the license row is shown it sits at y 30 and H moves to 60, and jSeparator5 goes to
        // H+30, which equals that new H. When it is suppressed, jSeparator5 takes y 30 and H stays
        // at 30.
        if (!SPVUtils.doSuppressEnterLicenseKey()) {
            add(jSeparator5, new AbsoluteConstraints(0, H + 30, 930, 10));
            add(jButtonEnterLicenseKey, new AbsoluteConstraints(0, H, 930, 30));
            H += 30;
        } else {
            add(jSeparator5, new AbsoluteConstraints(0, H, 930, 10));
        }

        // jSeparator6 is placed at the current H, so in both branches it shares its y with
        // jSeparator5.
        add(jSeparator6, new AbsoluteConstraints(0, H, 930, 10));

        // The website and order rows are kept or dropped together, and keeping them adds 60 to H.
        if (!SPVUtils.doSuppressWebsite()) {
            add(jButtonGoToWebsite, new AbsoluteConstraints(0, H, 930, 30));
            H += 30;
            add(jButtonOrderBrabezaProjectViewer, new AbsoluteConstraints(0, H, 930, 30));
            H += 30;
        }

        if (!SPVUtils.doSuppressUpdates()) {
            add(jButtonCheckForUpdates, new AbsoluteConstraints(0, H, 930, 30));
            H += 30;
        }

        // A height of -1 lets AbsoluteLayout use the separator's preferred height. The separator
        // and the About row share the same y, and the About row is always added.
        add(jSeparator2, new AbsoluteConstraints(0, H, 930, -1));
        add(jButtonAboutBrabezaProjectViewer, new AbsoluteConstraints(0, H, 930, 30));
        H += 30;

        // Worked example: with nothing suppressed, H goes 30, then 60 (license), 120 (website and
        // order), 150 (updates) and 180 (About), giving 280x180. With everything suppressed, H
        // goes from 30 to 60, giving 280x60.
        setPreferredSize(new Dimension(280, H));

    }

    /**
     * setStrings must run after initComponents because it uses the buttons and separators created
     * there. The fonts are applied last, across the whole panel.
     */
    public JPanelHelp() {
        initComponents();
        setStrings();
        // Font size is 12 on Mac or when osDetector() returns OS_UNIX, and 16 otherwise. A string table
        // whose YES_LIKE_PROJECT entry is not exactly "Yes" forces 12 in every case.
        int fontSize;
        if (SPVUtils.isMac()) fontSize = 12;
        else if (SPVUtils.osDetector() == SPVUtils.OS_UNIX) fontSize = 12;
        else fontSize = 16;
        if (!SPVStrings.getString("YES_LIKE_PROJECT").equals("Yes")) fontSize = 12;
        JFrameRibbonTest.setFonts(this, fontSize);
    }

    /**
     * Calls SPVFrame.editionManager.init with the stored license key and only then reads
     * getAboutMenu, so the About caption is read after that re-initialisation. The layout and the
     * other captions are not touched.
     */
    public void refresh() {
        SPVFrame.editionManager.init(LicenseKey.getLicenseKey());
        String caption = SPVUtils.getAboutMenu();
        jButtonAboutBrabezaProjectViewer.setText("         " + caption);
    }

    /**
     * Creates every button and separator and gives all buttons one look: Calibri 14, no border, no
     * filled content area, not focusable, left-aligned text and zero margin. The positions set
     * here are only an initial layout, because setStrings removes everything and adds it back.
     * Each button's listener calls its matching private handler below.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jButtonHelp = new JButtonHighlight();
        jSeparator5 = new JSeparator();

        jButtonEnterLicenseKey = new JButtonHighlight();
        jButtonGoToWebsite = new JButtonHighlight();
        jButtonOrderBrabezaProjectViewer = new JButtonHighlight();
        jSeparator2 = new JSeparator();
        jButtonCheckForUpdates = new JButtonHighlight();
        jButtonAboutBrabezaProjectViewer = new JButtonHighlight();
        jSeparator6 = new JSeparator();

        // The preferred size set here is later overwritten by setStrings, which sets it to 280
        // wide by the height of the rows shown.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(250, 180));
        setLayout(new AbsoluteLayout());

        jButtonHelp.setFont(new Font("Calibri", Font.PLAIN, 14));
        jButtonHelp.setText("         Example Help");
        jButtonHelp.setBorderPainted(false);
        jButtonHelp.setContentAreaFilled(false);
        jButtonHelp.setFocusPainted(false);
        jButtonHelp.setFocusable(false);
        jButtonHelp.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonHelp.setMargin(new Insets(0, 0, 0, 0));
        jButtonHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonHelpActionPerformed(evt);
            }
        });
        add(jButtonHelp, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 930, 30));
        add(jSeparator5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 10));

        jButtonEnterLicenseKey.setFont(new Font("Calibri", Font.PLAIN, 14));
        jButtonEnterLicenseKey.setText("         Enter License Key...");
        jButtonEnterLicenseKey.setBorderPainted(false);
        jButtonEnterLicenseKey.setContentAreaFilled(false);
        jButtonEnterLicenseKey.setFocusPainted(false);
        jButtonEnterLicenseKey.setFocusable(false);
        jButtonEnterLicenseKey.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonEnterLicenseKey.setMargin(new Insets(0, 0, 0, 0));
        jButtonEnterLicenseKey.setMaximumSize(new Dimension(57, 26));
        jButtonEnterLicenseKey.setMinimumSize(new Dimension(57, 26));
        jButtonEnterLicenseKey.setPreferredSize(new Dimension(57, 26));
        jButtonEnterLicenseKey.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonEnterLicenseKeyActionPerformed(evt);
            }
        });
        add(jButtonEnterLicenseKey, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 930, 30));

        jButtonGoToWebsite.setFont(new Font("Calibri", Font.PLAIN, 14));
        jButtonGoToWebsite.setText("         Go to Example Website");
        jButtonGoToWebsite.setBorderPainted(false);
        jButtonGoToWebsite.setContentAreaFilled(false);
        jButtonGoToWebsite.setFocusPainted(false);
        jButtonGoToWebsite.setFocusable(false);
        jButtonGoToWebsite.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonGoToWebsite.setMargin(new Insets(0, 0, 0, 0));
        jButtonGoToWebsite.setMaximumSize(new Dimension(57, 26));
        jButtonGoToWebsite.setMinimumSize(new Dimension(57, 26));
        jButtonGoToWebsite.setPreferredSize(new Dimension(57, 26));
        jButtonGoToWebsite.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonGoToWebsiteActionPerformed(evt);
            }
        });
        add(jButtonGoToWebsite, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 30));

        jButtonOrderBrabezaProjectViewer.setFont(new Font("Calibri", Font.PLAIN, 14));
        jButtonOrderBrabezaProjectViewer.setText("         Order Example Project Viewer");
        jButtonOrderBrabezaProjectViewer.setActionCommand("");
        jButtonOrderBrabezaProjectViewer.setBorderPainted(false);
        jButtonOrderBrabezaProjectViewer.setContentAreaFilled(false);
        jButtonOrderBrabezaProjectViewer.setFocusPainted(false);
        jButtonOrderBrabezaProjectViewer.setFocusable(false);
        jButtonOrderBrabezaProjectViewer.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonOrderBrabezaProjectViewer.setMargin(new Insets(0, 0, 0, 0));
        jButtonOrderBrabezaProjectViewer.setMaximumSize(new Dimension(57, 26));
        jButtonOrderBrabezaProjectViewer.setMinimumSize(new Dimension(57, 26));
        jButtonOrderBrabezaProjectViewer.setPreferredSize(new Dimension(57, 26));
        jButtonOrderBrabezaProjectViewer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOrderBrabezaProjectViewerActionPerformed(evt);
            }
        });
        add(jButtonOrderBrabezaProjectViewer, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 930, 30));
        add(jSeparator2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 930, -1));

        jButtonCheckForUpdates.setFont(new Font("Calibri", Font.PLAIN, 14));
        jButtonCheckForUpdates.setText("         Check for Updates");
        jButtonCheckForUpdates.setActionCommand("");
        jButtonCheckForUpdates.setBorderPainted(false);
        jButtonCheckForUpdates.setContentAreaFilled(false);
        jButtonCheckForUpdates.setFocusPainted(false);
        jButtonCheckForUpdates.setFocusable(false);
        jButtonCheckForUpdates.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonCheckForUpdates.setMargin(new Insets(0, 0, 0, 0));
        jButtonCheckForUpdates.setMaximumSize(new Dimension(57, 26));
        jButtonCheckForUpdates.setMinimumSize(new Dimension(57, 26));
        jButtonCheckForUpdates.setPreferredSize(new Dimension(57, 26));
        jButtonCheckForUpdates.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCheckForUpdatesActionPerformed(evt);
            }
        });
        add(jButtonCheckForUpdates, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, 30));

        jButtonAboutBrabezaProjectViewer.setFont(new Font("Calibri", Font.PLAIN, 14));
        jButtonAboutBrabezaProjectViewer.setText("         About Example Project Viewer");
        jButtonAboutBrabezaProjectViewer.setActionCommand("");
        jButtonAboutBrabezaProjectViewer.setBorderPainted(false);
        jButtonAboutBrabezaProjectViewer.setContentAreaFilled(false);
        jButtonAboutBrabezaProjectViewer.setFocusPainted(false);
        jButtonAboutBrabezaProjectViewer.setFocusable(false);
        jButtonAboutBrabezaProjectViewer.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonAboutBrabezaProjectViewer.setMargin(new Insets(0, 0, 0, 0));
        jButtonAboutBrabezaProjectViewer.setMaximumSize(new Dimension(57, 26));
        jButtonAboutBrabezaProjectViewer.setMinimumSize(new Dimension(57, 26));
        jButtonAboutBrabezaProjectViewer.setPreferredSize(new Dimension(57, 26));
        jButtonAboutBrabezaProjectViewer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAboutBrabezaProjectViewerActionPerformed(evt);
            }
        });
        add(jButtonAboutBrabezaProjectViewer, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 930, 30));
        add(jSeparator6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 10));
    }//GEN-END:initComponents

    /**
     * Passes the event to the first action listener registered on the frame menu's
     * helpBrabezaUrlItem. If that item is null, the click does nothing.
     */
    private void jButtonGoToWebsiteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonGoToWebsiteActionPerformed
        if (SPVFrame.getFrameMenu().helpBrabezaUrlItem != null) SPVFrame.getFrameMenu().helpBrabezaUrlItem.getActionListeners()[0].actionPerformed(evt);
    }//GEN-LAST:event_jButtonGoToWebsiteActionPerformed

    /**
     * Works like the website handler but uses the first listener of helpKeyItem, and it also does
     * nothing when that item is null.
     */
    private void jButtonEnterLicenseKeyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonEnterLicenseKeyActionPerformed
        if (SPVFrame.getFrameMenu().helpKeyItem != null) SPVFrame.getFrameMenu().helpKeyItem.getActionListeners()[0].actionPerformed(evt);
    }//GEN-LAST:event_jButtonEnterLicenseKeyActionPerformed

    /**
     * The order, updates and About handlers run the menu item's Action rather than its listeners,
     * and each one skips a null item.
     */
    private void jButtonOrderBrabezaProjectViewerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOrderBrabezaProjectViewerActionPerformed
        if (SPVFrame.getFrameMenu().helpBrabezaOrderItem != null) SPVFrame.getFrameMenu().helpBrabezaOrderItem.getAction().actionPerformed(evt);
    }//GEN-LAST:event_jButtonOrderBrabezaProjectViewerActionPerformed

    /**
     * Runs the Action of the frame menu's helpSPVItem with this click's event.
     */
    private void jButtonHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonHelpActionPerformed
        SPVFrame.getFrameMenu().helpSPVItem.getAction().actionPerformed(evt);
    }//GEN-LAST:event_jButtonHelpActionPerformed

    private void jButtonCheckForUpdatesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCheckForUpdatesActionPerformed
        if (SPVFrame.getFrameMenu().helpNewsAndUpdates != null) SPVFrame.getFrameMenu().helpNewsAndUpdates.getAction().actionPerformed(evt);

    }//GEN-LAST:event_jButtonCheckForUpdatesActionPerformed

    private void jButtonAboutBrabezaProjectViewerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAboutBrabezaProjectViewerActionPerformed
        if (SPVFrame.getFrameMenu().helpAboutItem != null) SPVFrame.getFrameMenu().helpAboutItem.getAction().actionPerformed(evt);
    }//GEN-LAST:event_jButtonAboutBrabezaProjectViewerActionPerformed


    /**
     * These buttons and separators are built in initComponents, and setStrings sets their text and
     * position. Three of the buttons are public fields.
     */
    private JButton jButtonAboutBrabezaProjectViewer;
    private JButton jButtonCheckForUpdates;
    public JButton jButtonEnterLicenseKey;
    public JButton jButtonGoToWebsite;
    private JButton jButtonHelp;
    public JButton jButtonOrderBrabezaProjectViewer;
    private JSeparator jSeparator2;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
}
