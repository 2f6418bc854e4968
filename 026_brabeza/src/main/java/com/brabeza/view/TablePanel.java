/*
 * Builds a Panel made of a button bar above a scrolling RecordTable, stacked in a vertical Box.
 * initLayout must run before the other methods: until then the table and box are null, so
 * getComponent returns null and reload or setRecord throws. Data comes in through load or
 * setRecord as a CellMatcher and goes straight to the table, while reload redraws it. The two
 * buttons hand this panel to SelectAction and CloseAction, and incoming account events are
 * ignored.
 */
package com.brabeza.view;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Account;
import com.brabeza.AppBootstrap;
import com.brabeza.CellMatcher;

/**
 * Panel showing a record table below a bar with two buttons.
 */
public class TablePanel implements Panel, Listener {

    /**
     * All three fields are created by initLayout.
     */
    RecordTable table = null;
    JScrollPane scrollPane = null;
    Box mainBox = null;

    /**
     * Captions for the two buttons, in order.
     */
    private static final String[] stringTable = {
            decode(""),
            decode("")};

    /**
     * Each entry is a decoded key passed through Localizer once, when the class loads. The array
     * is public and static, so every instance and caller shares the same array.
     */
    public static String[] labels = {
            Localizer.getString(decode("")),
            Localizer.getString(decode("")),
            Localizer.getString(decode("")),
            Localizer.getString(decode("")),
            Localizer.getString(decode("")),
            Localizer.getString(decode("")),
            Localizer.getString(decode("")),
            Localizer.getString(decode("")),
            Localizer.getString(decode("")),
            Localizer.getString(decode("")),
            Localizer.getString(decode("")),
            Localizer.getString(decode(""))};

    /**
     * set all the Swing layout components on the panel.
     */
    public void initLayout()
    {
        mainBox = Box.createVerticalBox();
        table = new RecordTable( );

        table.init();
        scrollPane = new JScrollPane(table);
        // An X alignment of 0.0 left-aligns the scroll pane in the vertical box and matches the
        // button bar, which is set the same way below; mismatched alignments would offset one from
        // the other.
        scrollPane.setAlignmentX(0.0f);
        JPanel buttons = createButtonPanel();
        mainBox.add(buttons);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());

        mainBox.add(scrollPane);
    }

    private JPanel createButtonPanel()
    {
        // ButtonBar is given this panel when it is created.
        JPanel buttonPanel = new ButtonBar(this);
        buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));

        buttonPanel.setOpaque(true);
        buttonPanel.setBackground(Color.WHITE);
        Box box = Box.createHorizontalBox();
        // Adds a 15-pixel gap before each button.
        box.add(Box.createHorizontalStrut(15));

        JButton btnOK = new JButton(stringTable[0]);
        btnOK.addActionListener(new SelectAction(this));
        box.add(btnOK);
        box.add(Box.createHorizontalStrut(15));

        JButton btnCancel = new JButton(stringTable[1]);
        btnCancel.addActionListener(new CloseAction(this));
        box.add(btnCancel);
        // Glue takes up the remaining width, which keeps both buttons on the left edge.
        box.add(Box.createHorizontalGlue());
        buttonPanel.add(box);
        buttonPanel.setAlignmentX(0.0f);
        return buttonPanel;
    }

    /**
     * refresh the table
     */
    public void reload()
    {
        table.refresh();
    }

    /**
     * refresh the table given the new cell set.
     * @param info CellMatcher cell set to use.
     */
    public void setRecord(CellMatcher info)
    {
        table.setData(info);
    }



    /**
     * get the associated Swing component for this Panel.
     * @return Swing Jcomponent for display.
     */
    @Override
    public JComponent getComponent()
    {
        return mainBox;
    }

    /**
     * return the kind of this panel.
     * @return panel kind.
     */
    @Override
    public int getKind()
    {
        // Returns the fixed kind 4 for this panel.
        return 4;
    }


    public RecordTable getTable()
    {
        return table;
    }

    /**
     * Not appllicable to this panel.
     */
    @Override
    public AppBootstrap getSettings()
    {
        // Always null, so callers must handle a panel that has no settings.
        return null;
    }



    @Override
    public void load(CellMatcher cellMatcher) throws OutOfMemoryError, Exception
    {
        // Loading does the same thing as setRecord.
        setRecord(cellMatcher);
    }

    @Override
    public void handleEvent(Account account)
    {

    }

    /** Decodes a string stored in encoded form. */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        // A one-character string gets an extra XOR with 0x3a before the loop, so its single char
        // uses an effective mask of 126 ^ 58 = 68.
        if (chars.length == 1)
        {
            chars[0] ^= 0x3a;
        }
        // Other lengths use the cycle of five masks, in which position 4 uses 58, the same value
        // as 0x3a.
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 126;
                    break;
                case 1:
                    mask = 111;
                    break;
                case 2:
                    mask = 96;
                    break;
                case 3:
                    mask = 37;
                    break;
                default:
                    mask = 58;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
