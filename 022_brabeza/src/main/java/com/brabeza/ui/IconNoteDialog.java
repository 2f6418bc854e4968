/*
 * Keeps one shared modal dialog in which the user picks an icon name from a combo box and types a
 * note, either for a new annotation or for an existing one. The dialog instance, combo box, text
 * area and icon array are static. show() creates the dialog once and reuses it, and getIcon() can
 * build the combo box and icons without any dialog. The dialog is modal, so show() returns only
 * after a button or the window close hides it. After that, callers read result, getSelectedIcon(),
 * getNote() and getAnnotationId(). The static initializer decodes the string tables before any of
 * this code runs.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppContext2;
import com.brabeza.Event;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Component;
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

/**
 * Modal dialog for choosing the icon and note of an annotation.
 */
public class IconNoteDialog extends JDialog implements ActionListener {
    /**
     * Created by show() on its first call and reused afterwards; getAnnotationId() dereferences
     * it, so show() must have run first.
     */
    private static IconNoteDialog instance;
    private static JPanel mainPanel;
    private static JComboBox iconCombo;
    private static JTextArea noteArea;
    /**
     * Holds 1 after OK, JOptionPane.CANCEL_OPTION (2) after Cancel, and 3 after Delete; closing
     * the window leaves the previous value in place.
     */
    public static int result;

    private static final String[] iconNames;

    /**
     * Parallel to iconNames and to the combo items by index, so icons[i] is the image for
     * iconNames[i].
     */
    private static ImageIcon[] icons;

    private Event target;
    private Annotation annotation;

    private JButton deleteButton;

    private static final String[] strings;

