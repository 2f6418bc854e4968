/*
 * Shows one reused modal dialog for choosing an icon and typing a description for an annotation,
 * which is either new or already exists. Callers use the static show method. It builds the dialog
 * on first use, loads the annotation's icon and text (or defaults) into the shared widgets, and
 * blocks until a button hides the dialog; callers then read result, getSelectedIcon,
 * getDescription and getAnnotationId. The combo box, text area and icon cache are static, so they
 * are built once and shared with getIcon, which can load the icons before any dialog exists.
 */
package com.brabeza.spv;

import com.brabeza.DateFilterModel;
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
 * Acts as its own button listener, so every button built in buildUi reports back to
 * actionPerformed.
 */
public class IconPickerDialog extends javax.swing.JDialog implements ActionListener {
    /**
     * The single dialog created by show on first use and reused on every later call.
     */
    private static IconPickerDialog instance = null;
    private static JPanel mainPanel = null;
    /**
     * Static so that getIcon can fill it through initIconCombo even when no dialog has been built
     * yet.
     */
    private static JComboBox iconCombo = null;
    private static JTextArea descrArea = null;
    /**
     * Which button closed the dialog: 2 for OK, 1 for Cancel, 3 for the extra button. It is static
     * and is not reset by show, so it keeps the last value set.
     */
    public static int result = 2;
    private static final String iconNames[] = { decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars("")) };
    private DateFilterModel source;
    /**
     * The annotation being edited, or null when the dialog is used to create a new one.
     */
    private Annotation annotation;
    /**
     * Kept as a field so bindAnnotation can enable it only when an existing annotation is bound.
     */
    private JButton extraButton;
    /**
     * Parallel to iconNames: iconCache[i] holds the image loaded for iconNames[i].
     */
    private static ImageIcon[] iconCache = null;

    private static final String[] encodedStrings = {decodeString(decodeChars("")),
    										 decodeString(decodeChars("")),
    										 decodeString(decodeChars("")),
    										 decodeString(decodeChars("")),
    										 decodeString(decodeChars("")),
    										 decodeString(decodeChars("")),
    										 decodeString(decodeChars("")),
    										 decodeString(decodeChars("")),
    										 decodeString(decodeChars("")),
    										 decodeString(decodeChars("")) };
    public IconPickerDialog () throws HeadlessException {
        super(SPVFrame.spvFrame);
        setModal(true);
        setResizable(false);
        buildUi();
        getContentPane().add(mainPanel,encodedStrings[9]);            
        pack();
        // Widens the packed size by 25 pixels and keeps the packed height.
        setSize( (int) getSize().getWidth()+25, (int) getSize().getHeight() );
        // Closing only hides the dialog, so the instance and its widgets survive for the next show
        // call.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    private void buildUi () {
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        
        final JLabel iconLabel = new JLabel( StringDecoder.lookup(encodedStrings[6])+ "");
        iconLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Only the first dialog builds the combo. If getIcon ran earlier, the combo already exists
        // and its icons are already loaded.
        if( iconCombo==null ) {
            initIconCombo();
        }
        iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel,BoxLayout.LINE_AXIS));
        iconPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        iconPanel.add(iconLabel);
        iconPanel.add(Box.createHorizontalStrut(10));
        iconPanel.add(iconCombo);
        iconPanel.add(Box.createHorizontalGlue());

        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(iconPanel);
        
        mainPanel.add(Box.createVerticalStrut(10));

        if( descrArea==null ) {
            // Created once and reused, so text from an earlier use stays until bindAnnotation
            // replaces it.
            descrArea = new JTextArea(5,40);
        }

        final JLabel descrLabel = new JLabel( StringDecoder.lookup(encodedStrings[3]) );
        descrLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        final JScrollPane scroller = new JScrollPane(descrArea);
        scroller.setAlignmentX(Component.LEFT_ALIGNMENT);

        final JPanel descrPanel = new JPanel();
        descrPanel.setLayout(new BoxLayout(descrPanel,BoxLayout.Y_AXIS));
        descrPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        descrPanel.add(descrLabel);
        descrPanel.add(Box.createVerticalStrut(5));
        descrPanel.add(scroller);

        mainPanel.add(descrPanel);
        mainPanel.add(Box.createVerticalStrut(10));
        
        final JButton okButton = AppEnvironment.createButton( StringDecoder.lookup(encodedStrings[2]), this );
        final JButton cancelButton = AppEnvironment.createButton( StringDecoder.lookup(encodedStrings[1]), this );
        extraButton = AppEnvironment.createButton( StringDecoder.lookup(encodedStrings[5]), this );
        
        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(extraButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createHorizontalGlue());
        
        final Container pane = getContentPane();
        pane.add(mainPanel,encodedStrings[4]);
        pane.add(buttonPanel,encodedStrings[0]);

        // Pressing Enter triggers Cancel rather than OK.
        getRootPane().setDefaultButton(cancelButton);

    }

    private static void initIconCombo () {
        iconCombo = new JComboBox();

        final Dimension cSize = new Dimension( 50, 20 );
        iconCombo.setSize(cSize);
        iconCombo.setPreferredSize(cSize);
        iconCombo.setMaximumSize(cSize);
        final IconCellRenderer renderer = new IconCellRenderer();
        renderer.setMaximumSize(cSize);
        renderer.setSize(cSize);
        renderer.setPreferredSize(cSize);
        iconCombo.setRenderer( renderer );

        loadIcons();
    }
    
    /**
     * Must run after iconCombo exists, because it adds one item per name. Each image path is the
     * config directory string with the icon name appended directly.
     */
    private static void loadIcons () {
        String path = AppEnvironment.getConfigDirectory();

        iconCache = new ImageIcon[iconNames.length];
        int index = 0;
        for (String iconName : iconNames) {
            iconCache[index++] = new ImageIcon(path+iconName);
            iconCombo.addItem(iconName);
        }
    }

    /**
     * The command is compared with the button labels, so it relies on the buttons using their
     * label as the action command. Any command other than OK or Cancel still hides the dialog.
     * Only the extra button's label changes result, to 3.
     */
    public void actionPerformed (final ActionEvent event) {
        final String command = event.getActionCommand();
        if( command.equals( StringDecoder.lookup(encodedStrings[2]) ) ) {
            result = 2;
            setVisible(false);
            return;
        }
        if( command.equals( StringDecoder.lookup(encodedStrings[1]) ) ) {
            result = 1;
            setVisible(false);
            return;
        }
        if( command.equals( StringDecoder.lookup(encodedStrings[5]) ) ) {
            result = 3;
        }
        setVisible(false);
    }

    /**
     * Because the dialog is modal, setVisible(true) blocks until actionPerformed hides it, so
     * results can be read as soon as this returns.
     */
    public static void show (DateFilterModel source, Annotation annotation) {
        if( instance==null ) {
            instance = new IconPickerDialog();
        }
        instance.setSource(source);
        instance.bindAnnotation(annotation);
        final Frame frame = JOptionPane.getFrameForComponent(SPVFrame.spvFrame);
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
    }
    
    private void setSource (DateFilterModel source) {
        this.source = source;
    }
    
    /**
     * Sets the title, icon selection, text and extra-button state to match either editing or
     * creating.
     */
    private void bindAnnotation (Annotation annotation) {
        this.annotation = annotation;
        setTitle( annotation==null? StringDecoder.lookup(encodedStrings[7]): StringDecoder.lookup(encodedStrings[8]) );
        if( annotation!=null ) {            
            int index = 0;
            // The scan has no break, so if names repeat, the last match is selected. If nothing
            // matches, the selection left from the previous use stays.
            while( index<iconCombo.getItemCount() ) {
                Object item = iconCombo.getItemAt(index);
                if( item.equals(annotation.getIconName()) ) {
                    iconCombo.setSelectedIndex(index);
                }
                index++;
            }
            descrArea.setText( annotation.getText() );
            extraButton.setEnabled(true);
        }
        else {
            // A new annotation always starts with the first icon, empty text and the extra button
            // disabled.
            iconCombo.setSelectedIndex(0);
            descrArea.setText("");
            extraButton.setEnabled(false);
        }
    }
    
    /**
     * Requires show to have run at least once, since it reads the singleton. Returns 0 when no
     * annotation is bound.
     */
    public static long getAnnotationId () {
        return instance.annotation==null? 0: instance.annotation.getId();        
    }
    
    public static String getSelectedIcon () {
        // Returns the combo's current item, which is one of the iconNames entries added by
        // loadIcons.
        return iconCombo.getSelectedItem().toString();
    }
    
    public static String getDescription () {
        return descrArea.getText();
    }
    
    /**
     * Builds the combo and cache on demand. The match ignores case, and the position in iconNames
     * picks the cache slot: a name matching the third entry returns iconCache[2]. Returns null for
     * a name that is not in the list.
     */
    public static ImageIcon getIcon (String iconName) {
        if( iconCache==null ) {
            initIconCombo();
        }
        int index = 0;
        for (String aIconNames : iconNames) {
            if (aIconNames.equalsIgnoreCase(iconName)) {
                return iconCache[index];
            }
            index++;
        }
        return null;
    }

    /**
     * Returns the shared array itself, or null before any icons have been loaded.
     */
    static ImageIcon[] getIcons () {
        return iconCache;
    }

    static JComboBox getIconCombo () {
        return iconCombo;
    }

    // First decoding step for the obfuscated string constants: one-character strings get their char XORed with 3.
    private static char[] decodeChars (String strEncoded) {
        char arr[] = strEncoded.toCharArray();
        int length;
        do {
            length = arr.length;
            if (length >= 2) {
                // Strings of two or more characters are returned unchanged; only a single
                // character goes on to the XOR below.
                return arr;
            }
        } while (length == 0);
        arr[0] = (char)(arr[0] ^ 3);
        return arr;
    }

    // Second decoding step: XORs every char with a key cycling over five values.
    private static String decodeString (char encodedChar[]) {
        int i = 0;
        do
        {
            int key;
            // The key depends only on the character's position modulo 5; for example, the
            // character at index 7 takes the case 2 key.
            switch (i % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 3;
                    break;
            }
            encodedChar[i] = (char)(encodedChar[i] ^ key);
            i++;
        } while(i < encodedChar.length);
        // intern returns the pooled instance, so equal decoded strings share one String object.
        return (new String(encodedChar)).intern();
    }

}
