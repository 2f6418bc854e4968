/*
 * Drives View › Preferences through its Swing components and checks what is stored and what the
 * Gantt shows. One app start in @BeforeClass is shared by all tests, so each test cancels its
 * dialog and puts back the preferences it changed, leaving the next test the same start state.
 * Dialogs are opened through the menu item's action and found by polling the visible windows. The
 * helpers then pick showing components by type, by button text or by a combo's first item. The
 * Design task's Start cell is read through the table's renderer, so the tests see the text as
 * displayed rather than the model value.
 */
package com.brabeza.spv.prf;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.TestProjects;

/** View › Preferences: the dialog's choices are kept in preferences.xml and shown by the Gantt. */
public class PreferencesDialogTest {

    @BeforeClass
    public static void open() throws Exception {
        File dir = Files.createTempDirectory("spvprefs").toFile();
        AppHarness.start(TestProjects.writeXml(dir, "sample.xml"));
    }

    @Test
    public void dateFormatChosenInDialogIsShownAndKept() throws Exception {
        // 03/02/15 is the Design start under the starting format; the same date reads 02/03/2015
        // once day-first with a four-digit year is chosen below.
        assertEquals("03/02/15", designStart());

        // The format combo lists today's date written in each format, so today formatted as
        // dd/MM/yyyy is the item that stands for that pattern.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        JDialog dialog = openPreferences(PreferencesDialog.CATEGORY_VIEW);
        AppHarness.onEdt(() -> {
            // The day, month, year order is picked before the format, and the stored first element
            // is expected to read DAYS afterwards.
            button(dialog, "Day, month, year").doClick();
            // the list shows today in each format; the last entries come after types the list leaves out
            formatCombo(dialog).setSelectedItem(today);
            return null;
        });
        // Clicked later so the test thread is free to wait for the dialog to hide; idle then lets
        // the Gantt repaint with the new format.
        SwingUtilities.invokeLater(() -> button(dialog, "OK").doClick());
        AppHarness.waitFor(() -> !dialog.isVisible());
        AppHarness.idle();

        assertEquals("02/03/2015", designStart());
        // the next start reads the same file again
        PreferencesModel next = new PreferencesModel(Preferences.getCompanyName(), Preferences.getApplicationName());
        assertEquals("dd/MM/yyyy", next.getValue("DateFormat", null));
        assertEquals("DAYS", next.getValue("DateFormatFirstElement", null));
        assertTrue(new File(AppHarness.home, ".spv/preferences.xml").isFile());
        // and the dialog shows the choice again
        JDialog again = openPreferences(PreferencesDialog.CATEGORY_VIEW);
        // The reopened dialog must select the same text the first one was given.
        assertEquals(today, formatCombo(again).getSelectedItem());
        AppHarness.onEdt(() -> { button(again, "Cancel").doClick(); return null; });
    }

    @Test
    public void dateFormatIsKeptWithTheSeparatorChosenBesideIt() throws Exception {
        // The format and first element are saved so the finally block can put them back for the
        // other tests.
        String format = Preferences.dateFormat().getValue();
        String first = Preferences.dateFormatFirstElement().getValue();
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        try {
            JDialog dialog = openPreferences(PreferencesDialog.CATEGORY_VIEW);
            AppHarness.onEdt(() -> {
                button(dialog, "Day, month, year").doClick();
                // The separator combo is the one whose first item is "/"; choosing "-" there makes
                // the kept pattern dd-MM-yyyy, and today written in that pattern is then the
                // format item to pick.
                for (JComboBox<?> combo : find(dialog, JComboBox.class)) {
                    if ("/".equals(combo.getItemAt(0))) {
                        combo.setSelectedItem("-");
                    }
                }
                formatCombo(dialog).setSelectedItem(today);
                return null;
            });
            SwingUtilities.invokeLater(() -> button(dialog, "OK").doClick());
            AppHarness.waitFor(() -> !dialog.isVisible());
            AppHarness.idle();

            assertEquals("dd-MM-yyyy", Preferences.dateFormat().getValue());
            assertEquals("02-03-2015", designStart());
        } finally {
            Preferences.dateFormat().setValue(format);
            Preferences.dateFormatSeparator().setValue("/");
            Preferences.dateFormatFirstElement().setValue(first);
        }
    }

    @Test
    public void emptyPortIsRefused() throws Exception {
        JDialog dialog = openPreferences(PreferencesDialog.CATEGORY_EMAIL);
        AppHarness.onEdt(() -> {
            // The test relies on the order of the showing text fields: index 1 is taken as the
            // server and index 2 as the port, which the assertions below check against the stored
            // values.
            textFields(dialog).get(1).setText("localhost");
            textFields(dialog).get(2).setText("");
            return null;
        });
        // an empty port is reported to the user before anything is kept, and the dialog stays open
        SwingUtilities.invokeLater(() -> button(dialog, "OK").doClick());
        // No wait for the dialog to hide here, since it is expected to stay open; idle only lets
        // the click and any message run.
        AppHarness.idle();
        assertTrue(dialog.isVisible());
        // The stored values are still the starting ones, an empty server and port 25, so nothing
        // from the rejected form was kept.
        assertEquals("", Preferences.emailSMTPServer().getValue());
        assertEquals(25, Preferences.emailSMTPPort().getValue());
        AppHarness.onEdt(() -> { button(dialog, "Cancel").doClick(); return null; });
    }

