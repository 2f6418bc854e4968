/*
 * Runs a search from the main menu's search field. With no active document it shows a message
 * dialog. Otherwise it cleans up the entered text and builds fresh GridSettings for the document.
 * It then filters using the selected field and the preferred date order, and opens view 7 with the
 * matches.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction {
  final SPVFrame frame;

  private static final String message = decode("");

  SearchAction(SPVFrame frame, String title, Icon icon) {
    super(title, icon);
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    if (null == SPVFrame.getActiveDocument()) {
      AppLog.showDialogCode30(message);
    } else {
      SPVFrame.beginUpdate();
      String value = SPVFrame.getMainMenu().searchField.getText();
      // An empty field skips the search, but endUpdate still runs.
      if (value.length() > 0) {
        // Commas and double quotes become spaces before trimming, so "a,b" becomes a b; a value
        // made only of these characters ends up empty yet is still filtered.
        value = value.replace(',', ' ');
        value = value.replace('"', ' ');
        value = value.trim();
        int targetField = SPVFrame.getMainMenu().selectCombo.getSelectedIndex();
        // Replaces the frame-wide static settings on every search.
        SPVFrame.gridSettings = new com.brabeza.GridSettings(SPVFrame.getActiveDocument());
        String text = Session.getPreferences().getDateOrder();
        com.brabeza.DateOrder dateOrder = TextUtil.parseOrder(text);
        Vector vector = SPVFrame.gridSettings.filter(value, targetField, dateOrder, SPVFrame.getActiveDocument());
        // An empty result shows the message dialog instead of switching views.
        if (vector.size() != 0) {
          SPVFrame.showView(7, new ViewState(vector, 0, -1));
          if (Messages.mode != 0) {
            AppLog.showDialogCode30(message);
          }
        } else {
          AppLog.showDialogCode30(message);
        }
      }
      SPVFrame.endUpdate();
    }
  }

  // XORs every character with a five-byte repeating key.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int key;
      switch (index % 5) {
      case 0:
        key = 4;
        break;
      case 1:
        key = 68;
        break;
      case 2:
        key = 6;
        break;
      case 3:
        key = 88;
        break;
      default:
        key = 99;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    return new String(chars).intern();
  }
}
