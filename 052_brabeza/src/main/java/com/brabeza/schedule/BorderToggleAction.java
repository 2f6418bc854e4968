/*
 * Swing action that works on an owner with two content panels. On its first use it sets the
 * owner's flipped flag and moves a bevel border onto one panel and an empty border onto the other.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

class BorderToggleAction extends AbstractAction {
    BorderToggleAction(ToolbarOwner owner, String name, Icon icon, BevelBorder activeBorder, EmptyBorder inactiveBorder) {
        super(name, icon);
        this.owner = owner;
        this.activeBorder = activeBorder;
        this.inactiveBorder = inactiveBorder;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Once flipped is set, later actions return here, so the borders change only on the first
        // call.
        if (this.owner.flipped) return;
        ToolbarOwner target = this.owner;
        boolean current = this.owner.flipped;
        boolean toggled = !current;
        target.flipped = toggled;
        if (this.owner.flipped) {
            this.owner.contentA.setBorder(this.activeBorder);
            this.owner.contentB.setBorder(this.inactiveBorder);
            // With ToolbarState.stateCode at 0 the method stops here, leaving contentA with the
            // bevel border. Any other value falls through and gives the bevel border to contentB
            // instead.
            if (ToolbarState.stateCode == 0) return;
        }
        this.owner.contentA.setBorder(this.inactiveBorder);
        this.owner.contentB.setBorder(this.activeBorder);
    }

    final ToolbarOwner owner;
    final BevelBorder activeBorder;
    final EmptyBorder inactiveBorder;
}
