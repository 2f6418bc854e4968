/*
 * Swing action that runs a search from the frame's search field. It cleans the typed text and
 * passes it to the frame's searcher, together with the scope index selected in the combo box, the
 * user's date format id and the frame's search context. A non-empty result list opens view 7 with
 * a ResultsPanel, and an empty one shows an error message. beginSearch and endSearch bracket the
 * work, and endSearch is reached on every path that does not throw.
 */
package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction {
  final  SPVFrame owner;

  SearchAction(SPVFrame pOwner, String name, Icon icon) {
    super(name, icon);
    owner = pOwner;
  }

  private static final String errorMessage = xorDecode("".toCharArray());

  public void actionPerformed(ActionEvent e) {
    Vector resultsVector;

  if (null == SPVFrame.getSearchContext()) {
    Messages.showError(errorMessage);
  }
    SPVFrame.beginSearch();
    // text typed into the search bar
    String searchBarString = SPVFrame.getInstance().searchField.getText();

    // if string length > 0 then perform search
    if (searchBarString.length() > 0) {
      // Commas and double quotes become spaces before trimming. For example, a,"b" becomes a "b"
      // after the first replace, then "a  b " after the second, and "a  b" after trim.
      searchBarString = searchBarString.replace(',', ' ');
      searchBarString = searchBarString.replace('"', ' ');
      searchBarString = searchBarString.trim();
      int indexToSearch = SPVFrame.getInstance().searchScopeBox.getSelectedIndex();
      
      // The frame's scope is set from the current search context before the searcher runs.
      SPVFrame.setScope(SPVFrame.getSearchContext().getScope());
      
      // search using the user's date format
      String curDateFormat = PrintPreferences.getInstance().getDateFormat();
      // The date format string from the preferences is turned into the numeric id that the
      // searcher takes.
      int curDateFormatId = DateFormats.getFormatId(curDateFormat);
      resultsVector = SPVFrame.getSearcher().search(searchBarString, 
  			  		     indexToSearch,
  			  		     curDateFormatId,
  			  		     SPVFrame.getSearchContext());
      if (resultsVector.size() != 0) {
        SPVFrame.showView(7, new ResultsPanel(resultsVector, 0, -1));
        
        // Even after results are shown, a non-zero StringDecoder.level shows the same error
        // message.
        int tmp = StringDecoder.level;
      if (tmp != 0) {
          Messages.showError(errorMessage);
        }
      }
      else {
        Messages.showError(errorMessage);
      }
    }

      // This runs whether or not the field was empty, so it pairs with the earlier beginSearch.
      SPVFrame.endSearch();
  }

  // strings are stored XOR-scrambled with a five-value key
  private static String xorDecode(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0: key = 52; break;
        case 1: key = 54; break;
        case 2: key = 1; break;
        case 3: key = 96; break;
        default: key = 72; break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
