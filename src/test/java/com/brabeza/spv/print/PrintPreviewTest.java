/*
 * Tests File › Print and Print Preview against one app start on plan.xml, shared by all tests. An
 * @After step closes any open preview and returns to the Gantt view, so each test starts from the
 * same screen. The preview helper clicks a menu or ribbon item later and waits for the preview
 * frame. The ink helper paints the page canvas into an image and counts dark pixels as evidence
 * that a view was drawn. Printing is captured by a PostScript stream print service writing to a
 * file, whose page markers are then counted. Tests that change filters, zoom, margins or
 * preferences put them back in finally blocks.
 */
package com.brabeza.spv.print;

import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.print.PrintServiceLookup;
import javax.print.StreamPrintService;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.ChooserDialogs;
import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.facelift.JPanelRibbon;
import com.brabeza.spv.gui.toolbar.FilterBar;
import com.brabeza.spv.prf.Preferences;

/** File › Print and Print Preview. */
public class PrintPreviewTest {

    /**
     * Temporary folder holding the project file and the PostScript output of the printing test.
     */
    private static File dir;

    @BeforeClass
    public static void open() throws Exception {
        dir = Files.createTempDirectory("spvprint").toFile();
        AppHarness.start(TestProjects.writeXml(dir, "plan.xml"));
    }

    @After
    public void closePreview() throws Exception {
        // Closes the preview through its own close button when it is showing and navigates back to
        // the Gantt, since several tests switch views or leave a preview open.
        AppHarness.onEdt(() -> {
            if (null != SPVFrame.previewFrame && SPVFrame.previewFrame.isVisible()) {
                SPVFrame.previewFrame.getPrintNavPanel().closeButton.doClick();
            }
            SPVFrame.navigate(SPVFrame.VIEW_GANTT, null);
            return null;
        });
    }

    /** Clicks the item (later, as a dialog may show) and returns the preview once it shows. */
    private static PreviewFrame preview(AbstractButton item) throws Exception {
        SwingUtilities.invokeLater(item::doClick);
        // Waits for the frame to exist and be visible; idle then lets its layout and paint work
        // finish before the caller reads counts or labels.
        AppHarness.waitFor(() -> null != SPVFrame.previewFrame && SPVFrame.previewFrame.isVisible());
        AppHarness.idle();
        return SPVFrame.previewFrame;
    }

    /** Dark pixels in the upper half of the page canvas, where the view is drawn. */
    private static int ink(PreviewFrame preview) throws Exception {
        return AppHarness.onEdt(() -> {
            PreviewPageCanvas canvas = preview.getPageCanvas();
            // The canvas is painted into an off-screen image of its current size, so the count
            // does not depend on what is on screen.
            BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            canvas.paint(g);
            g.dispose();
            return ink(image, image.getHeight() / 2);
        });
    }

