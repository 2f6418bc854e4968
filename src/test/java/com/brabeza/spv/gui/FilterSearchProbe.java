package com.brabeza.spv.gui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.gantt.GanttTableModel;

/** Reading the Gantt rows and driving dialogs and popups, for the filter, column and search tests. */
public final class FilterSearchProbe {

    private FilterSearchProbe() {
    }

    /** The components of the type inside root (root included). */
    public static <T> List<T> find(Component root, Class<T> type) {
        return AppHarness.find(root, type);
    }

    /** The task names of the Gantt's visible rows; a highlighted row ends with "*". */
    public static List<String> rows() throws Exception {
        return AppHarness.onEdt(() -> {
            GanttTableModel model = SPVFrame.getGantt().getTaskTableModel();
            List<String> names = new ArrayList<String>();
            for (int row = 0; row < SPVFrame.getGantt().getTable().getRowCount(); row++) {
                int modelRow = model.getModelRowFromVisibleRow(row);
                names.add(model.getTaskFromModelRow(modelRow).get(1) + (null == model.getRowBackground(modelRow) ? "" : "*"));
            }
            return names;
        });
    }

    /** Runs the action later, as a user's click that opens a modal dialog would. */
    public static void later(Runnable action) throws Exception {
        SwingUtilities.invokeLater(action);
    }

    /** Waits for the showing modal dialog. */
    public static JDialog dialog() throws Exception {
        JDialog[] shown = new JDialog[1];
        AppHarness.waitFor(() -> AppHarness.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).isModal()) {
                    shown[0] = (JDialog) w;
                }
            }
            return null != shown[0];
        }));
        return shown[0];
    }

    /** True when no modal dialog shows. */
    public static boolean noDialog() throws Exception {
        return AppHarness.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Presses the dialog's button with this text. */
    public static void press(JDialog dialog, String text) throws Exception {
        AppHarness.onEdt(() -> {
            for (AbstractButton b : find(dialog.getContentPane(), AbstractButton.class)) {
                if (text.equals(b.getText())) {
                    b.doClick();
                    return null;
                }
            }
            throw new AssertionError("no button " + text);
        });
        AppHarness.idle();
    }

    /** The dialog's combo box. */
    public static JComboBox combo(JDialog dialog) {
        return find(dialog.getContentPane(), JComboBox.class).get(0);
    }

    /** Waits for a message box, returns its message and closes it. */
    public static String message() throws Exception {
        JDialog dialog = dialog();
        String text = AppHarness.onEdt(() -> String.valueOf(find(dialog.getContentPane(), JOptionPane.class).get(0).getMessage()));
        press(dialog, "OK");
        return text;
    }

    /** Right-clicks the first row of the Gantt grid's view column, and returns the popup shown. */
    public static JPopupMenu columnPopup(int viewColumn) throws Exception {
        AppHarness.onEdt(() -> {
            JTable grid = SPVFrame.getGantt().getTable();
            Rectangle r = grid.getCellRect(0, viewColumn, true);
            grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
                    r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        return AppHarness.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                for (JPopupMenu menu : find(w, JPopupMenu.class)) {
                    if (menu.isShowing()) {
                        return menu;
                    }
                }
            }
            throw new AssertionError("no popup");
        });
    }

    /** The texts of the popup's items. */
    public static List<String> items(JPopupMenu menu) throws Exception {
        return AppHarness.onEdt(() -> {
            List<String> texts = new ArrayList<String>();
            for (AbstractButton item : find(menu, AbstractButton.class)) {
                texts.add(item.getText());
            }
            return texts;
        });
    }

    /** Chooses the popup's item with this text; its dialog, if any, is left open. */
    public static void choose(JPopupMenu menu, String text) throws Exception {
        for (AbstractButton item : find(menu, AbstractButton.class)) {
            if (text.equals(item.getText())) {
                later(() -> {
                    menu.setVisible(false);
                    item.doClick();
                });
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }
}
