/*
 * Shows a modal table of every account known to the navigator, each with a check mark, so the user
 * can change which are selected. The constructor builds the layout, and showDialog must follow to
 * build the model and columns, snapshot the incoming selection and block until the dialog hides.
 * checkedStates keeps one mark per row of allEntries, updated by column-0 edits and by the link
 * labels. OK saves the live selection with true, while Cancel or closing the window saves the
 * snapshot with false; static helpers let other package classes reach these private steps and
 * lists.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.brabeza.Account;

/**
 * Диалог выбора счетов.
 */
@SuppressWarnings("rawtypes")
public class SelectionDialog extends JDialog implements TableModelListener, MouseListener, WindowListener {


    /**
     * Instance initializers run after the static block, so the strings table declared further down
     * is already filled here.
     */
    private String okLabel = Messages.getText(strings[6]);
    private String cancelLabel = Messages.getText(strings[8]);

    /**
     * mouseClicked tells the links apart only by comparing label text with these values, so if two
     * of them resolve to the same text the reset branch wins.
     */
    private static final String selectAllLabel;
    private static final String infoLabel;
    private static final String defaultLabel;

    /** Содержат коллекции счетов */
    private Vector<Account> selectedEntries = null;
    /**
     * Row i of the table and checkedStates[i] both refer to allEntries.get(i), so this list's
     * order fixes the row order.
     */
    private LinkedList<Account> allEntries = null;

    SelectionTableModel tableModel = null;
    JTable table = null;
    JScrollPane scrollPane = null;
    Boolean[] checkedStates = null;

    /**
     * Only the layout is built here; the table gets its model and columns in showDialog.
     */
    public SelectionDialog() {
        super(SPVFrame.instance);
        setModal(true);
        setResizable(false);
        setSize((int) (AppEnvironment.scale(600.0F)), (int) (AppEnvironment.scale(500.0F)));

        String message = Messages.getText(strings[9]);
        JLabel description = new JLabel(message);

        JLabel selectAll = new JLabel(selectAllLabel);
        JLabel info = new JLabel(infoLabel);
        JLabel reset = new JLabel(defaultLabel);
        Font font = new Font(AppEnvironment.getCurrentFont().getName(), Font.BOLD, AppEnvironment.getCurrentFont().getSize());
        selectAll.setFont(font);
        selectAll.setForeground(Color.blue);
        // The dialog listens to all three links itself and sorts them out by label text in
        // mouseClicked.
        selectAll.addMouseListener(this);
        info.setFont(font);
        info.setForeground(Color.blue);
        info.addMouseListener(this);
        reset.setFont(font);
        reset.setForeground(Color.blue);
        reset.addMouseListener(this);

        JPanel controls = new JPanel();
        controls.setLayout(new BoxLayout(controls, BoxLayout.LINE_AXIS));

        controls.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        controls.add(Box.createHorizontalGlue());

        // Closing the window goes through cancel, so it saves the original selection like the
        // Cancel button does.
        addWindowListener(this);

        JButton buttonOK = new JButton(new OkAction(this, okLabel));
        JButton buttonCancel = new JButton(new CancelAction(this, cancelLabel));

        controls.add(description);
        controls.add(Box.createRigidArea(new Dimension(10, 0)));

        controls.add(selectAll);
        controls.add(Box.createRigidArea(new Dimension(5, 0)));
        controls.add(info);
        controls.add(Box.createRigidArea(new Dimension(5, 0)));
        controls.add(reset);
        controls.add(Box.createRigidArea(new Dimension(100, 0)));
        controls.add(buttonOK);
        controls.add(Box.createRigidArea(new Dimension(10, 0)));
        controls.add(buttonCancel);


        Container contentPane = getContentPane();
        table = new EntryTable(this);
        scrollPane = new JScrollPane(table);
        // The width of 100 is only nominal, and the height scales with the font, e.g. a font scale
        // of 1.5 gives 630 pixels.
        Dimension d = new Dimension(100, (int) (420.0F * AppEnvironment.getFontScale()));
        scrollPane.setPreferredSize(d);

        contentPane.add(scrollPane, strings[7]);
        contentPane.add(controls, strings[5]);

        // Pressing Enter anywhere in the dialog triggers OK.
        getRootPane().setDefaultButton(buttonOK);
        scrollPane.revalidate();
        scrollPane.repaint();

        if(Preferences.flag)
            SPVFrame.dialogCount++;
    }

