/*
 * A modal Swing dialog lets the user pick one item by name from a combo box and hands the choice
 * back through public static fields. showPicker stores the item source and exclusion list, builds
 * the single shared dialog on first use, refills the combo, resets the results and shows the
 * dialog. Because the dialog is modal, that last call blocks until a button or the window close
 * hides it. After it returns, callers read resultCode and selectedIndex.
 */
package com.brabeza.desktop;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.brabeza.ActionResolver;
import com.brabeza.ItemEntry;
import com.brabeza.ItemSource;

public class ItemPickerDialog extends JDialog implements ActionListener {

    /**
     * Computed once at class load through both decoding stages; entries serve as layout
     * constraints and message keys.
     */
    private final static String[] encodedStrings = {
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))
    };

    private static ItemPickerDialog instance = null;
    /**
     * Stays CANCEL_OPTION unless OK is pressed; reset on every showPicker call.
     */
    public static int resultCode = JOptionPane.CANCEL_OPTION;

    private static final String cancelLabel = Messages.getString(decodeString(xorChars("")));
    private static final String okLabel = Messages.getString(decodeString(xorChars("")));
    private static JPanel contentPanel = null;
    private static JComboBox itemCombo = null;
    private static LinkedList<String> excludedNames = null;
    /**
     * 220 equals the populate loop's upper bound, so it never matches an index stored in
     * indexByName and marks "nothing chosen".
     */
    public static int selectedIndex = 220;
    /**
     * Maps each shown name to the index it came from; rebuilt on every populateItems call.
     */
    private static HashMap<String, Integer> indexByName = new HashMap<String, Integer>();

    private static ItemSource itemSource = null;


    ItemPickerDialog() {
        super();
        // Modality makes setVisible(true) in showPicker block until the dialog is hidden.
        setModal(true);
        setResizable(false);
        buildUi();
        getContentPane().add(contentPanel, encodedStrings[3]);

        pack();
        // The packed size is widened by 25 pixels; the height is left as packed.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        // Hiding rather than disposing keeps the shared instance reusable; closing this way leaves
        // the cancel results set by showPicker.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        setTitle(Messages.getString(encodedStrings[4]));

    }

    public static void showPicker(ItemSource source, LinkedList<String> exNames) {
        itemSource = source;
        excludedNames = exNames;
        if (instance == null)
            instance = new ItemPickerDialog();

        // Runs after construction because it uses the static combo that buildUi creates.
        populateItems(itemSource);

        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
        instance.setLocationRelativeTo(frame);
        // Results are reset before showing so a previous pick cannot leak into this call.
        selectedIndex = 220;
        resultCode = JOptionPane.CANCEL_OPTION;
        instance.setVisible(true);
    }

    private static void populateItems(ItemSource source) {
        itemCombo.removeAllItems();


        indexByName.clear();

        TreeSet<String> namesSorted = new TreeSet<String>();
        for (int i = 0; i < 220; i++) {
            // The resolver's name is the default, replaced by the source entry's name when
            // getEntry returns non-null.
            String name = ActionResolver.resolve(i).getName();

            ItemEntry ie = source.getEntry(i);

            if (ie != null) name = ie.getName();

            if (!excludedNames.contains(name) && AppEnvironment.isIdAllowed(i)) {
                // The TreeSet keeps one copy of each name, but put overwrites, so a name seen at
                // indices 3 and 7 shows once and maps to 7.
                namesSorted.add(name);
                indexByName.put(name, i);
            }

            // A nonzero Config.singleItem stops the scan after index 0, so at most one name can be
            // offered.
            if (Config.singleItem != 0) break;

        }

        // Names are added in TreeSet order, which is alphabetical by String comparison.
        for (String name : namesSorted) {
            itemCombo.addItem(name);
            if (Config.singleItem != 0) break;
        }

    }

    private void buildUi() {

        itemCombo = new JComboBox();

        JButton cancelButton = AppEnvironment.createButton(cancelLabel, this);
        JButton okButton = AppEnvironment.createButton(okLabel, this);

        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel jl = new JLabel(Messages.getString(encodedStrings[2]));
        jl.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        itemCombo.setAlignmentX(JComboBox.LEFT_ALIGNMENT);

        contentPanel.add(jl);
        contentPanel.add(Box.createVerticalStrut(5));
        contentPanel.add(itemCombo);
        contentPanel.add(Box.createVerticalStrut(10));

        JPanel hb = new JPanel();
        hb.setLayout(new BoxLayout(hb, BoxLayout.LINE_AXIS));
        hb.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        hb.add(Box.createHorizontalGlue());
        hb.add(okButton);
        hb.add(Box.createRigidArea(new Dimension(10, 0)));
        hb.add(cancelButton);


        Container cp = getContentPane();
        cp.add(contentPanel, encodedStrings[1]);
        cp.add(hb, encodedStrings[0]);

        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        // With Config.singleItem nonzero, cancel does not return here and falls through to the OK
        // check and the final hide.
        if (cmd.equals(cancelLabel)) {
            selectedIndex = 220;
            resultCode = JOptionPane.CANCEL_OPTION;
            if (Config.singleItem == 0) {
                setVisible(false);
                return;
            }
        }

        if (cmd.equals(okLabel)) {
            String name = (String) itemCombo.getSelectedItem();
            // The chosen name is turned back into its source index through the map filled by
            // populateItems.
            selectedIndex = indexByName.get(name);
            resultCode = 1;
        }


        setVisible(false);

    }


    // First stage of the string decoding: single-character strings get their char flipped.
    private static char[] xorChars(String input)
    {
        char [] arr = input.toCharArray();

        if(arr.length < 2)
            arr[0] ^= 79;

        return arr;
    }

    // Second stage of the string decoding: XOR with a repeating five-character key.
    private static String decodeString(char[] arr)
    {
        for(int i = 0; i < arr.length; i++){
            // The key character depends on the position modulo 5; position 7 gives 2 and uses '9'.
            switch(i % 5){
                case 0:
                    arr[i] = (char)(arr[i] ^ 'D');
                    break;
                case 1:
                    arr[i] = (char)(arr[i] ^ 'k');
                    break;
                case 2:
                    arr[i] = (char)(arr[i] ^ '9');
                    break;
                case 3:
                    arr[i] = (char)(arr[i] ^ 'S');
                    break;
                case 4:
                default:
                    arr[i] = (char)(arr[i] ^ 'O');
            }
        }
        return(new String(arr).intern());
    }


}
