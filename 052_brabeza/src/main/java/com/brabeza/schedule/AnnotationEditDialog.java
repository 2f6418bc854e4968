/*
 * Modal dialog for creating or editing an annotation: the user picks an icon name from a combo,
 * enters text, and closes with one of three buttons whose choice is left in s_result. The dialog
 * is a lazily built singleton reached through show, which loads the given annotation (or blank
 * fields for none) and blocks until the dialog hides; callers then read getAnnotationId,
 * getSelectedName and getText. The icon combo, text area and icon array live in static fields, so
 * getIcon can serve icons by name to other code without the dialog being shown. Labels and icon
 * file names come from strings built by decode in the static initializer.
 */
package com.brabeza.schedule;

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
import javax.swing.WindowConstants;

public class AnnotationEditDialog extends JDialog implements ActionListener {
    private static AnnotationEditDialog s_instance = null;
    private static JPanel s_dialogPanel = null;
    private static JComboBox s_iconsCombo = null;
    private static JTextArea s_textArea = null;
    /**
     * Outcome of the last dialog session: 2 for the button held in btnOk (also the initial value),
     * 1 for Cancel, 3 for Delete. Closing the window with the close box leaves the previous value
     * in place.
     */
    public static int s_result = 2;
    /**
     * Icon file names, relative to Settings.getIconDirectory; their order fixes the indexes shared
     * by the combo items and s_icons.
     */
    private static final String [] iconNames;

