/*
 * A modal dialog lets the user tick which items of the current document are selected, using a
 * five-column table whose tick state is mirrored in a per-row Boolean array. showDialog takes the
 * caller's selection vector, keeps a shallow clone of it, fills the array from membership in the
 * document's item list and then blocks in setVisible until the dialog is hidden. Three clickable
 * labels tick every row, clear every row or restore each item's attribute 11; each click copies
 * the ticked items back into the caller's vector and posts it on the event bus as unconfirmed. OK
 * posts the edited vector with true, while cancel or closing the window posts the saved clone with
 * false. Static helpers at the end give other classes of the package the lists and the collect,
 * confirm and cancel steps.
 */
package com.brabeza.ui;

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

import com.brabeza.Item;
import com.brabeza.spv.UiHelper;

/**
 * The dialog listens to its own table model, its three link labels and its own window, so all of
 * these events arrive at the methods below.
 */
public class ItemSelectionDialog extends JDialog implements TableModelListener, MouseListener, WindowListener {
    /**
     * Instance initialisers run after the static block, so TEXTS is already filled here; these two
     * texts label the OK and cancel actions.
     */
    private String selectAllText = Messages.getMessage(TEXTS[6]);
    private String clearAllText = Messages.getMessage(TEXTS[9]);

    /**
     * The caller's own vector, edited in place by collectChecked; it is null again once confirm or
     * cancel has run.
     */
    private Vector<Item> selectedItems = null;
    /**
     * The document's item list; index i here is the same item as index i of checked.
     */
    private LinkedList<Item> allItems = null;

    ItemTableModel2 tableModel = null;
    JTable table = null;
    JScrollPane scrollPane = null;

    /**
     * One entry per item of allItems in the same order; tableChanged updates it from edits and the
     * label clicks overwrite it.
     */
    Boolean[] checked = null;

    
    /**
     * mouseClicked tells the three labels apart only by comparing their text with these, testing
     * the default text first, so if two texts were equal the default branch would win.
     */
    private static final String selectAllLabelText;
    private static final String clearAllLabelText;
    private static final String defaultLabelText;

    private static final String[] TEXTS;

    static {
        // Ten texts, each run through toChars and then decode; entries 5 and 7 are content-pane
        // placement constraints and the others are message keys.
        String[] texts = new String[10];
        texts[0] = decode(toChars(""));
        texts[1] = decode(toChars(""));
        texts[2] = decode(toChars(""));
        texts[3] = decode(toChars(""));
        texts[4] = decode(toChars(""));
        texts[5] = decode(toChars(""));
        texts[6] = decode(toChars(""));
        texts[7] = decode(toChars(""));
        texts[8] = decode(toChars(""));
        texts[9] = decode(toChars(""));
        TEXTS = texts;
        selectAllLabelText = Messages.getMessage(decode(toChars("")));
        clearAllLabelText = Messages.getMessage(decode(toChars("")));
        defaultLabelText = Messages.getMessage(decode(toChars("")));
    }

    public ItemSelectionDialog() {
        super(MainWindow.instance);
        
        // Being modal makes setVisible(true) in showDialog block until confirm or cancel hides the
        // dialog.
        setModal(true);
        setResizable(false);
        setSize((int)UiHelper.scaleValue(600),(int)UiHelper.scaleValue(500));

        JLabel prompt = null; 
        prompt = new JLabel(Messages.getMessage(TEXTS[8]));
        JLabel selectAllLabel = new JLabel(selectAllLabelText);
        JLabel clearAllLabel = new JLabel(clearAllLabelText);
        JLabel defaultLabel = new JLabel(defaultLabelText);
        // A bold copy of the UI font at the same size, used by the three link labels.
        Font cbFont = new Font(UiHelper.getFont().getName(), Font.BOLD, UiHelper.getFont().getSize());
        selectAllLabel.setFont(cbFont);
        selectAllLabel.setForeground(Color.blue);
        // All three labels share this listener; mouseClicked decides what to do from the label
        // text.
        selectAllLabel.addMouseListener(this);
        clearAllLabel.setFont(cbFont);
        clearAllLabel.setForeground(Color.blue);
        clearAllLabel.addMouseListener(this);
        defaultLabel.setFont(cbFont);
        defaultLabel.setForeground(Color.blue);
        defaultLabel.addMouseListener(this);

        // Layout the ok/cancel/etc buttons.
        JPanel controlPanel = new JPanel();

        controlPanel.setLayout(new BoxLayout(controlPanel, BoxLayout.LINE_AXIS));
        controlPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        controlPanel.add(Box.createHorizontalGlue());

        // Closing the window by its close box goes through windowClosing and so through cancel.
        this.addWindowListener(this);

        OkAction okAction = new OkAction(this, selectAllText);
        CancelSelectionAction cancelAction = new CancelSelectionAction(this, clearAllText);

        JButton okButton = new JButton(okAction);
        JButton cancelButton = new JButton(cancelAction);

        // Layout dialog controls.
        controlPanel.add(prompt);
        controlPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        controlPanel.add(selectAllLabel);
        controlPanel.add(Box.createRigidArea(new Dimension(5,0)));
        controlPanel.add(clearAllLabel);
        controlPanel.add(Box.createRigidArea(new Dimension(5,0)));
        controlPanel.add(defaultLabel);
        controlPanel.add(Box.createRigidArea(new Dimension(100,0)));    
        controlPanel.add(okButton);
        controlPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        controlPanel.add(cancelButton);

        Container c = getContentPane();

        // Construct controls and layout main panel.
        table = new SelectionTable(this);
        scrollPane = new JScrollPane(table);
        // Only the height matters here: 420 scaled by the UI scale factor, for example 630 at a
        // scale of 1.5.
        Dimension prefSize = new Dimension(100, (int)(420 * UiHelper.getScale()));
        scrollPane.setPreferredSize(prefSize);
        
        c.add(scrollPane, TEXTS[5]);
        
        c.add(controlPanel, TEXTS[7]);

        // Pressing Enter in the dialog triggers the OK button.
        getRootPane().setDefaultButton(okButton);

        scrollPane.revalidate();
        scrollPane.repaint();
        
        // The counter rises only while EventBus.flag is non-zero; showDialog later toggles the
        // flag only when this counter is non-zero.
        if (EventBus.flag != 0) {
            MainWindow.dialogCount++;
        }
    }

