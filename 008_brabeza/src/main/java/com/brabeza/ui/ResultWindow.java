/*
 * Opens a read-only text window that shows a summary of the current controller's data model. The
 * constructor takes its title, the area's starting text and the content-pane constraint from the
 * lookup table. It places the frame 25 pixels right of and below the main frame from PrintContext
 * and sizes it to 980 by 700. It then appends the model summary, or an error line if the model
 * can't be fetched, and only then makes the window visible. The lookup table is built once by the
 * static initializer with this class's own XOR keys.
 */
package com.brabeza.ui;

import java.awt.HeadlessException;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ResultWindow extends JFrame {
    JTextArea textArea;

    private static final String[] lookup;

    public ResultWindow() throws HeadlessException {
        super(lookup[3]);
        positionWindow();

        // The text area must exist before loadResult runs, since appendLine writes into it;
        // summary lines follow this starting text.
        textArea = new JTextArea(lookup[2]);
        JScrollPane scroller = new JScrollPane(textArea);

        textArea.setEditable(false);

        // lookup[1] is passed as the layout constraint string for the content pane.
        getContentPane().add(scroller, lookup[1]);
        loadResult();
        setVisible(true);
    }

    private void positionWindow() {
        // Place window slightly offset from the main frame
        Point mainFrameLocation = PrintContext.instance.getLocation();
        // Added to both coordinates and then truncated to int, so a main frame at (100.0, 200.0)
        // puts this window at (125, 225).
        double dLocDivision = 25.0;
        setLocation((int) (mainFrameLocation.getX() + dLocDivision),
                (int) (mainFrameLocation.getY() + dLocDivision));
        setSize(980, 700);
    }

    public void appendLine(String str) {
        // Each call adds one newline, so a summary that contains newlines shows as several lines.
        textArea.append(str + "\n");
    }

    public void loadResult() {
        Controller2 controller = PrintContext.getCurrentController();
        DataModel data;

        try {
            // Only the model fetch is guarded; if the controller is null, the NullPointerException
            // is caught here too and lookup[0] is shown instead.
            data = controller.getModel();
        } catch (Exception x) {
            appendLine(lookup[0]);
            return;
        }

        // Not guarded, so an exception from toSummary propagates out of the constructor and the
        // window is never made visible.
        appendLine(data.toSummary());
    }

    static {
        String[] words = new String[4];
        String[] s2 = words;
        int n = 0;
        String currentWord = "";
        // The default branch fills index 0, and cases 0, 1 and 2 fill indexes 1, 2 and 3, after
        // which case 2 publishes the array.
        char c = 65535;

        outer:
        while (true) {
            String xorToString = xorToString(currentWord.toCharArray());
            switch (c) {
                case 0:
                    s2[n] = xorToString;
                    n = 2;
                    currentWord = "";

                    c = 1;
                    break;
                case 1:
                    s2[n] = xorToString;
                    n = 3;
                    currentWord = "";

                    c = 2;
                    break;
                case 2:
                    s2[n] = xorToString;
                    lookup = words;

                    break outer;
                default:
                    s2[n] = xorToString;
                    n = 1;
                    currentWord = "";

                    c = 0;
            }
        }
    }

    /**
     * Same scheme as in the other UI classes but with the key cycle 53, 64, 105, 14, 44 over char
     * positions mod 5.
     */
    private static String xorToString(char[] chars) {
        int i = 0,
                len = chars.length;

        int key;
        do {
            switch (i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 44;
            }

            chars[i] ^= key;
            i++;
        } while (i < len);

        return new String(chars).intern();
    }

}
