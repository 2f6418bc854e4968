package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import java.util.LinkedList;

import com.brabeza.TabDefinition;

/**
 * The button (or ribbon list entry) of one table of the open project in the 011 main frame:
 * shows the table with the filter of its view.
 */
public class TabAction extends AbstractAction {

    final BaseFrame frame;
    final TabDefinition definition;

    public TabAction(BaseFrame frame, String text, Icon icon, TabDefinition definition) {
        super(text, icon);
        this.frame = frame;
        this.definition = definition;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        LinkedList ids = definition.getExpressionParts();
        TabSelection selection = ids.size() > 0 ? new TabSelection(definition.getName(), ids)
                : new TabSelection(definition.getName(), definition.getExpression());
        BaseFrame.switchView(0, selection);
    }
}
