/*
 * Starts the ribbon window with no file and checks the Open dialog it brings up by itself: its
 * title, and a filter that accepts .xer and .xlsx under the default edition. After a cancel, it
 * switches to the VMS edition and shows the chooser again. It then checks the narrower filter and
 * opens a generated XML file through it, expecting the VMS product name in the title. chooser()
 * polls the visible dialogs until one holds a JFileChooser, which the depth-first find() locates.
 */
package com.brabeza.spv;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.Test;

import com.brabeza.spv.license.EditionManager;

/** The ribbon window started with no file shows the Open dialog; the edition decides its filter and the title. */
public class RibbonOpenDialogTest {

    @Test
    public void openDialogFollowsTheEdition() throws Exception {
        AppHarness.start(null);
        JFileChooser chooser = chooser();
        assertEquals(SPVStrings.getString("OPEN_FILE_DLG_TITLE"), chooser.getDialogTitle());
        assertEquals(SPVStrings.getString("VUE_FILTER_DESCRIPTION"), chooser.getFileFilter().getDescription());
        assertTrue(chooser.getFileFilter().accept(new File("a.xer")));
        assertTrue(chooser.getFileFilter().accept(new File("a.xlsx")));
        // The cancel runs on the EDT, and the wait for the dialog to close comes first, so
        // hasOpenedFile is read only after the cancel has been handled.
        AppHarness.onEdt(() -> { chooser.cancelSelection(); return null; });
        AppHarness.waitFor(() -> !chooser.isShowing());
        assertFalse(SPVFrame.hasOpenedFile());

        // a VMS key: MS Project files only, and the VMS product name in the title
        AppHarness.edition(EditionManager.Edition.VMS);
        // The chooser is shown again after the edition switch, and the checks below run on this
        // new dialog.
        AppHarness.onEdt(() -> { AppHarness.frame.displayFileChooser(); return null; });
        JFileChooser vms = chooser();
        assertEquals(SPVStrings.getString("VMS_FILTER_DESCRIPTION"), vms.getFileFilter().getDescription());
        assertTrue(vms.getFileFilter().accept(new File("a.mpp")));
        assertFalse(vms.getFileFilter().accept(new File("a.xer")));
        assertFalse(vms.getFileFilter().accept(new File("a.xls")));

        File xml = TestProjects.writeXml(Files.createTempDirectory("opendialog").toFile(), "sample.xml");
        AppHarness.onEdt(() -> { vms.setSelectedFile(xml); vms.approveSelection(); return null; });
        AppHarness.waitFor(SPVFrame::hasOpenedFile);
        // idle waits for pending work, so the title read next reflects the loaded file.
        AppHarness.idle();
        assertEquals(SPVStrings.getString("PRODUCT_NAME_VMS") + " - sample.xml", AppHarness.frame.getTitle());
    }

    /** Waits for the visible Open dialog and returns its chooser. */
    private static JFileChooser chooser() throws Exception {
        JFileChooser[] found = new JFileChooser[1];
        // Polls until some showing JDialog contains a chooser; the one-element array lets the
        // lambda hand the result out.
        AppHarness.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    found[0] = find(((JDialog) w).getContentPane());
                }
            }
            return null != found[0];
        });
        return found[0];
    }

    private static JFileChooser find(Container container) {
        for (java.awt.Component c : container.getComponents()) {
            if (c instanceof JFileChooser) {
                return (JFileChooser) c;
            }
            // Descends depth-first and returns the first chooser in component order; null when the
            // subtree has none.
            if (c instanceof Container && null != find((Container) c)) {
                return find((Container) c);
            }
        }
        return null;
    }
}
