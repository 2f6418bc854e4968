/*
 * A single modal dialog, created lazily and reused, in which the user picks an icon name and types
 * a note for an annotation on an Item. The static show method loads an existing Annotation into
 * the shared widgets (or clears them for a new one), then blocks in setVisible until a button
 * hides the dialog. Callers then read the static result code, getAnnotationId, getSelectedIcon and
 * getNote. The icon list is kept as two parallel arrays, names and loaded images, which getIcon
 * also uses without the dialog ever being shown.
 */
package com.brabeza.desktop;

import com.brabeza.Item;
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

public class IconNoteDialog extends JDialog implements ActionListener {   
    /**
     * Created on the first call to show and reused afterwards, so every caller shares one dialog
     * and its widget state.
     */
    private static IconNoteDialog instance = null;
    /**
     * Static so that the static getters can read the user's input after the modal dialog has
     * closed.
     */
    private static JPanel contentPanel = null;    
    private static JComboBox iconCombo = null;
    private static JTextArea noteArea = null;    
    
    /**
     * Outcome of the last dialog: 1 for OK, 2 for cancel, 3 for delete. It starts at 2 and is read
     * by callers once show returns.
     */
    public static int result = 2;  
    
    private Item target;
    private Annotation annotation;
    
    private JButton deleteButton;
    
    /**
     * Message keys and layout constraints, referred to by index in the rest of the class. They are
     * decoded once, when the class is loaded.
     */
    private static final String[] encodedStrings = {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };

    public IconNoteDialog() throws HeadlessException {
        super(SPVFrame.instance);
        setModal(true);
        setResizable(false);
        buildUi();
        // buildUi has already placed contentPanel. Adding it again moves it under this constraint,
        // because a component has only one parent.
        getContentPane().add(contentPanel, encodedStrings[2]);
        pack();
        // Takes the packed width and adds 25 pixels; the height stays as packed.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }
    
    private void buildUi() {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel iconLab = new JLabel(Messages.getString(encodedStrings[9]) + "");
        iconLab.setAlignmentX(LEFT_ALIGNMENT);

        // The combo may already exist if getIcon ran before the first dialog was built, so it is
        // reused rather than rebuilt.
        if (iconCombo == null) {
            initIconCombo();
        }
        iconCombo.setAlignmentX(LEFT_ALIGNMENT);

        JPanel iconPane = new JPanel();
        iconPane.setLayout(new BoxLayout(iconPane, BoxLayout.LINE_AXIS));
        iconPane.setAlignmentX(LEFT_ALIGNMENT);
        iconPane.add(iconLab);
        iconPane.add(Box.createHorizontalStrut(10));
        iconPane.add(iconCombo);
        iconPane.add(Box.createHorizontalGlue());
        
        contentPanel.add(Box.createVerticalStrut(10));
        
        contentPanel.add(iconPane);
        
        contentPanel.add(Box.createVerticalStrut(10));
        
        if (noteArea == null) {
            noteArea = new JTextArea(5, 40);
        }
        
        JLabel noteLab = new JLabel(Messages.getString(encodedStrings[8]));
        noteLab.setAlignmentX(LEFT_ALIGNMENT);
        
        JScrollPane noteScroll = new JScrollPane(noteArea);
        noteScroll.setAlignmentX(LEFT_ALIGNMENT);
        
        JPanel notePane = new JPanel();
        notePane.setLayout(new BoxLayout(notePane, BoxLayout.Y_AXIS));
        notePane.setAlignmentX(LEFT_ALIGNMENT);
        notePane.add(noteLab);
        notePane.add(Box.createVerticalStrut(5));
        notePane.add(noteScroll);
        
        contentPanel.add(notePane);

        contentPanel.add(Box.createVerticalStrut(10));
        
        // actionPerformed tells the buttons apart by comparing the action command with these same
        // three labels.
        JButton cancelBut = AppEnvironment.createButton(Messages.getString(encodedStrings[5]), this);
        JButton okBut = AppEnvironment.createButton(Messages.getString(encodedStrings[4]), this);
        deleteButton = AppEnvironment.createButton(Messages.getString(encodedStrings[3]), this);

        JPanel dlgBut = new JPanel();
        dlgBut.setLayout(new BoxLayout(dlgBut, BoxLayout.LINE_AXIS));
        dlgBut.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        dlgBut.add(Box.createHorizontalGlue());
        dlgBut.add(okBut);
        dlgBut.add(Box.createRigidArea(new Dimension(10, 0)));
        dlgBut.add(deleteButton);
        dlgBut.add(Box.createRigidArea(new Dimension(10, 0)));
        dlgBut.add(cancelBut);
        dlgBut.add(Box.createHorizontalGlue());

        Container cpane = getContentPane();
        cpane.add(contentPanel, encodedStrings[7]);
        cpane.add(dlgBut, encodedStrings[6]);

        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okBut);
        
    }
    
    /**
     * Fixes the combo and its renderer at 50 by 20 pixels, then fills both icon arrays.
     */
    private static void initIconCombo() {
        iconCombo = new JComboBox();
        Dimension dim = new Dimension(50, 20);
        iconCombo.setSize(dim);
        iconCombo.setPreferredSize(dim);
        iconCombo.setMaximumSize(dim);
        IconCellRenderer r = new IconCellRenderer();
        r.setMaximumSize(dim);
        r.setSize(dim);
        r.setPreferredSize(dim);
        iconCombo.setRenderer(r);
        loadIcons();
    }
    
