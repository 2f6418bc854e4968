/*
 * A modal dialog that creates or edits an annotation on an account record, with a combo of type
 * names, a note text area and cancel, remove and OK buttons. show() builds one dialog lazily,
 * loads it with the record and annotation, and blocks until the dialog hides. Callers then read
 * result, getSelectedType, getNote and getAnnotationId. The panel, combo, text area and icon table
 * are static, so getIcon can build the combo and icons before any dialog exists. The static
 * initializer must fill the label table and the name table first, because every other member reads
 * them.
 */
package com.brabeza.gui;

import com.brabeza.Account;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AnnotationDialog extends JDialog implements ActionListener {
    /**
     * Created on the first show() and reused afterwards, so the layout is built only once.
     */
    private static AnnotationDialog instance = null;
    private static JPanel mainPanel = null;
    private static JComboBox typeCombo = null;
    private static JTextArea textArea = null;
    /**
     * The outcome of the last showing: 1 for the strings[2] button, 3 for strings[5], and 2 for
     * strings[3] or for closing the window, because show() sets it to 2 before the dialog becomes
     * visible.
     */
    public static int result = 2;
    /**
     * Twenty-four type names. They serve as the combo items and as the file names of the icons,
     * and each index is shared with icons.
     */
    private static final String[] itemNames;
    /**
     * Parallel to itemNames: icons[k] is loaded from the file named itemNames[k].
     */
    private static ImageIcon[] icons;
    private Account record;
    private Annotation annotation;
    private JButton removeButton;
    /**
     * Ten dialog strings, used as Messages keys for labels and titles and as content pane
     * constraints.
     */
    private static final String[] strings;

    static {
        // A state machine fills two arrays in turn. cs starts at -1, so the default branch stores
        // into ds[0]. Cases 0 to 8 then store into ds[1] to ds[9], and case 8 hands that ten-slot
        // array to dialogStrings and starts a 24-slot one. Cases 9 to 32 store into its slots 0 to
        // 23, and case 32 leaves the loop.
        int cs = -1;
        String[] ds = new String[10];
        String[] dialogStrings = null;
        int i = 0;
        String source = "";
        decoding:
        while (true) {
            String decoded = decodeString(xorChars(source));
            switch (cs) {
                case 0:
                    ds[i] = decoded;
                    i = 2;
                    source = "";
                    cs = 1;
                    break;
                case 1:
                    ds[i] = decoded;
                    i = 3;
                    source = "";
                    cs = 2;
                    break;
                case 2:
                    ds[i] = decoded;
                    i = 4;
                    source = "";
                    cs = 3;
                    break;
                case 3:
                    ds[i] = decoded;
                    i = 5;
                    source = "";
                    cs = 4;
                    break;
                case 4:
                    ds[i] = decoded;
                    i = 6;
                    source = "";
                    cs = 5;
                    break;
                case 5:
                    ds[i] = decoded;
                    i = 7;
                    source = "";
                    cs = 6;
                    break;
                case 6:
                    ds[i] = decoded;
                    i = 8;
                    source = "";
                    cs = 7;
                    break;
                case 7:
                    ds[i] = decoded;
                    i = 9;
                    source = "";
                    cs = 8;
                    break;
                case 8:
                    ds[i] = decoded;
                    // The first ten values become strings, and the array that is filled next
                    // becomes itemNames.
                    dialogStrings = ds;
                    instance = null;
                    mainPanel = null;
                    typeCombo = null;
                    textArea = null;
                    result = 2;
                    ds = new String[24];
                    i = 0;
                    source = "";
                    cs = 9;
                    break;
                case 9:
                    ds[i] = decoded;
                    i = 1;
                    source = "";
                    cs = 10;
                    break;
                case 10:
                    ds[i] = decoded;
                    i = 2;
                    source = "";
                    cs = 11;
                    break;
                case 11:
                    ds[i] = decoded;
                    i = 3;
                    source = "";
                    cs = 12;
                    break;
                case 12:
                    ds[i] = decoded;
                    i = 4;
                    source = "";
                    cs = 13;
                    break;
                case 13:
                    ds[i] = decoded;
                    i = 5;
                    source = "";
                    cs = 14;
                    break;
                case 14:
                    ds[i] = decoded;
                    i = 6;
                    source = "";
                    cs = 15;
                    break;
                case 15:
                    ds[i] = decoded;
                    i = 7;
                    source = "";
                    cs = 16;
                    break;
                case 16:
                    ds[i] = decoded;
                    i = 8;
                    source = "";
                    cs = 17;
                    break;
                case 17:
                    ds[i] = decoded;
                    i = 9;
                    source = "";
                    cs = 18;
                    break;
                case 18:
                    ds[i] = decoded;
                    i = 10;
                    source = "";
                    cs = 19;
                    break;
                case 19:
                    ds[i] = decoded;
                    i = 11;
                    source = "";
                    cs = 20;
                    break;
                case 20:
                    ds[i] = decoded;
                    i = 12;
                    source = "";
                    cs = 21;
                    break;
                case 21:
                    ds[i] = decoded;
                    i = 13;
                    source = "";
                    cs = 22;
                    break;
                case 22:
                    ds[i] = decoded;
                    i = 14;
                    source = "";
                    cs = 23;
                    break;
                case 23:
                    ds[i] = decoded;
                    i = 15;
                    source = "";
                    cs = 24;
                    break;
                case 24:
                    ds[i] = decoded;
                    i = 16;
                    source = "";
                    cs = 25;
                    break;
                case 25:
                    ds[i] = decoded;
                    i = 17;
                    source = "";
                    cs = 26;
                    break;
                case 26:
                    ds[i] = decoded;
                    i = 18;
                    source = "";
                    cs = 27;
                    break;
                case 27:
                    ds[i] = decoded;
                    i = 19;
                    source = "";
                    cs = 28;
                    break;
                case 28:
                    ds[i] = decoded;
                    i = 20;
                    source = "";
                    cs = 29;
                    break;
                case 29:
                    ds[i] = decoded;
                    i = 21;
                    source = "";
                    cs = 30;
                    break;
                case 30:
                    ds[i] = decoded;
                    i = 22;
                    source = "";
                    cs = 31;
                    break;
                case 31:
                    ds[i] = decoded;
                    i = 23;
                    source = "";
                    cs = 32;
                    break;
                case 32:
                    ds[i] = decoded;
                    // The last of the 24 name slots is filled, so the loop ends with ds holding
                    // the names.
                    break decoding;
                default:
                    ds[i] = decoded;
                    i = 1;
                    source = "";
                    cs = 0;
                    break;
            }
        }
        strings = dialogStrings;
        itemNames = ds;
    }

    /**
     * Owned by the main frame and modal, so setVisible(true) in show() blocks the caller until one
     * of the buttons or the close box hides the dialog.
     */
    public AnnotationDialog() throws HeadlessException {
        super(SPVFrame.mainFrame);
        this.setModal(true);
        this.setResizable(false);
        this.buildLayout();
        this.getContentPane().add(mainPanel, strings[0]);
        this.pack();
        // Widens the packed size by 25 pixels; a packed width of 400 becomes 425, and the height
        // is kept.
        this.setSize((int) this.getSize().getWidth() + 25, (int) this.getSize().getHeight());
        
        // 1 is WindowConstants.HIDE_ON_CLOSE: closing only hides the dialog, so the instance
        // survives for reuse and result keeps the 2 that show() set.
        this.setDefaultCloseOperation(1);
    }

    /**
     * Stacks the type row, the note area and the button row vertically, each left aligned
     * (alignment 0.0). The combo and the text area are created only when they are still null, so
     * they may already exist from getIcon or an earlier build.
     */
    private void buildLayout() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, 1));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel typeLabel = new JLabel(Messages.lookup(strings[6]) + "");
        typeLabel.setAlignmentX(0.0F);
        if (typeCombo == null) {
            createCombo();
        }

        typeCombo.setAlignmentX(0.0F);
        JPanel typePanel = new JPanel();
        // Axis 2 is BoxLayout.LINE_AXIS, so the label, a 10-pixel gap and the combo sit in one
        // row, and the trailing glue takes up the extra width.
        BoxLayout layout = new BoxLayout(typePanel, 2);
        typePanel.setLayout(layout);
        typePanel.setAlignmentX(0.0F);
        typePanel.add(typeLabel);
        typePanel.add(Box.createHorizontalStrut(10));
        typePanel.add(typeCombo);
        typePanel.add(Box.createHorizontalGlue());
        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(typePanel);
        mainPanel.add(Box.createVerticalStrut(10));
        if (textArea == null) {
            textArea = new JTextArea(5, 40);
        }

        JLabel noteLabel = new JLabel(Messages.lookup(strings[7]));
        noteLabel.setAlignmentX(0.0F);
        JScrollPane notePane = new JScrollPane(textArea);
        notePane.setAlignmentX(0.0F);
        JPanel notePanel = new JPanel();
        notePanel.setLayout(new BoxLayout(notePanel, 1));
        notePanel.setAlignmentX(0.0F);
        notePanel.add(noteLabel);
        notePanel.add(Box.createVerticalStrut(5));
        notePanel.add(notePane);
        mainPanel.add(notePanel);
        mainPanel.add(Box.createVerticalStrut(10));
        // actionPerformed tells these buttons apart by comparing the action command with these
        // same looked-up labels, so a button's command must equal its label.
        JButton okButton = Utilities.createButton(Messages.lookup(strings[3]), this);
        JButton cancelButton = Utilities.createButton(Messages.lookup(strings[2]), this);
        this.removeButton = Utilities.createButton(Messages.lookup(strings[5]), this);
        JPanel southPanel = new JPanel();
        southPanel.setLayout(new BoxLayout(southPanel, 2));
        southPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        southPanel.add(Box.createHorizontalGlue());
        southPanel.add(cancelButton);
        southPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        southPanel.add(this.removeButton);
        southPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        southPanel.add(okButton);
        southPanel.add(Box.createHorizontalGlue());
        Container container = this.getContentPane();
        container.add(mainPanel, strings[1]);
        container.add(southPanel, strings[4]);
        // Enter presses the strings[2] button, which sets result to 1.
        this.getRootPane().setDefaultButton(cancelButton);
    }

    /**
     * Gives both the combo and its renderer a fixed 50 by 20 size, then fills the combo and the
     * icon table together through loadIcons.
     */
    private static void createCombo() {
        typeCombo = new JComboBox();
        Dimension dim = new Dimension(50, 20);
        typeCombo.setSize(dim);
        typeCombo.setPreferredSize(dim);
        typeCombo.setMaximumSize(dim);
        IconListRenderer renderer = new IconListRenderer();
        renderer.setMaximumSize(dim);
        renderer.setSize(dim);
        renderer.setPreferredSize(dim);
        typeCombo.setRenderer(renderer);
        loadIcons();
    }

    /**
     * Builds each icon from the log directory path joined with the item name, and adds the same
     * name to the combo, so combo index k, icons[k] and itemNames[k] stay aligned. When
     * Settings.enabled is set, only the first name is loaded.
     */
    private static void loadIcons() {
        boolean bool = Settings.enabled;
        String iconsRoot = Utilities.getLogDir();
        icons = new ImageIcon[itemNames.length];
        int idx = 0;
        String[] names = itemNames;
        int count = names.length;

        for (int n = 0; n < count; ++n) {
            String imgFile = names[idx];
            icons[idx++] = new ImageIcon(iconsRoot + imgFile);
            typeCombo.addItem(imgFile);
            if (bool) {
                break;
            }
        }

    }

    /**
     * With Settings.enabled clear, the strings[3] and strings[2] buttons set result to 2 and 1 and
     * hide the dialog at once. The strings[5] button sets 3 and hides it below. An unmatched
     * command only hides the dialog.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        boolean bool = Settings.enabled;
        String button = actionEvent.getActionCommand();
        if (button.equals(Messages.lookup(strings[3]))) {
            result = 2;
            if (!bool) {
                this.setVisible(false);
                return;
            }
        }

        if (button.equals(Messages.lookup(strings[2]))) {
            result = 1;
            if (!bool) {
                this.setVisible(false);
                return;
            }
        }

        if (button.equals(Messages.lookup(strings[5]))) {
            result = 3;
        }

        this.setVisible(false);
    }

    /**
     * Needs SPVFrame.mainFrame for its owner and position. It centres the dialog over the frame
     * that holds the main frame.
     */
    public static void show(Account rec, Annotation an) {
        if (instance == null) {
            instance = new AnnotationDialog();
        }

        instance.setRecord(rec);
        instance.setAnnotation(an);
        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
        instance.setLocationRelativeTo(frame);
        // Resetting here keeps a value from an earlier showing from leaking into this one; any
        // button overwrites it.
        result = 2;
        instance.setVisible(true);
    }

    private void setRecord(Account rec) {
        this.record = rec;
    }

    /**
     * A null annotation means a new one: the title uses strings[8], the combo goes to its first
     * entry, the note is cleared and remove is disabled. Otherwise the title uses strings[9], and
     * the type and text are copied in with remove enabled.
     */
    private void setAnnotation(Annotation an) {
        boolean bool = Settings.enabled;
        this.annotation = an;
        this.setTitle(an == null ? Messages.lookup(strings[8]) : Messages.lookup(strings[9]));
        if (an != null) {
            for (int i = 0; i < typeCombo.getItemCount(); ++i) {
                // Compares each combo item with the annotation's type. A later match wins, and
                // with no match the selection from the previous showing stays.
                if (typeCombo.getItemAt(i).equals(an.getType())) {
                    typeCombo.setSelectedIndex(i);
                }

                if (bool) {
                    break;
                }
            }

            textArea.setText(an.getText());
            this.removeButton.setEnabled(true);
            if (!bool) {
                return;
            }
        }

        typeCombo.setSelectedIndex(0);
        textArea.setText("");
        this.removeButton.setEnabled(false);
    }

    /**
     * Returns 0 when the dialog was opened without an annotation. It needs show() to have run at
     * least once, since instance is dereferenced.
     */
    public static long getAnnotationId() {
        return instance.annotation == null ? 0L : instance.annotation.getId();
    }

    public static String getSelectedType() {
        return typeCombo.getSelectedItem().toString();
    }

    public static String getNote() {
        return textArea.getText();
    }

    /**
     * Case-insensitive linear search of itemNames. It returns the icon at the same index, or null
     * if no name matches. The combo and the icons are built first if no dialog or earlier lookup
     * has done so.
     */
    public static ImageIcon getIcon(String iconName) {
        boolean bool = Settings.enabled;
        if (icons == null) {
            createCombo();
        }

        int idx = 0;
        String[] names = itemNames;
        int count = names.length;

        for (int n = 0; n < count; ++n) {
            String itemName = names[n];
            if (itemName.equalsIgnoreCase(iconName)) {
                return icons[idx];
            }

            ++idx;
            if (bool) {
                break;
            }
        }

        return null;
    }

    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getTypeCombo() {
        return typeCombo;
    }

    // A single-character constant gets its first character flipped with 0x7f before decoding.
    private static char[] xorChars(String source) {
        char[] chars = source.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7f;
        }
        return chars;
    }

    // Decodes a string constant with a repeating five-value XOR key.
    private static String decodeString(char[] chars) {
        // Index i takes the key at i % 5, so for example i = 7 uses the third key, 113. The result
        // is interned, so equal constants share one String.
        int i = 0;
        do {
            int mask = switch (i % 5) {
                case 0 -> 69;
                case 1 -> 10;
                case 2 -> 113;
                case 3 -> 27;
                default -> 127;
            };
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
