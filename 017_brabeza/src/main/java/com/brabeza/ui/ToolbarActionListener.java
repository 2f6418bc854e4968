/*
 * Turns toolbar commands into view switches. actionPerformed compares the event's action command
 * with localized labels looked up through Messages. On a match it shows the matching SPVFrame view
 * and marks the same selection in the owning MenuManager. The label keys are built once in the
 * static initializer.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToolbarActionListener extends AbstractAction {

    /**
     * The MenuManager that gets the prepare and setSelected calls, so its selection follows the
     * view shown.
     */
    final MenuManager owner;
    /**
     * Message keys, one per command, except index 2, which is the second argument of every
     * DocumentRequest.
     */
    private static final String[] actionLabels;

    ToolbarActionListener(final MenuManager menuManager) {
        this.owner = menuManager;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Commands are matched by exact equality (compareTo returning 0). The tests are separate
        // ifs, so if two labels resolve to the same text, both branches run.
        String command = event.getActionCommand();
        // Indices 7, 0 and 8 all show view 0 with a DocumentRequest, but they select 0, 12 and 13
        // respectively.
        if (command.compareTo(Messages.getMessage(actionLabels[7])) == 0) {
            this.owner.prepareView();
            SPVFrame.showView(0, new DocumentRequest(Messages.getMessage(actionLabels[7]), Messages.getMessage(actionLabels[2])));
            this.owner.setSelected(0);
        }
        if (command.compareTo(Messages.getMessage(actionLabels[1])) == 0) {
            this.owner.prepareTableView();
            // Resets the shared table view to level 10 and repaints it. It is scrolled to the
            // top-left and enabled before view 10 is shown.
            ComponentSource tableView = SPVFrame.tableView;
            tableView.setLevel(10);
            tableView.getDiagram().revalidate();
            tableView.getDiagram().repaint();
            tableView.getScrollPane().getHorizontalScrollBar().setValue(0);
            tableView.getScrollPane().getVerticalScrollBar().setValue(0);
            tableView.getDiagram().setEnabled(true);
            SPVFrame.showView(10, null);
            this.owner.setSelected(10);
        }
        if (command.compareTo(Messages.getMessage(actionLabels[0])) == 0) {
            this.owner.prepareView();
            SPVFrame.showView(0, new DocumentRequest(Messages.getMessage(actionLabels[0]), Messages.getMessage(actionLabels[2])));
            this.owner.setSelected(12);
        }
        if (command.compareTo(Messages.getMessage(actionLabels[9])) == 0) {
            this.owner.prepareView();
            SPVFrame.showView(1, null);
            this.owner.setSelected(1);
        }
        if (command.compareTo(Messages.getMessage(actionLabels[10])) == 0) {
            this.owner.prepareView();
            SPVFrame.showView(2, null);
            this.owner.setSelected(2);
        }
        if (command.compareTo(Messages.getMessage(actionLabels[5])) == 0) {
            this.owner.prepareView();
            SPVFrame.showView(3, null);
            this.owner.setSelected(3);
        }
        if (command.compareTo(Messages.getMessage(actionLabels[3])) == 0) {
            this.owner.prepareView();
            SPVFrame.showView(9, null);
            // Focus is requested only after showView, so the calendar component is already
            // displayed.
            SPVFrame.calendarView.getFocusComponent().requestFocus();
            this.owner.setSelected(9);
        }
        if (command.compareTo(Messages.getMessage(actionLabels[6])) == 0) {
            // Unlike most branches, this one and the next skip prepareView.
            SPVFrame.showView(4, null);
            this.owner.setSelected(4);
        }
        if (command.compareTo(Messages.getMessage(actionLabels[4])) == 0) {
            SPVFrame.showView(11, null);
            this.owner.setSelected(11);
        }
        if (command.compareTo(Messages.getMessage(actionLabels[8])) == 0) {
            this.owner.prepareView();
            SPVFrame.showView(0, new DocumentRequest(Messages.getMessage(actionLabels[8]), Messages.getMessage(actionLabels[2])));
            this.owner.setSelected(13);
        }
    }

    // Decodes the obfuscated string constants
    private static String fromXorChars(final String s) {
        // XORs each character in place with a key that cycles every five positions. Index 0 uses
        // 65, index 4 uses 38, and index 5 wraps back to 65.
        char[] chars = s.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 38;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // Interning makes equal results share one instance.
        return new String(chars).intern();
    }

    static {
        // Sized for indices 0 through 10, the highest index actionPerformed reads.
        actionLabels = new String[11];
        actionLabels[0] = fromXorChars("");
        actionLabels[1] = fromXorChars("");
        actionLabels[2] = fromXorChars("");
        actionLabels[3] = fromXorChars("");
        actionLabels[4] = fromXorChars("");
        actionLabels[5] = fromXorChars("");
        actionLabels[6] = fromXorChars("");
        actionLabels[7] = fromXorChars("");
        actionLabels[8] = fromXorChars("");
        actionLabels[9] = fromXorChars("");
        actionLabels[10] = fromXorChars("");
    }
}