    // copy of the vector originally passed in, posted back on cancel
    private Vector<Item> originalItems;
    
    /**
     * The flag is read before the dialog opens, because the value it holds at that moment decides
     * how it is toggled after the dialog closes.
     */
    public void showDialog(Vector<Item> src){
        boolean flag = EventBus.flag != 0;
        tableModel = new ItemTableModel2(this);
       
        // Five columns all start on model index 0 with default widths; the loop further down
        // assigns their final widths and headers.
        TableColumn tableColumn0 = new TableColumn(0, 40);
        TableColumn tableColumn1 = new TableColumn(0, 20);
        TableColumn tableColumn2 = new TableColumn(0, 330);
        TableColumn tableColumn3 = new TableColumn(0, 60);
        TableColumn tableColumn4 = new TableColumn(0, 60);

        table.addColumn(tableColumn0);
        table.addColumn(tableColumn1);
        table.addColumn(tableColumn2);
        table.addColumn(tableColumn3);
        table.addColumn(tableColumn4);

        // Vector.clone copies the list but not the items; cancel posts this snapshot, so later
        // in-place edits to src do not reach it.
        originalItems = (Vector<Item>)src.clone();
        
        selectedItems = src;
        allItems = MainWindow.getDocument().getItemList();
        checked = new Boolean[allItems.size()];
        
        // Each row is ticked when the caller's vector contains that item, for example items [A, B,
        // C] with src [C] give [false, false, true].
        for (int i=0;i<checked.length;i++) 
            checked[i]=selectedItems.contains(allItems.get(i)); 
            
        table.setModel(tableModel);
        // The listener is added after setModel so that edits in the new model reach tableChanged.
        table.getModel().addTableModelListener(this);
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        table.getTableHeader().setReorderingAllowed(false);
        CellRenderer2 cellRenderer = new CellRenderer2(this);
        // Columns 1, 3 and 4 use the shared CellRenderer2, while columns 0 and 2 keep the table's
        // default renderer; headers come from TEXTS[0] to TEXTS[4].
        for (int i = 0; i <= 4; i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            switch (i) {   
            case 1:
                column.setPreferredWidth(50);
                column.setHeaderValue(Messages.getMessage(TEXTS[4]));
                column.setCellRenderer(cellRenderer);
                break;
            case 0:
                column.setPreferredWidth(40);
                column.setHeaderValue(Messages.getMessage(TEXTS[0]));
                break;
            case 2:
                column.setPreferredWidth(300);
                column.setHeaderValue(Messages.getMessage(TEXTS[1]));
                break;
            case 3:
                column.setHeaderValue(Messages.getMessage(TEXTS[2]));
                column.setPreferredWidth(60);
                column.setCellRenderer(cellRenderer);
                break;
            case 4:
                column.setHeaderValue(Messages.getMessage(TEXTS[3]));
                column.setPreferredWidth(60);
                column.setCellRenderer(cellRenderer);
                break;
            }
        }

        setLocation(30,30);
        // This call runs last, so the final position is set relative to the main window.
        setLocationRelativeTo(MainWindow.instance);
        if(MainWindow.isRibbon())JFrameRibbonTest.applyFont(ItemSelectionDialog.this);
        // Blocks here until confirm or cancel hides the dialog.
        setVisible(true);
                
        // After the dialog closes, a flag that was non-zero at entry becomes 0 and a zero flag
        // becomes 1, as long as dialogCount is non-zero.
        if (MainWindow.dialogCount!=0) EventBus.flag=flag ? 0 : 1;
    }
    
