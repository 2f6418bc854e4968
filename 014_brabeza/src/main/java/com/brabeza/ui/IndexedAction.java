/*
 * Removes the entry at a fixed index from an IndexedStringMap. It then rebuilds the host tab's
 * entry value from the tab's string map contents, pushes that value to the view and refreshes the
 * tab.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class IndexedAction extends AbstractAction {
final IndexedStringMap panel;
final int index;
final EditorTab host;

IndexedAction(final EditorTab host, final String caption, final IndexedStringMap p, final int i) {
    super(caption);
    this.host = host;
    this.panel = p;
    this.index = i;
}

public void actionPerformed(final ActionEvent e) {
    this.panel.removeKey(this.index);
    final ValueNode vn = new ValueNode(EditorTab.getStringMap(this.host).getContents(), this.host.entry.getName());
    this.host.entry.setValue(vn);
	this.host.view.update(false, this.host.entry);
    EditorTab.refresh(this.host);
}
}
