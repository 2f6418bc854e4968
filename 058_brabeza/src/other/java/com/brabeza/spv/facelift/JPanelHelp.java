/*
 * Builds the help menu panel of a ribbon: a column of flat, left-aligned buttons, each forwarding
 * its click to the matching item of the frame menu returned by SPVFrame.getFrameMenu(). The
 * constructor runs initComponents, which creates the buttons with English labels at fixed designer
 * positions, and then setStrings, which swaps in localized labels and rebuilds the layout from
 * scratch. That rebuild drops the rows whose SPVUtils suppression flag is set and sets the panel
 * height to match. A font size is then chosen by platform and by one localized string, and applied
 * to the whole panel.
 */
package com.brabeza.spv.facelift;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;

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
	 * Sets each label from SPVStrings and then stacks the rows from the top, skipping suppressed
	 * groups, so the panel's height follows the rows actually shown. With nothing suppressed the
	 * rows are: Help at -2, license at 30, website at 60, order at 90, updates at 120 and About at
	 * 150. That leaves y at 180, the same height initComponents sets.
	 */
	private void setStrings() {
    	// The nine leading spaces copy the indent of the designer labels. With left alignment and
    	// a zero margin, they push the text in from the button's left edge.
    	jButtonHelp.setText("         " + SPVStrings.getString("MENU_BRABEZA_HELP"));
       	jButtonEnterLicenseKey.setText("         " + SPVStrings.getString("MENU_ENTER_LICENSE_KEY"));   
       	jButtonGoToWebsite.setText("         " + SPVStrings.getString("MENU_GO_TO_BRABEZA_URL"));  
       	jButtonOrderBrabezaProjectViewer.setText("         " + SPVStrings.getString("MENU_GO_TO_ORDER"));
       	jButtonCheckForUpdates.setText("         " + SPVStrings.getString("MENU_GO_TO_NEWS_AND_UPDATES"));
       	jButtonAboutBrabezaProjectViewer.setText("         " + SPVStrings.getString("MENU_ABOUT_BRABEZA"));
  
    	// Clears every component that initComponents placed. Without this, a suppressed button
    	// would still show at its designer position.
    	this.removeAll();
    	// y is the top of the next 30-pixel row. The Help row, placed at -2, fills the first one.
    	int y = 30;
    	this.add(jButtonHelp, new AbsoluteConstraints(0, -2, 930, 30));      	
    	if (SPVUtils.doSuppressEnterLicenseKey() == false)
    	{
    		// When the license row is shown, jSeparator5 is placed just under it at y + 30, which
    		// is 60.
    		this.add(jSeparator5, new AbsoluteConstraints(0, y + 30, 930, 10));
    		this.add(jButtonEnterLicenseKey, new AbsoluteConstraints(0, y, 930, 30));   
    		y += 30;
       	}
    	else
    		this.add(jSeparator5, new AbsoluteConstraints(0, y, 930, 10));
       	this.add(jSeparator6, new AbsoluteConstraints(0, y, 930, 10));
       	// The website and order buttons share one flag, so they appear or vanish together and add
       	// 60 pixels between them.
       	if (SPVUtils.doSuppressWebsite() == false)
       	{
    		this.add(jButtonGoToWebsite, new AbsoluteConstraints(0, y, 930, 30));  
    		y += 30;
           	this.add(jButtonOrderBrabezaProjectViewer, new AbsoluteConstraints(0, y, 930, 30));
    		y += 30;
       	}
       	if (SPVUtils.doSuppressUpdates() == false)
       	{
       		this.add(jButtonCheckForUpdates, new AbsoluteConstraints(0, y, 930, 30));
    		y += 30;
       	}
      	// In AbsoluteConstraints a height of -1 means the component's preferred height is used.
      	this.add(jSeparator2, new AbsoluteConstraints(0, y, 930, -1));
        // The About row is added whatever the flags are, always as the last row.
        this.add(jButtonAboutBrabezaProjectViewer, new AbsoluteConstraints(0, y, 930, 30)); 
		y += 30;
    	// Only the height follows the rows; the width stays 250. If all three flags are set, only
    	// Help and About remain, y ends at 60 and the preferred size is 250 by 60.
    	setPreferredSize(new Dimension(250, y));

	}

    /** Creates new form JPanelHelp */
    public JPanelHelp() {   	
        initComponents();
        
        setStrings();
        
        int size;

        // The size is 12 on a Mac or when osDetector returns 1, and 16 otherwise. The next check
        // then forces 12 whenever the localized YES_LIKE_PROJECT string is not exactly "Yes". For
        // example, on a platform where osDetector is not 1 and that string is "Yes", the size
        // stays 16.
        if (SPVUtils.isMac())
       		size = 12;
       	else if (SPVUtils.osDetector() == 1)
       		size = 12;
       	else
       		size = 16;
        
        if (SPVStrings.getString("YES_LIKE_PROJECT").equals("Yes") == false)
    	       	size = 12;

        JFrameRibbonTest.setFonts(this, size);
   	
    }    
   
    /**
     * Does nothing, since the labels and layout are fixed once the constructor has run.
     */
    public void refresh(){}

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonHelp = new JButtonHighlight();
        jSeparator5 = new JSeparator();
        jButtonEnterLicenseKey = new JButtonHighlight();
        jButtonGoToWebsite = new JButtonHighlight();
        jButtonOrderBrabezaProjectViewer = new JButtonHighlight();
        jSeparator2 = new JSeparator();
        jButtonCheckForUpdates = new JButtonHighlight();
        jButtonAboutBrabezaProjectViewer = new JButtonHighlight();
        jSeparator6 = new JSeparator();

        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(250, 180));
        setLayout(new AbsoluteLayout());

        jButtonHelp.setFont(new Font("Calibri", 0, 14));
        jButtonHelp.setText("         Vantora Help");
        jButtonHelp.setBorderPainted(false);
        jButtonHelp.setContentAreaFilled(false);
        jButtonHelp.setFocusPainted(false);
        jButtonHelp.setFocusable(false);
        jButtonHelp.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonHelp.setMargin(new Insets(0, 0, 0, 0));
        // Each button's anonymous listener only delegates to its private handler further down, so
        // the behaviour lives in those handlers.
        jButtonHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonHelpActionPerformed(evt);
            }
        });
        add(jButtonHelp, new AbsoluteConstraints(0, -2, 930, 30));
        add(jSeparator5, new AbsoluteConstraints(0, 60, 930, 10));

        jButtonEnterLicenseKey.setFont(new Font("Calibri", 0, 14));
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
        add(jButtonEnterLicenseKey, new AbsoluteConstraints(0, 30, 930, 30));

        jButtonGoToWebsite.setFont(new Font("Calibri", 0, 14));
        jButtonGoToWebsite.setText("         Go to Vantora Website");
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
        add(jButtonGoToWebsite, new AbsoluteConstraints(0, 60, 930, 30));

        jButtonOrderBrabezaProjectViewer.setFont(new Font("Calibri", 0, 14));
        jButtonOrderBrabezaProjectViewer.setText("         Order Vantora Project Viewer");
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
        add(jButtonOrderBrabezaProjectViewer, new AbsoluteConstraints(0, 90, 930, 30));
        add(jSeparator2, new AbsoluteConstraints(0, 150, 930, -1));

        jButtonCheckForUpdates.setFont(new Font("Calibri", 0, 14));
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
        add(jButtonCheckForUpdates, new AbsoluteConstraints(0, 120, 930, 30));

        jButtonAboutBrabezaProjectViewer.setFont(new Font("Calibri", 0, 14));
        jButtonAboutBrabezaProjectViewer.setText("         About Vantora Project Viewer");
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
        add(jButtonAboutBrabezaProjectViewer, new AbsoluteConstraints(0, 150, 930, 30));
        add(jSeparator6, new AbsoluteConstraints(0, 60, 930, 10));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Passes the click on to the first listener registered on the frame menu's website item, with
     * the same event object. If the menu has no such item, the click does nothing.
     */
    private void jButtonGoToWebsiteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonGoToWebsiteActionPerformed
    	if (SPVFrame.getFrameMenu().helpBrabezaUrlItem != null)
    		SPVFrame.getFrameMenu().helpBrabezaUrlItem.getActionListeners()[0].actionPerformed(evt);
    }//GEN-LAST:event_jButtonGoToWebsiteActionPerformed

    /**
     * Like the website handler, this calls the first registered listener of the license key item,
     * and does nothing when that item is null.
     */
    private void jButtonEnterLicenseKeyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonEnterLicenseKeyActionPerformed
    	if (SPVFrame.getFrameMenu().helpKeyItem != null)
    		SPVFrame.getFrameMenu().helpKeyItem.getActionListeners()[0].actionPerformed(evt);
    }//GEN-LAST:event_jButtonEnterLicenseKeyActionPerformed

    /**
     * Unlike the website and license handlers, this one runs the menu item's Action instead of its
     * first registered listener.
     */
    private void jButtonOrderBrabezaProjectViewerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOrderBrabezaProjectViewerActionPerformed
    	if (SPVFrame.getFrameMenu().helpBrabezaOrderItem != null)
    		SPVFrame.getFrameMenu().helpBrabezaOrderItem.getAction().actionPerformed(evt);
    }//GEN-LAST:event_jButtonOrderBrabezaProjectViewerActionPerformed

    /**
     * Runs the Action of the frame menu's help item with the button's event.
     */
    private void jButtonHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonHelpActionPerformed
    	SPVFrame.getFrameMenu().helpSPVItem.getAction().actionPerformed(evt);
    }//GEN-LAST:event_jButtonHelpActionPerformed

    /**
     * Runs the Action of the news and updates item, if the frame menu has one.
     */
    private void jButtonCheckForUpdatesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCheckForUpdatesActionPerformed
    	if (SPVFrame.getFrameMenu().helpNewsAndUpdates != null)
    		SPVFrame.getFrameMenu().helpNewsAndUpdates.getAction().actionPerformed(evt);
    }//GEN-LAST:event_jButtonCheckForUpdatesActionPerformed

    /**
     * Runs the Action of the about item, if the frame menu has one.
     */
    private void jButtonAboutBrabezaProjectViewerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAboutBrabezaProjectViewerActionPerformed
    	if (SPVFrame.getFrameMenu().helpAboutItem != null)
    		SPVFrame.getFrameMenu().helpAboutItem.getAction().actionPerformed(evt);
    }//GEN-LAST:event_jButtonAboutBrabezaProjectViewerActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonAboutBrabezaProjectViewer;
    private JButton jButtonCheckForUpdates;
    /**
     * These three buttons are public, so other classes can reach them directly, while the rest
     * stay private.
     */
    public JButton jButtonEnterLicenseKey;
    public JButton jButtonGoToWebsite;
    private JButton jButtonHelp;
    public JButton jButtonOrderBrabezaProjectViewer;
    private JSeparator jSeparator2;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    // End of variables declaration//GEN-END:variables

	
}
