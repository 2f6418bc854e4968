/*
 * A modal dialog asks for a from date and a to date in the pattern from
 * DateFormats2.getDateFormat(), and keeps the fields and the outcome in static state so callers
 * can read them after it closes. showDialog creates one shared instance on first use, resets the
 * result to cancelled and blocks while the dialog is visible. OK runs isValidDate on both fields
 * and then isValidRange, and only when both pass does it set the result to 1 and hide the dialog.
 * Callers then check getResult and call getFromDate and getToDate, which parse the text fields
 * again with the same format.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppLog;
import com.brabeza.spv.MainFrame;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Date entry dialog 
 *
 */
public class DateEntryDialog extends JDialog implements ActionListener {
	/**
	 * Created on the first showDialog call and reused after that, so the field text stays from one
	 * opening to the next.
	 */
	private static DateEntryDialog instance=null;
	private static  JTextField fromField;
	private static  JTextField toField;
	/**
	 * Set in buildUI and shared by the validators and the static getters, so those getters depend
	 * on the dialog having been built at least once.
	 */
	private static  SimpleDateFormat dateFormat;
	private static final String cancelLabel;
	private static final String okLabel;
	private static final String invalidDateMessage;
	private static final String rangeMessage;
	// 1 = confirmed, 2 = cancelled
	private static int result;
	private static final String[] strings;
	