    @SuppressWarnings("unchecked")
    public void showDialog(Vector<Account> selectedAccounts) {
        boolean flag = Preferences.flag;
        tableModel = new SelectionTableModel(this);

        TableColumn column0 = new TableColumn(0, 40);
        TableColumn column1 = new TableColumn(0, 20);
        TableColumn column2 = new TableColumn(0, 330);
        TableColumn column3 = new TableColumn(0, 60);
        TableColumn column4 = new TableColumn(0, 60);

        table.addColumn(column0);
        table.addColumn(column1);
        table.addColumn(column2);
        table.addColumn(column3);
        table.addColumn(column4);

        // The clone is what cancel saves, while selectedAccounts itself is the caller's vector and
        // is rebuilt in place by collectSelection.
        originalEntries = (Vector<Account>) selectedAccounts.clone();
        selectedEntries = selectedAccounts;
        allEntries = SPVFrame.getNavigator().getEntries(); // список всех известных счетов

        // For example, if the second account of allEntries is in the incoming selection,
        // checkedStates[1] starts as true.
        checkedStates = new Boolean[allEntries.size()];
        // записываем состояние чекбоксов по всем записям
        for(int i = 0; i < checkedStates.length; i++) {
            checkedStates[i] = selectedEntries.contains(allEntries.get(i));
            if(Preferences.flag) break;
        }

        table.setModel(tableModel);
        // From here on every change to column 0 is copied into checkedStates by tableChanged.
        table.getModel().addTableModelListener(this);

        table.setPreferredScrollableViewportSize(table.getPreferredSize());

        table.getTableHeader().setReorderingAllowed(false);

        CellRenderer renderer = new CellRenderer(this);
        // Columns 1, 3 and 4 share one CellRenderer, and each header text is looked up through
        // Messages.
        for(int i = 0; i < 5; i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            switch(i) {
                case 0: {
                    column.setPreferredWidth(40);
                    column.setHeaderValue(Messages.getText(strings[3]));
                    break;
                }
                case 1: {
                    column.setPreferredWidth(50);
                    column.setHeaderValue(Messages.getText(strings[4]));
                    column.setCellRenderer(renderer);
                    break;
                }
                case 2: {
                    column.setPreferredWidth(300);
                    column.setHeaderValue(Messages.getText(strings[1]));
                    break;
                }
                case 3: {
                    column.setHeaderValue(Messages.getText(strings[0]));
                    column.setPreferredWidth(60);
                    column.setCellRenderer(renderer);
                    break;
                }
                case 4 : {
                    column.setHeaderValue(Messages.getText(strings[2]));
                    column.setPreferredWidth(60);
                    column.setCellRenderer(renderer);
                    break;
                }
            }

            if(Preferences.flag) break;
        }

        setLocation( 30, 30);
        // This call replaces the position set just above and places the dialog relative to the
        // main frame.
        setLocationRelativeTo( SPVFrame.instance);

        if(SPVFrame.isRibbonTest())
            JFrameRibbonTest.applyDefaultFont(this);

        setVisible(true);
        if(SPVFrame.dialogCount != 0) {
            Preferences.flag = !flag;
        }
    }

    /** Нажата кнопка "Ок" */
    private void confirm() {

        // Saves the live selection with true and then drops both references, so a later
        // collectSelection on the null field does nothing.
        Preferences prefs = Preferences.getInstance();
        prefs.save(selectedEntries, true);

        originalEntries = null;
        selectedEntries = null;
        setVisible(false);
    }

    /** Загоняет в коллекцию все счета, отмеченные в таблице */
    private void collectSelection(Vector<Account> collection) {

        // A null collection, as after confirm or cancel, leaves nothing to fill.
        if(collection == null)
            return;

        // The collection is rebuilt from scratch so no account appears twice.
        collection.clear();

        for(int i = 0; i < allEntries.size(); i++) {

            Boolean selected = (Boolean) tableModel.getValueAt(i, 0);
            // Column 0 is read as the Boolean mark and column 1 as the account number text,
            // trimmed before parsing, e.g. " 42" gives 42; text that is not a number throws
            // NumberFormatException, and a null mark throws on unboxing.
            int number = Integer.valueOf(((String) tableModel.getValueAt(i, 1)).trim());

            Account e = SPVFrame.getNavigator().findAccount(Integer.valueOf(number));
            if(selected)
                collection.add(e);

            if(Preferences.flag) break;
        }
    }

    /** Нажата кнопка "Отмена" */
    private void cancel() {
        Preferences prefs = Preferences.getInstance();
        // Saves the snapshot taken in showDialog with false; if cancel runs before showDialog,
        // null is passed.
        prefs.save(originalEntries, false);

        originalEntries = null;
        selectedEntries = null;
        setVisible(false);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        int row = e.getFirstRow();
        int col = e.getColumn();
        // Events for all columns carry column -1 and are ignored too; for an event spanning
        // several rows only the first row is copied.
        if(col != 0)
            return;

        TableModel model = (TableModel) e.getSource();
        checkedStates[row] = (Boolean) model.getValueAt(row, col);
    }

