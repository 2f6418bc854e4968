/*
 * Builds the panel where a user types or pastes a license key, with wording that depends on
 * whether the license has expired and whether it was a trial. The constructor fills one GridBag
 * column from top to bottom and adds the expiration and error rows only when they apply. A
 * right-click popup offers Paste, which copies clipboard text into the key field. Most fields are
 * static, so each new panel replaces the labels, key field and ContinueButton seen through the
 * class.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class LicenseEntryPanel extends JPanel {
  private static String titleText;
  private static String enterKey2;
  private static String enterKey3; 
  private static String continueString;
  private static String errorMessage;
  
  private static JLabel titleLabel;
  private static JLabel enterKeyLabel; 
  private static JLabel codeAltLabel; 
  private static JLabel errorLabel; 
  
  private static JTextField textKey = null;
  public static JButton ContinueButton = null;
  
  /**
   * Action command set on ContinueButton; listeners compare against this value to recognise a
   * Continue press.
   */
  public static String ACTION_CONTINUE = "Continue";
  
  JPopupMenu popup = new JPopupMenu();

  /**
   * Formats the expiration date as two-digit month, two-digit day and four-digit year, separated
   * by slashes.
   */
  DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
  
  /**
   * isExpired and fromTrial are unboxed, so passing null for either throws NullPointerException;
   * errorMessage is a string key, not display text.
   */
  public LicenseEntryPanel(Boolean isExpired, Boolean fromTrial, String errorMessage) {
    float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null); 
    
    setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
        
    setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints(); 
    
    String expiration = "";
    
    // Only the expired case fills in the date; otherwise the expiration label gets the bare prefix
    // text and is never added to the panel.
    if (isExpired) {
      expiration = df.format(ActivationManager.Expiration);
      titleText = "ACTIVATION_PURCHASE";
      enterKey2 = "ACTIVATION_PURCHASED_KEY";
    }
    else {
      enterKey2 = "ACTIVATION_NEW_KEY";
      titleText = "ACTIVATION_ENTER_NEW_KEY";
    }
    enterKey3 = "ACTIVATION_CODE_ALT";
    continueString = "ACTIVATION_CONTINUE";
      
    titleLabel = new JLabel(SPVStrings.getString(titleText));
    titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    titleLabel.setFont(titleLabel.getFont().deriveFont(24.0f));
    
    String expiredString = (fromTrial) ? "ACTIVATION_EXPIRED_TRIAL" : "ACTIVATION_EXPIRED";
    
    JLabel expirationLabel = new JLabel(SPVStrings.getString(expiredString) + expiration);
    
    expirationLabel.setHorizontalAlignment(SwingConstants.CENTER);
    expirationLabel.setFont(expirationLabel.getFont().deriveFont(18.0f));
    
    enterKeyLabel = new JLabel(SPVStrings.getString(enterKey2));
    enterKeyLabel.setFont(enterKeyLabel.getFont().deriveFont(12.0f));
    enterKeyLabel.setHorizontalAlignment(SwingConstants.CENTER);
    
    String codeLabelString = (enterKey3 == null) ? "" : SPVStrings.getString(enterKey3);
    
    codeAltLabel = new JLabel(codeLabelString);
    codeAltLabel.setFont(codeAltLabel.getFont().deriveFont(12.0f));
    codeAltLabel.setHorizontalAlignment(SwingConstants.CENTER);
    
    ActionListener al = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        pasteKeyFromClipboard();
      }
    };
    
    textKey = new JTextField();
    
    errorLabel = null;
    
    // Here errorMessage means the parameter, which hides the static field of the same name; a null
    // or empty key means no error row.
    if ((errorMessage != null) && (!errorMessage.equals(""))) {    
      errorLabel = new JLabel(SPVStrings.getString(errorMessage));
      errorLabel.setHorizontalAlignment(SwingConstants.CENTER);
      errorLabel.setFont(errorLabel.getFont().deriveFont(12.0f));
      errorLabel.setForeground(Color.red);
    }
    
    JMenuItem menuItem = new JMenuItem("Paste");
    
    menuItem.addActionListener(al);
    popup.add(menuItem);
    
    PopupListener pl = new PopupListener(popup);
    
    addMouseListener(pl);
    textKey.addMouseListener(pl);
    
    ContinueButton = new JButton(SPVStrings.getString(continueString));
    ContinueButton.setActionCommand(ACTION_CONTINUE);
    
    // yIndex counts rows: with no expiration and no error the rows are title 0, key prompt 1,
    // alternate-code text 2, field 3 and button 4; with both, they run from 0 to 6.
    int yIndex = 0;
    
    // One constraints object is reused for every add, which works because GridBagLayout copies the
    // constraints when each component is added; insets carry over until they are reassigned.
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = yIndex;
    
    this.add(titleLabel, c);
    
    c.insets = new Insets(5, 0, 0, 0);

    if (isExpired) {
      yIndex = yIndex + 1;
      c.gridy = yIndex;
      this.add(expirationLabel, c);
    }
    yIndex = yIndex + 1;
    c.gridy = yIndex;
    
    this.add(enterKeyLabel, c);

    yIndex = yIndex + 1;
    c.gridy = yIndex;
    c.insets = new Insets(0, 0, 0, 0);

    this.add(codeAltLabel, c);
    
    if (errorLabel != null) {
      yIndex = yIndex + 1;
      c.gridy = yIndex;

      this.add(errorLabel, c);
    }
    
    yIndex = yIndex + 1;
    c.gridy = yIndex;
    // This 10-pixel top inset also applies to the Continue button below, since it is not reset.
    c.insets = new Insets(10, 0, 0, 0);

    this.add(textKey, c); 

    yIndex = yIndex + 1;
    c.gridy = yIndex;

    this.add(ContinueButton, c);

    setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
  }
  
  /**
   * Reads the static key field, so it returns the trimmed text from the most recently built panel.
   */
  public String GetKeyEntered() {
    return textKey.getText().trim();
  }
  
  private void pasteKeyFromClipboard() {
    try {
      Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
      // Throws UnsupportedFlavorException when the clipboard holds no text, which the first catch
      // reports to the user.
      String data = (String)system.getContents(this).getTransferData(DataFlavor.stringFlavor);
      
      if (null != data) {
        textKey.setText(data.trim());
        OutMan.info("Pasted data into license key field");
      }
    } catch (UnsupportedFlavorException ex) {
      OutMan.reportToUser(20, "INVALID_PASTE_DATA");
    } catch (IOException ex) {
      OutMan.severe("IOException pasting data: " + ex.getMessage());
    } catch(Exception ex) {
      OutMan.severe("Exception pasting data: " + ex.getMessage());
    }
  }
}