    /**
     * Posts the caller's vector as it stands with true, then drops both references; hiding the
     * dialog releases the blocked setVisible in showDialog.
     */
    private void confirm() {
        EventBus.getInstance().post(selectedItems, true);
        originalItems=null;
        selectedItems=null;
        this.setVisible(false);
    }

    /**
     * Rebuilds dest from the model in row order: column 0 is read as a Boolean tick and column 1
     * as an item id string that is trimmed and parsed. For example, a ticked row whose id cell is
     * " 12" adds findItem(12). A null dest is ignored, and an id cell that is not a number throws
     * NumberFormatException.
     */
    private void collectChecked(Vector<Item> dest) {
        if(dest!=null){
            dest.clear(); 
            for (int i=0;i<allItems.size();i++) {
                boolean checked = ((Boolean)tableModel.getValueAt(i, 0)).booleanValue();
                int itemId = Integer.valueOf(((String)tableModel.getValueAt(i, 1)).trim()).intValue();
                Item item = MainWindow.getDocument().findItem(itemId);
                if (checked) dest.add(item);
            }
        }       
    }

    /**
     * Posts the snapshot taken by showDialog with false, so listeners get the selection as it was
     * before any label click changed the caller's vector.
     */
    private void cancel() {
        EventBus.getInstance().post(originalItems, false);

        originalItems=null;
        selectedItems=null;
        this.setVisible(false);
    }
    
    @Override
    public void tableChanged(TableModelEvent tableModelEvent) {
        // Only edits to the tick column are copied, and only for the event's first row;
        // whole-table events report column -1 and are ignored.
        int column = tableModelEvent.getColumn();
        if (column != 0) return;
        int index = tableModelEvent.getFirstRow();
        TableModel tableModel = (TableModel)tableModelEvent.getSource();
        Boolean checked = (Boolean)tableModel.getValueAt(index, column);
        this.checked[index] = checked;
    }

    // ---------- MouseListener implementation ----------
        
    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        Object source = mouseEvent.getSource();
        if (source instanceof JLabel) {
            JLabel label = (JLabel)source;
            boolean selected = false;
            if(label.getText().equals(defaultLabelText)) {
                for (int i=0;i<checked.length;i++) {
                    Item item = allItems.get(i);
                    checked[i] = (Boolean)item.getAttribute(11);
                }
            }
            else {
                selected = label.getText().equals(selectAllLabelText);
                for (int i=0;i<checked.length;i++) {
                    checked[i] = selected;
                }
            }
            mouseEvent.consume();
            scrollPane.revalidate();
            scrollPane.repaint();
            collectChecked(selectedItems);
            EventBus.getInstance().post(selectedItems, false);
        }
    }

    @Override
    public void mouseExited(MouseEvent arg0) {
    }

    @Override
    public void mouseEntered(MouseEvent arg0) {
    }

    @Override
    public void mousePressed(MouseEvent arg0) {
    }

    @Override
    public void mouseReleased(MouseEvent arg0) {
    }

    // ---------- WindowListener implementation ----------

    @Override
    public void windowActivated(WindowEvent arg0) {}
    @Override
    public void windowClosed(WindowEvent arg0) {}
    /**
     * Of all the window events, only closing has an effect: it cancels.
     */
    @Override
    public void windowClosing(WindowEvent arg0) { cancel(); }
    @Override
    public void windowDeactivated(WindowEvent arg0) {}
    @Override
    public void windowDeiconified(WindowEvent arg0) {}
    @Override
    public void windowIconified(WindowEvent arg0) {}
    @Override
    public void windowOpened(WindowEvent arg0) {}

    /**
     * Arrays of two or more characters come back unchanged; a single character is XORed with 0x2e
     * first.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length >= 2) {
            return chars;
        }
        // an empty string never leaves this loop
        while (chars.length == 0) {
        }
        chars[0] ^= 0x2e;
        return chars;
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 5, for example
     * position 7 gives 7 % 5 = 2 and key 86. Running it twice restores the input, and the result
     * is interned.
     */
    private static String decode(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
            case 0:
                key = 83;
                break;
            case 1:
                key = 70;
                break;
            case 2:
                key = 86;
                break;
            case 3:
                key = 122;
                break;
            default:
                key = 46;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * Returns the dialog's live list itself, not a copy.
     */
    static LinkedList<Item> getAllItems(ItemSelectionDialog dialog) {
        return dialog.allItems;
    }

    /**
     * Returns the caller's vector that the dialog edits, or null after confirm or cancel.
     */
    static Vector<Item> getSelectedItems(ItemSelectionDialog dialog) {
        return dialog.selectedItems;
    }

    /**
     * Lets other classes of the package run collectChecked on a given dialog.
     */
    static void collectInto(ItemSelectionDialog dialog, Vector<Item> dest) {
        dialog.collectChecked(dest);
    }

    static void confirmOf(ItemSelectionDialog dialog) {
        dialog.confirm();
    }

    static void cancelOf(ItemSelectionDialog dialog) {
        dialog.cancel();
    }
}
