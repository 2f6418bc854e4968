/*
 * Result view that shows one detail pane inside a horizontal box, and rebuilds the box contents
 * each time an item is shown. createBox must run before showDetail or getComponent, since box
 * starts out null. refresh does nothing and getFilter returns null.
 */
package com.brabeza.ui;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.FilterModel;
import com.brabeza.UpdateEvent;

public class DetailPanel implements ResultView {
    private Box box = null;
    private DetailResultsPane detailView = null;
    JScrollPane scrollPane = null;

    @Override
    public void createBox() {
        box = Box.createHorizontalBox();
    }

    @Override
    public void refresh(UpdateEvent event) {
    }

    @Override
    public int getIndex() {
        return 7;
    }

    @Override
    public JComponent getComponent() {
        return box;
    }

    @Override
    public FilterModel getFilter() {
        return null;
    }

    public void showDetail(DetailItem item) {
        boolean before = DetailItem.reapply;

        // The current pane is reused only when it is visible and shows the same key. Otherwise a
        // new pane is built, and it is updated only if the reapply flag was set on entry.
        if (detailView != null && detailView.isVisible() && (detailView.getItemKey().equals(item.getKey()))) {
            detailView.update(item);
        } else {
            detailView = new DetailResultsPane(item);
            if (before)
                detailView.update(item);
        }

        // Swapping the box contents is bracketed by the main window's beginUpdate and endUpdate
        // calls.
        MainWindow.beginUpdate();

        box.removeAll();
        scrollPane = new JScrollPane(detailView);

        box.add(scrollPane);
        box.setVisible(true);

        MainWindow.endUpdate();

        // The reapply flag flips, based on the value read on entry, only when the toggle count is
        // nonzero.
        if (MainWindow.toggleCount != 0) {
            DetailItem.reapply = !before;
        }
    }
}
