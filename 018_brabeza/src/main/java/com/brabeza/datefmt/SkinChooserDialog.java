/*
 * A modal dialog for choosing an icon and entering a description for an annotation, shared as one
 * lazily created instance. open() stores the target and annotation, fills the fields from the
 * annotation or resets them, and shows the dialog, which blocks the caller until it is hidden
 * because it is modal. actionPerformed records which button was pressed in the static result field
 * and hides the dialog, after which callers read result and the static getters. The combo box,
 * description area and icon array are static, so getIcon can build the icons without any dialog
 * ever being shown.
 */
package com.brabeza.datefmt;

import com.brabeza.FilterItem;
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

public class SkinChooserDialog extends JDialog implements ActionListener {
    private static SkinChooserDialog instance = null;
    private static JPanel contentPanel = null;
    private static JComboBox iconCombo = null;
    private static JTextArea descriptionArea = null;
    /**
     * Set by actionPerformed: 2 for okButton, 1 for cancelButton and 3 for removeButton. open()
     * does not reset it, so closing the window keeps whatever value it held before.
     */
    public static int result = 2;
    /**
     * Layout constraints and message keys, indexed by position throughout the class; the order of
     * the entries matters.
     */
    private static final String[] strings = {
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
    };
    /**
     * Entries serve both as combo items and as file names under the config directory; icons[i]
     * always belongs to iconNames[i].
     */
    private static final String[] iconNames = new String[]{
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
    };
    /**
     * Stays null until createCombo runs, which happens from buildLayout or from getIcon, whichever
     * comes first.
     */
    private static ImageIcon[] icons = null;
    private FilterItem target;
    private Annotation annotation;
    private JButton removeButton;

    public SkinChooserDialog() throws HeadlessException {
        super(SPVFrame.parentWindow);
        setModal(true);
        setResizable(false);
        buildLayout();
        // contentPanel was already added inside buildLayout; adding the same component again moves
        // it to this constraint.
        getContentPane().add(contentPanel, strings[0]);
        pack();
        // pack() sets the natural size first, then the width is increased by 25 pixels and the
        // height is kept.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    private void buildLayout() {
        // Top panel
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel comboLabel = new JLabel(Messages.getString(strings[6]) + "");
        comboLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The combo is static and may already exist if getIcon was called earlier; creating it
        // again would drop the icons loaded before.
        if (iconCombo == null) {
            createCombo();
        }
        iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
        iconPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        iconPanel.add(comboLabel);
        iconPanel.add(Box.createHorizontalStrut(10));
        iconPanel.add(iconCombo);
        iconPanel.add(Box.createHorizontalGlue());

        contentPanel.add(Box.createVerticalStrut(10));
        contentPanel.add(iconPanel);
        contentPanel.add(Box.createVerticalStrut(10));

        if (descriptionArea == null) {
            descriptionArea = new JTextArea(5, 40);
        }

        JLabel descLabel = new JLabel(Messages.getString(strings[5]));
        descLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        JScrollPane descScroll = new JScrollPane(descriptionArea);
        descScroll.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel descriptionPanel = new JPanel();
        descriptionPanel.setLayout(new BoxLayout(descriptionPanel, BoxLayout.Y_AXIS));
        descriptionPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        descriptionPanel.add(descLabel);
        descriptionPanel.add(Box.createVerticalStrut(5));
        descriptionPanel.add(descScroll);

        contentPanel.add(descriptionPanel);
        contentPanel.add(Box.createVerticalStrut(10));


        // Bottom panel
        JButton okButton = AppUtil.createButton(Messages.getString(strings[2]), this);
        JButton cancelButton = AppUtil.createButton(Messages.getString(strings[3]), this);
        removeButton = AppUtil.createButton(Messages.getString(strings[1]), this);

        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
        bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bottomPanel.add(Box.createHorizontalGlue());
        bottomPanel.add(cancelButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(removeButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(okButton);
        bottomPanel.add(Box.createHorizontalGlue());

        final Container contentPane = getContentPane();
        contentPane.add(contentPanel, strings[4]);
        contentPane.add(bottomPanel, strings[7]);

        // Enter activates cancelButton, which sets result to 1.
        getRootPane().setDefaultButton(cancelButton);
    }

    @SuppressWarnings("unchecked")
    private static void createCombo() {
        iconCombo = new JComboBox();
        // The combo and its renderer are fixed at 50x20, so BoxLayout cannot stretch them.
        Dimension comboSize = new Dimension(50, 20);
        iconCombo.setSize(comboSize);
        iconCombo.setPreferredSize(comboSize);
        iconCombo.setMaximumSize(comboSize);
        IconCellRenderer iconCellRenderer = new IconCellRenderer();
        iconCellRenderer.setMaximumSize(comboSize);
        iconCellRenderer.setSize(comboSize);
        iconCellRenderer.setPreferredSize(comboSize);
        iconCombo.setRenderer(iconCellRenderer);
        populateCombo();
    }

    @SuppressWarnings("unchecked")
    private static void populateCombo() {
        // Each path is the config directory string joined directly with the icon name, with no
        // separator added in between.
        String pluginPath = AppUtil.getConfigDir();
        icons = new ImageIcon[iconNames.length];
        int i = 0;
        for (String iconName : iconNames) {
            icons[i++] = new ImageIcon(pluginPath + iconName);
            // The combo holds the name strings, not the icons, so setAnnotation and
            // getSelectedIconName work with plain strings.
            iconCombo.addItem(iconName);
        }
    }

    public void actionPerformed(ActionEvent e) {
        // This relies on each button's action command being equal to its label text. An unknown
        // command leaves result unchanged but still hides the dialog.
        String command = e.getActionCommand();

        if (command.equals(Messages.getString(strings[2]))) {
            result = 2;
        } else if (command.equals(Messages.getString(strings[3]))) {
            result = 1;
        } else if (command.equals(Messages.getString(strings[1]))) {
            result = 3;
        }
        // Hiding the modal dialog lets the setVisible(true) call inside open() return.
        setVisible(false);
    }

    public static void open(final FilterItem target, Annotation annotation) {
        // One instance is kept, so every call after the first reuses its components.
        if (instance == null) {
            instance = new SkinChooserDialog();
        }
        // The target and annotation must be set before setVisible, because setAnnotation fills the
        // fields that become visible.
        instance.setTarget(target);
        instance.setAnnotation(annotation);
        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.parentWindow);
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
    }

    private void setTarget(FilterItem target) {
        this.target = target;
    }

    private void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        setTitle(annotation == null ? Messages.getString(strings[9]) : Messages.getString(strings[8]));

        if (annotation != null) {
            // The loop has no break, so the last match wins. If nothing matches, the previous
            // selection stays. The comparison is case-sensitive, unlike the one in getIcon.
            for (int i = 0; i < iconCombo.getItemCount(); i++) {
                Object item = iconCombo.getItemAt(i);
                if (item.equals(annotation.getIconName())) {
                    iconCombo.setSelectedIndex(i);
                }
            }
            descriptionArea.setText(annotation.getText());
            removeButton.setEnabled(true);
        } else {
            // A new annotation starts at the first icon with empty text, and remove is disabled
            // because there is nothing to remove yet.
            iconCombo.setSelectedIndex(0);
            descriptionArea.setText("");
            removeButton.setEnabled(false);
        }
    }