    private static int ink(BufferedImage image, int height) {
        int dark = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Only the low byte, the blue channel, is tested: white 0xFFFFFF has 255 and is
                // not counted, black 0x000000 has 0 and is; grey counts when below 128.
                dark += ((image.getRGB(x, y) & 0xff) < 128) ? 1 : 0;
            }
        }
        return dark;
    }

    private static StreamPrintService postScript(FileOutputStream out) {
        return PrinterJob.lookupStreamPrintServices("application/postscript")[0].getPrintService(out);
    }

    private static int postScriptPages(File file) throws Exception {
        // Read as ISO-8859-1 so each byte maps to one char; splitting on the DSC page comment at
        // line starts yields one piece more than the pages, e.g. two markers give three pieces and
        // a count of 2.
        return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").split("\n%%Page: ").length - 1;
    }

    @Test
    public void previewDrawsThePageAndFitsToPagesWide() throws Exception {
        PreviewFrame preview = preview(SPVFrame.getFrameMenu().filePrintPreviewItem);
        // 500 dark pixels is the threshold the test takes as the Gantt table having been drawn.
        assertTrue("the Gantt table is drawn on the page", ink(preview) > 500);
        // The ribbon's Print button stays disabled while the preview is open; the printing test
        // checks that it is enabled again afterwards.
        assertFalse(JFrameRibbonTest.ribbonJPanel1.jPanelFile.jButtonPrint.isEnabled());
        PreviewControlPanel controls = preview.getPreviewControlPanel();
        PrintNavPanel nav = preview.getPrintNavPanel();
        assertTrue(Integer.parseInt(nav.totalPages.getText()) > 1);

        AppHarness.onEdt(() -> {
            // Fit values are set before rbFit is clicked so the fit uses them; index 0 of
            // comboWideOrTall is the wide choice, as the status text "1 wide by 1 tall" shows.
            controls.textFitPages.setText("1");
            controls.comboWideOrTall.setSelectedIndex(0);
            controls.rbFit.doClick();
            return null;
        });
        assertEquals("1", nav.totalPages.getText());
        assertEquals("1 page (1 wide by 1 tall)", controls.statusLabel.getText());
        assertTrue(ink(preview) > 500);

        AppHarness.onEdt(() -> {
            // Switching back to scale must again spread the view over more than one page.
            controls.rbScale.doClick();
            return null;
        });
        assertTrue(Integer.parseInt(nav.totalPages.getText()) > 1);
    }

    @Test
    public void previewOfAFilterThatKeepsNoTaskIsOnePageTall() throws Exception {
        JPanelRibbon ribbon = JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon();
        AppHarness.onEdt(() -> {
            // On this project the Completed filter leaves no task, so the preview has no rows and
            // must still come out one page tall.
            ribbon.jComboBoxStatus.setSelectedItem(FilterBar.TOOLBAR_VIEWS_STATUS_COMPLETE);
            return null;
        });
        try {
            PreviewFrame preview = preview(SPVFrame.getFrameMenu().filePrintPreviewItem);
            String status = preview.getPreviewControlPanel().statusLabel.getText();
            assertTrue(status, status.endsWith(" by 1 tall)"));
        } finally {
            AppHarness.onEdt(() -> {
                // Put back to All even when the assertion fails, since the filter is shared by
                // every later test.
                ribbon.jComboBoxStatus.setSelectedItem(SPVStrings.getString("TOOLBAR_VIEWS_ALL"));
                return null;
            });
        }
    }

    @Test
    public void eachPrintableViewDrawsItsPage() throws Exception {
        JPanelRibbon ribbon = JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon();
        // Each view is shown on the EDT and given time to build before its preview opens; the
        // threshold is 200 dark pixels here, lower than the Gantt's 500.
        for (JButton view : new JButton[] {ribbon.jButtonResourceSheet, ribbon.jButtonResourceUsage,
                ribbon.jButtonTaskUsage, ribbon.jButtonCalendar, ribbon.jButtonNetworkDiagram, ribbon.jButtonTimeline}) {
            AppHarness.onEdt(() -> {
                view.doClick();
                return null;
            });
            AppHarness.idle();
            PreviewFrame preview = preview(JFrameRibbonTest.ribbonJPanel1.jPanelFile.jButtonPrint);
            assertTrue(view.getText() + " is drawn", ink(preview) > 200);
            AppHarness.onEdt(() -> {
                preview.getPrintNavPanel().closeButton.doClick();
                return null;
            });
        }
    }

    @Test
    public void calendarAtHalfSizeHasNoBlankPage() throws Exception {
        AppHarness.onEdt(() -> {
            JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon().jButtonCalendar.doClick();
            return null;
        });
        AppHarness.idle();
        PreviewFrame preview = preview(JFrameRibbonTest.ribbonJPanel1.jPanelFile.jButtonPrint);
        PreviewControlPanel controls = preview.getPreviewControlPanel();
        PrintNavPanel nav = preview.getPrintNavPanel();
        try {
            AppHarness.onEdt(() -> {
                // At half size every page counted afterwards must still hold over 200 dark pixels,
                // so a page with nothing on it fails; the page total is read after the zoom
                // change.
                controls.sliderPercent.setValue(50);
                return null;
            });
            int pages = Integer.parseInt(nav.totalPages.getText());
            for (int page = 1; page <= pages; page++) {
                assertTrue("page " + page + " of " + pages + " shows the calendar", ink(preview) > 200);
                AppHarness.onEdt(() -> {
                    nav.nextButton.doClick();
                    return null;
                });
            }
        } finally {
            AppHarness.onEdt(() -> {
                // Back to full size even on failure, since the preview keeps the scale for later
                // tests.
                controls.sliderPercent.setValue(100);
                return null;
            });
        }
    }

    @Test
    public void allPagesViewRendersInTheBackground() throws Exception {
        PreviewFrame preview = preview(SPVFrame.getFrameMenu().filePrintPreviewItem);
        PreviewPageCanvas canvas = preview.getPageCanvas();
        AppHarness.onEdt(() -> {
            // Switches to the all-pages zoom, and a single paint into a scratch image prompts the
            // canvas to build its all-pages image, which the test then waits for.
            preview.getPrintNavPanel().comboZoom.setSelectedIndex(PreviewPageCanvas.ZOOM_ALL_PAGES);
            canvas.paint(new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics());
            return null;
        });
        // dirty and bufferedImage are read inside onEdt so the check sees the state the EDT left
        // after rendering.
        AppHarness.waitFor(() -> AppHarness.onEdt(() -> !canvas.dirty && null != canvas.bufferedImage));
        // The whole rendered image is counted here, not only its upper half.
        assertTrue(ink(canvas.bufferedImage, canvas.bufferedImage.getHeight()) > 500);
        // With every page shown at once there is no next page to step to.
        assertFalse(preview.getPrintNavPanel().nextButton.isEnabled());
        AppHarness.onEdt(() -> {
            // Put back to the whole-page zoom for the later tests, since @After does not reset
            // zoom.
            preview.getPrintNavPanel().comboZoom.setSelectedIndex(PreviewPageCanvas.ZOOM_WHOLE_PAGE);
            return null;
        });
    }

    @Test
    public void otherPaperKeepsTheEditedMargins() throws Exception {
        PreviewFrame preview = preview(SPVFrame.getFrameMenu().filePrintPreviewItem);
        PreviewControlPanel controls = preview.getPreviewControlPanel();
        PageSetup setup = SPVFrame.getPageSetup();
        JComboBox<?> paper = (JComboBox<?>) (Object) controls.cbPaper;
        Object paperBefore = paper.getSelectedItem();
        String leftBefore = controls.textLeftMargin.getText();
        try {
            double right = AppHarness.onEdt(() -> {
                controls.textLeftMargin.setText("2");
                // verify is called directly because no focus change happens here to run the
                // verifier; it must accept 2 inches.
                assertTrue(controls.textLeftMargin.getInputVerifier().verify(controls.textLeftMargin));
                ((JComboBox<Object>) paper).addItem("Legal (8.5 x 14 in.)");
                // Right margin in points before the paper change: paper width minus imageable
                // width minus imageable x.
                return setup.getPaperWidth() - setup.getImageableWidth() - setup.getImageableX();
            });
            AppHarness.onEdt(() -> {
                paper.setSelectedItem("Legal (8.5 x 14 in.)");
                return null;
            });
            // 14 inches at 72 points per inch is 1008 points.
            assertEquals(14 * 72, setup.getPaperHeight(), 0.01);
            // Legal is 8.5 × 72 = 612 points wide; less 144 for the 2-inch left margin and the old
            // right margin, e.g. a right margin of 72 leaves 396.
            assertEquals("left 2 in. and the right margin as before", 8.5 * 72 - 144 - right, setup.getImageableWidth(), 0.01);
        } finally {
            AppHarness.onEdt(() -> {
                controls.textLeftMargin.setText(leftBefore);
                controls.textLeftMargin.getInputVerifier().verify(controls.textLeftMargin);
                paper.setSelectedItem(paperBefore);
                ((JComboBox<Object>) paper).removeItem("Legal (8.5 x 14 in.)");
                return null;
            });
        }
    }

    /** Where the machine has no printer, a PostScript stream service stands for the one chosen. */
    @Test
    public void printSendsThePagesOrTheRangeToTheChosenPrinter() throws Exception {
        File all = new File(dir, "all.ps");
        File range = new File(dir, "range.ps");
        try (FileOutputStream allOut = new FileOutputStream(all); FileOutputStream rangeOut = new FileOutputStream(range)) {
            PreviewFrame preview = preview(SPVFrame.getFrameMenu().filePrintItem);
            // The report's page count before printing, which the PostScript file must match.
            int pages = preview.getPrintNavPanel().report.getTotalPages();
            AppHarness.onEdt(() -> {
                // Setting activeService directly sends the job to the PostScript stream instead of
                // a real printer.
                preview.getPreviewControlPanel().activeService = postScript(allOut);
                preview.getPrintNavPanel().printButton.doClick();
                return null;
            });
            assertEquals(pages, postScriptPages(all));
            // After printing the preview closes and the ribbon's Print button is usable again.
            assertFalse(preview.isVisible());
            assertTrue(JFrameRibbonTest.ribbonJPanel1.jPanelFile.jButtonPrint.isEnabled());

            preview(SPVFrame.getFrameMenu().filePrintItem);
            AppHarness.onEdt(() -> {
                PreviewControlPanel controls = preview.getPreviewControlPanel();
                // Pages 2 to 2 are chosen, so the range file must hold exactly one page.
                controls.textPageFrom.setText("2");
                controls.textPageTo.setText("2");
                controls.rbSomePages.doClick();
                controls.activeService = postScript(rangeOut);
                preview.getPrintNavPanel().printButton.doClick();
                controls.rbAllPages.doClick();
                // Back to all pages with no forced service, so later prints use the normal printer
                // path.
                controls.activeService = null;
                return null;
            });
            assertEquals(1, postScriptPages(range));
        }
    }

    @Test
    public void printWithoutPrinterWarnsAndCanBeRetried() throws Exception {
        // Runs only on a machine with no print service at all; elsewhere JUnit skips the test.
        Assume.assumeTrue(0 == PrintServiceLookup.lookupPrintServices(null, null).length);
        PreviewFrame preview = preview(SPVFrame.getFrameMenu().filePrintItem);
        // Clicked later because the warning is modal; ChooserDialogs.answer presses OK and returns
        // the message shown.
        SwingUtilities.invokeLater(preview.getPrintNavPanel().printButton::doClick);
        String message = ChooserDialogs.answer(JOptionPane.OK_OPTION);
        assertTrue(message, message.startsWith("Invalid Printer"));
        AppHarness.idle();
        // The Print menu item is enabled again after the warning, so printing can be retried.
        assertTrue(SPVFrame.getFrameMenu().filePrintItem.isEnabled());
    }

    @Test
    public void tableOnlyQuestionCancelsOnNoAndIsAskedOnce() throws Exception {
        // With both preferences true, Print first asks the table-only question. Answering No must
        // cancel without a preview and clear displayPrintTableOnly, so the next Print opens the
        // preview without asking. The finally block resets only printTableOnly.
        Preferences.printTableOnly().setValue(true);
        Preferences.displayPrintTableOnly().setValue(true);
        try {
            SwingUtilities.invokeLater(SPVFrame.getFrameMenu().filePrintItem::doClick);
            assertEquals(SPVStrings.getString("PRINT_GANTT_CHART_QUERY"), ChooserDialogs.answer(JOptionPane.NO_OPTION));
            AppHarness.idle();
            assertFalse(null != SPVFrame.previewFrame && SPVFrame.previewFrame.isVisible());
            assertFalse(Preferences.displayPrintTableOnly().getValue());
            assertNotNull(preview(SPVFrame.getFrameMenu().filePrintItem));
        } finally {
            Preferences.printTableOnly().setValue(false);
        }
    }
}
