/*
 * Checks a print setup text field before focus may leave it. verify reads the field's index from a
 * client property and rejects empty, non-numeric and below-0.5 values. It then tests whether the
 * new value still fits the page with its margins, and if so it has PrintSetupPanel apply the
 * margins. Errors appear in a modal dialog while the verifier is detached from the field.
 */
package com.brabeza.gui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class FloatFieldVerifier  extends InputVerifier
{
    /**
     * Each verify call sets this field, so that showVerificationError can detach and reattach the
     * verifier on the field being checked.
     */
    JComponent component;
    final PrintSetupPanel panel;
    
    private static final String[] strings = unmask(
            new String[] { "*[*\u0014eelr)m#-|sq&ko.ab=l \u0014}]w*wc\u001a#b2cx~Ar!rkq7olmr=\u001e",
                    "0t>%t|u",
                    "tmkzwMsb}rmw",
                    "r`>[,h,^\u0010,c*fk",
                    "lsmS;$+=",
                    "ww{{{~wyE^cff" });   
    public FloatFieldVerifier(PrintSetupPanel printSetupPanel)
    {
        panel = printSetupPanel;
    }

    // Strings are stored XOR-masked with a five-character key.
    private static String[] unmask(String[] masked)
    {
        int[] key = { 33, 89, 27, 37, 108 };
        for (int i = 0; i < masked.length; i++)
        {
            char[] chars = masked[i].toCharArray();
            for (int j = 0; j < chars.length; j++)
                chars[j] = (char) (chars[j] ^ key[j % key.length]);
            masked[i] = new String(chars).intern();
        }
        return masked;
    }

    /**
     * The verifier is removed while the dialog is up, so the focus change the dialog causes does
     * not call verify again. It is put back afterwards.
     */
    private void showVerificationError(String s)
    {
        component.setInputVerifier(null);
        JOptionPane.showMessageDialog(null, s, strings[5], JOptionPane.ERROR_MESSAGE);
        component.setInputVerifier(this);
    }    

    @Override
    public boolean verify(final JComponent field)
    {
        boolean expert = PrintSetupPanel.expertMode;
        component = field;
        JTextField textField = (JTextField)field;
        // The field must carry an Integer client property under this key, or the cast or unboxing
        // throws.
        int fieldIndex = ((Integer)textField.getClientProperty(strings[1])).intValue();
        String text = textField.getText().trim();
        if(text.equals(""))
        {
            showVerificationError(strings[2]);
            return false;
        }
        Float value;
        try
        {
            value = Float.parseFloat(text);
        }
        catch(NumberFormatException e)
        {
            showVerificationError(strings[3]);
            return false;
        }
            // Values below 0.5 are refused, so 0.5 itself is accepted.
            if(value.floatValue() < 0.5)
        {
            showVerificationError(strings[4]);
            return false;
        }
        // Settings are in points, and dividing by 72 gives inches; for example, 612 points become
        // 8.5. The entered value is compared with these inch figures.
        double pageWidth = panel.settings.getPageWidth() / (double)72;
        double pageHeight = panel.settings.getPageHeight() / (double)72;
        double left = panel.settings.getLeftMargin() / (double)72;
        double top = panel.settings.getTopMargin() / (double)72;
        double right = panel.settings.getRightMargin() / (double)72;
        double bottom = panel.settings.getBottomMargin() / (double)72;
        double newRight = panel.settings.getRightMargin() / (double)72;
        double newBottom = panel.settings.getBottomMargin() / (double)72;
        // A zero page width gives a zero printable width instead of a negative one.
        double printableWidth = pageWidth == 0.0D ? 0.0D : (pageWidth - left) - right;
        double printableHeight = (pageHeight - top) - bottom;
        label0:
        {
            // In normal mode each case sets one value and leaves the switch. In expert mode a case
            // falls through and writes the same number into every later value; for example, index
            // 1 sets the printable width, the new bottom and the printable height.
            switch(fieldIndex)
            {
                case 0:
                    newRight = value.floatValue();
                    if(!expert)
                        break;

                /* fall through */
                case 1:
                    printableWidth = value.floatValue();
                    if(!expert)
                        break label0;

                /* fall through */
                case 2:
                    newBottom = value.floatValue();
                    if(!expert)
                        break label0;

                /* fall through */
                case 3:
                    printableHeight = value.floatValue();
                    break;
            }
        }
        // There must be room left on both axes. For example, with an 8.5 inch width, a right
        // margin of 1 and a printable width of 7.5, 8.5 - 1 - 7.5 = 0 fails.
        if(pageWidth - newRight - printableWidth <= 0.0D || pageHeight - newBottom - printableHeight <= 0.0D)
        {
            showVerificationError(strings[0]);
            return false;
        } else
        {
            // Only a value that passes every check above is applied to the panel.
            PrintSetupPanel.applyMarginsFor(panel);
            return true;
        }
    }
}
