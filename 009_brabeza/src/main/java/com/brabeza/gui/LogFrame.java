/*
 * Opens a read-only text window beside the main frame that shows the description of the first
 * project tab's table model, or a fixed message when that model can't be reached. A static block
 * builds the four strings it uses. The constructor positions the frame, builds the text area,
 * fills it and shows it, in that order, and appendLine can add more lines afterwards.
 */
package com.brabeza.gui;

import com.brabeza.spv.ProjectTab;

import java.awt.HeadlessException;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LogFrame extends JFrame {
    /**
     * Entry 0 is the message for an unreachable model, 1 the layout constraint for the scroll
     * pane, 2 the frame title and 3 the text area's initial text.
     */
    private static final String[] strings;
    static {
        String[] texts = new String[4];
        {
            // Same scheme as the other string tables: each character is XOR-ed with a key picked
            // by its position mod 5, and states -1, 0, 1 and 2 each store one entry before the
            // loop ends.
            int idx = 0;
            String str = "";
            int state = -1;
            do {
                char[] carr = str.toCharArray();
                int ii = 0, ee = carr.length;
                boolean loop;
                if (carr.length <= 1) {
                    loop = false;
                } else {
                    loop= true;
                }
                for (;;) {
                    if (loop) {
                        for (int dd = ii;; ) {
                            int ff;
                            switch (ii % 5) {
                                case 0:
                                    ff = 42;
                                    break;
                                case 1:
                                    ff = 105;
                                    break;
                                case 2:
                                    ff = 1;
                                    break;
                                case 3:
                                    ff = 8;
                                    break;
                                default:
                                    ff = 27;
                                    break;
                            }
                            carr[dd] = (char) (carr[dd] ^ ff);
                            if (++ii == ee)
                                break;
                            dd = ii;
                        }
                        ee = ii;
                        loop = false;
                        continue;
                    }
                    if (ee <= ii)
                        break;
                    loop = true;
                }
                String interned = new String(carr).intern();
                switch (state) {
                    case 0:
                        texts[idx] = interned;
                        ++idx;
                        str = "";
                        state = 1;
                        break;
                    case 1:
                        texts[idx] = interned;
                        ++idx;
                        str = "";
                        state = 2;
                        break;
                    case 2:
                        texts[idx] = interned;
                        state = -1;
                        break;
                    default:
                        texts[idx] = interned;
                        ++idx;
                        str = "";
                        state = 0;
                        break;
                }
            } while (state >= 0);
            strings = texts;
        }
    }
    JTextArea textArea;
    public LogFrame() throws HeadlessException {
        super(strings[2]);
        positionFrame();
        this.textArea = new JTextArea(strings[3]);
        JScrollPane jsp = new JScrollPane(this.textArea);
        this.textArea.setEditable(false);
        getContentPane().add(jsp, strings[1]);
        // loadContent writes through appendLine, so it has to run after textArea is assigned;
        // setVisible comes last so the window appears already filled.
        loadContent();
        setVisible(true);
    }
    private void positionFrame() {
        // The frame sits 25 pixels right of and below the main window, so a main window at (100,
        // 40) gives (125, 65), and it is sized 980 by 700.
        double offset = 25.0D;
        // SPVFrame.instance has to exist before a LogFrame is built, since its location is read
        // here.
        Point mainLoc = SPVFrame.instance.getLocation();
        int x = (int) (mainLoc.getX() + offset);
        int y = (int) (mainLoc.getY() + offset);
        setLocation(x, y);
        setSize(980, 700);
    }
    public void appendLine(String line) {
        // Each call adds a newline, so successive calls give one entry per line.
        this.textArea.append(line + "\n");
    }
    public void loadContent() {
        ProjectTab tab = SPVFrame.getFirstPage();
        RecordTableModel model;
        // Any exception while reaching the tab, its editor or its model, including a null along
        // that chain, is reported as strings[0] instead of a description.
        try {
            model = tab.getEditor().getModel();
        } catch (Exception ex) {
            appendLine(strings[0]);
            return;
        }
        appendLine(model.describe());
    }
}