    @Test
    public void dialogClosedFromItsTitleBarOpensAgain() throws Exception {
        JDialog dialog = openPreferences(PreferencesDialog.CATEGORY_PRINT);
        AppHarness.onEdt(() -> {
            // The same event the title bar's close button sends, so the dialog takes its own
            // window-closing path instead of Cancel.
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        AppHarness.waitFor(() -> !dialog.isVisible());
        AppHarness.idle();
        // openPreferences returns only once dialog() finds a visible PreferencesDialog again, so
        // this checks that closing from the title bar leaves the menu item usable.
        JDialog again = openPreferences(PreferencesDialog.CATEGORY_PRINT);
        assertTrue(again.isVisible());
        AppHarness.onEdt(() -> { button(again, "Cancel").doClick(); return null; });
    }

    @Test
    public void fitToPagesTallIsShownWhenTheDialogOpensAgain() throws Exception {
        // Opened and cancelled once before the preferences change, so the check below is on a
        // dialog opened again after they changed.
        JDialog first = openPreferences(PreferencesDialog.CATEGORY_PRINT);
        AppHarness.onEdt(() -> { button(first, "Cancel").doClick(); return null; });
        AppHarness.idle();
        // print preview's page setup keeps "fit to 2 pages tall" in the same preferences
        Preferences.printFitToPagesOrScale().setValue("PagesTall");
        Preferences.printPagesTall().setValue(2);
        try {
            JDialog dialog = openPreferences(PreferencesDialog.CATEGORY_PRINT);
            Object shown = AppHarness.onEdt(() -> {
                Object selected = null;
                // The fit combo is recognised by "tall" as its second item; its selection is read
                // and the dialog cancelled in the same EDT call.
                for (JComboBox<?> combo : find(dialog, JComboBox.class)) {
                    if ("tall".equals(combo.getItemAt(1))) {
                        selected = combo.getSelectedItem();
                    }
                }
                button(dialog, "Cancel").doClick();
                return selected;
            });
            assertEquals("tall", shown);
        } finally {
            // Back to defaults so later print previews are not fitted to pages tall.
            Preferences.printFitToPagesOrScale().resetToDefaultValue();
            Preferences.printPagesTall().resetToDefaultValue();
        }
    }

    /** Opens View › Preferences as the menu item does and shows the category. */
    static JDialog openPreferences(int category) throws Exception {
        // Run later because showing the dialog can block the call that shows it; the test thread
        // polls dialog() instead.
        SwingUtilities.invokeLater(() -> SPVFrame.getFrameMenu().viewPrefsItem.getAction().actionPerformed(null));
        AppHarness.waitFor(() -> dialog() != null);
        JDialog dialog = dialog();
        AppHarness.onEdt(() -> {
            // The first showing JList is the category list, and the category constant is used as
            // its index.
            find(dialog, JList.class).get(0).setSelectedIndex(category);
            return null;
        });
        return dialog;
    }

    /**
     * Returns the first visible PreferencesDialog among all windows, or null while none is showing
     * yet.
     */
    static JDialog dialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof PreferencesDialog && w.isVisible()) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /**
     * Picks the Start column by header name and the row whose column 2 text, trimmed, is Design;
     * with several matches the last wins. It then renders that cell and returns the label's text,
     * the date as the user sees it.
     */
    private static String designStart() throws Exception {
        return AppHarness.onEdt(() -> {
            JTable table = SPVFrame.getGantt().getTable();
            int row = -1;
            int col = -1;
            for (int c = 0; c < table.getColumnCount(); c++) {
                if ("Start".equals(table.getColumnName(c))) {
                    col = c;
                }
            }
            for (int r = 0; r < table.getRowCount(); r++) {
                if (String.valueOf(table.getValueAt(r, 2)).trim().equals("Design")) {
                    row = r;
                }
            }
            Component cell = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
            return ((JLabel) cell).getText();
        });
    }

    private static JComboBox<?> formatCombo(Container dialog) {
        // the separator combo holds the separators, the format combo the sample dates
        for (JComboBox<?> combo : find(dialog, JComboBox.class)) {
            // For example "/" has length 1 and is skipped, while a sample date such as 02/03/2015
            // has length 10; null when no showing combo qualifies.
            if (String.valueOf(combo.getItemAt(0)).length() > 1) {
                return combo;
            }
        }
        return null;
    }

    static List<JTextField> textFields(Container root) {
        return find(root, JTextField.class);
    }

    /**
     * Only showing buttons count, so a button with the same text in a hidden category panel is
     * never returned; no match fails the test.
     */
    static AbstractButton button(Container root, String text) {
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (text.equals(b.getText()) && b.isShowing()) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Drops the root itself and every component not showing, so only the visible category's
     * controls are returned; each element is treated as a Component.
     */
    static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = AppHarness.find(root, type);
        found.removeIf(c -> c == root || !((Component) c).isShowing());
        return found;
    }
}