	// strings are kept obfuscated and decoded when the class is loaded
	static {
		strings = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode("") };
		cancelLabel = Messages.localize(decode(""));
		okLabel = Messages.localize(decode(""));
		invalidDateMessage = Messages.localize(decode(""));
		rangeMessage = Messages.localize(decode(""));
		// Starts as cancelled, so getResult reports 2 until an OK press has passed validation.
		result = 2;
	}

	/**
	 * Each character is XORed with one of five keys picked by its index mod 5, and a one-character
	 * input gets an extra XOR first; the result is interned.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x2c;
		}
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 111;
				break;
			case 1:
				key = 77;
				break;
			case 2:
				key = 74;
				break;
			case 3:
				key = 46;
				break;
			default:
				key = 44;
				break;
			}
			chars[index] ^= key;
		}
		return new String(chars).intern();
	}
	

	public DateEntryDialog(Frame parent) {
		super(parent, Messages.localize(strings[8]), true);
		buildUI();
	}
	
	public static void showDialog(Component c){
				
		// Looks up the Frame that owns the given component, so the dialog can be parented to it
		// and centred on it.
		Frame f=JOptionPane.getFrameForComponent(c);
		// Only the first caller's frame becomes the parent; later calls only re-centre the dialog
		// over their own frame.
		if(instance==null){
			instance=new DateEntryDialog(f);	
		}
		instance.setLocationRelativeTo(f);
		instance.setModal(true);
		result = 2;
		// The dialog is modal, so this call blocks and showDialog returns only after an OK or
		// Cancel press hides the dialog.
		instance.setVisible(true);
		
	}
	public void buildUI(){
		// The counter is copied here and written back one higher only when MainFrame.sessionCount
		// is nonzero.
		int guard = FilterToolBar.guard;
		JPanel options = new JPanel();
        options.setLayout(new BoxLayout(options, BoxLayout.LINE_AXIS));
        options.setBorder(
                BorderFactory.createEmptyBorder(0,10,10,20));
        options.add(Box.createHorizontalGlue());
        JButton okButton = createButton(okLabel);
        JButton cancelButton = createButton(cancelLabel);
       
        options.add(okButton);
        options.add(Box.createRigidArea(new Dimension(10, 0)));
        options.add(cancelButton);
                      
        dateFormat=DateFormats2.getDateFormat();
        // The pattern is shown upper-cased in both labels; for example "dd/MM/yyyy" appears as
        // "DD/MM/YYYY".
        String dfmt=dateFormat.toPattern().toUpperCase();
        JLabel fromLabel=new JLabel(Messages.localize(strings[1])+strings[0]
                +dfmt+strings[5]);
        JLabel toLabel=new JLabel(Messages.localize(strings[3])+strings[0]
                +dfmt+strings[5]);
        Font fnt=new Font(fromLabel.getFont().getName(),Font.PLAIN,fromLabel.getFont().getSize()+2);
        fromLabel.setFont(fnt);
        toLabel.setFont(fnt);
        BasePanel2 main=new BasePanel2(new Dimension(235,60),BoxLayout.Y_AXIS,5);        
       
        
        BasePanel2 p1=new BasePanel2(new Dimension(210,20),BoxLayout.X_AXIS);
        BasePanel2 p2=new BasePanel2(new Dimension(210,20),BoxLayout.X_AXIS);
        
     
        fromField=new JTextField(10);
        fromField.setMaximumSize(new Dimension(60,18));
        toField=new JTextField(10);
        toField.setMaximumSize(new Dimension(60,18));
       
        p1.add(fromLabel);
        p1.addComponent(Box.createHorizontalGlue());
        p1.add(fromField);
        p2.add(toLabel);
        p2.addComponent(Box.createHorizontalGlue());
        p2.add(toField);
        
        main.addComponent(p1);
        main.addComponent(Box.createRigidArea(new Dimension(0,10)));
        main.addComponent(p2);   
        
        getContentPane().add(main,strings[4]);
        getContentPane().add(options, strings[2]);
        setSize(240,140);
        setResizable(false);
      
        // Pressing Enter in either text field triggers OK.
        getRootPane().setDefaultButton(okButton);
        if(MainFrame.sessionCount != 0){
			guard++;
			FilterToolBar.guard = guard;
		}
	
	}
	
	private JButton createButton(String label){
		JButton button = new JButton(label);       
        // The label text doubles as the action command, and actionPerformed dispatches by
        // comparing it with okLabel and cancelLabel.
        button.setActionCommand(label);        
        button.addActionListener( this);
        return button;
	}
	
	

	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
       if(command.equals(cancelLabel)){
        	result = 2;
            setVisible(false);
            // When FilterToolBar.guard is nonzero, control falls through to the OK branch below,
            // which acts only if the command also equals okLabel.
            if(FilterToolBar.guard==0){
            	return;
            }
        }
        if(command.equals(okLabel)){
        	// Either bad date stops here, and isValidDate has already shown a warning and cleared
        	// both fields.
        	if(!isValidDate(fromField.getText())||!isValidDate(toField.getText())){
        		return;
        	}
        	if(!isValidRange(fromField.getText(),toField.getText())){
        		return;
        	}
        	result = 1;            
        	setVisible(false);
                     	
        }

		
	}
	private boolean isValidDate(String d){		
		// Strict parsing makes out-of-range values such as month 13 fail instead of rolling over.
		// An empty field throws ParseException and counts as invalid.
		dateFormat.setLenient(false);
		try{						
		dateFormat.parse(d);		
		return true;
		}catch(ParseException px){
		AppLog.showWarning(invalidDateMessage);
		toField.setText("");
		fromField.setText("");
		return false;
		}		
	}
	public boolean isValidRange(String from, String to){
		try{
			Date f= dateFormat.parse(from);
			Date t=dateFormat.parse(to);
			// Equal dates pass, because the test is compareTo <= 0.
			if(f.compareTo(t)<=0){
				return true;
			}else{				
				AppLog.showWarning(rangeMessage);
				toField.setText("");
				fromField.setText("");
				return false;
			}
		}catch(Exception x){
			
		}
		// Any parse exception is ignored and the range counts as valid, so this method relies on
		// isValidDate having run first.
		return true;
	}
	
	public static Date getToDate(){
		try{
			// The field text is parsed again on every call; on failure the stack trace is printed,
			// a severe entry is logged and null is returned.
			return dateFormat.parse(toField.getText());
		}catch(ParseException px){
			px.printStackTrace();
			AppLog.logSevere(strings[6]);
			return null;
		}
		
				
	}
	public static Date getFromDate(){
		try{
			return dateFormat.parse(fromField.getText());
		}catch(ParseException px){
			px.printStackTrace();
			AppLog.logSevere(strings[7]);
			return null;
		}
		
				
	}
	
	public static int getResult(){
		// The value is 1 only after an OK press that passed both checks, and 2 otherwise.
		return result;
	}
	
	

	
}
