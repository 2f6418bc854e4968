/*
 * A modal dialog for making or editing an annotation: the user picks a type from a combo box and
 * writes a note, then presses one of three buttons. Every call to show reuses one shared dialog,
 * created on the first call. show loads the given annotation, or clears the fields when it is
 * null, and then blocks until a button or the close box hides the dialog. The caller then reads
 * the outcome from the static result field, and the entered values through getSelectedType,
 * getNote and getAnnotationId. The combo, its icons and the note area are static, so getIconFor
 * shares them and can build them before any dialog exists.
 */
package com.brabeza.ui;

import com.brabeza.UpdateEvent;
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
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class AnnotationDialog extends JDialog implements ActionListener {

    /**
     * The one dialog that every show call reuses. It is created on the first show and never
     * replaced, and getAnnotationId reads it, so that method needs a show first.
     */
    private static AnnotationDialog instance = null;
    private static JPanel contentPanel = null;
    /**
     * Shared with getIconFor and getTypeCombo and built at most once. buildUi and getIconFor each
     * create it only while it is still null, so whichever of them runs first builds it.
     */
    private static JComboBox typeCombo = null;
    /**
     * buildUi creates it only while it is null, so it lasts across dialogs; setAnnotation
     * overwrites its text on every show.
     */
    private static JTextArea noteArea = null;
    /**
     * Outcome of the last show. show resets it to 2, the button labelled by encodedStrings[4] sets
     * 2, the default button ([3]) sets 1 and the delete button ([2]) sets 3. Closing the window
     * only hides the dialog, so after a close the value stays 2.
     */
    public static int result = 2;
    /**
     * Each name is both a combo item and a file name under AppUtils.getSubDir(). loadTypeIcons
     * keeps typeIcons in the same order, so typeIcons[k] is the icon of typeNames[k].
     */
    private static final String[] typeNames = new String[]{decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))};
    /**
     * Null until loadTypeIcons runs; getIconFor treats that null as the sign to build the combo
     * and the icons on demand.
     */
    private static ImageIcon[] typeIcons = null;
    private UpdateEvent owner;
    /**
     * Null while a new annotation is being made. In that case the title uses encodedStrings[1],
     * the delete button is disabled and getAnnotationId returns 0.
     */
    private Annotation annotation;
    /**
     * Kept so that setAnnotation can enable deleting only for an existing annotation.
     */
    private JButton deleteButton;
    /**
     * Filled by the static block below and read by index. Entries [5], [8] and [9] are layout
     * constraints for the content pane; the others are LocaleStrings keys for titles, labels and
     * button texts.
     */
    private static final String encodedStrings[];

    static {
        // Entry k comes from the k-th constant passed through xorChars and decodeString. The rest
        // of the class reads entries by position, so their order must be kept.
        String as[] = new String[10];

        char[] chars = xorChars("");

        String text = decodeString(chars);

        as[0] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[1] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[2] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[3] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[4] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[5] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[6] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[7] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[8] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[9] = text;

        encodedStrings = as;

    }


    public AnnotationDialog() throws HeadlessException {
        // Owned by the main frame and modal, so setVisible(true) in show blocks until a button or
        // the close box hides the dialog.
        super(MainWindow.mainFrame);

        boolean bool = true;

        setModal(bool);

        bool = false;

        setResizable(bool);

        // buildUi must run first: it creates contentPanel, which the next lines add, and pack
        // needs the finished layout to measure.
        buildUi();

        Container container = getContentPane();

        JPanel panel = contentPanel;

        String s = encodedStrings[5];

        // buildUi already added contentPanel under encodedStrings[9]. Adding a component to a
        // container first removes it from its current parent, so this call decides where it sits.
        container.add(panel, s);

        pack();

        Dimension dimension = getSize();

        int i = (int) dimension.getWidth();

        // pack sets the preferred size; the width then gains 25 pixels and the height stays. For
        // example, a packed 400 x 250 becomes 425 x 250.
        i += 25;

        dimension = getSize();

        int j = (int) dimension.getHeight();

        setSize(i, j);

        // Hiding instead of disposing lets the single instance be shown again.
        setDefaultCloseOperation(HIDE_ON_CLOSE);

    }

    /**
     * Builds a vertical stack: a row with the type label and the combo, then the note label over
     * the scrolled note area, then a centred row of buttons in the order [3] (default), [2]
     * (delete), [4].
     */
    private void buildUi() {

        contentPanel = new JPanel();

        JPanel panel = contentPanel;

        // Axis 1 is BoxLayout.Y_AXIS. Axis 2, used for the rows, is BoxLayout.LINE_AXIS, which
        // runs left to right in a left-to-right locale.
        BoxLayout boxlayout = new BoxLayout(contentPanel, 1);

        panel.setLayout(boxlayout);

        JPanel panel1 = contentPanel;

        Border emptyborder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

        panel1.setBorder(emptyborder);

        JLabel jlabel = new JLabel(LocaleStrings.getLocalized(encodedStrings[7]) + "");

        float f = 0.0F;

        // Every child of the vertical box gets X alignment 0, so BoxLayout lines them up on the
        // left edge; mixed alignments would shift them against each other.
        jlabel.setAlignmentX(f);

        if (typeCombo == null) {

            createTypeCombo();

        }

        float f1 = 0.0F;

        typeCombo.setAlignmentX(f1);

        JPanel panel2 = new JPanel();

        BoxLayout boxlayout1 = new BoxLayout(panel2, 2);

        panel2.setLayout(boxlayout1);

        f1 = 0.0F;

        panel2.setAlignmentX(f1);

        panel2.add(jlabel);

        Component component1 = Box.createHorizontalStrut(10);

        panel2.add(component1);

        panel2.add(typeCombo);

        Component component3 = Box.createHorizontalGlue();

        panel2.add(component3);

        Component component4 = Box.createVerticalStrut(10);

        contentPanel.add(component4);

        contentPanel.add(panel2);

        Component component5 = Box.createVerticalStrut(10);

        contentPanel.add(component5);

        if (noteArea == null) {

            noteArea = new JTextArea(5, 40);

        }

        JLabel jlabel1 = new JLabel(LocaleStrings.getLocalized(encodedStrings[6]));

        float f2 = 0.0F;

        jlabel1.setAlignmentX(f2);

        // The area asks for 5 rows by 40 columns; the scroll pane lets a longer note scroll.
        JScrollPane jscrollpane = new JScrollPane(noteArea);

        float f3 = 0.0F;

        jscrollpane.setAlignmentX(f3);

        JPanel panel3 = new JPanel();

        BoxLayout boxlayout2 = new BoxLayout(panel3, 1);

        panel3.setLayout(boxlayout2);

        f3 = 0.0F;

        panel3.setAlignmentX(f3);

        panel3.add(jlabel1);

        Component component7 = Box.createVerticalStrut(5);

        panel3.add(component7);

        panel3.add(jscrollpane);

        contentPanel.add(panel3);

        int i = 10;

        Component component9 = Box.createVerticalStrut(i);

        contentPanel.add(component9);

        String s = LocaleStrings.getLocalized(encodedStrings[4]);

        // actionPerformed tells the buttons apart by comparing the action command with these same
        // localized texts, so the three texts must differ.
        JButton jbutton = AppUtils.createButton(s, this);

        s = LocaleStrings.getLocalized(encodedStrings[3]);

        JButton jbutton2 = AppUtils.createButton(s, this);

        s = LocaleStrings.getLocalized(encodedStrings[2]);

        JButton jbutton3 = AppUtils.createButton(s, this);

        deleteButton = jbutton3;

        JPanel panel4 = new JPanel();

        BoxLayout boxlayout3 = new BoxLayout(panel4, 2);

        panel4.setLayout(boxlayout3);

        Border emptyborder1 = BorderFactory.createEmptyBorder(0, 10, 10, 10);

        panel4.setBorder(emptyborder1);

        Component component10 = Box.createHorizontalGlue();

        panel4.add(component10);

        panel4.add(jbutton2);

        Component component12 = Box.createRigidArea(new Dimension(10, 0));

        panel4.add(component12);

        panel4.add(jbutton3);

        Component component14 = Box.createRigidArea(new Dimension(10, 0));

        panel4.add(component14);

        panel4.add(jbutton);

        component12 = Box.createHorizontalGlue();

        panel4.add(component12);

        Container container = super.getContentPane();

        String s1 = encodedStrings[9];

        container.add(contentPanel, s1);

        s = encodedStrings[8];

        container.add(panel4, s);

        JRootPane rootpane = super.getRootPane();

        // Enter presses this button, which sets result to 1.
        rootpane.setDefaultButton(jbutton2);

    }

    /**
     * Fixes both the combo and its renderer at 50 x 20 pixels, then fills the combo and the icon
     * table together. This may run from buildUi or from getIconFor before any dialog exists.
     */
    private static void createTypeCombo() {

        typeCombo = new JComboBox();

        Dimension dimension = new Dimension(50, 20);

        typeCombo.setSize(dimension);

        typeCombo.setPreferredSize(dimension);

        typeCombo.setMaximumSize(dimension);


        IconComboRenderer comboBoxRenderer = new IconComboRenderer();

        comboBoxRenderer.setMaximumSize(dimension);

        comboBoxRenderer.setSize(dimension);

        comboBoxRenderer.setPreferredSize(dimension);

        typeCombo.setRenderer(comboBoxRenderer);

        loadTypeIcons();

    }



    private static void loadTypeIcons() {

        int debugMode = DebugFlags.debugMode;


        String s1 = AppUtils.getSubDir();

        typeIcons = new ImageIcon[typeNames.length];

        int i = 0;

        int j = 0;

        String as[] = typeNames;

        int k = as.length;

        // i and j advance together, so each icon lands at the index of its name.
        while (j < k) {

            String s3 = as[j];

            ImageIcon imageicon = new ImageIcon(s1 + s3);

            typeIcons[i] = imageicon;

            i++;

            typeCombo.addItem(s3);

            j++;

            if (debugMode != 0) {

                break;

            }

        }

    }

    /**
     * Compares the action command with the localized button texts in turn and sets result to 2, 1
     * or 3, then hides the dialog. A command that matches none leaves result unchanged (2 after
     * show) and still hides the dialog.
     */
    public void actionPerformed(ActionEvent actionevent) {

        int debugMode = DebugFlags.debugMode;

        String s = actionevent.getActionCommand();

        String s1 = LocaleStrings.getLocalized(encodedStrings[4]);

        if (s.equals(s1)) {

            result = 2;

            if (debugMode == 0) {

                setVisible(false);

                return;

            }

        }

        String s5 = LocaleStrings.getLocalized(encodedStrings[3]);

        if (s.equals(s5)) {

            result = 1;

            if (debugMode == 0) {

                setVisible(false);

                return;

            }

        }

        String s9 = LocaleStrings.getLocalized(encodedStrings[2]);

        if (s.equals(s9)) {

            result = 3;

        }

        setVisible(false);

    }

    /**
     * Reuses or creates the dialog, loads the annotation, centres the dialog on the main frame and
     * blocks until it is hidden. The caller then reads result and the static getters.
     */
    public static void show(UpdateEvent uo, Annotation aa) {

        if (instance == null) {

            instance = new AnnotationDialog();
        }

        instance.setOwner(uo);

        instance.setAnnotation(aa);

        Frame frame1 = JOptionPane.getFrameForComponent(MainWindow.mainFrame);

        instance.setLocationRelativeTo(frame1);

        // result is static and still holds the previous outcome, so it is reset before each
        // showing.
        result = 2;
        instance.setVisible(true);

    }

    private void setOwner(UpdateEvent uo) {

        owner = uo;

    }

    /**
     * An existing annotation selects the combo entry equal to its type, shows its note, enables
     * delete and returns; the last equal entry wins, and with none equal the previous selection
     * stays. A null annotation falls through to the reset below: first entry, empty note, delete
     * disabled.
     */
    private void setAnnotation(Annotation annotation1) {


        int debugMode = DebugFlags.debugMode;

        annotation = annotation1;

        if (annotation == null) {

            String s2 = encodedStrings[1];

            String s1 = LocaleStrings.getLocalized(s2);

            setTitle(s1);

        } else {

            String s4 = encodedStrings[0];

            String s3 = LocaleStrings.getLocalized(s4);

            setTitle(s3);

        }

        if (annotation != null) {

            int j = 0;

            while (true) {

                int i = typeCombo.getItemCount();

                if (j < i) {

                    if (debugMode == 0) {

                        if (typeCombo.getItemAt(j).equals(annotation.getType())) {

                            typeCombo.setSelectedIndex(j);

                        }

                        j++;

                        continue;

                    }

                } else {

                    String s9 = annotation.getNote();

                    noteArea.setText(s9);

                    deleteButton.setEnabled(true);

                }

                if (debugMode != 0) {

                    break;

                }

                return;

            }

        }

        typeCombo.setSelectedIndex(0);

        String s6 = "";

        noteArea.setText(s6);

        deleteButton.setEnabled(false);

    }

    public static long getAnnotationId() {


        // 0 stands for a new annotation; this throws if no show has created the dialog yet.
        return instance.annotation == null ? 0L : instance.annotation.getId();

    }

    public static String getSelectedType() {

        // Needs the combo to be built; a null selection would throw here.
        return typeCombo.getSelectedItem().toString();

    }

    public static String getNote() {

        return noteArea.getText();

    }

    /**
     * Retrieves a type icon by its name
     *
     * @param s The name of the icon
     * @return Icon
     */
    public static ImageIcon getIconFor(String s) {


        int debugMode = DebugFlags.debugMode;

        // Builds the combo and the icons on first use, so icons are available before any dialog is
        // shown.
        if (typeIcons == null) {

            createTypeCombo();

        }

        int i = 0;

        int j = 0;

        String as[] = typeNames;

        int k = as.length;

        while (j < k) {

            String s1 = as[j];

            // Names match regardless of letter case. The icon comes from the same index, and when
            // nothing matches the result is null.
            boolean bool1 = s1.equalsIgnoreCase(s);

            if (bool1) {

                return typeIcons[i];

            }

            i++;

            j++;

            if (debugMode != 0) {

                break;

            }

        }

        return null;

    }

    static ImageIcon[] getTypeIcons() {

        // Null until createTypeCombo has run.
        return typeIcons;

    }

    static JComboBox getTypeCombo() {

        return typeCombo;

    }

    // Applies the extra XOR step used for single-character constants
    private static char[] xorChars(String s) {

        // toCharArray returns a new array, so decodeString can rewrite it in place without
        // touching the string.
        char[] ca = s.toCharArray();

        if (ca.length == 1) {

            ca[0] = (char) (ca[0] ^ 0x7e);

        }

        return ca;

    }

    // XOR-decodes a string constant with a repeating five-value key
    private static String decodeString(char achar[]) {

        for (int ii = 0; ii < achar.length; ii++) {

            char c2;

            // The key cycles by index mod 5. Indexes 0 and 5 use 76, index 3 uses 12 and index 7
            // uses 80.
            switch (ii % 5) {

                case 0:

                    c2 = 76;

                    break;

                case 1:

                    c2 = 89;

                    break;

                case 2:

                    c2 = 80;

                    break;

                case 3:

                    c2 = 12;

                    break;

                default:

                    c2 = 126;

                    break;

            }

            // XOR with the same key undoes itself, so running this loop twice gives back the
            // input.
            achar[ii] = (char) (achar[ii] ^ c2);

        }

        String s = new String(achar);

        // Interned, so equal decoded texts are one String object.
        return s.intern();

    }

}
