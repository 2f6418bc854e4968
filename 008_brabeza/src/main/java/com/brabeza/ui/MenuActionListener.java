/*
 * Turns a menu command into a view switch. actionPerformed compares the event's command text with
 * the localized text of each entry in commandKeys. On a match it sets the owner's link mode, asks
 * PrintContext to show a numbered view (with a ColumnFilter for some commands) and tells the owner
 * which view is selected. The checks are independent ifs, so every branch whose localized text
 * equals the command runs.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.MainTable;

/**
 * Swing action shared by the menu items; owner receives the link-mode changes and the selected
 * view number.
 */
class MenuActionListener extends AbstractAction {
    final ActionOwner owner;

    /**
     * Index positions matter: each branch picks its key by index, and index 6 is the second
     * ColumnFilter argument in all three filtered branches.
     */
    static private final String [] commandKeys;

    static
    {
        // Filled once at class load; the order of entries fixes the indices used in
        // actionPerformed.
        commandKeys = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    // XORs each character with a key that cycles over five values
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 31;
                    break;
            }
            // The key depends only on the position, and XOR with the same key undoes itself; for
            // example, index 7 gives 7 % 5 = 2 and uses key 120.
            chars[i] ^= key;
        }
        // Interning returns the pooled instance, so equal decoded keys share one String.
        return new String(chars).intern();
    }

	MenuActionListener(ActionOwner actionowner)
	{
		super();
		owner = actionowner;
	}

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        String s = actionevent.getActionCommand();
        // compareTo returning 0 means an exact match with the localized text.
        if (s.compareTo(Localizer.getText((new StringBuilder()).append(commandKeys[4]).toString())) == 0) {
            owner.leaveLinkMode();
            // Views 0, 12 and 13 all show PrintContext view 0, each with a different filter; only
            // the number passed to selectView differs.
            PrintContext.show(0, new ColumnFilter(Localizer.getText((new StringBuilder()).append(commandKeys[4]).toString()), Localizer.getText((new StringBuilder()).append(commandKeys[6]).toString())));
            owner.selectView(0);
        }
        if (s.compareTo(Localizer.getText((new StringBuilder()).append(commandKeys[3]).toString())) == 0) {
            // The only branch that enters link mode. Before view 10 is shown, it selects row 0,
            // reinitializes and resizes the table content, scrolls both bars to the start and
            // marks the content dirty.
            owner.enterLinkMode();
            MainTable jtable = PrintContext.mainTable;
            jtable.selectRow(0);
            jtable.getContent().initialize();
            jtable.getContent().setPanelSize();
            jtable.getScrollPane().getHorizontalScrollBar().setValue(0);
            jtable.getScrollPane().getVerticalScrollBar().setValue(0);
            jtable.getContent().setDirty(true);
            PrintContext.show(10, null);
            owner.selectView(10);
        }
        if (s.compareTo(Localizer.getText((new StringBuilder()).append(commandKeys[2]).toString())) == 0) {
            owner.leaveLinkMode();
            PrintContext.show(0, new ColumnFilter(Localizer.getText((new StringBuilder()).append(commandKeys[2]).toString()), Localizer.getText((new StringBuilder()).append(commandKeys[6]).toString())));
            owner.selectView(12);
        }
        if (s.compareTo(Localizer.getText((new StringBuilder()).append(commandKeys[1]).toString())) == 0) {
            owner.leaveLinkMode();
            PrintContext.show(1, null);
            owner.selectView(1);
        }
        if (s.compareTo(Localizer.getText((new StringBuilder()).append(commandKeys[5]).toString())) == 0) {
            owner.leaveLinkMode();
            PrintContext.show(2, null);
            owner.selectView(2);
        }
        if (s.compareTo(Localizer.getText((new StringBuilder()).append(commandKeys[7]).toString())) == 0) {
            owner.leaveLinkMode();
            PrintContext.show(3, null);
            owner.selectView(3);
        }
        if (s.compareTo(Localizer.getText((new StringBuilder()).append(commandKeys[10]).toString())) == 0) {
            owner.leaveLinkMode();
            PrintContext.show(9, null);
            // Focus moves to the report input only after view 9 has been shown.
            PrintContext.reportView.getInputComponent().requestFocus();
            owner.selectView(9);
        }
        if (s.compareTo(Localizer.getText((new StringBuilder()).append(commandKeys[9]).toString())) == 0) {
            // This branch and the next leave the owner's link mode as it was.
            PrintContext.show(4, null);
            owner.selectView(4);
        }
        if (s.compareTo(Localizer.getText((new StringBuilder()).append(commandKeys[0]).toString())) == 0) {
            PrintContext.show(11, null);
            owner.selectView(11);
        }
        if (s.compareTo(Localizer.getText((new StringBuilder()).append(commandKeys[8]).toString())) == 0) {
            owner.leaveLinkMode();
            PrintContext.show(0, new ColumnFilter(Localizer.getText((new StringBuilder()).append(commandKeys[8]).toString()), Localizer.getText((new StringBuilder()).append(commandKeys[6]).toString())));
            owner.selectView(13);
        }
    }

}
