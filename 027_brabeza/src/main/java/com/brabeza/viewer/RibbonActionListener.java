/*
 * Switches the main window between pages when a ribbon command fires. actionPerformed compares the
 * event's command text with localised labels looked up through its string table. For each match it
 * shows a page on SPVFrame and marks the matching page on the menu. Most branches first leave the
 * list view; the list branch enters it and resets the list tab before showing it.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RibbonActionListener extends AbstractAction
{
    /**
     * Keeps the menu whose list-view state and page selection each command updates.
     */
    RibbonActionListener(final MainMenu mainMenu) {
        super();
        this.menu = mainMenu;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final String actionCommand = actionEvent.getActionCommand();
        if (actionCommand.compareTo(Labels.getText(RibbonActionListener.strings[2])) == 0) {
            this.menu.leaveListView();
            // Three commands show page 0 with a DialogRequest built from their own label and the
            // label for strings[7]. Each selects a different menu page, 0, 12 or 13, so the page
            // shown and the page selected need not match.
            SPVFrame.showPage(0, new DialogRequest(Labels.getText(RibbonActionListener.strings[2]), Labels.getText(RibbonActionListener.strings[7])));
            this.menu.selectPage(0);
        }
        if (actionCommand.compareTo(Labels.getText(RibbonActionListener.strings[10])) == 0) {
            // Before page 10 is shown, the list tab is put back to mode 0, its view state is reset
            // and refreshed, both scroll bars go to the top-left, and the view is made active.
            this.menu.enterListView();
            final ListTab listPage = SPVFrame.listTab;
            listPage.setMode(0);
            listPage.getView().resetState();
            listPage.getView().refreshContent();
            listPage.getScrollPane().getHorizontalScrollBar().setValue(0);
            listPage.getScrollPane().getVerticalScrollBar().setValue(0);
            listPage.getView().setActive(true);
            // No DialogRequest is passed; null is used for every page except the three page-0
            // commands.
            SPVFrame.showPage(10, null);
            this.menu.selectPage(10);
        }
        if (actionCommand.compareTo(Labels.getText(RibbonActionListener.strings[4])) == 0) {
            this.menu.leaveListView();
            SPVFrame.showPage(0, new DialogRequest(Labels.getText(RibbonActionListener.strings[4]), Labels.getText(RibbonActionListener.strings[7])));
            this.menu.selectPage(12);
        }
        if (actionCommand.compareTo(Labels.getText(RibbonActionListener.strings[3])) == 0) {
            this.menu.leaveListView();
            SPVFrame.showPage(1, null);
            this.menu.selectPage(1);
        }
        if (actionCommand.compareTo(Labels.getText(RibbonActionListener.strings[8])) == 0) {
            this.menu.leaveListView();
            SPVFrame.showPage(2, null);
            this.menu.selectPage(2);
        }
        if (actionCommand.compareTo(Labels.getText(RibbonActionListener.strings[9])) == 0) {
            this.menu.leaveListView();
            SPVFrame.showPage(3, null);
            this.menu.selectPage(3);
        }
        if (actionCommand.compareTo(Labels.getText(RibbonActionListener.strings[1])) == 0) {
            this.menu.leaveListView();
            SPVFrame.showPage(9, null);
            // Focus is requested after page 9 is shown, so the input component is already
            // displayed when it asks for focus.
            SPVFrame.dataSource.getInputComponent().requestFocus();
            this.menu.selectPage(9);
        }
        // This branch and the next, pages 4 and 11, do not call leaveListView, so the list-view
        // state stays as it was.
        if (actionCommand.compareTo(Labels.getText(RibbonActionListener.strings[0])) == 0) {
            SPVFrame.showPage(4, null);
            this.menu.selectPage(4);
        }
        if (actionCommand.compareTo(Labels.getText(RibbonActionListener.strings[5])) == 0) {
            SPVFrame.showPage(11, null);
            this.menu.selectPage(11);
        }
        if (actionCommand.compareTo(Labels.getText(RibbonActionListener.strings[6])) == 0) {
            this.menu.leaveListView();
            SPVFrame.showPage(0, new DialogRequest(Labels.getText(RibbonActionListener.strings[6]), Labels.getText(RibbonActionListener.strings[7])));
            this.menu.selectPage(13);
        }
    }
    
    /**
     * Set once at construction and used by every branch.
     */
    final MainMenu menu;
    
    /**
     * Eleven entries: indexes 0 to 6 and 8 to 10 are label keys for commands, and 7 is the key for
     * the text shared by the page-0 dialog requests.
     */
    private static final String[] strings;

    // Decodes the XOR-obfuscated string table.
    static {
            // Steps 0 to 9 store entries 0 to 9 and move idx to the next slot, step 10 exits, and
            // entry 10 is stored after the loop. Each character is XORed with a key chosen by its
            // position modulo 5.
            final String[] strings2 = new String[11];
            int idx = 0;
            String s = "";
            int step = -1 + 1;
            String intern;
            while (true) {
                final char[] charArray = s.toCharArray();
                final int length;
                int i;
                for (length = charArray.length, i = 0; i < length; ++i) {
                    final int key;
                    switch (i % 5) {
                        case 0:
                            key = 118;
                            break;
                        case 1:
                            key = 22;
                            break;
                        case 2:
                            key = 115;
                            break;
                        case 3:
                            key = 6;
                            break;
                        default:
                            key = 38;
                            break;
                    }
                    charArray[i] ^= (char) key;
                }
                intern = new String(charArray).intern();
                switch (step) {
                    case 0: {
                        strings2[idx] = intern;
                        idx = 1;
                        s = "";
                        step = 0 + 1;
                        continue;
                    }
                    case 1: {
                        strings2[idx] = intern;
                        idx = 2;
                        s = "";
                        step = 1 + 1;
                        continue;
                    }
                    case 2: {
                        strings2[idx] = intern;
                        idx = 3;
                        s = "";
                        step = 2 + 1;
                        continue;
                    }
                    case 3: {
                        strings2[idx] = intern;
                        idx = 4;
                        s = "";
                        step = 3 + 1;
                        continue;
                    }
                    case 4: {
                        strings2[idx] = intern;
                        idx = 5;
                        s = "";
                        step = 4 + 1;
                        continue;
                    }
                    case 5: {
                        strings2[idx] = intern;
                        idx = 6;
                        s = "";
                        step = 5 + 1;
                        continue;
                    }
                    case 6: {
                        strings2[idx] = intern;
                        idx = 7;
                        s = "";
                        step = 6 + 1;
                        continue;
                    }
                    case 7: {
                        strings2[idx] = intern;
                        idx = 8;
                        s = "";
                        step = 7 + 1;
                        continue;
                    }
                    case 8: {
                        strings2[idx] = intern;
                        idx = 9;
                        s = "";
                        step = 8 + 1;
                        continue;
                    }
                    case 9: {
                        strings2[idx] = intern;
                        idx = 10;
                        s = "";
                        step = 9 + 1;
                        continue;
                    }
                    case 10: {
                        break;
                    }
                }
                break;
            }
            strings2[idx] = intern;
            strings = strings2;
        
    }
}
