/*
 * Opens a Swing window showing a report as read-only text in a scrollable area. The window is
 * placed 25 pixels right of and below the application's configured location. The constructor lays
 * out the frame, fills the text area through loadReport and shows the frame, so building one is
 * enough to display it. loadReport takes its text from the model of the first page's manifest and
 * falls back to a fixed message if that lookup fails.
 */
package com.brabeza.view;

import java.awt.HeadlessException;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Frame that shows a read-only text report in a scrollable area.
 */
public class LogFrame extends JFrame {

    JTextArea logArea;

    private static final String[] stringTable = {
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    public LogFrame() throws HeadlessException
    {
        // Uses stringTable[1] as the window title.
        super(stringTable[1]);
        // Uses stringTable[2] as the text area's initial content.
        placeWindow();
        logArea = new JTextArea(stringTable[2]);
        JScrollPane sp = new JScrollPane(logArea);
        logArea.setEditable(false);

        // stringTable[3] is passed as the layout constraint for the scroll pane in the content
        // pane.
        getContentPane().add(sp, stringTable[3]);
        loadReport();
        this.setVisible(true);
    }

    private void placeWindow()
    {
        // With the application at (100, 40), the window opens at (125, 65), sized 980 by 700.
        double offset = 25.0;
        Point location = AppConfig.instance.getLocation();
        this.setLocation((int) (location.getX() + offset), (int) (location.getY() + offset));
        this.setSize(980, 700);
    }


    public void appendLine(String text)
    {
        // Each call adds a newline, so repeated calls stack their text as separate lines.
        logArea.append(text + "\n");
    }

    public void loadReport()
    {
        RecordTableModel model = null;
        GanttView view = AppConfig.getFirstPage();

        // Any exception from the page, manifest or model lookup, such as a null page, adds
        // stringTable[0] to the text and stops.
        try
        {
            model = view.getManifest().getModel();
        }
        catch (Exception e)
        {
            appendLine(stringTable[0]);
            return;
        }

        // On success, the model's whole display string is added as one append.
        appendLine(model.toDisplayString());
    }

    /** Decodes a string stored in encoded form. */
    private static String decode(String encoded)
    {
        // Uses the same five-position XOR scheme as the other view classes, but with this class's
        // own masks.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 16;
                    break;
                case 2:
                    mask = 104;
                    break;
                case 3:
                    mask = 110;
                    break;
                default:
                    mask = 125;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
