/*
 * Runs a project search from the search bar's text and scope selection, passing the date order
 * from Settings through DateFormats.dateOrderOf, and opens a results panel when there are hits. A
 * busy state brackets the search.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction {
  private static final String errorText =
      decode("");
  final MainWindow owner;

  SearchAction(MainWindow window, String text, Icon icon) {
    super(text, icon);
    this.owner = window;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Without a project it shows errorText and returns before beginBusy, so there is no endBusy
    // call to pair with.
    if (null == MainWindow.project) {
      Dialogs.showMessage(errorText);
      return;
    }
    MainWindow.beginBusy();
    String searchText =
        MainWindow.searchBar.queryField.getText();
    // An empty query skips the search but still reaches endBusy.
    if (searchText.length() > 0) {
      // Commas and double quotes become spaces before the trim: the input a,"b" becomes a  b, with
      // two spaces.
      searchText = searchText.replace(',', ' ').replace('"', ' ').trim();
      int selectedScopeIndex = MainWindow.searchBar.scopeBox.getSelectedIndex();
      // Each run stores a new search object in MainWindow.search, replacing the previous one.
      MainWindow.search = MainWindow.project.newSearch();
      Vector results = MainWindow.search.find(searchText,
          selectedScopeIndex,
          DateFormats.dateOrderOf(Settings.dateOrder().stringValue()),
          MainWindow.project);
      // With no hits errorText is shown and no results panel is opened.
      if (results.size() == 0) {
        Dialogs.showMessage(errorText);
      } else {
        MainWindow.showPanel(7, new SearchResults(results, 0, -1));
        if (AppResources.verbose) {
          Dialogs.showMessage(errorText);
        }
      }
    }
    MainWindow.endBusy();
  }

  // XOR each character with a five-value rotating key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      char key;
      switch (i % 5) {
        case 0:
          key = 20;
          break;
        case 1:
          key = 81;
          break;
        case 2:
          key = 98;
          break;
        case 3:
          key = 99;
          break;
        default:
          key = 99;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
