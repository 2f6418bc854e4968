/*
 * Input verifier for a cost text field: it accepts the text only if it parses as a non-negative
 * double. An empty field is rewritten to "0" and accepted. Unparsable or negative text shows a
 * warning and returns false, which under Swing's InputVerifier keeps focus in the field.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class CostVerifier extends InputVerifier
{
    public boolean verify(JComponent input)
    {
        // The component is cast directly, so the verifier must only be attached to a JTextField.
        JTextField tf = (JTextField)input;
        String str = tf.getText();

        double val = 0;
        try
        {
            if(str.length() > 0)
            {
                val = Double.parseDouble(str);
            }
            else
            {
                tf.setText("0");
            }
        }
        catch(NumberFormatException ex)
        {
            OutMan.warningMessage(SPVStrings.getString("MSG_INVALID_COST"));
            return false;
        }
        if(val < 0)
        {
            OutMan.warningMessage(SPVStrings.getString("MSG_INVALID_COST"));
            return false;
        }
        return true;
    }
}
