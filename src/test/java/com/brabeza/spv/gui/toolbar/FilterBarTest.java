/*
 * Drives the ribbon's date and resource filter combos and the highlight box, and checks the Gantt
 * rows they leave. pick queues a combo selection that may open a dialog, and enter fills that
 * dialog's fields in order and presses OK. rows, dialog, message and press come from
 * FilterSearchProbe. After each test, clearFilters turns highlighting off, resets both combos to
 * index 0 and asserts that all four tasks are back, so the tests do not depend on their order.
 */
package com.brabeza.spv.gui.toolbar;

import static com.brabeza.spv.gui.FilterSearchProbe.*;
import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.facelift.JPanelRibbon;
import com.brabeza.spv.prf.DateTimeFormats;

/**
 * The ribbon's filter combos and highlight box reach the Gantt's FilterBar, whose
 * filters the model evaluates.
 */
public class FilterBarTest {

    static JPanelRibbon ribbon;

    @BeforeClass
    public static void open() throws Exception {
        AppHarness.start(TestProjects.writeXml(Files.createTempDirectory("spv").toFile(), "sample.xml"));
        ribbon = JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon();
    }

    @After
    public void clearFilters() throws Exception {
        AppHarness.onEdt(() -> {
            // doClick toggles the box, so it is clicked only when it is on.
            if (ribbon.jCheckBoxHighlight.isSelected()) {
                ribbon.jCheckBoxHighlight.doClick();
            }
            // Index 0 is the entry that shows every row, as the assertion below checks.
            ribbon.jComboBoxDate.setSelectedIndex(0);
            ribbon.jComboBoxResource.setSelectedIndex(0);
            return null;
        });
        assertEquals(Arrays.asList("Phase 1", "Design", "Build", "Done"), rows());
    }

    /** Picks the entry of a ribbon combo; its dialog, if any, is left open. */
    static void pick(JComboBox combo, String entry) throws Exception {
        // Queued with later, so a dialog opened by the selection does not stop the test.
        later(() -> combo.setSelectedItem(entry));
    }

    /** Types the texts into the dialog's fields, in order, and presses OK (which may open a message). */
    static void enter(JDialog dialog, String... texts) throws Exception {
        AppHarness.onEdt(() -> {
            for (int i = 0; i < texts.length; i++) {
                // Field i gets texts[i], in the order find lists the fields.
                find(dialog.getContentPane(), JTextField.class).get(i).setText(texts[i]);
            }
            return null;
        });
        // OK is matched by its localized text; get() throws if the dialog has no such button.
        later(() -> find(dialog.getContentPane(), JButton.class).stream()
                .filter(b -> SPVStrings.getString("OK_BUTTON").equals(b.getText())).findFirst().get().doClick());
        AppHarness.idle();
    }

    static String day(int day) throws Exception {
        // Meant for single-digit days only, because the string puts a "0" before the number.
        return DateTimeFormats.formatMediumDate(new SimpleDateFormat("yyyy-MM-dd").parse("2015-03-0" + day));
    }

    @Test
    public void dateRangeKeepsTheTasksOverlappingItOrHighlightsThem() throws Exception {
        assertTrue(ribbon.jComboBoxDate.isEnabled());
        pick(ribbon.jComboBoxDate, FilterBar.TOOLBAR_VIEWS_DATE_RANGE);
        enter(dialog(), day(5), day(6));
        // Only the tasks that overlap days 5 to 6 stay, together with their parent row.
        assertEquals(Arrays.asList("Phase 1", "Build"), rows());
        assertEquals("03/05/15 - 03/06/15", ribbon.jComboBoxDate.getToolTipText());

        AppHarness.onEdt(() -> { ribbon.jCheckBoxHighlight.doClick(); return null; });
        // Highlighting keeps every row and marks the matching ones with "*".
        assertEquals(Arrays.asList("Phase 1*", "Design", "Build*", "Done"), rows());
    }

    @Test
    public void closingTheRangeDialogAfterAnEarlierOkAppliesNoRange() throws Exception {
        pick(ribbon.jComboBoxDate, FilterBar.TOOLBAR_VIEWS_DATE_RANGE);
        enter(dialog(), day(5), day(6));
        assertEquals(Arrays.asList("Phase 1", "Build"), rows());
        // Returns to the unfiltered entry so that the next pick selects the range again.
        AppHarness.onEdt(() -> { ribbon.jComboBoxDate.setSelectedIndex(0); return null; });

        pick(ribbon.jComboBoxDate, FilterBar.TOOLBAR_VIEWS_DATE_RANGE);
        JDialog range = dialog();
        // the window's close box, not Cancel
        AppHarness.onEdt(() -> { range.dispatchEvent(new WindowEvent(range, WindowEvent.WINDOW_CLOSING)); return null; });
        AppHarness.idle();
        // Closing with the close box after an earlier OK must leave every row and put the combo
        // back at 0.
        assertEquals(Arrays.asList("Phase 1", "Design", "Build", "Done"), rows());
        assertEquals(0, ribbon.jComboBoxDate.getSelectedIndex());
    }

    @Test
    public void resourceComboListsTheFileResourcesAndShowsParents() throws Exception {
        // Three entries, and the sample file has two resources.
        assertEquals(3, ribbon.jComboBoxResource.getItemCount());
        AppHarness.onEdt(() -> { ribbon.jComboBoxResource.setSelectedItem("Bob"); return null; });
        // Filtering by one resource keeps its task and that task's parent.
        assertEquals(Arrays.asList("Phase 1", "Build"), rows());
    }

    @Test
    public void shouldStartByTakesItsDateFromTheEntryDialog() throws Exception {
        pick(ribbon.jComboBoxDate, FilterBar.TOOLBAR_VIEWS_DATE_SHOULD_START_BY);
        enter(dialog(), day(4));
        // Should-start-by day 4 keeps the first task and its parent.
        assertEquals(Arrays.asList("Phase 1", "Design"), rows());
    }

    @Test
    public void emptyDatesAreRefusedOrLeaveTheRowsUnfiltered() throws Exception {
        pick(ribbon.jComboBoxDate, FilterBar.TOOLBAR_VIEWS_DATE_RANGE);
        JDialog range = dialog();
        enter(range, "", "");
        // Two empty dates trigger the invalid-format message, and the dialog stays open.
        assertEquals(SPVStrings.getString("MSG_INVALID_DATE_FORMAT"), message());
        assertTrue(range.isShowing());
        press(range, SPVStrings.getString("CANCEL_BUTTON"));
        // Cancel returns the combo to the unfiltered entry.
        assertEquals(0, ribbon.jComboBoxDate.getSelectedIndex());

        pick(ribbon.jComboBoxDate, FilterBar.TOOLBAR_VIEWS_DATE_SHOULD_START_BY);
        enter(dialog(), "");
        // An empty should-start-by date leaves every row visible.
        assertEquals(Arrays.asList("Phase 1", "Design", "Build", "Done"), rows());
    }
}