    public AnnotationEditDialog() throws HeadlessException {
        // The main window is the owner, so while this modal dialog is visible it blocks input to
        // that window.
        super(MainFrame3.s_instance);
        this.setModal(true);
        this.setResizable(false);
        buildLayout();

        this.getContentPane().add(s_dialogPanel,strings[7]);
        pack();
        // pack sizes the dialog to its content; 25 pixels of width are then added to the packed
        // width, and the height is kept.
        this.setSize((int) this.getSize().getWidth() + 25, (int) this.getSize().getHeight());
        // Closing only hides the dialog, so the singleton and its static widgets are reused by the
        // next show call.
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    /**
     * Builds a vertical panel with the icon row above the labelled text area, plus a centered row
     * of Cancel, Delete and OK buttons that all report to actionPerformed.
     */
    private void buildLayout() {
        s_dialogPanel = new JPanel();
        s_dialogPanel.setLayout(new BoxLayout(s_dialogPanel, BoxLayout.Y_AXIS));
        s_dialogPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel lbl = new JLabel(LocalizedStrings.getLocalized(strings[4]) + "");
        lbl.setAlignmentX(Component.LEFT_ALIGNMENT);

        // The combo and text area are static and created only once, so their contents carry over
        // between dialog instances; the panel itself is rebuilt on every call.
        if (s_iconsCombo == null) {
            createPageCombo();
        }

        s_iconsCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel pnlIconControls = new JPanel();
        pnlIconControls.setLayout(new BoxLayout(pnlIconControls, BoxLayout.LINE_AXIS));
        pnlIconControls.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlIconControls.add(lbl);
        pnlIconControls.add(Box.createHorizontalStrut(10));
        pnlIconControls.add(s_iconsCombo);

        pnlIconControls.add(Box.createHorizontalGlue());

        s_dialogPanel.add(Box.createVerticalStrut(10));
        s_dialogPanel.add(pnlIconControls);
        s_dialogPanel.add(Box.createVerticalStrut(10));

        // Text area and label
        if (s_textArea == null) {
            s_textArea = new JTextArea(5, 40);
        }
        lbl = new JLabel(LocalizedStrings.getLocalized(strings[6]));
        lbl.setAlignmentX(Component.LEFT_ALIGNMENT);

        JScrollPane pnlTextWrapper = new JScrollPane(s_textArea);
        pnlTextWrapper.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel pnlCommentControls = new JPanel();
        pnlCommentControls.setLayout(new BoxLayout(pnlCommentControls, BoxLayout.Y_AXIS));
        pnlCommentControls.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlCommentControls.add(lbl);
        pnlCommentControls.add(Box.createVerticalStrut(5));
        pnlCommentControls.add(pnlTextWrapper);

        s_dialogPanel.add(pnlCommentControls);
        s_dialogPanel.add(Box.createVerticalStrut(10));

        // Buttons
        JButton btnOk = Settings.createButton(LocalizedStrings.getLocalized(strings[2]),
                this);
        JButton btnCancel = Settings.createButton(LocalizedStrings.getLocalized(strings[0]), this);
        // Kept in a field because setAnnotation enables it only when an existing annotation is
        // loaded.
        m_deleteButton = Settings.createButton(LocalizedStrings.getLocalized(strings[1]), this);

        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.LINE_AXIS));
        btnPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));


        btnPanel.add(Box.createHorizontalGlue());
        btnPanel.add(btnCancel);
        btnPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        btnPanel.add(m_deleteButton);
        btnPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        btnPanel.add(btnOk);
        btnPanel.add(Box.createHorizontalGlue());

        Container cp = this.getContentPane();
        cp.add(s_dialogPanel,strings[3]);
        cp.add(btnPanel,strings[5]);

        // Cancel, not OK, is the default button, so the root pane's Enter binding activates
        // Cancel.
        getRootPane().setDefaultButton(btnCancel);
    }

    /**
     * Creates the shared icon combo at a fixed 50 by 20 size, gives its ComboItemIconRenderer the
     * same bounds, then fills it through loadIcons. Any combo already held in s_iconsCombo is
     * replaced.
     */
    private static void createPageCombo() {
        // Create the combo and fill the list
        s_iconsCombo = new JComboBox();
        Dimension dims = new Dimension(50, 20);
        s_iconsCombo.setSize(dims);
        s_iconsCombo.setPreferredSize(dims);
        s_iconsCombo.setMaximumSize(dims);

        ComboItemIconRenderer renderer = new ComboItemIconRenderer();
        renderer.setMaximumSize(dims);
        renderer.setSize(dims);
        renderer.setPreferredSize(dims);
        s_iconsCombo.setRenderer(renderer);

        // Load the icons and the names
        loadIcons();
    }

    /**
     * Fills s_icons in the same order as iconNames and adds each name as a combo item, so combo
     * index i and s_icons[i] refer to the same icon. Each path is the icon directory string joined
     * directly to the name, with no separator added.
     */
    private static void loadIcons() {
        boolean cpuBound = CodeRegistry.enabled;
        String prefix = Settings.getIconDirectory();
        s_icons = new ImageIcon[iconNames.length];

        int i = 0;
        for (String iconName : iconNames) {
            s_icons[i++] = new ImageIcon(prefix + iconName);
            s_iconsCombo.addItem(iconName);
            if (cpuBound) break;
        }
    }

    /**
     * Maps the action command back to a result code by comparing it with the same localized labels
     * the three buttons were given, then hides the dialog, which lets the blocked show call
     * return. A command that matches none of the labels hides the dialog and leaves s_result
     * unchanged.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        boolean cpuBound = CodeRegistry.enabled;
        String action = e.getActionCommand();
        if (action.equals(LocalizedStrings.getLocalized(strings[2]))) {
            s_result = 2;
            if (!cpuBound) {
                this.setVisible(false);
                return;
            }
        }

        if (action.equals(LocalizedStrings.getLocalized(strings[0]))
                ) {
            s_result = 1;
            if (!cpuBound) {
                this.setVisible(false);
                return;
            }
        }

        if (action.equals(LocalizedStrings.getLocalized(strings[1]))
                ) {
            s_result = 3;
        }
        this.setVisible(false);
    }

    /**
     * Creates the singleton on first use, loads the item and annotation, and centers the dialog on
     * the main window's frame. Because the dialog is modal, setVisible(true) returns only after
     * actionPerformed or the close box hides it.
     */
    public static void show(com.brabeza.DetailResultValue item,
                                Annotation annotation) {
        if (s_instance == null) {
            s_instance = new AnnotationEditDialog();
        }
        s_instance.setItem(item);
        s_instance.setAnnotation(annotation);
        Frame frame = JOptionPane.getFrameForComponent(MainFrame3.s_instance);
        s_instance.setLocationRelativeTo(frame);
        s_instance.setVisible(true);
    }

    private void setItem(com.brabeza.DetailResultValue item) {
        m_item = item;
    }

    /**
     * A non-null annotation selects the combo entry matching its type, shows its text, enables
     * Delete and uses the title from strings[8]. Null means a new annotation: the first icon,
     * empty text, Delete disabled and the title from strings[9].
     */
    private void setAnnotation(Annotation annotation) {
        boolean cpuBound = CodeRegistry.enabled;
        m_annotation = annotation;
        this.setTitle(annotation == null ? LocalizedStrings.getLocalized(strings[9])
                : LocalizedStrings.getLocalized(strings[8]));

        if (m_annotation != null) {
            // Select the icon
            for (int i = 0; i < this.s_iconsCombo.getItemCount(); i++) {
                // Uses equals on the combo item, so the type must match an icon name exactly,
                // including case; if nothing matches, the previous selection stays.
                if (s_iconsCombo.getItemAt(i).equals(annotation.getType())) {
                    this.s_iconsCombo.setSelectedIndex(i);
                }
                if (cpuBound) break;
            }

            // Set text
            s_textArea.setText(m_annotation.getText());

            m_deleteButton.setEnabled(true);
            if (!cpuBound) {
                return;
            }
        }
        s_iconsCombo.setSelectedIndex(0);
        s_textArea.setText("");

        m_deleteButton.setEnabled(false);
    }

    /**
     * Returns 0 when the dialog was opened for a new annotation. It reads the singleton, so show
     * must have run at least once.
     */
    public static long getAnnotationId() {
        return s_instance.m_annotation == null ? 0 : s_instance.m_annotation.getAnnotationId();
    }

    /**
     * The name of the selected icon as stored in the combo. The combo must already exist, created
     * by the dialog or by getIcon.
     */
    public static String getSelectedName() {
        return s_iconsCombo.getSelectedItem().toString();
    }

    public static String getText() {
        return s_textArea.getText();
    }

    /**
     * Looks up an icon by name, ignoring case, and returns the s_icons entry at the index where
     * the name sits in iconNames, or null when no name matches. If the icons were never loaded, it
     * first builds the shared combo, which loads them.
     */
    public static ImageIcon getIcon(String name) {
        boolean cpuBound = CodeRegistry.enabled;
        if (s_icons == null) {
            // Load icon library icons
            createPageCombo();
        }

        int i = 0;
        ImageIcon icon = null;
        for (String iconName : iconNames) {
            if (iconName.equalsIgnoreCase(name)) {
                icon = s_icons[i];
                break;
            }
            i++;
            if (cpuBound) break;
        }
        return icon;
    }

    /**
     * Filled by loadIcons in parallel with iconNames; null until the combo is first created.
     */
    private static ImageIcon[] s_icons;

    static ImageIcon[] getIcons() {
        return s_icons;
    }

    static JComboBox getPageCombo() {
        return s_iconsCombo;
    }

    private com.brabeza.DetailResultValue m_item;
    private Annotation m_annotation;
    private JButton m_deleteButton;
    /**
     * Dialog texts: indexes 0 to 2 are the Cancel, Delete and OK labels, 4 and 6 are the field
     * labels, 8 and 9 are the two titles, and 3, 5 and 7 are content-pane layout constraints.
     */
    private static final String [] strings;
    static {
        strings = new String[] {
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars(""))
        };

        iconNames = new String[] {
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars(""))
        };
    }

    /**
     * Returns arrays of length 0 or at least 2 unchanged. A one-character array is first XORed
     * with 0x58, and decode then applies its own mask on top.
     */
    private static char[] toChars(String s) {
        char[] data = s.toCharArray();
        int length;
        do {
            length = data.length;
            if (length >= 2 || length == 0) {
                return data;
            }
        } while (length == 0);
        // A single character carries an extra mask
        data[0] ^= 0x58;
        return data;
    }

    /**
     * XORs each char in place with a mask that cycles every five positions: 11, 51, 104, 76, 88.
     * For example, index 7 gives 7 % 5 = 2, which selects mask 104. Applying the same mask again
     * restores the input, and the result is interned so equal strings share one instance.
     */
    private static String decode(char[] data) {
        int i = 0;
        if (data.length > 0) do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 11;
                    break;
                case 1:
                    mask = 51;
                    break;
                case 2:
                    mask = 104;
                    break;
                case 3:
                    mask = 76;
                    break;
                default:
                    mask = 88;
                    break;
            }
            data[i] ^= mask;
            i++;
        } while (i < data.length);
        return new String(data).intern();
    }
}