    // The string tables are stored encoded and decoded when the class is loaded.
    static {
        String[] encodedStrings = {"", "", "", "", "", "", "", "", "", ""};
        String[] decodedStrings = new String[encodedStrings.length];
        for (int n = 0; n < encodedStrings.length; n++) {
            decodedStrings[n] = decode(toChars(encodedStrings[n]));
        }
        strings = decodedStrings;
        instance = null;
        mainPanel = null;
        iconCombo = null;
        noteArea = null;
        // Starts at 2, the same value as JOptionPane.CANCEL_OPTION, so a read before any button
        // press looks like a cancel.
        result = 2;
        String[] encodedNames = {"", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decodedNames = new String[encodedNames.length];
        for (int n = 0; n < encodedNames.length; n++) {
            decodedNames[n] = decode(toChars(encodedNames[n]));
        }
        iconNames = decodedNames;
    }


    public IconNoteDialog() throws HeadlessException {
        super(AppContext2.instance);

        // Being modal, setVisible(true) in show() blocks until actionPerformed or the close button
        // hides the dialog.
        setModal(true);
        setResizable(false);

        buildLayout();
        // buildLayout already added mainPanel; adding it to the same container again moves it
        // under this constraint.
        getContentPane().add(mainPanel, strings[9]);
        pack();
        // Widens the packed size by 25 pixels and keeps the packed height.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }


    private void buildLayout() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel iconLabel = new JLabel(Messages.getMessage(strings[7]) + "");
        iconLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The combo box is static and built only once, so every dialog instance shares it and its
        // selection.
        if (iconCombo == null) buildIconCombo();
        iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
        iconPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        iconPanel.add(iconLabel);
        iconPanel.add(Box.createHorizontalStrut(10));
        iconPanel.add(iconCombo);
        iconPanel.add(Box.createHorizontalGlue());
        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(iconPanel);
        mainPanel.add(Box.createVerticalStrut(10));

        // The text area is also static, so its note text outlives a single showing until
        // setAnnotation overwrites it.
        if (noteArea == null) {
            noteArea = new JTextArea(5, 40);
        }
        JLabel noteLabel = new JLabel(Messages.getMessage(strings[5]));
        noteLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        JScrollPane noteScrollPane = new JScrollPane(noteArea);
        noteScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel notePanel = new JPanel();
        notePanel.setLayout(new BoxLayout(notePanel, BoxLayout.Y_AXIS));
        notePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        notePanel.add(noteLabel);
        notePanel.add(Box.createVerticalStrut(5));
        notePanel.add(noteScrollPane);
        mainPanel.add(notePanel);
        mainPanel.add(Box.createVerticalStrut(10));

        // The buttons carry this dialog as listener; actionPerformed tells them apart by the same
        // localized texts used here.
        JButton cancelButton = Theme.createButton(Messages.getMessage(strings[0]), this);
        JButton okButton = Theme.createButton(Messages.getMessage(strings[2]), this);
        deleteButton = Theme.createButton(Messages.getMessage(strings[1]), this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(deleteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalGlue());

        Container contentPane = getContentPane();
        contentPane.add(mainPanel, strings[8]);
        contentPane.add(buttonPanel, strings[6]);
        // Enter triggers OK.
        getRootPane().setDefaultButton(okButton);
    }


    private static void buildIconCombo() {
        iconCombo = new JComboBox();
        // Size, preferred size and maximum size are all fixed at 50x20, so the BoxLayout row
        // cannot stretch the combo box.
        Dimension dim = new Dimension(50, 20);
        iconCombo.setSize(dim);
        iconCombo.setPreferredSize(dim);
        iconCombo.setMaximumSize(dim);
        ComboIconRenderer renderer = new ComboIconRenderer();
        renderer.setMaximumSize(dim);
        renderer.setSize(dim);
        renderer.setPreferredSize(dim);
        iconCombo.setRenderer(renderer);

        // Icons must be loaded after the combo box exists, because loadIcons also adds the items
        // to it.
        loadIcons();
    }


    private static void loadIcons() {
        String iconPrefix = Theme.getResourcePrefix();
        icons = new ImageIcon[iconNames.length];
        int i = 0;
        for (String iconName : iconNames) {
            // Each image path is the theme resource prefix followed by the icon name, and the same
            // name becomes the combo item at the same index.
            icons[i++] = new ImageIcon(iconPrefix + iconName);
            iconCombo.addItem(iconName);
        }
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        // Cancel, OK and Delete each map to a result code; any other command only hides the dialog
        // and leaves result unchanged.
        if (command.equals(Messages.getMessage(strings[0]))) {
            result = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            return;
        }
        if (command.equals(Messages.getMessage(strings[2]))) {
            result = 1;
            setVisible(false);
            return;
        }
        if (command.equals(Messages.getMessage(strings[1]))) {
            result = 3;
        }
        setVisible(false);
    }


    public static void show(Event target, Annotation annotation) {
        if (instance == null) {
            // Built lazily on first use and kept for later calls, so settings from a previous
            // showing stay unless setAnnotation resets them.
            instance = new IconNoteDialog();
        }
        instance.setTarget(target);
        instance.setAnnotation(annotation);

        Frame frame = JOptionPane.getFrameForComponent(AppContext2.instance);
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
    }


    private void setTarget(Event target) {
        this.target = target;
    }


    private void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        // A null annotation means a new one, which gets its own title, the first icon, an empty
        // note and a disabled Delete button.
        setTitle(annotation == null ? Messages.getMessage(strings[4]) : Messages.getMessage(strings[3]));
        if (annotation != null) {
            // Selects the item equal to the annotation's type; if none matches, the previous
            // selection stays, and if several match, the last one wins.
            for (int ii = 0; ii < iconCombo.getItemCount(); ii++) {
                if (iconCombo.getItemAt(ii).equals(annotation.getType())) {
                    iconCombo.setSelectedIndex(ii);
                }
            }
            noteArea.setText(annotation.getText());
            deleteButton.setEnabled(true);
        } else {
            // Assumes the combo box holds at least one item, which needs a non-empty iconNames.
            iconCombo.setSelectedIndex(0);
            noteArea.setText("");
            deleteButton.setEnabled(false);
        }
    }


    public static long getAnnotationId() {
        // Returns 0 when the dialog was shown for a new annotation.
        return instance.annotation == null ? 0 : instance.annotation.getAnnotationId();
    }


    public static String getSelectedIcon() {
        // Reads the shared combo box, so it reflects the last showing or the last setAnnotation.
        return iconCombo.getSelectedItem().toString();
    }


    public static String getNote() {
        return noteArea.getText();
    }


    public static ImageIcon getIcon(String name) {
        // Lets callers get images without opening the dialog; this builds the shared combo box as
        // a side effect.
        if(icons == null) buildIconCombo();
        int ii = 0;
        for (String iconName : iconNames) {
            // Matching ignores case and returns the image at the same index, for example the third
            // name gives icons[2]; if nothing matches, the result is null.
            if (iconName.equalsIgnoreCase(name)) {
                return icons[ii];
            }
            ii++;
        }
        return null;
    }


    static ImageIcon[] getIcons() {
        return icons;
    }


    static JComboBox getIconCombo() {
        return iconCombo;
    }


    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // A one-character string gets an extra XOR of its only char with 0x76 before decode
        // applies the cyclic keys.
        if (chars.length < 2) {
            chars[0] ^= 0x76;
        }
        return chars;
    }


    private static String decode(char[] chars) {
        for (int n = 0; n < chars.length; n++) {
            int key;
            // Each char is XORed with one of five keys chosen by its position modulo 5; for
            // example, index 7 gives 7 % 5 = 2, so key 120.
            switch (n % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        // The decoded text is interned, so equal strings share a single instance.
        return new String(chars).intern();
    }

}
