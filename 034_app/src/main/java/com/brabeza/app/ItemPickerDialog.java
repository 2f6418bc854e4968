/*
 * Shows a modal dialog for choosing one catalog column name that is not in an excluded list, and
 * reports the outcome through static fields. One instance is created on the first showDialog call
 * and reused after that. showDialog stores the exclusions, refills the combo, resets the result
 * and blocks until the dialog hides. Callers read result and selectedIndex after showDialog
 * returns. Because all of this state is static, the dialog holds only one pick at a time.
 */
package com.brabeza.app;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.brabeza.ColumnCatalog;

public class ItemPickerDialog extends JDialog implements ActionListener {
	
    /**
     * Created with the frame of the first caller's component; later calls reuse it and only
     * reposition it.
     */
    private static ItemPickerDialog instance = null;
    /**
     * Stays CANCEL_OPTION unless OK is pressed, which stores the match flag 1.
     */
    public static int result = JOptionPane.CANCEL_OPTION;
    /**
     * actionPerformed tells the two buttons apart by comparing the event's action command with
     * these strings.
     */
    private static final String cancelCommand;
    private static final String okCommand;
    private static JPanel fieldPanel = null;
    private static JComboBox itemCombo = null;
    private static Vector excludedItems = null;
    /**
     * 200 means no pick and is one past the last catalog index scanned, 0 to 199.
     */
    public static int selectedIndex = 200;
    
    private static String[] encodedStrings={decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars(""))
};
    
    static {
   	 cancelCommand=Messages.get(decodeString(toXorChars("")));
   	 okCommand=Messages.get(decodeString(toXorChars("")));
   }
    
    ItemPickerDialog(Frame frame) {
        super(frame);
        int flag = FlowGuard.state;
        setModal(true);
        setResizable(false);
        
        buildUi();
        // buildUi already added fieldPanel, so adding it again moves it to the constraint in entry
        // 3.
        this.getContentPane().add(fieldPanel, encodedStrings[3]);
        pack();
        // After pack, the dialog is widened by 25 pixels and keeps its packed height.
        setSize((int)getSize().getWidth()+25, (int)getSize().getHeight());
        
        // Hiding instead of disposing keeps the shared instance reusable; closing the window
        // leaves result at the cancel value set in showDialog.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setTitle(Messages.get(encodedStrings[4]));
        if (AppContext.flowTracking) {
            flag++;
            FlowGuard.state = flag;
        }
    }
    
    public static void showDialog(Component comp, Vector exItems) {
   	 // Kept by reference and read later in refreshItems.
   	 excludedItems = exItems;
   	 
        Frame frame = JOptionPane.getFrameForComponent(comp);
        if (instance == null) instance = new ItemPickerDialog(frame);
        
        refreshItems();
        instance.setLocationRelativeTo(frame);
        // Reset before showing so an earlier pick cannot carry over.
        selectedIndex = 200;
        result = JOptionPane.CANCEL_OPTION;
        // Modal, so this call returns only after actionPerformed or the close button hides the
        // dialog.
        instance.setVisible(true);
    }
    
    private static void refreshItems() {
   	 int flag = FlowGuard.state;
   	 // A TreeSet sorts and de-duplicates the names; e.g. Beta, Alpha, Beta fills the combo with
   	 // Alpha, Beta.
   	 TreeSet<String> items = new TreeSet<String>();
        itemCombo.removeAllItems();
        
        for (int i = 0; i < 200; i++) {
       	 String item = ColumnCatalog.get(i).getName();
       	 // Entries need both to be absent from the excluded list and to have their index allowed.
       	 if (!excludedItems.contains(item) && AppUtils.isAllowed(i)) items.add(item);
       	 if (flag != 0) break;
        }
        for (String item : items) {
            itemCombo.addItem(item);
            if (flag != 0) break;
        }
    }
    
    private void buildUi() {
        itemCombo = new JComboBox();
        
        JButton cancelButton = AppUtils.createButton(cancelCommand, this);
        JButton okButton = AppUtils.createButton(okCommand, this);
        
        fieldPanel = new JPanel();
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        
        JLabel label = new JLabel(Messages.get(encodedStrings[0]));
        label.setAlignmentX(LEFT_ALIGNMENT);
        itemCombo.setAlignmentX(LEFT_ALIGNMENT);
        
        fieldPanel.add(label);
        fieldPanel.add(Box.createVerticalStrut(5));
        fieldPanel.add(itemCombo);
        fieldPanel.add(Box.createVerticalStrut(10));
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        
        Container contentPane = this.getContentPane();
        contentPane.add(fieldPanel,encodedStrings[2]);
        contentPane.add(buttonPanel,encodedStrings[1]);
        getRootPane().setDefaultButton(okButton);
    }
    
    /**
     * Cancel resets the pick. OK finds the first catalog index whose name equals the chosen item;
     * e.g. Alpha at index 7 gives selectedIndex 7 and result 1. With no match, selectedIndex stays
     * 200.
     */
    public void actionPerformed(ActionEvent e) {
   	 int flag = FlowGuard.state;
   	 String action = e.getActionCommand();
   	 if (action.equals(cancelCommand)) {
   		 selectedIndex = 200;
   		 result = JOptionPane.CANCEL_OPTION;
   		 if (flag == 0) {
   			 setVisible(false);
   			 return;
   		 }
   	 }
   	 if (action.equals(okCommand)) {
   		 String selectedName = (String)itemCombo.getSelectedItem();
   		 int matched = 1;
   		 for (int index = 0; index < 200; index++) {
   			 String itemName = ColumnCatalog.get(index).getName();
   			 boolean equal = selectedName.equals(itemName);
   			 if (flag != 0) {
   				 matched = equal ? 1 : 0;
   				 break;
   			 }
   			 if (equal) {
   				 selectedIndex = index;
   				 break;
   			 }
   		 }
   		 result = matched;
   	 }
   	 setVisible(false);
    }
    
    // Unmasks a string constant by XOR-ing each character with a rotating key.
    private static String decodeString(char[] arr){
		 for (int i=0, len=arr.length; i<len; i++){
			 int key;
			 switch (i % 5) {
				 case 0:
					 key = 80;
					 break;
				 case 1:
					 key = 127;
					 break;
				 case 2:
					 key = 1;
					 break;
				 case 3:
					 key = 78;
					 break;
				 default:
					 key = 84;
					 break;
			 }
			 arr[i]^=key;
		 }
		 return new String(arr).intern();
	 }
	 
	 private static char[] toXorChars(String str){
		 final int key=84;
		 char[] arr=str.toCharArray();
		 if (arr.length>=2) return arr;
		 arr[0]^=key;
		 return arr;
	 }
}
