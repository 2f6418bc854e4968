/*
 * initBox must run before getComponent returns anything or showPage is called, because box starts
 * out null. getViewType always returns 7, while getConfig and handleEvent do nothing.
 */
package com.brabeza.gui;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.Account;
import com.brabeza.Catalog;

//Tab that shows a list page inside a scroll pane.
public class TabPanel implements TabContent {

    private Box box = null;
    private ResultPane view = null;
    JScrollPane scroll = null;

    public TabPanel() {
        return;
    }

    public void initBox() {
        box = Box.createHorizontalBox();
    }

    public int getViewType() {
        return 7;
    }

    public JComponent getComponent() {
        JComponent c = box;
        return c;
    }

    public Catalog getConfig() {
        return null;
    }

    public void handleEvent(Account event) {
        return;
    }

    public void showPage(ListPage page) {
        boolean k = ListPage.enabled;

        // A new ResultPane is built when none exists, when the current one is hidden, or when its
        // rows differ from the page's items; otherwise the current pane is refreshed. A new pane
        // is also refreshed, but only when ListPage.enabled was set.
        if ( view == null ||
                !view.isVisible() ||
                !( view.getRows().equals(page.getItems()) )   ) {

            view = new ResultPane(page);

            if (k) {
                view.refresh(page);
            }
        }
        else {
            view.refresh(page);
        }

        SPVFrame.beginBusy();

        box.removeAll();

        scroll = new JScrollPane(view);

        box.add(scroll);
        box.setVisible(true);

        SPVFrame.endBusy();

        // When SPVFrame.dialogShown is set, ListPage.enabled is flipped from the value read at
        // entry.
        if (SPVFrame.dialogShown) {
            ListPage.enabled = !k;
        }
    }

}
