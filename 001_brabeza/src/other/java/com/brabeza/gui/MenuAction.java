/*
 * Dispatches menu commands by comparing the event's action command with localized labels that
 * Messages.lookup builds from a static string table. A matching branch mostly calls the owner's
 * prepare step, then asks SPVFrame to show a numbered view, with a ValueSet for some views. It
 * then records an active view index on the owner. The table is filled once, in the static
 * initializer, through decode.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MenuAction extends AbstractAction
{
    final AppController owner;
    /**
     * Keys passed to Messages.lookup. Entry 8 is the second argument of every ValueSet built here,
     * and each other entry names one command.
     */
    private static final String[] stringTable;
    
    static {
        stringTable = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
        };
    }
    
    MenuAction(final AppController owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final String actionCommand = actionEvent.getActionCommand();
        // The ifs aren't chained with else, so every label is checked. A command equal to several
        // labels runs each matching branch in order.
        if (actionCommand.compareTo(Messages.lookup(MenuAction.stringTable[5])) == 0) {
            this.owner.prepareView();
            SPVFrame.showView(0, new ValueSet(Messages.lookup(MenuAction.stringTable[5]), Messages.lookup(MenuAction.stringTable[8])));
            this.owner.setActiveView(0);
        }
        if (actionCommand.compareTo(Messages.lookup(MenuAction.stringTable[6])) == 0) {
            this.owner.prepareScrollView();
            // The scroll view is set back to position 0, and its content is cleared and reloaded.
            // Both scroll bars go back to zero, and the panel is flagged for repaint, all before
            // the view is shown.
            final ScrollView scrollView = SPVFrame.scrollView;
            scrollView.setPosition(0);
            scrollView.getContentPanel().clear();
            scrollView.getContentPanel().reload();
            scrollView.getScrollPane().getHorizontalScrollBar().setValue(0);
            scrollView.getScrollPane().getVerticalScrollBar().setValue(0);
            scrollView.getContentPanel().setNeedsRepaint(true);
            SPVFrame.showView(10, null);
            this.owner.setActiveView(10);
        }
        if (actionCommand.compareTo(Messages.lookup(MenuAction.stringTable[3])) == 0) {
            this.owner.prepareView();
            SPVFrame.showView(0, new ValueSet(Messages.lookup(MenuAction.stringTable[3]), Messages.lookup(MenuAction.stringTable[8])));
            // Shows view 0 like the first branch but records 12 as active, so the owner's active
            // index need not match the shown view number. The last branch does the same with 13.
            this.owner.setActiveView(12);
        }
        if (actionCommand.compareTo(Messages.lookup(MenuAction.stringTable[4])) == 0) {
            this.owner.prepareView();
            SPVFrame.showView(1, null);
            this.owner.setActiveView(1);
        }
        if (actionCommand.compareTo(Messages.lookup(MenuAction.stringTable[2])) == 0) {
            this.owner.prepareView();
            SPVFrame.showView(2, null);
            this.owner.setActiveView(2);
        }
        if (actionCommand.compareTo(Messages.lookup(MenuAction.stringTable[9])) == 0) {
            this.owner.prepareView();
            SPVFrame.showView(3, null);
            this.owner.setActiveView(3);
        }
        if (actionCommand.compareTo(Messages.lookup(MenuAction.stringTable[10])) == 0) {
            this.owner.prepareView();
            SPVFrame.showView(9, null);
            // Focus is requested after showView, so it targets the input field of the view just
            // switched to.
            SPVFrame.inputView.getInputField().requestFocus();
            this.owner.setActiveView(9);
        }
        if (actionCommand.compareTo(Messages.lookup(MenuAction.stringTable[0])) == 0) {
            // This branch and the next skip prepareView and go straight to the view switch.
            SPVFrame.showView(4, null);
            this.owner.setActiveView(4);
        }
        if (actionCommand.compareTo(Messages.lookup(MenuAction.stringTable[1])) == 0) {
            SPVFrame.showView(11, null);
            this.owner.setActiveView(11);
        }
        if (actionCommand.compareTo(Messages.lookup(MenuAction.stringTable[7])) == 0) {
            this.owner.prepareView();
            SPVFrame.showView(0, new ValueSet(Messages.lookup(MenuAction.stringTable[7]), Messages.lookup(MenuAction.stringTable[8])));
            this.owner.setActiveView(13);
        }
    }
    
    // decodes an embedded string by XOR with a five-value key
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        int index = 0;
        do {
            final int key;
            // The key repeats every five characters. For example, index 7 gives 7 % 5 = 2 and uses
            // 121, and index 10 wraps back to case 0.
            switch (index % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 105;
                    break;
            }
            // Each character is replaced in place, so the same array becomes the result.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
