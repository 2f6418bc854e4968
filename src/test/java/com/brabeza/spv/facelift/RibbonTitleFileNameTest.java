/*
 * Starts the app with a generated title.xml and checks on the EDT that a label in the ribbon's
 * title bar carries the file name and has been laid out with a width above zero, not merely added.
 */
package com.brabeza.spv.facelift;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import javax.swing.JLabel;

import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.TestProjects;

/** The ribbon's title bar shows the name of the file just opened. */
public class RibbonTitleFileNameTest {

    @Test
    public void openedFileNameIsLaidOutInTheTitleBar() throws Exception {
        AppHarness.start(TestProjects.writeXml(Files.createTempDirectory("spvtitle").toFile(), "title.xml"));
        // idle lets layout finish before the label's size is read.
        AppHarness.idle();
        boolean shown = AppHarness.onEdt(() -> {
            for (JLabel label : AppHarness.find(JFrameRibbonTest.ribbonJPanel1.getTitleBar(), JLabel.class)) {
                if ("title.xml".equals(label.getText())) {
                    return label.isShowing() && label.getWidth() > 0;
                }
            }
            return false;
        });
        assertTrue(shown);
    }
}
