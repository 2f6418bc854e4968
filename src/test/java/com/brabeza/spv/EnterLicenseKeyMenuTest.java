package com.brabeza.spv;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brabeza.spv.activation.ActivationFirstRunDialog;

/** Help › Enter License Key in the running window. */
public class EnterLicenseKeyMenuTest {

    /** The item runs the key dialogs; leaving them ends the program, so the test stops at the dialog. */
    @Test
    public void enterLicenseKeyShowsTheKeyDialog() throws Exception {
        File dir = Files.createTempDirectory("enterkey").toFile();
        AppHarness.start(TestProjects.writeXml(dir, "sample.xml"));
        assertEquals(SPVStrings.getString("MENU_ENTER_LICENSE_KEY"), SPVFrame.getFrameMenu().helpKeyItem.getText());

        SwingUtilities.invokeLater(() -> SPVFrame.getFrameMenu().helpKeyItem.doClick());
        AppHarness.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof ActivationFirstRunDialog && w.isShowing()) {
                    return true;
                }
            }
            return false;
        });

        // data/noenterlicensekey.dat in the application folder leaves the item out
        File app = Files.createTempDirectory("suppressed").toFile();
        new File(app, "data").mkdir();
        new File(app, "data/noenterlicensekey.dat").createNewFile();
        SPVFrame.applicationFolder = app.getPath() + File.separator;
        SPVFrameMenu menu = new SPVFrameMenu();
        AppHarness.onEdt(() -> menu.createMenuBar(AppHarness.frame));
        assertNull(menu.helpKeyItem);
    }
}