    public static long getSelectedId() {
        // Returns 0 when the dialog was opened without an annotation. It requires open() to have
        // run at least once, since instance is null before that.
        return instance.annotation == null ? 0 : instance.annotation.getId();
    }

    public static String getSelectedIconName() {
        return iconCombo.getSelectedItem().toString();
    }

    public static String getDescription() {
        return descriptionArea.getText();
    }

    /**
     * The name is matched without regard to case. For example, a name equal to iconNames[3]
     * returns icons[3], and an unknown name returns null.
     */
    public static ImageIcon getIcon(String iconName) {
        // This builds the combo and icons on demand, so it works before any dialog exists.
        if (icons == null) {
            createCombo();
        }
        int i = 0;
        for (String name : iconNames) {
            if (name.equalsIgnoreCase(iconName)) {
                return icons[i];
            }
            i++;
        }
        return null;
    }

    /**
     * Returns null until the combo has been created.
     */
    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getIconCombo() {
        return iconCombo;
    }

    /**
     * Works on the given array in place. For arrays longer than one char, the flag b makes each
     * XOR step alternate with a bounds check. Each char is XORed with one of five fixed values
     * chosen by its index modulo 5.
     */
    private static String decodeString(char[] c) {
        int i = 0;
        boolean b = c.length > 1;
        int length = c.length;
        while (true) {
            if (b) {
                if (length <= i) {
                    break;
                }
                b = false;
                continue;
            }
            char a;
            switch (i % 5) {
                case 0:
                    a = 42;
                    break;
                case 1:
                    a = 14;
                    break;
                case 2:
                    a = 106;
                    break;
                case 3:
                    a = 75;
                    break;
                default:
                    a = 116;
                    break;
            }
            c[i] = (char) (c[i] ^ a);
            i++;
            b = true;
        }
        // Interning makes equal decoded strings share one instance.
        return new String(c).intern();
    }

    private static char[] xorChars(String s) {
        char[] c = s.toCharArray();
        do {
            // Arrays of two or more chars are returned unchanged.
            if (c.length >= 2) {
                return c;
            }
        } while (c.length == 0);
        // A single-char array has that char XORed with a fixed value.
        c[0] = (char) (c[0] ^ 116);
        return c;
    }
}
