/*
 * Builds a white toolbar with two buttons above a borderless scrolled NoteTable, and passes
 * refresh and load calls on to that table. The fields stay null until build runs, so build must
 * come before refresh, load or load2, which call the table, and before getComponent or getTable
 * return anything.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.AppInfo;

public class ResultPanel implements Displayable, Loadable
{
    NoteTable table = null;
    JScrollPane scrollPane = null;
    Box container = null;
    
    /**
     * Computed once when the class loads; each entry is a decoded text passed through
     * Util.getText.
     */
    public static String[] labels = new String[] 
    {
        Util.getText(decodeString(xorChars("")))
        , Util.getText(decodeString(xorChars("")))
        , Util.getText(decodeString(xorChars("")))
        , Util.getText(decodeString(xorChars("")))
        , Util.getText(decodeString(xorChars("")))
        , Util.getText(decodeString(xorChars("")))
        , Util.getText(decodeString(xorChars("")))
        , Util.getText(decodeString(xorChars("")))
        , Util.getText(decodeString(xorChars("")))
        , Util.getText(decodeString(xorChars("")))
        , Util.getText(decodeString(xorChars("")))
        , Util.getText(decodeString(xorChars("")))
    };
    
    /**
     * Button captions: entry 1 labels the button wired to PrimaryAction, entry 0 the one wired to
     * SecondaryAction.
     */
    private static String[] strings = new String[] 
    {
        decodeString(xorChars(""))
        , decodeString(xorChars(""))
    };

    public ResultPanel()
    {
    }

    public void build()
    {
        container = Box.createVerticalBox();
        table = new NoteTable();
        // The table is initialised before it goes into the scroll pane.
        table.init();
        scrollPane = new JScrollPane(table);
        // Alignment 0 lines the scroll pane's left edge up with the toolbar's, which gets the same
        // value, inside the vertical box.
        scrollPane.setAlignmentX(0);

        JPanel bar = createToolbar();
        container.add(bar);
        
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        container.add(scrollPane);
    }
    
    private JPanel createToolbar()
    {
        // ToolBarPanel gets this panel; its layout is then replaced by a horizontal BoxLayout.
        JPanel bar = new ToolBarPanel(this);
        bar.setLayout(new BoxLayout(bar, BoxLayout.X_AXIS));
        bar.setOpaque(true);
        bar.setBackground(Color.WHITE);
        
        Box box = Box.createHorizontalBox();
        box.add(Box.createHorizontalStrut(15));
        
        JButton button = new JButton(strings[1]);
        ActionListener clearAction = new PrimaryAction(this);
        button.addActionListener(clearAction);
        box.add(button);
        
        box.add(Box.createHorizontalStrut(15));
        
        button = new JButton(strings[0]);
        ActionListener closeAction = new SecondaryAction(this);
        button.addActionListener(closeAction);
        box.add(button);
        
        // Glue takes the leftover width, so both buttons stay at the left after their 15-pixel
        // gaps.
        box.add(Box.createHorizontalGlue());
        bar.add(box);

        bar.setAlignmentX(0);
        return bar;
    }

    public void refresh() 
    {
        table.reload();
    }

    public void load2(AppInfo info)
    {
        table.loadData(info);
    }

    public JComponent getComponent()
    {
        return container;
    }

    public int getKind()
    {
        return 4;
    }

    public NoteTable getTable()
    {
        return table;
    }

    /**
     * Only forwards to load2; anything table.loadData throws reaches the caller.
     */
    public void load(AppInfo info) throws OutOfMemoryError, Exception
    {
        load2(info);
        
    }
 
    // a single character is masked once more before decoding
    private static char[] xorChars(String s)
    {
        int ch = 110;
        // toCharArray gives a fresh array, so decodeString can change it in place without touching
        // the source text.
        final char c[] = s.toCharArray();
        if (c.length == 1)
        {
            c[0] = (char) (c[0] ^ ch);
        }

        return c;
    }

    // XOR with a key that repeats every five characters
    private static String decodeString(final char[] c)
    {
        for (int i = 0, size = c.length; i < size; i++)
        {
            char c2;
            switch (i % 5)
            {
            case 0:
                c2 = 'D';
                break;

            case 1:
                c2 = 'l';
                break;

            case 2:
                c2 = 'A';
                break;

            case 3:
                c2 = '\006';
                break;

            default: 
                c2 = 'n';
                break;
            }
            // The key index runs 0 to 4 and wraps, so character 7 takes the case 2 key and
            // character 10 the case 0 key.
            c[i] ^= c2;
        }

        // Interning makes equal results share one String instance.
        return (new String(c)).intern();
    }
}
