/*
 * Shows a modal dialog, kept as one lazily created instance, where the user picks an icon name and
 * writes notes for a new or an existing annotation of an Account. open loads the annotation into
 * the fields and shows the dialog, which returns only once a button or the window close hides it.
 * actionPerformed records the button in the static result, which callers read along with
 * getSelectedName, getNotes and getAnnotationId. The combo box, text area and icon array are
 * static, built on first need and shared with getIcon, while the static initializer builds the
 * text table and the icon names.
 */
package com.brabeza.ui;

import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.Account;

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

public class ResultDialog extends JDialog implements ActionListener
{
    /**
     * Created by the first call to open and reused after that; getAnnotationId reads it, so open
     * must have run before that call.
     */
    private static ResultDialog instance;
    /**
     * Replaced by each constructor run, unlike the combo box and text area, which are created only
     * once.
     */
    private static JPanel contentPanel;
    /**
     * Shared by the dialog and getIcon; whichever needs it first creates it through
     * createComboBox, and its items line up by index with iconNames and icons.
     */
    private static JComboBox comboBox;
    private static JTextArea textArea;
    private Account target;
    /**
     * Null means a new annotation: the title uses strings[3], the remove button is disabled and
     * getAnnotationId reports 0.
     */
    private Annotation annotation;
    private JButton removeButton;
    /**
     * Set by actionPerformed to 1 for OK, 2 for cancel and 3 for remove; the static initializer
     * starts it at 2.
     */
    public static int result;
    /**
     * Entries by position as the code uses them: 0, 1 and 2 are the OK, cancel and remove label
     * keys, 3 and 4 the titles for a new and an existing annotation, 5 and 8 the layout
     * constraints of the button row and content panel, 6 and 7 the notes and combo label keys, and
     * 9 the constraint applied in the constructor.
     */
    private static final String[] strings;
    /**
     * Twenty-four names built at class load; icon k is loaded from the resource path plus name k,
     * and combo item k is that same name.
     */
    private static final String[] iconNames;
    private static ImageIcon[] icons;

