/*
 * Swing action with a display name that, when triggered, calls Navigator.show for
 * RESOURCE_PREDECESSOR; the given Editor is kept in owner.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditorAction extends AbstractAction {
    EditorAction(Editor owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Navigator.show(DependencyType.RESOURCE_PREDECESSOR);
    }

    final Editor owner;
}
