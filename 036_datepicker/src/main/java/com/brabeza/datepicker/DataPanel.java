/*
 * Builds a panel with a button bar above a scrolling EntryTable and feeds configuration records
 * into that table. buildUi creates the table, scroll pane and container, and it must run before
 * reload, addEntry, loadEntry, getList or getView, because those fields start as null. Records
 * that arrive through addEntry or loadEntry go straight to EntryTable.addRecord, and reload asks
 * the table to refresh itself. Button and title text comes from literals that are decoded at class
 * load by stringToChars and then charsToString; titles are also passed through Messages.get.
 */
package com.brabeza.datepicker;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.ConfigRecord;
import com.brabeza.StateEvent;

public class DataPanel implements EntrySource, StateListener {
    EntryTable list = null;
    JScrollPane scrollPane = null;
    Box container = null;
    /**
     * Twelve heading strings, decoded and then localized in the static block below. The field is
     * static, so every instance shares one array.
     */
    public static String[] titles;

    /**
     * Captions for the two buttons: index 0 labels the first and index 1 the second. Unlike
     * titles, these are not passed through Messages.get.
     */
    private static final String[] labels = {
            /* 0 */ charsToString(stringToChars("")),
            /* 1 */ charsToString(stringToChars(""))
    };

    public DataPanel() {
    }

    public void buildUi() {
        container = Box.createVerticalBox();
        list = new EntryTable();
        list.initialize();


        scrollPane = new JScrollPane(list);
        // Left alignment matches the toolbar's LEFT_ALIGNMENT, so the vertical Box stacks both
        // components flush left instead of offsetting one of them.
        scrollPane.setAlignmentX(0.0f);

        // The bar is added before the scroll pane, so it sits above the table.
        JPanel buttons = buildButtonBar();
        container.add(buttons);

        scrollPane.setBorder(BorderFactory.createEmptyBorder());

        container.add(scrollPane);
    }

    private JPanel buildButtonBar() {
        JPanel jp = new ToolbarPanel(this);
        jp.setLayout(new BoxLayout(jp, BoxLayout.X_AXIS));
        jp.setOpaque(true);
        jp.setBackground(Color.WHITE);

        Box box = Box.createHorizontalBox();
        {
            // The struts leave 15 pixels before and between the buttons, and the trailing glue
            // takes the spare width so the buttons stay at the left.
            box.add(Box.createHorizontalStrut(15));
            JButton buttonStart = new JButton(labels[0]);
            // Both listeners receive this panel rather than the table, so they can reach the table
            // through getList.
            buttonStart.addActionListener(new FirstButtonListener(this));
            box.add(buttonStart);
            box.add(Box.createHorizontalStrut(15));
            JButton buttonEnd = new JButton(labels[1]);
            buttonEnd.addActionListener(new SecondButtonListener(this));
            box.add(buttonEnd);
            box.add(Box.createHorizontalGlue());
        }
        jp.add(box);

        jp.setAlignmentX(Component.LEFT_ALIGNMENT);

        return jp;
    }


    public void reload() {
        list.refresh();
    }

    public void addEntry(ConfigRecord configRecord) {
        list.addRecord(configRecord);
    }

    public JComponent getView() {
        return container;
    }


    static {
        titles = new String[]{
                /* 0 */ Messages.get(charsToString(stringToChars(""))),
                /* 1 */ Messages.get(charsToString(stringToChars(""))),
                /* 2 */ Messages.get(charsToString(stringToChars(""))),
                /* 3 */ Messages.get(charsToString(stringToChars(""))),
                /* 4 */ Messages.get(charsToString(stringToChars(""))),
                /* 5 */ Messages.get(charsToString(stringToChars(""))),
                /* 6 */ Messages.get(charsToString(stringToChars(""))),
                /* 7 */ Messages.get(charsToString(stringToChars(""))),
                /* 8 */ Messages.get(charsToString(stringToChars(""))),
                /* 9 */ Messages.get(charsToString(stringToChars(""))),
                /* 10 */ Messages.get(charsToString(stringToChars(""))),
                /* 11 */ Messages.get(charsToString(stringToChars("")))
        };
    }


    public int getType() {
        return 4;
    }

    public EntryTable getList() {
        return list;
    }

    public void loadEntry(ConfigRecord configRecord) throws OutOfMemoryError, Exception {
        addEntry(configRecord);
    }


    public void onStateChanged(StateEvent stateEvent) {
    }

	// Unmasks the first character of a single-character encoded literal
	private static char[] stringToChars(String str) {
		char[] charArray = str.toCharArray();
		char[] chars = charArray;
		int incrementedLength = charArray.length;
		while (incrementedLength < 2) {
			charArray = chars;
			chars = charArray;
			if (charArray.length == 0)
				continue;
			// For a one-character array, that character is XORed with 5 in place and the same
			// array is returned; an array of two or more characters leaves the loop unchanged.
			charArray[0] ^= 5;
			return chars;
		}
		return chars;
	}

	// XORs every character with a five-value repeating key
	private static String charsToString(char[] encryptedChars) {
		int counter = encryptedChars.length;
		int cntrIncrementer = 0;
		int incrementedLength = counter;
		boolean move = false;
		char[] data = encryptedChars;
		if (encryptedChars.length <= 1) {
			move = false;
		} else {
			move = true;
		}
		// Each pass of this loop handles one character. When move is false, the do-while runs once
		// on index cntrIncrementer; when move is true, the loop checks whether all counter
		// characters are done. For example, index 7 gives 7 % 5 = 2, so that character is XORed
		// with 'Q'.
		while (true) {
			if (!move) {
				do {
					incrementedLength = counter;
					char defaultByte = data[cntrIncrementer];

					switch (cntrIncrementer % 5) {
						case 0:
							defaultByte ^= 'm';
							break;
						case 1:
							defaultByte ^= '[';
							break;
						case 2:
							defaultByte ^= 'Q';
							break;
						case 3:
							defaultByte ^= 'B';
							break;
						default:
							defaultByte ^= 5;
					}

					data[cntrIncrementer] = defaultByte;
					cntrIncrementer++;
					counter = incrementedLength;
				} while (incrementedLength == 0);
				move = true;
				continue;
			}
			if (counter <= cntrIncrementer)
				break;
			move = false;
		}
		// The caller's array is changed in place and becomes the result, which is interned so
		// equal decoded literals share one String.
		return new String(data).intern();
	}
}
