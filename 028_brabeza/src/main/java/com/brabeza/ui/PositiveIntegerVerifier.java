/*
 * A Swing input verifier that accepts a text field only when its trimmed text parses as an int
 * greater than zero. Otherwise it shows an error dialog and keeps focus in the field. On success
 * it reports the owning InputForm through InputForm.inputAccepted. The dialog title and both
 * messages come from stringTable, which is built once by decodeString when the class loads.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PositiveIntegerVerifier extends InputVerifier {
    /**
     * Set by each verify call so that showError knows which component to detach from and reattach
     * to; showError depends on verify having run first.
     */
    JComponent component;
    final InputForm owner;
    
    private static final String stringTable[] = {
        decodeString("".toCharArray()),
        decodeString("".toCharArray()),
        decodeString("".toCharArray())
    };
    
    public PositiveIntegerVerifier(InputForm owner) {
        this.owner = owner;
    }
    
    /**
     * The verifier is removed while the modal dialog is up, so that focus moving to the dialog
     * does not run verify again, and it is put back afterwards.
     */
    private void showError(String message) {
        component.setInputVerifier(null);
        JOptionPane.showMessageDialog(null, message, stringTable[0], 
                JOptionPane.ERROR_MESSAGE);
        component.setInputVerifier(this);
    }
    
    @Override
    public boolean verify(JComponent component) {
        this.component = component;
        // The cast requires this verifier to be attached only to a JTextField. Trimming lets " 12
        // " pass as 12.
        String s = ((JTextField) component).getText().trim();
        int i;
        
        if (s.equals("")) {
            showError(stringTable[2]);
            return false;
        }
        
        // Text that is not a number, or is out of int range such as "3000000000", gives the same
        // message as a value that is not positive.
        try {
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            showError(stringTable[1]);
            return false;
        }
        
        // Zero and negatives such as "-5" are refused; a leading plus, as in "+7", parses and is
        // accepted.
        if (i <= 0) {
            showError(stringTable[1]);
            return false;
        }
        
        InputForm.inputAccepted(owner);
        return true;
    }
    
    /**
     * XORs each char in place with a key chosen by pos % 5; for example, position 3 uses mask 65.
     */
    private static String decodeString(char[] chars) {
        int pos = 0;
        int length = chars.length;
        char[] operand = chars;
        // Inputs of one character or less are decoded before the first bounds check.
        boolean firstPass = length > 1;
        
        while (true) {
            if (firstPass) {
                if (length <= pos) {
                    break;
                }
                
                firstPass = false;
            } else {
                char c = operand[pos];
                char mask;
                
                switch (pos % 5) {
                case 0:  mask = (char) 71;   break;
                case 1:  mask = (char) 71;   break;
                case 2:  mask = (char) 11;   break;
                case 3:  mask = (char) 65;   break;
                default: mask = (char) 47;   break;
                }
                
                operand[pos] = (char) (c ^ mask);
                pos++;
                firstPass = true;
            }
        }
        
        return new String(operand).intern();
    }
}
