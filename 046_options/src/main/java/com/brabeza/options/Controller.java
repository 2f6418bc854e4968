package com.brabeza.options;

import javax.swing.JTextField;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.print.PageSetup;

/**
 * The copies field of the options version's print controls: a count the verifier accepts is
 * written to the page setup of the main program ({@link SPVFrame#getPageSetup()}).
 */
public class Controller {

    final JTextField copiesField;

    public Controller(JTextField copiesField) {
        this.copiesField = copiesField;
        copiesField.setInputVerifier(new PositiveIntVerifier(this));
    }

    /** Sets the number of copies to print to the count in the field (checked as a positive number). */
    static void onValidInput(Controller controller) {
        PageSetup pageSetup = SPVFrame.getPageSetup();
        if (null != pageSetup) {
            pageSetup.setCopies(Integer.parseInt(controller.copiesField.getText().trim()));
        }
    }
}