    /**
     * Fills icons in iconNames order while adding each name to the combo, so index i refers to the
     * same icon in iconNames, icons and the combo. The base path is joined to the name with no
     * separator added.
     */
    private static void loadIcons() {
        String base = AppEnvironment.getSubConfigPath();
        icons = new ImageIcon[iconNames.length];
        int i = 0;
        for (String iconName : iconNames) {
            icons[i++] = new ImageIcon(base + iconName);
            iconCombo.addItem(iconName);
        }        
    }
    
    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        if (action.equals(Messages.getString(encodedStrings[5]))) {
            result = 2;
            setVisible(false);
            return;
        }

        if (action.equals(Messages.getString(encodedStrings[4]))) {
            result = 1;
            setVisible(false);
            return;
        }

        // Any other command also hides the dialog but leaves result as it was.
        if (action.equals(Messages.getString(encodedStrings[3]))) {
            result = 3;
        }        
        setVisible(false);
    }

    /**
     * Their order sets the index used by icons and by the combo items.
     */
    private final static String[] iconNames = {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };

    private static ImageIcon[] icons;

    /**
     * Because the dialog is modal, setVisible(true) does not return until a button hides it, and
     * by then result and the widgets hold the user's choice.
     */
    public static void show(Item t, Annotation ann) {
        if (instance == null) {
            instance = new IconNoteDialog();
        }
        
        instance.setTarget(t);
        instance.setAnnotation(ann);

        // Centers the dialog over the frame that contains the main window.
        Frame parent = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(parent);
        instance.setVisible(true);
    }

    private void setTarget(Item t) {
        this.target = t;
    }

    /**
     * The title depends on whether an annotation is being edited or created. Delete is enabled
     * only when there is an existing annotation.
     */
    private void setAnnotation(Annotation ann) {
        this.annotation = ann;
        setTitle((ann == null) ? Messages.getString(encodedStrings[0]) : Messages.getString(encodedStrings[1]));
        if (ann != null) {
            // The loop does not stop at a match, so with duplicate names the last one wins. If no
            // name matches, the selection left from the previous use stays.
            for (int i = 0; i < iconCombo.getItemCount(); i++) {
                if (iconCombo.getItemAt(i).equals(ann.getIconName())) {
                    iconCombo.setSelectedIndex(i);
                }
            }
            
            noteArea.setText(ann.getNote());            
            deleteButton.setEnabled(true);
        } else {
            // A new annotation starts with the first icon and an empty note.
            iconCombo.setSelectedIndex(0);
            noteArea.setText("");
            deleteButton.setEnabled(false);
        }
    }
    
    /**
     * Returns 0 when the dialog was opened for a new annotation. It needs show to have run at
     * least once, since it reads instance.
     */
    public static long getAnnotationId() {
        return (instance.annotation == null) ? 0 : instance.annotation.getId();
    }
    
    /**
     * The combo items are the icon name strings, so this returns a name from iconNames.
     */
    public static String getSelectedIcon() {
        return iconCombo.getSelectedItem().toString();
    }

    public static String getNote() {
        return noteArea.getText();
    }
    
    /**
     * Loads the icons on first use, even when no dialog exists yet. It then returns the image at
     * the same index as the first name that matches, ignoring case, or null if no name matches.
     */
    public static ImageIcon getIcon(String iconName) {
        if (icons == null) {
            initIconCombo();
        }
        
        int i = 0;
        for (String icon : iconNames) {
            if (icon.equalsIgnoreCase(iconName)) {
                return icons[i];
            }
            i++;
        }
        return null;
    }
    
    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getIconCombo() {
        return iconCombo;
    }

    // Single-character strings get their only char XORed with 78; longer ones are returned unchanged.
    private static char[] toXorChars(String s){
        char[] chars = s.toCharArray();
        int length = chars.length;
        // With two or more chars the start index is set to the end, so the loop below does
        // nothing.
        if (length < 2) {
            length = 0;
        }
        while (length < chars.length) {
            chars[length] = (char) (chars[length]^78);
            length++;
        }
        return chars;
    }
    
    // XORs every char with a key cycling over 11, 34, 106, 26, 78.
    private static String decodeString(final char[] chars) {
        int qty;
        int i = 0;
        // This aliases the input array, so the chars are overwritten in place before being turned
        // into a String.
        char[] cpChars = chars;
        int fin = chars.length;
        qty = 0;
        // qty works as a flag. When it is 0 the next pass XORs a char; otherwise the next pass
        // checks the bound. With a single char, index 0 is XORed before any check is made.
        if(fin > 1){
            qty = 1;
        }
        while(true){
            if(qty == 0){
                // The key is chosen by i % 5. For example, i = 7 gives 7 % 5 = 2, so the char is
                // XORed with 106.
                cpChars[i] = (char) ((chars[i]) ^ ((i % 5) != 0 ? ((i % 5) != 1 ? ((i % 5) != 2 ? ((i % 5) != 3 ? 78 : 26) : 106) : 34) : 11));
                i++;
                qty = fin;
            }else{
                if(!(fin > i)){
                    break;
                }
                qty = 0;
            }
        }
        // Interning returns the pooled String instance for equal contents.
        return new String(cpChars).intern();
    }
}
