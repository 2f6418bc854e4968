package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import com.brabeza.LoadException;
import com.brabeza.Profile;

/**
 * Adds a resource pool to the file: asks for the pool's file, reads it into the file open and
 * shows the resources again.
 */
class AddResourceListener implements ActionListener {

    final ResourceTab owner;

    AddResourceListener(ResourceTab owner) {
        this.owner = owner;
    }

    /** The path of a project file the user chooses, or null. */
    static String choosePath() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new StandardOptions());
        String lastDir = SettingsRegistry.getInstance().getLastDirectory();
        if (lastDir != null && lastDir.length() > 0) {
            chooser.setCurrentDirectory(new java.io.File(lastDir));
        }
        if (chooser.showOpenDialog(BaseFrame.instance) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return chooser.getSelectedFile().getPath();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Profile document = BaseFrame.getDocument();
        String path = (null == document) ? null : choosePath();
        if (null == path) {
            return;
        }
        BaseFrame.beginBusy();
        try {
            Profile result = document.load(null, path);
            if (null != result) {
                owner.addResource(result);
            }
        } catch (LoadException error) {
            Log.showError(error.getMessage());
        } finally {
            BaseFrame.endBusy();
        }
    }
}