    public ResultDialog() throws HeadlessException {
        super(SPVFrame.instance);
        this.setModal(true);
        this.setResizable(false);
        this.buildUi();
        // Swing removes a component from its current parent before adding it, so this moves the
        // content panel that buildUi placed under strings[8] to the strings[9] constraint.
        this.getContentPane().add(ResultDialog.contentPanel, ResultDialog.strings[9]);
        this.pack();
        // pack fits the size to the layout; the extra 25 pixels widen the dialog while keeping the
        // packed height.
        this.setSize((int)this.getSize().getWidth() + 25, (int)this.getSize().getHeight());
        // Hiding instead of disposing lets open show the same instance again with its contents
        // intact.
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    /**
     * Puts the label and combo box on one row, the notes label and scrolling text area below them,
     * and the OK, remove and cancel buttons centred along the bottom.
     */
    private void buildUi() {
        ResultDialog.contentPanel = new JPanel();
        ResultDialog.contentPanel.setLayout(new BoxLayout(ResultDialog.contentPanel, BoxLayout.Y_AXIS));
        ResultDialog.contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        final JLabel descLabel = new JLabel(Localizer.getMessage(ResultDialog.strings[7]) + "");
        // A vertical BoxLayout lines children up by X alignment, so every child here uses 0.0f to
        // keep the left edges even.
        descLabel.setAlignmentX(0.0f);
        // getIcon may already have created the combo box before any dialog exists, so it is only
        // created here when absent.
        if (ResultDialog.comboBox == null) {
            createComboBox();
        }
        ResultDialog.comboBox.setAlignmentX(0.0f);
        final JPanel tLine = new JPanel();
        tLine.setLayout(new BoxLayout(tLine, BoxLayout.LINE_AXIS));
        tLine.setAlignmentX(0.0f);
        tLine.add(descLabel);
        tLine.add(Box.createHorizontalStrut(10));
        tLine.add(ResultDialog.comboBox);
        tLine.add(Box.createHorizontalGlue());
        ResultDialog.contentPanel.add(Box.createVerticalStrut(10));
        ResultDialog.contentPanel.add(tLine);
        ResultDialog.contentPanel.add(Box.createVerticalStrut(10));
        if (ResultDialog.textArea == null) {
            ResultDialog.textArea = new JTextArea(5, 40);
        }
        final JLabel textLabel = new JLabel(Localizer.getMessage(ResultDialog.strings[6]));
        textLabel.setAlignmentX(0.0f);
        final JScrollPane Sp = new JScrollPane(ResultDialog.textArea);
        Sp.setAlignmentX(0.0f);
        final JPanel textPanel = new JPanel();
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
        textPanel.setAlignmentX(0.0f);
        textPanel.add(textLabel);
        textPanel.add(Box.createVerticalStrut(5));
        textPanel.add(Sp);
        ResultDialog.contentPanel.add(textPanel);
        ResultDialog.contentPanel.add(Box.createVerticalStrut(10));
        // actionPerformed tells the buttons apart by comparing the action command with these same
        // localized labels, so the three labels must differ.
        final JButton cancelButton = AppEnvironment.createButton(Localizer.getMessage(ResultDialog.strings[1]), this);
        final JButton okButton = AppEnvironment.createButton(Localizer.getMessage(ResultDialog.strings[0]), this);
        this.removeButton = AppEnvironment.createButton(Localizer.getMessage(ResultDialog.strings[2]), this);
        final JPanel lowPanel = new JPanel();
        lowPanel.setLayout(new BoxLayout(lowPanel, BoxLayout.LINE_AXIS));
        lowPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        lowPanel.add(Box.createHorizontalGlue());
        lowPanel.add(okButton);
        lowPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        lowPanel.add(this.removeButton);
        lowPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        lowPanel.add(cancelButton);
        lowPanel.add(Box.createHorizontalGlue());
        final Container pane = this.getContentPane();
        pane.add(ResultDialog.contentPanel, ResultDialog.strings[8]);
        pane.add(lowPanel, ResultDialog.strings[5]);
        // Pressing Enter in the dialog activates OK.
        this.getRootPane().setDefaultButton(okButton);
    }

    /**
     * Fixes the combo box and its renderer at 50 by 20 pixels through the plain, preferred and
     * maximum sizes, then fills the items and icons.
     */
    private static void createComboBox() {
        ResultDialog.comboBox = new JComboBox();
        final Dimension size = new Dimension(50, 20);
        ResultDialog.comboBox.setSize(size);
        ResultDialog.comboBox.setPreferredSize(size);
        ResultDialog.comboBox.setMaximumSize(size);
        final ComboRenderer composer = new ComboRenderer();
        composer.setMaximumSize(size);
        composer.setSize(size);
        composer.setPreferredSize(size);
        ResultDialog.comboBox.setRenderer(composer);
        loadIcons();
    }

    /**
     * Builds one ImageIcon per name from the resource path plus the name and adds the name as a
     * combo item, so index k matches across iconNames, icons and the combo. When Config.enabled is
     * true, the loop stops after the first name, leaving one item and the other 23 icon slots
     * null.
     */
    private static void loadIcons() {
        final boolean b = Config.enabled;
        final String prefix = AppEnvironment.getResourceFilePath();
        ResultDialog.icons = new ImageIcon[ResultDialog.iconNames.length];
        int counter = 0;
        final String[] iconNames = ResultDialog.iconNames;
        for (int length = iconNames.length, i = 0; i < length; ++i) {
            final String iconName = iconNames[i];
            ResultDialog.icons[counter++] = new ImageIcon(prefix + iconName);
            ResultDialog.comboBox.addItem(iconName);
            if (b) {
                break;
            }
        }
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final boolean b = Config.enabled;
        final String command = e.getActionCommand();
        if (command.equals(Localizer.getMessage(ResultDialog.strings[1]))) {
            ResultDialog.result = 2;
            if (!b) {
                this.setVisible(false);
                return;
            }
        }
        if (command.equals(Localizer.getMessage(ResultDialog.strings[0]))) {
            ResultDialog.result = 1;
            if (!b) {
                this.setVisible(false);
                return;
            }
        }
        if (command.equals(Localizer.getMessage(ResultDialog.strings[2]))) {
            ResultDialog.result = 3;
        }
        this.setVisible(false);
    }

    /**
     * Loads the target and annotation before showing, because setVisible(true) blocks until the
     * modal dialog is hidden, and centres the dialog over the frame that
     * JOptionPane.getFrameForComponent finds for SPVFrame.instance.
     */
    public static void open(final Account target, final Annotation annotation) {
        if (ResultDialog.instance == null) {
            ResultDialog.instance = new ResultDialog();
        }
        ResultDialog.instance.setTarget(target);
        ResultDialog.instance.setAnnotation(annotation);
        final Frame owner = JOptionPane.getFrameForComponent(SPVFrame.instance);
        ResultDialog.instance.setLocationRelativeTo(owner);
        ResultDialog.instance.setVisible(true);
    }

    private void setTarget(final Account target) {
        this.target = target;
    }

    /**
     * With an annotation, it sets the strings[4] title, selects the item equal to the annotation's
     * icon name, fills the notes and enables remove; if no item matches, the previous selection
     * stays. Without one, it sets the strings[3] title, selects item 0, clears the notes and
     * disables remove. With Config.enabled true, the search stops after item 0 and the code falls
     * through to the reset, so the fields end up cleared and remove disabled.
     */
    private void setAnnotation(final Annotation annotation) {
        final boolean b = Config.enabled;
        this.annotation = annotation;
        this.setTitle((annotation == null) ? Localizer.getMessage(ResultDialog.strings[3]) : Localizer.getMessage(ResultDialog.strings[4]));
        if (annotation != null) {
            for (int i = 0; i < ResultDialog.comboBox.getItemCount(); ++i) {
                if (ResultDialog.comboBox.getItemAt(i).equals(annotation.getIconName())) {
                    ResultDialog.comboBox.setSelectedIndex(i);
                }
                if (b) {
                    break;
                }
            }
            ResultDialog.textArea.setText(annotation.getText());
            this.removeButton.setEnabled(true);
            if (!b) {
                return;
            }
        }
        ResultDialog.comboBox.setSelectedIndex(0);
        ResultDialog.textArea.setText("");
        this.removeButton.setEnabled(false);
    }

    /**
     * Dereferences the shared instance, so open must have run once; gives 0 when the dialog was
     * opened for a new annotation.
     */
    public static long getAnnotationId() {
        return ResultDialog.instance.annotation == null ? 0L : ResultDialog.instance.annotation.getId();
    }

    /**
     * The selected item is one of the iconNames, so the result can be passed to getIcon.
     */
    public static String getSelectedName() {
        return ResultDialog.comboBox.getSelectedItem().toString();
    }

    public static String getNotes() {
        return ResultDialog.textArea.getText();
    }

    /**
     * Matches iconName against iconNames ignoring case and returns the icon at the same index, so
     * a name equal to iconNames[3] yields icons[3]. It returns null for no match or a null name.
     * The first call creates the combo box and icons if no dialog has yet, and with Config.enabled
     * true only the first name is checked.
     */
    public static ImageIcon getIcon(final String iconName) {
        final boolean b = Config.enabled;
        if (ResultDialog.icons == null) {
            createComboBox();
        }
        int counter = 0;
        for (final String curIcon : ResultDialog.iconNames) {
            if (curIcon.equalsIgnoreCase(iconName)) {
                return ResultDialog.icons[counter];
            }
            ++counter;
            if (b) {
                break;
            }
        }
        return null;
    }

    /**
     * Null until createComboBox has run through the dialog or getIcon.
     */
    static ImageIcon[] getIcons() {
        return ResultDialog.icons;
    }

    static JComboBox getComboBox() {
        return ResultDialog.comboBox;
    }
    
    // Single-character strings get their first char masked; an empty string never leaves the loop.
    private static char[] xorChars(final String input) {
        // toCharArray returns a fresh array, so masking the first char leaves the input string
        // unchanged.
        char[] chars = input.toCharArray();
        int i;
        do {
            i = chars.length;
            if (i >= 2) {
                return chars;
            }
        } while (i == 0);
        chars[0] ^= 'W';
        return chars;
    }
    
    // Masks each char with a five-value repeating key.
    private static String decodeString(final char[] chars) {
        // Changes the given array in place and interns the result. The key depends only on
        // position: index 6 uses the key for 6 % 5 = 1.
        final int length = chars.length;
        int n = 0;
        do {
            final int key;
            switch (n % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
            n++;
        } while (n < length);
        return new String(chars).intern();
    }
    
    static {
        // Each pass decodes s, stores it at index i and advances i and j together. The pass with j
        // equal to 9 stores the last entry and leaves the loop, so slots 0 to 9 are filled in
        // order.
        final String[] decoded = new String[10];
        int i = 0;
        String[] target = decoded;
        String s = "";
        int j = 0;
        decoding:
        while (true) {
            final String string = decodeString(xorChars(s));
            switch (j) {
                case 0: {
                    target[i] = string;
                    s = "";
                    i = 1;
                    j = 1;
                    target = decoded;
                    continue;
                }
                case 1: {
                    target[i] = string;
                    s = "";
                    i = 2;
                    j = 2;
                    target = decoded;
                    continue;
                }
                case 2: {
                    target[i] = string;
                    s = "";
                    i = 3;
                    j = 3;
                    target = decoded;
                    continue;
                }
                case 3: {
                    target[i] = string;
                    s = "";
                    i = 4;
                    j = 4;
                    target = decoded;
                    continue;
                }
                case 4: {
                    target[i] = string;
                    s = "";
                    i = 5;
                    j = 5;
                    target = decoded;
                    continue;
                }
                case 5: {
                    target[i] = string;
                    s = "";
                    i = 6;
                    j = 6;
                    target = decoded;
                    continue;
                }
                case 6: {
                    target[i] = string;
                    s = "";
                    i = 7;
                    j = 7;
                    target = decoded;
                    continue;
                }
                case 7: {
                    target[i] = string;
                    s = "";
                    i = 8;
                    j = 8;
                    target = decoded;
                    continue;
                }
                case 8: {
                    target[i] = string;
                    s = "";
                    i = 9;
                    j = 9;
                    target = decoded;
                    continue;
                }
                case 9: {
                    target[i] = string;
                    break decoding;
                }
                default: {
                    target[i] = string;
                    s = "";
                    i = 1;
                    j = 0;
                    target = decoded;
                    continue;
                }
            }
        }
        strings = decoded;
        // With these reset at class load, the first buildUi or getIcon call creates the combo box
        // and text area, and result starts at the cancel value 2.
        instance = null;
        ResultDialog.contentPanel = null;
        ResultDialog.comboBox = null;
        ResultDialog.textArea = null;
        ResultDialog.result = 2;
        // The second loop starts j at 9 and i at 0, and each case keeps i equal to j minus 9. The
        // pass with j equal to 32 stores index 23; the break inside the switch leaves only the
        // switch, and the break after it leaves the loop.
        final String[] names = new String[24];
        target = names;
        i = 0;
        s = "";
        j = 9;
        while (true) {
            final String string = decodeString(xorChars(s));
            switch (j) {
                case 9: {
                    target[i] = string;
                    s = "";
                    i = 1;
                    j = 10;
                    target = names;
                    continue;
                }
                case 10: {
                    target[i] = string;
                    s = "";
                    i = 2;
                    j = 11;
                    target = names;
                    continue;
                }
                case 11: {
                    target[i] = string;
                    s = "";
                    i = 3;
                    j = 12;
                    target = names;
                    continue;
                }
                case 12: {
                    target[i] = string;
                    s = "";
                    i = 4;
                    j = 13;
                    target = names;
                    continue;
                }
                case 13: {
                    target[i] = string;
                    s = "";
                    i = 5;
                    j = 14;
                    target = names;
                    continue;
                }
                case 14: {
                    target[i] = string;
                    s = "";
                    i = 6;
                    j = 15;
                    target = names;
                    continue;
                }
                case 15: {
                    target[i] = string;
                    s = "";
                    i = 7;
                    j = 16;
                    target = names;
                    continue;
                }
                case 16: {
                    target[i] = string;
                    s = "";
                    i = 8;
                    j = 17;
                    target = names;
                    continue;
                }
                case 17: {
                    target[i] = string;
                    s = "";
                    i = 9;
                    j = 18;
                    target = names;
                    continue;
                }
                case 18: {
                    target[i] = string;
                    s = "";
                    i = 10;
                    j = 19;
                    target = names;
                    continue;
                }
                case 19: {
                    target[i] = string;
                    s = "";
                    i = 11;
                    j = 20;
                    target = names;
                    continue;
                }
                case 20: {
                    target[i] = string;
                    s = "";
                    i = 12;
                    j = 21;
                    target = names;
                    continue;
                }
                case 21: {
                    target[i] = string;
                    s = "";
                    i = 13;
                    j = 22;
                    target = names;
                    continue;
                }
                case 22: {
                    target[i] = string;
                    s = "";
                    i = 14;
                    j = 23;
                    target = names;
                    continue;
                }
                case 23: {
                    target[i] = string;
                    s = "";
                    i = 15;
                    j = 24;
                    target = names;
                    continue;
                }
                case 24: {
                    target[i] = string;
                    s = "";
                    i = 16;
                    j = 25;
                    target = names;
                    continue;
                }
                case 25: {
                    target[i] = string;
                    s = "";
                    i = 17;
                    j = 26;
                    target = names;
                    continue;
                }
                case 26: {
                    target[i] = string;
                    s = "";
                    i = 18;
                    j = 27;
                    target = names;
                    continue;
                }
                case 27: {
                    target[i] = string;
                    s = "";
                    i = 19;
                    j = 28;
                    target = names;
                    continue;
                }
                case 28: {
                    target[i] = string;
                    s = "";
                    i = 20;
                    j = 29;
                    target = names;
                    continue;
                }
                case 29: {
                    target[i] = string;
                    s = "";
                    i = 21;
                    j = 30;
                    target = names;
                    continue;
                }
                case 30: {
                    target[i] = string;
                    s = "";
                    i = 22;
                    j = 31;
                    target = names;
                    continue;
                }
                case 31: {
                    target[i] = string;
                    s = "";
                    i = 23;
                    j = 32;
                    target = names;
                    continue;
                }
                case 32: {
                    target[i] = string;
                    break;
                }
                default: {
                    target[i] = string;
                    s = "";
                    i = 1;
                    j = 9;
                    target = names;
                    continue;
                }
            }
            break;
        }
        iconNames = names;
    }
}
