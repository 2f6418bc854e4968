/*
 * Dispatches menu and toolbar commands by comparing the event's action command with localized
 * labels whose keys sit in the strings table. Each match calls MainFrame.showView with a view
 * number. Most branches first call owner.prepare (or owner.reset, for the graph command) and
 * finish with owner.notifyState, so the owner learns which state is now active. The checks are
 * separate ifs rather than an else chain, so a command equal to several labels would run each
 * matching branch in turn.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MenuActionHandler extends AbstractAction{

    final ToolbarOwner owner;
    private static final String[] strings;
    static {
        String [] strs = new String[11];
// decode string constants
        String log = "";
        int cnt = -1;
        // With cnt starting at -1, the first pass takes the default branch and stores strs[0].
        // Each later case stores the next index, and case 9 ends the loop after strs[10], so all
        // eleven slots are filled.
        decode:
        while(true){
            char[] symbols = log.toCharArray();
            for(int j = 0; j < symbols.length; j++){
                symbols[j] = (char)(symbols[j] ^ ("\"\u0013b34".charAt(j % 5)));
            }
            log = new String(symbols).intern();
            switch(cnt){
                case 0:
                    strs[1] = log;
                    log = "";
                    cnt = 1;
                    continue;
                case 1:
                    strs[2] = log;
                    log = "";
                    cnt = 2;
                    continue;
                case 2:
                    strs[3] = log;
                    log = "";
                    cnt = 3;
                    continue;
                case 3:
                    strs[4] = log;
                    log = "";
                    cnt = 4;
                    continue;
                case 4:
                    strs[5] = log;
                    log = "";
                    cnt = 5;
                    continue;
                case 5:
                    strs[6] = log;
                    log = "";
                    cnt = 6;
                    continue;
                case 6:
                    strs[7] = log;
                    log = "";
                    cnt = 7;
                    continue;
                case 7:
                    strs[8] = log;
                    log = "";
                    cnt = 8;
                    continue;
                case 8:
                    strs[9] = log;
                    log = "";
                    cnt = 9;
                    continue;
                case 9:
                    strs[10] = log;
                    break decode;
                default:
                    strs[0] = log;
                    log = "";
                    cnt = 0;
                    continue;
            }
        }
        strings = strs;
    }

    MenuActionHandler(ToolbarOwner owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // compareTo returning 0 means exact, case-sensitive equality, so the command must match
        // the localized text character for character. A null command would throw here.
        String command = e.getActionCommand();
        // Three commands (keys 7, 3 and 1) open view 0 with a LineEntry built from their own label
        // and the label for key 4. They report states 0, 12 and 13 so the owner can tell them
        // apart.
        if (command.compareTo(Messages.localize(strings[7])) == 0) {
            this.owner.prepare();
            LineEntry args = new LineEntry(Messages.localize(strings[7]), Messages.localize(strings[4]));
            MainFrame.showView(0, args);
            this.owner.notifyState(0);
        }
        if (command.compareTo(Messages.localize(strings[2])) == 0) {
            // The graph view is reset before it is shown: mode 0, panel cleared and refreshed,
            // both scroll bars returned to 0, and the panel reactivated. Only then is view 10
            // shown.
            this.owner.reset();
            NodeGraph graphScene = MainFrame.statsView;

            graphScene.setMode(0);
            graphScene.getPanel().clear();
            graphScene.getPanel().refresh();
            graphScene.getScrollPane().getHorizontalScrollBar().setValue(0);
            graphScene.getScrollPane().getVerticalScrollBar().setValue(0);
            graphScene.getPanel().setActive(true);
            MainFrame.showView(10, null);
            this.owner.notifyState(10);
        }
        if (command.compareTo(Messages.localize(strings[3])) == 0) {
            this.owner.prepare();
            LineEntry args = new LineEntry(Messages.localize(strings[3]), Messages.localize(strings[4]));
            MainFrame.showView(0, args);
            this.owner.notifyState(12);
        }
        if (command.compareTo(Messages.localize(strings[10])) == 0) {
            this.owner.prepare();
            MainFrame.showView(1, null);
            this.owner.notifyState(1);
        }
        if (command.compareTo(Messages.localize(strings[6])) == 0) {
            this.owner.prepare();
            MainFrame.showView(2, null);
            this.owner.notifyState(2);
        }
        if (command.compareTo(Messages.localize(strings[5])) == 0) {
            this.owner.prepare();
            MainFrame.showView(3, null);
            this.owner.notifyState(3);
        }
        if (command.compareTo(Messages.localize(strings[9])) == 0) {
            this.owner.prepare();
            MainFrame.showView(9, null);
            // Like FocusAction, focus is requested after view 9 is shown; this branch also calls
            // prepare and reports state 9.
            MainFrame.statsView.getFocusTarget().requestFocus();
            this.owner.notifyState(9);
        }
        // Views 4 and 11 are shown without calling prepare first, unlike the other commands.
        if (command.compareTo(Messages.localize(strings[0])) == 0) {
            MainFrame.showView(4, null);
            this.owner.notifyState(4);
        }
        if (command.compareTo(Messages.localize(strings[8])) == 0) {
            MainFrame.showView(11, null);
            this.owner.notifyState(11);
        }
        if (command.compareTo(Messages.localize(strings[1])) == 0) {
            this.owner.prepare();
            LineEntry args = new LineEntry(Messages.localize(strings[1]), Messages.localize(strings[4]));
            MainFrame.showView(0, args);
            this.owner.notifyState(13);
        }
    }
}
