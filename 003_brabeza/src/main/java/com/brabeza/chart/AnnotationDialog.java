/*
 * Shows a modal dialog for adding or editing a chart annotation, with an icon picker, a notes area
 * and OK, Cancel and Delete buttons. show() lazily creates one shared instance, loads the given
 * annotation into the form or resets it, sets choice to 2 and then blocks in setVisible until a
 * button or the window's close control hides the dialog. Callers then read choice,
 * getAnnotationId, getSelectedIcon and getNotes. The combo box, icon array and notes area are
 * static, so they outlive any one dialog. getIcon can build and load them before the dialog is
 * ever shown.
 */
package com.brabeza.chart;

import com.brabeza.ChartSelection;
import com.brabeza.spv.PermissionChecker;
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

public class AnnotationDialog extends JDialog implements ActionListener {
    /**
     * Result of the last session: 2 after OK, 1 after Cancel and 3 after Delete. show() sets it to
     * 2 before displaying, so closing the window through its frame also leaves 2.
     */
    public static int choice = 2;
    private ChartSelection target;
    /**
     * The annotation being edited, or null when adding; it picks the title, whether the form is
     * filled or reset, and what getAnnotationId returns.
     */
    private Annotation annotation;
    /**
     * Kept as a field so setAnnotation can enable Delete only when an existing annotation is
     * edited.
     */
    private JButton deleteButton;

    /**
     * Created by the first call to show and reused afterwards.
     */
    private static AnnotationDialog instance = null;
    private static JPanel panel = null;
    /**
     * Static so the static getters and getIcon can reach the combo box, icons and notes without a
     * dialog instance.
     */
    private static JComboBox iconBox = null;
    private static ImageIcon[] icons = null;
    private static JTextArea notesArea = null;

