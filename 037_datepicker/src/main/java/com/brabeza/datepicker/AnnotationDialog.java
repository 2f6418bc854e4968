/*
 * Shows one modal dialog, created the first time it is needed, for viewing or entering an
 * annotation: a type chosen from a combo box of icon-backed names, plus free text. show() creates
 * the instance on first use and fills the fields from the given annotation, or clears them for a
 * new one. It then resets choice to 2 and blocks on setVisible until a button hides the dialog,
 * after which callers read choice and the static getters for type, text and annotation id. The
 * combo box, text area and icon array are static, so getTypeIcon can build the combo and icons
 * before any dialog exists, and buildLayout reuses them.
 */
package com.brabeza.datepicker;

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
     * Singleton created by the first show() call; getAnnotationId reads its annotation field, so
     * show() must have run at least once before it is called.
     */
    private static AnnotationDialog instance = null;
    private static JPanel panel = null;
    private static JComboBox typeCombo = null;
    private static JTextArea textArea = null;
    private Account account;

    /**
     * Result of the last dialog session: 2 for the labelKeys[2] button, 1 for the labelKeys[6]
     * button, 3 for the edit button. show() resets it to 2, so closing the window or any other
     * action command leaves 2.
     */
    public static int choice = 2;

    /**
     * Every entry passes through toXorChars and then fromXorChars when the class is initialised.
     * Order matters, because position i is both combo item i and the file name behind
     * typeIcons[i].
     */
    private static final String[] typeNames = {
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
    };

    /**
     * Resolved the same way as typeNames. Indices 2, 3 and 6 name the buttons and are matched
     * again in actionPerformed, 4 and 5 label the fields, 8 and 9 are the titles, and 0, 1 and 7
     * serve as content-pane layout constraints.
     */
    private static final String[] labelKeys = {
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars(""))
    };

    public AnnotationDialog() throws HeadlessException {
        super(App.frame);
        // Because the dialog is modal, setVisible(true) in show() does not return until
        // actionPerformed hides it, which is what lets callers read choice right after show().
        setModal(true);
        setResizable(false);
        buildLayout();
        // buildLayout already added panel under labelKeys[0]; adding the same child again removes
        // it from its old place and puts it under labelKeys[7].
        getContentPane().add(panel, labelKeys[7]);
        pack();
        // Widens the packed size by 25 pixels and keeps the packed height.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private void buildLayout() {
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel typeLabel = new JLabel(Strings.get(labelKeys[5]) + "");
        typeLabel.setAlignmentX(LEFT_ALIGNMENT);
        // typeCombo is static and may already exist from getTypeIcon or an earlier construction;
        // reusing it keeps its items and icons from being loaded a second time.
        if (typeCombo == null) {
            createTypeCombo();
        }
        typeCombo.setAlignmentX(LEFT_ALIGNMENT);
        JPanel typePanel = new JPanel();
        int typePos = BoxLayout.LINE_AXIS;
        typePanel.setLayout(new BoxLayout(typePanel, typePos));
        typePanel.setAlignmentX(LEFT_ALIGNMENT);
        typePanel.add(typeLabel);
        typePanel.add(Box.createHorizontalStrut(10));
        typePanel.add(typeCombo);
        typePanel.add(Box.createHorizontalGlue());
        panel.add(Box.createVerticalStrut(10));
        panel.add(typePanel);
        panel.add(Box.createVerticalStrut(10));

        // textArea is static as well, so a dialog built again keeps the existing text component.
        if (textArea == null) {
            textArea = new JTextArea(5, 40);
        }
        JLabel textLabel = new JLabel(Strings.get(labelKeys[4]));
        textLabel.setAlignmentX(LEFT_ALIGNMENT);
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setAlignmentX(LEFT_ALIGNMENT);
        JPanel textPanel = new JPanel();
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
        textPanel.setAlignmentX(LEFT_ALIGNMENT);
        textPanel.add(textLabel);
        textPanel.add(Box.createVerticalStrut(5));
        textPanel.add(scrollPane);
        panel.add(textPanel);
        panel.add(Box.createVerticalStrut(10));

        JButton btnConfirm = UiUtil.createButton(Strings.get(labelKeys[2]), this);
        JButton btnCancel = UiUtil.createButton(Strings.get(labelKeys[6]), this);
        // Kept as a field because setAnnotation enables it only when an existing annotation is
        // shown.
        editButton = UiUtil.createButton(Strings.get(labelKeys[3]), this);

        JPanel buttonPane = new JPanel();
        int bpos = BoxLayout.LINE_AXIS;
        buttonPane.setLayout(new BoxLayout(buttonPane, bpos));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(btnCancel);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(editButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(btnConfirm);
        buttonPane.add(Box.createHorizontalGlue());

        Container contentPane = getContentPane();
        contentPane.add(panel, labelKeys[0]);
        contentPane.add(buttonPane, labelKeys[1]);
        // The default button is the labelKeys[6] one, so pressing Enter sets choice to 1.
        getRootPane().setDefaultButton(btnCancel);
    }

    private static void createTypeCombo() {
        typeCombo = new JComboBox();
        // Combo and renderer are both pinned to 50 by 20 pixels, so the BoxLayout row cannot
        // stretch them past that maximum.
        Dimension dim = new Dimension(50, 20);
        typeCombo.setSize(dim);
        typeCombo.setPreferredSize(dim);
        typeCombo.setMaximumSize(dim);
        ComboRenderer renderer = new ComboRenderer();
        renderer.setMaximumSize(dim);
        renderer.setSize(dim);
        renderer.setPreferredSize(dim);
        typeCombo.setRenderer(renderer);
        loadTypeIcons();
    }

    private static void loadTypeIcons() {
        String dir = UiUtil.getPluginDir();
        // Sized from typeNames and filled in the same order as the combo items, so icon, name and
        // combo index stay aligned; getTypeIcon relies on this.
        typeIcons = new ImageIcon[typeNames.length];
        int index = 0;
        for (String name : typeNames) {
            // The path is the plugin directory string followed directly by the type name; no
            // separator is added here.
            typeIcons[index] = new ImageIcon(dir + name);
            index++;
            typeCombo.addItem(name);
        }
    }

    /**
     * Commands are compared with the label strings fetched from Strings, checked in the order 2,
     * 6, 3, so if two labels were equal the earlier check would win.
     */
    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        if (action.equals(Strings.get(labelKeys[2]))) {
            choice = 2;
            AnnotationDialog.this.setVisible(false);
            return;
        }
        if (action.equals(Strings.get(labelKeys[6]))) {
            choice = 1;
            AnnotationDialog.this.setVisible(false);
            return;
        }
        if (action.equals(Strings.get(labelKeys[3]))) {
            choice = 3;
        }
        // Any other command, and the edit button after it sets 3, just hides the dialog.
        AnnotationDialog.this.setVisible(false);
    }

    public static void show(Account account, Annotation annotation) {
        if (instance == null) {
            instance = new AnnotationDialog();
        }
        instance.setRecord(account);
        instance.setAnnotation(annotation);
        // Centres the dialog on the frame that holds App.frame.
        Frame frame = JOptionPane.getFrameForComponent(App.frame);
        instance.setLocationRelativeTo(frame);
        // Reset before the blocking setVisible, so a session closed without a button press reports
        // 2.
        choice = 2;
        instance.setVisible(true);
    }

    private JButton editButton;

    private Annotation annotation;

    private void setRecord(Account account) {
        this.account = account;
    }

    private void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        // An existing annotation gets the labelKeys[8] title and a new one gets labelKeys[9].
        this.setTitle(annotation == null ? Strings.get(labelKeys[9]) : Strings.get(labelKeys[8]));
        if (annotation != null) {
            // Uses exact equals against each combo item, unlike the case-insensitive match in
            // getTypeIcon. If no item matches, the selection from the previous session stays; with
            // duplicate names, the last match wins.
            for (int i = 0; i < typeCombo.getItemCount(); i++) {
                Object item = typeCombo.getItemAt(i);
                if (item.equals(annotation.getType())) {
                    typeCombo.setSelectedIndex(i);
                }
            }
            textArea.setText(annotation.getText());
            editButton.setEnabled(true);
        } else {
            // A new annotation starts with the first type and empty text, with the edit button
            // disabled.
            typeCombo.setSelectedIndex(0);
            textArea.setText("");
            editButton.setEnabled(false);
        }
    }

    public static long getAnnotationId() {
        // Returns 0 when the dialog was last shown for a new annotation.
        return instance.annotation == null ? 0 : instance.annotation.getId();
    }

    public static String getSelectedType() {
        // Returns the text of the selected combo item, which is one of the typeNames entries.
        return typeCombo.getSelectedItem().toString();
    }

    public static String getText() {
        return textArea.getText();
    }

    private static ImageIcon[] typeIcons = null;

    public static ImageIcon getTypeIcon(String typeName) {
        // typeIcons is null until createTypeCombo first runs, so looking up an icon can create the
        // shared combo before any dialog exists.
        if (typeIcons == null) {
            createTypeCombo();
        }
        int index = 0;
        for (String name : typeNames) {
            // Case-insensitive match where the first matching name wins; a match at typeNames
            // index 3 returns typeIcons[3], and an unknown name falls through to null.
            if (name.equalsIgnoreCase(typeName)) {
                return typeIcons[index];
            }
            index++;
        }
        return null;
    }

    /**
     * Returns the shared array itself, which stays null until the combo has been created.
     */
    static ImageIcon[] getTypeIcons() {
        return typeIcons;
    }

    static JComboBox getTypeCombo() {
        return typeCombo;
    }

    // First decoding step for obfuscated string constants: a single character gets an extra XOR.
    private static char[] toXorChars(String str) {
        // A string of two or more characters passes through unchanged and an empty one is returned
        // as is. A single character is XORed with ';' here and then again with the first key
        // character in fromXorChars.
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            if (chars.length == 0) {
                return chars;
            }
            chars[0] ^= ';';
        }
        return chars;
    }

    // Second decoding step: XOR every character with a repeating five-character key.
    private static String fromXorChars(char[] chars) {
        int index = 0;
        while (index < chars.length) {
            final char aChar = chars[index];
            // The key position is index modulo 5, so index 7 uses key character 2; the key string
            // is converted to an array twice for each character.
            chars[index] = (char) (aChar ^ "\u001bUiQ;".toCharArray()[index % "\u001bUiQ;".toCharArray().length]);
            index++;
        }
        // intern returns the pooled canonical instance, so equal results share one String object.
        return new String(chars).intern();
    }
}
