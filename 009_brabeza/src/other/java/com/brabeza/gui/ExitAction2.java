/*
 * Action whose handler ends the process with status 0 when ResourceUtil.checkLicense(true, 0,
 * true, null) returns false. Otherwise it passes the result of a second call, with arguments
 * false, 2, false, null, to SPVFrame.pathInGrandparentDir.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExitAction2 extends AbstractAction {

    ExitAction2(ActionHost actionhost) {
        super();
        owner = actionhost;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (!ResourceUtil.checkLicense(true, 0, true, null))
            System.exit(0);
        SPVFrame.pathInGrandparentDir(ResourceUtil.checkLicense(false, 2, false, null));
    }

    final ActionHost owner;
}