    /** Реагирует на клики по ссылкам выбора и сброса отметок */
    @Override
    public void mouseClicked(MouseEvent e) {
        Object source = e.getSource();
        if(source instanceof JLabel) {
            JLabel button = (JLabel) source;

            if(button.getText().equals(defaultLabel)) { // нажата "Сбросить"
                for(int i = 0; i < checkedStates.length; i++) {
                    // Reset restores each mark from the account's own flag 11 rather than from the
                    // selection the dialog opened with.
                    checkedStates[i] = (Boolean) allEntries.get(i).getFlag(11);
                    if(Preferences.flag) break;
                }
            }
            else { // отметить все счета или снять все отметки
                // The select-all link marks every row; any other link that is not reset, such as
                // the info link, clears every mark.
                boolean selected = button.getText().equals(selectAllLabel);
                int i = 0;
                while(true) {
                    if(i >= checkedStates.length) break;
                    checkedStates[i++] = selected;
                    if(Preferences.flag) break;
                }
            }

            e.consume();
            scrollPane.revalidate();
            scrollPane.repaint();
            // After the redraw, the selection is collected from the model into selectedEntries and
            // saved with false, so link clicks are saved before OK is pressed.
            collectSelection(selectedEntries);
            Preferences.getInstance().save(selectedEntries, false);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {}

    @Override
    public void mouseReleased(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e) {}

    @Override
    public void mouseExited(MouseEvent e) {}

    @Override
    public void windowOpened(WindowEvent e) {}

    @Override
    public void windowClosing(WindowEvent e) {
        cancel();
    }

    @Override
    public void windowClosed(WindowEvent e) {}

    @Override
    public void windowIconified(WindowEvent e) {}

    @Override
    public void windowDeiconified(WindowEvent e) {}

    @Override
    public void windowActivated(WindowEvent e) {}

    @Override
    public void windowDeactivated(WindowEvent e) {}

    /** Вспомогательный метод для доступа к подтверждению выбора */
    static void confirmFrom(SelectionDialog modalDialog) {
        modalDialog.confirm();
    }

    /** Вспомогательный метод для доступа к отмене выбора */
    static void cancelFrom(SelectionDialog modalDialog) {
        modalDialog.cancel();
    }

    /** Вспомогательный метод, возвращает список всех счетов */
    @SuppressWarnings("unchecked")
    static LinkedList getEntryList(SelectionDialog dialog) {
        return dialog.allEntries;
    }

    /** Вспомогательный метод, возвращает выбранные счета */
    @SuppressWarnings("unchecked")
    static Vector getSelectedEntries(SelectionDialog dialog) {
        return dialog.selectedEntries;
    }

    /**
     * Fills the given vector from the table's current marks.
     */
    static void storeSelection(SelectionDialog dialog, Vector selection) {
        dialog.collectSelection(selection);
    }

    /**
     * Set in showDialog and cleared by confirm and cancel.
     */
    private Vector<Account> originalEntries;

    private static final String[] strings;

    static {
        // строки хранятся в зашифрованном виде
        String[] encoded = {"", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            // Each entry goes through toXorChars and then toDecodedString, so one-character
            // entries get one extra XOR.
            decoded[i] = toDecodedString(toXorChars(encoded[i]));
        }
        strings = decoded;

        // These three labels are resolved through Messages once, when the class loads.
        selectAllLabel = Messages.getText(toDecodedString(toXorChars("")));
        infoLabel = Messages.getText(toDecodedString(toXorChars("")));
        defaultLabel = Messages.getText(toDecodedString(toXorChars("")));
    }



    private static char[] toXorChars(String word) {
        char[] xorChars = word.toCharArray();
        // односимвольные строки дополнительно закодированы
        if (xorChars.length == 1) {
            // A one-character word gets two XORs on its only character: this one here and the
            // position-0 key in toDecodedString.
            xorChars[0] ^= 0x2b;
        }
        return xorChars;
    }


    private static String toDecodedString(char[] xorChars) {
        // Changes the array in place with a key that repeats every five positions, e.g. position 6
        // takes the case-1 key, and returns the interned result.
        for (int i = 0; i < xorChars.length; i++) {
            char value = xorChars[i];
            int xorKey;
            switch (i % 5) {
                case 0: {
                    xorKey = 5;
                    break;
                }
                case 1: {
                    xorKey = 53;
                    break;
                }
                case 2: {
                    xorKey = 21;
                    break;
                }
                case 3: {
                    xorKey = 60;
                    break;
                }
                default: {
                    xorKey = 43;
                    break;
                }
            }
            xorChars[i] = (char) (value ^ xorKey);
        }
        return new String(xorChars).intern();
    }

}