    /**
     * Icon file names. loadIcons appends each to the data path, adds it to the combo box as an
     * item, and stores the loaded image at the same index in icons, which is what getIcon relies
     * on.
     */
    private static final String[] iconNames = new String[]{
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars(""))
    };

    /**
     * Labels, titles and layout constraints, chosen by index; entries 2, 3 and 5 are both button
     * captions and the commands actionPerformed matches, so they must stay paired.
     */
    private static final String[] strings = new String[]{
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars(""))
    };

    /**
     * Modal, so the setVisible(true) call in show blocks until the dialog is hidden.
     */
    public AnnotationDialog() throws HeadlessException {
        super(SPVFrame.instance);
        setModal(true);
        setResizable(false);

        buildUi();

        // A Swing component has only one parent, so adding panel again moves it from where buildUi
        // placed it to the strings[7] slot.
        getContentPane().add(panel, strings[7]);
        // pack sizes the dialog to its preferred size before the extra 25 pixels of width are
        // added.
        pack();

        //widen a little for padding
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());

        //closing only hides the dialog
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    /**
     * Rebuilds panel for each new dialog but reuses the static combo box and text area once they
     * exist.
     */
    private void buildUi() {
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        {
            //     icon row
            JLabel imageLabel = new JLabel(StringDecoder.decode(strings[4]) + "");
            imageLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

            //lazy init the combo box
            if (iconBox == null) {
                initIconBox();
            }
            iconBox.setAlignmentX(Component.LEFT_ALIGNMENT);

            JPanel panel2 = new JPanel();
            panel2.setLayout(new BoxLayout(panel2, BoxLayout.LINE_AXIS));
            panel2.setAlignmentX(Component.LEFT_ALIGNMENT);

            panel2.add(imageLabel);
            panel2.add(Box.createHorizontalStrut(10));
            panel2.add(iconBox);

            panel2.add(Box.createHorizontalGlue());
            panel.add(Box.createVerticalStrut(10));
            panel.add(panel2);
            panel.add(Box.createVerticalStrut(10));
        }
        //     notes row
        {
            //lazy init the text area
            if (notesArea == null) {
                // Five rows by forty columns sets the preferred size of the notes area.
                notesArea = new JTextArea(5, 40);
            }

            //     notes label
            JLabel notesLabel = new JLabel(StringDecoder.decode(strings[6]));
            notesLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

            JScrollPane notesScrollPane = new JScrollPane(notesArea);
            notesScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

            JPanel panel2 = new JPanel();
            panel2.setLayout(new BoxLayout(panel2, BoxLayout.Y_AXIS));
            panel2.setAlignmentX(Component.LEFT_ALIGNMENT);

            panel2.add(notesLabel);
            panel2.add(Box.createVerticalStrut(5));
            panel2.add(notesScrollPane);

            panel.add(panel2);
        }

        //     gap between the notes and buttons
        panel.add(Box.createVerticalStrut(10));
        //     buttons
        {
            // actionPerformed tells the buttons apart by comparing the action command with these
            // same decoded captions.
            JButton okButton = PermissionChecker.createButton(StringDecoder.decode(strings[5]), this);
            JButton cancelButton = PermissionChecker.createButton(StringDecoder.decode(strings[2]), this);
            deleteButton = PermissionChecker.createButton(StringDecoder.decode(strings[3]), this);

            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
            buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

            // Glue on both ends centres the three buttons in the row.
            buttonPanel.add(Box.createHorizontalGlue());
            buttonPanel.add(cancelButton);
            buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            buttonPanel.add(deleteButton);
            buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            buttonPanel.add(okButton);
            buttonPanel.add(Box.createHorizontalGlue());

            //add the form and the buttons
            Container container = getContentPane();
            // The form and the button row go into the content pane under the constraints
            // strings[1] and strings[0].
            container.add(panel, strings[1]);
            container.add(buttonPanel, strings[0]);

            //make the cancel button the default button
            getRootPane().setDefaultButton(cancelButton);
        }
    }

    /**
     * Gives both the box and its renderer a fixed 50 by 20 size, including the maximum size, so
     * BoxLayout cannot stretch the box across the row. Loading the icons then fills the box.
     */
    private static void initIconBox() {
        iconBox = new JComboBox();
        Dimension preferredSize = new Dimension(50, 20);
        iconBox.setSize(preferredSize);
        iconBox.setPreferredSize(preferredSize);
        iconBox.setMaximumSize(preferredSize);

        BarCellRenderer renderer = new BarCellRenderer();
        renderer.setMaximumSize(preferredSize);
        renderer.setSize(preferredSize);
        renderer.setPreferredSize(preferredSize);
        iconBox.setRenderer(renderer);

        loadIcons();
    }

    /**
     * Builds icons parallel to iconNames, with each image path being the data path followed by the
     * name.
     */
    private static void loadIcons() {
        int i0 = AppSettings.flag;

        String imageUrl = PermissionChecker.getDataPath();

        //load an icon for every icon name
        int i = 0;
        icons = new ImageIcon[iconNames.length];

        for (String s : iconNames) {
            //load the icon image
            icons[i++] = new ImageIcon(imageUrl + s);

            //the combo box holds the names
            iconBox.addItem(s);

            // When AppSettings.flag is nonzero, only the first name is loaded and added, so the
            // remaining slots of icons stay null.
            if (i0 != 0) break;
        }
    }

    //handle the button clicks
    public void actionPerformed(ActionEvent actionEvent) {
        // Example: with flag 0, Cancel fails the OK test, sets choice to 1, hides the dialog and
        // returns. Delete sets 3 and reaches the final hide. An unmatched command leaves choice
        // unchanged and still hides the dialog.
        int flag2 = AppSettings.flag;

        String actionCommand = actionEvent.getActionCommand();
        if (actionCommand.equals(StringDecoder.decode(strings[5]))) {
            choice = 2;
            if (flag2 == 0) {
                setVisible(false);
                return;
            }
        }
        if (actionCommand.equals(StringDecoder.decode(strings[2]))) {
            choice = 1;
            if (flag2 == 0) {
                setVisible(false);
                return;
            }
        }
        if (actionCommand.equals(StringDecoder.decode(strings[3]))) {
            choice = 3;
        }

        setVisible(false);
    }

    /**
     * setAnnotation fills or resets the form before the dialog appears, and choice is reset just
     * before the blocking setVisible so a stale value never leaks into this session.
     */
    public static void show(ChartSelection target, Annotation annotation) {
        if (instance == null) instance = new AnnotationDialog();

        //target of what's being annotated
        instance.setTarget(target);
        //specific annotation we're editing (null if adding)
        instance.setAnnotation(annotation);

        // Centres the dialog over the frame that holds the main window.
        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(frame);
        choice = 2;
        instance.setVisible(true);
    }

    private void setTarget(ChartSelection target) {
        this.target = target;
    }

    /**
     * Uses strings[8] as the title when adding and strings[9] when editing.
     */
    private void setAnnotation(Annotation annotation) {
        int flag4 = AppSettings.flag;

        this.annotation = annotation;

        //update the title
        setTitle(annotation == null ? StringDecoder.decode(strings[8]) : StringDecoder.decode(strings[9]));

        //if not null update the UI
        if (annotation != null) {
            // Selects the item equal to the annotation's type, using case-sensitive equals unlike
            // getIcon. If none matches, the previous selection stays; if several match, the last
            // one wins.
            int i = 0;
            while (i < iconBox.getItemCount()) {
                if (iconBox.getItemAt(i).equals(annotation.getType()))
                    iconBox.setSelectedIndex(i);
                ++i;
                if (flag4 != 0) break;
            }

            //update the notes and enable the delete button
            notesArea.setText(annotation.getText());
            deleteButton.setEnabled(true);
            // With flag 0, editing stops here; otherwise control falls through to the reset below.
            if (flag4 == 0) return;
        }
        //otherwise reset the form and disable the delete button
        iconBox.setSelectedIndex(0);
        notesArea.setText("");
        deleteButton.setEnabled(false);
    }

    //get the id of the annotation, or 0 if no annotation
    public static long getAnnotationId() {
        // Needs show to have run once, since instance is null until then.
        return instance.annotation == null ? 0 : instance.annotation.getAnnotationId();
    }

    public static String getSelectedIcon() {
        return iconBox.getSelectedItem().toString();
    }

    public static String getNotes() {
        return notesArea.getText();
    }

    /**
     * Case-insensitive lookup that returns the icon stored at the matching name's index, or null
     * if no name matches. For example, a name equal to the third entry returns icons[2].
     */
    public static ImageIcon getIcon(String name) {
        int flag5 = AppSettings.flag;

        // Loads the icons on demand, so a lookup works even if no dialog has been built yet.
        if (icons == null) initIconBox();

        int i = 0;
        for (String s : iconNames) {
            if (s.equalsIgnoreCase(name)) return icons[i];
            ++i;
            if (flag5 != 0) break;
        }
        return null;
    }

    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getIconBox() {
        return iconBox;
    }

    /**
     * Only single-character strings get their first char xored with 36 before xorString runs;
     * longer strings pass through unchanged.
     */
    private static char[] xorChars(String s) {
        char[] c = s.toCharArray();
        if (c.length < 2) {
            //an empty string never gets past this loop
            while (c.length == 0) {
            }
            c[0] ^= 36;
        }
        return c;
    }

    //xor every char with a repeating five-char key
    private static String xorString(char[] chars) {
        int i = 0;
        // The key is chosen by position: for example index 7 gives 7 % 5 = 2, so that char is
        // xored with 13. The do-while handles index 0 before it checks the length.
        do {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 73;
                    break;
                case 1:
                    chars[i] ^= 11;
                    break;
                case 2:
                    chars[i] ^= 13;
                    break;
                case 3:
                    chars[i] ^= 13;
                    break;
                default:
                    chars[i] ^= 36;
            }
            i++;
        } while (i < chars.length);
        // Interning returns one shared instance for equal strings.
        return new String(chars).intern();
    }
}
