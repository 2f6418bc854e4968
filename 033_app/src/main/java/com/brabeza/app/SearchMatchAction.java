package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.MatchMode;
import com.brabeza.SearchQuery;

/**
 * Runs a search on one column with the text entered by the user and shows the
 * result in the panel.
 */
class SearchMatchAction extends AbstractAction {
  final int index;
  final SearchPanel panel;
  final SearchHistory mph;
  /**
   *
   * @param searchPanel
   * @param n
   * @param i
   * @param m
   */
  SearchMatchAction(SearchPanel searchPanel, String n, int i, SearchHistory m) {
    super(n);
    panel = searchPanel;
    index = i;
    mph = m;
  }

  public void actionPerformed(ActionEvent e) {
    SearchDialog.show(
        panel.grid.getSelection(),index);
    if (SearchDialog.result == 1) {
      String searchText = SearchDialog.getText();
      MatchMode mode = SearchDialog.isContains() ? MatchMode.CONTAINS : MatchMode.EQUALS;
      mph.record(index,searchText);
      String status = MainWindow.getSearchEngine().search(new SearchQuery(
          index,mode,searchText,null,true));
      panel.filters.add(new SearchFilter(
          SearchPanel.sourceOf(panel).getTitle(),status));
      panel.grid.update(
          false,panel.filters,true
      );
    SearchPanel.updateStatus(panel);
    }
  }

}
