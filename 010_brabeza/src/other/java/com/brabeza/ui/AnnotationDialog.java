/*
 * A modal dialog for creating, editing or deleting a note on a Portfolio: a type list shown as
 * icons, a text area, and OK, Delete and Cancel buttons. showFor builds one shared dialog on first
 * use, fills it from the annotation or blanks it, and blocks until a button hides it. Callers then
 * read the static result, getSelectedType, getNoteText and getAnnotationId. The type list, text
 * area and icons are static, so getIcon can build them for drawing without any dialog open.
 */
package com.brabeza.ui;

import com.brabeza.Portfolio;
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

public class AnnotationDialog extends JDialog implements ActionListener {
    /**
     * Created by the first showFor and reused afterwards; getAnnotationId reads the annotation
     * from it.
     */
    private static AnnotationDialog instance = null;
    private Portfolio target;
    private Annotation annotation;
    private static JPanel contentPanel = null;
    private static JComboBox typeCombo = null;
    /**
     * Message keys and constraints by index: 0 and 1 the titles for an existing and a new
     * annotation, 2 to 4 delete, OK and cancel, 5 and 6 the field labels, 7 to 9 the content pane
     * places of the panels.
     */
    private static final String[] strings = {
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer(""))
    };
    private static JTextArea textArea = null;
    /**
     * Outcome of the last showing: 1 for OK, 3 for delete, JOptionPane.CANCEL_OPTION (2)
     * otherwise.
     */
    public static int result = 2;
    /**
     * One file name per annotation type; the names are also the type list's items, so a type is
     * stored as its name and icons[i] belongs to iconNames[i].
     */
    private static final String[] iconNames = {
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer("")),
            decodeToString(toCharBuffer(""))
    };
    private static ImageIcon[] icons = null;
    private JButton deleteButton;

    /**
     * Modal, so setVisible(true) in showFor blocks until actionPerformed or a window close hides
     * the dialog.
     */
    public AnnotationDialog() throws HeadlessException {
        super(SPVFrame.mainFrame);
        setModal(true);
        setResizable(false);
        buildUi();
        // buildUi placed contentPanel under strings[7]; adding it again to the same content pane
        // moves it under strings[9].
        getContentPane().add(contentPanel, strings[9]);
        pack();
        // Widens the packed size by 25 pixels and keeps its height.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        // Hiding rather than disposing lets showFor reuse the instance; a close this way keeps the
        // cancel result showFor set.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private void buildUi() {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel label = new JLabel(Messages.lookupMessage(strings[5]) + "");
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The static type list may already exist because getIcon built it before any dialog did.
        if (typeCombo == null) {
            createTypeCombo();
        }
        typeCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.add(label);
        panel.add(Box.createHorizontalStrut(10));
        panel.add(typeCombo);
        panel.add(Box.createHorizontalGlue());
        contentPanel.add(Box.createVerticalStrut(10));
        contentPanel.add(panel);

        contentPanel.add(Box.createVerticalStrut(10));
        // The static text area is made once and shared by every dialog built.
        if (textArea == null) {
            textArea = new JTextArea(5, 40);
        }
        JLabel textLabel = new JLabel(Messages.lookupMessage(strings[6]));
        textLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        JScrollPane textScrollPane = new JScrollPane(textArea);
        textScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel textPanel = new JPanel();
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
        textPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        textPanel.add(textLabel);
        textPanel.add(Box.createVerticalStrut(5));
        textPanel.add(textScrollPane);
        contentPanel.add(textPanel);
        contentPanel.add(Box.createVerticalStrut(10));
        // actionPerformed tells the buttons apart by comparing the action command with these same
        // localized labels.
        JButton cancelButton = DialogUtils.createButton(Messages.lookupMessage(strings[4]), this);
        JButton okButton = DialogUtils.createButton(Messages.lookupMessage(strings[3]), this);
        deleteButton = DialogUtils.createButton(Messages.lookupMessage(strings[2]), this);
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
        contentPane.add(contentPanel, strings[7]);
        contentPane.add(buttonPanel, strings[8]);
        // Enter confirms through OK.
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Fixes both the list and its renderer at 50 by 20 pixels, then loads the icons and the items.
     */
    private static void createTypeCombo() {
        typeCombo = new JComboBox();
        Dimension dimension = new Dimension(50, 20);
        typeCombo.setSize(dimension);
        typeCombo.setPreferredSize(dimension);
        typeCombo.setMaximumSize(dimension);
        AnnotationTypeRenderer r = new AnnotationTypeRenderer();
        r.setMaximumSize(dimension);
        r.setSize(dimension);
        r.setPreferredSize(dimension);
        typeCombo.setRenderer(r);
        loadIcons();
    }

    private static void loadIcons() {
        // Each icon is read from the data folder path joined with its name; the item added is the
        // name itself, in the same order as icons.
        String dataSubdir = DialogUtils.getDataSubDir();
        icons = new ImageIcon[iconNames.length];
        int i = 0;
        for (String iconName : iconNames) {
            icons[i++] = new ImageIcon(dataSubdir + iconName);
            typeCombo.addItem(iconName);
        }
    }

    /**
     * Cancel sets CANCEL_OPTION and OK sets 1, each returning after hiding; delete sets 3 and
     * falls through to the hide, and any other command only hides, leaving result as it was.
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.equals(Messages.lookupMessage(strings[4]))) {
            result = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            return;
        }
        if (command.equals(Messages.lookupMessage(strings[3]))) {
            result = 1;
            setVisible(false);
            return;
        }
        if (command.equals(Messages.lookupMessage(strings[2]))) {
            result = 3;
        }
        setVisible(false);
    }

    /**
     * Returns once the modal dialog is hidden; result and the static getters then describe that
     * showing.
     */
    public static void showFor(Portfolio portfolio, Annotation annotation) {
        if (instance == null) {
            instance = new AnnotationDialog();
        }
        instance.setTarget(portfolio);
        instance.setAnnotation(annotation);
        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
        instance.setLocationRelativeTo(frame);
        // Reset before each showing so a window close reports cancel.
        result = JOptionPane.CANCEL_OPTION;
        instance.setVisible(true);
    }

    private void setTarget(Portfolio target) {
        this.target = target;
    }

    private void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        // An existing annotation gets strings[0] as title, its type selected, its text and an
        // enabled Delete; null gets strings[1], the first type, empty text and no Delete.
        setTitle(annotation != null ? Messages.lookupMessage(strings[0]) : Messages.lookupMessage(strings[1]));
        if (annotation != null) {
            // If no item equals the stored type, the earlier selection stays.
            for (int i = 0; i < typeCombo.getItemCount(); i++) {
                if (typeCombo.getItemAt(i).equals(annotation.getType())) {
                    typeCombo.setSelectedIndex(i);
                }
            }
            textArea.setText(annotation.getText());
            deleteButton.setEnabled(true);
        } else {
            typeCombo.setSelectedIndex(0);
            textArea.setText("");
            deleteButton.setEnabled(false);
        }
    }

    /**
     * 0 when the dialog was shown for a new annotation.
     */
    public static long getAnnotationId() {
        return instance.annotation == null ? 0L : instance.annotation.getId();
    }

    public static String getSelectedType() {
        return typeCombo.getSelectedItem().toString();
    }

    public static String getNoteText() {
        return textArea.getText();
    }

    /**
     * Matches the type against the icon names ignoring case and returns the icon at the same
     * index, or null if none matches.
     */
    public static ImageIcon getIcon(String type) {
        if (icons == null) {
            createTypeCombo();
        }
        int i = 0;
        for (String iconName : iconNames) {
            if (iconName.equalsIgnoreCase(type)) {
                return icons[i];
            }
            i++;
        }
        return null;
    }

    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getTypeCombo() {
        return typeCombo;
    }

    // First step of decoding the obfuscated string constants: single-character strings get their char flipped.
    private static char[] toCharBuffer(String s) {
        // Strings of two or more characters are returned as they are; a single character is XORed
        // with 0x2c before decodeToString applies its key.
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x2c;
        return chars;
    }

    // Second step of decoding: each char is XORed with a key repeating every five positions.
    private static String decodeToString(char[] chars) {
        // Position i takes the key for i mod 5: position 6 uses 30, as position 1 does.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
