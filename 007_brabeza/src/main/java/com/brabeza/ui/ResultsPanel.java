/*
 * Builds a vertical Swing panel that stacks a white toolbar with two buttons above a borderless,
 * scrolling NoteTable, and passes loaded data and refresh requests to that table. Both load
 * overloads end in setData, which hands the Data to the table. build must run before refresh,
 * setData or getComponent, because the table and root stay null until then. Button captions are
 * decoded from stored character arrays once, during class initialization.
 */
package com.brabeza.ui;

import com.brabeza.Data;
import com.brabeza.FontScheme;
import com.brabeza.Item;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ResultsPanel implements Displayable, Refreshable, Listener
{
	/**
	 * These three fields are set only by build(), so any call that reaches them before build()
	 * finds null.
	 */
	NoteTable table = null;
	JScrollPane scrollPane = null;
	Box root = null;

	/** Builds the calendar and its buttons (the 017 main frame's name of {@link #build()}). */
	public void initialize()
	{
		build();
	}

	/** Shows the tasks of the project the 017 main frame has opened. */
	@Override
	public void load(com.brabeza.CriteriaHelper document)
	{
		setData(new Data(document.getFile()));
	}

	public void build()
	{
		root = Box.createVerticalBox();
		table = new NoteTable();
		table.initialize();
		this.scrollPane = new JScrollPane(table);
		// Left alignment matches the button bar's alignment, so the vertical Box lines both
		// children up on the left edge.
		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel buttonPane = createButtonBar();

		root.add(buttonPane);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		root.add(scrollPane);
	}

	private JPanel createButtonBar()
	{
		JPanel p = new ToolBarPanel(this);
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		p.setOpaque(true);
		p.setBackground(Color.WHITE);
		Box buttonBox = Box.createHorizontalBox();
		JButton button;

		// A 15-pixel strut comes before each button, and the glue at the end takes up spare width,
		// so both buttons stay packed at the left.
		buttonBox.add(Box.createHorizontalStrut(15));
		// labels[1] captions the edit button and labels[0] the delete button, so the array order
		// is the reverse of the on-screen order.
		button = new JButton(labels[1]);
		button.addActionListener(new EditAction(this));
		buttonBox.add(button);

		buttonBox.add(Box.createHorizontalStrut(15));
		button = new JButton(labels[0]);
		button.addActionListener(new DeleteAction(this));
		buttonBox.add(button);
		
		buttonBox.add(Box.createHorizontalGlue());
		p.add(buttonBox);
		p.setAlignmentX(Component.LEFT_ALIGNMENT);
		return p;
	}
	
	public void refresh()
	{
		table.refresh();
	}
	
	public void setData(Data da)
	{
		table.setData(da);
	}
	
	@Override
	public JComponent getComponent()
	{
		return root;
	}
	
	@Override
	public int getKind()
	{
		return 4;
	}
	
	public NoteTable getTable()
	{
		return table;
	}
	
	@Override
	public FontScheme getExtra()
	{ return null; }
	
	@Override
	public void load(Data data)
		throws OutOfMemoryError
				, Exception
	{
		setData(data);
	}
	
	@Override
	public void onSelection(Item it)
	{ }
	
	/**
	 * Both captions are decoded when the class initializes, before any panel is built.
	 */
	private static final String[] labels = new String[]{
		unscramble(toKeyedChars("")),
		unscramble(toKeyedChars("")),
	};

  /**
   * Each of the twelve entries is decoded first and then looked up through Messages.getMessage,
   * all at class initialization.
   */
  public static String[] buttonLabels =
  {
    Messages.getMessage(unscramble(toKeyedChars(""))),
    Messages.getMessage(unscramble(toKeyedChars(""))),
    Messages.getMessage(unscramble(toKeyedChars(""))),
    Messages.getMessage(unscramble(toKeyedChars(""))),
    Messages.getMessage(unscramble(toKeyedChars(""))),
    Messages.getMessage(unscramble(toKeyedChars(""))),
    Messages.getMessage(unscramble(toKeyedChars(""))),
    Messages.getMessage(unscramble(toKeyedChars(""))),
    Messages.getMessage(unscramble(toKeyedChars(""))),
    Messages.getMessage(unscramble(toKeyedChars(""))),
    Messages.getMessage(unscramble(toKeyedChars(""))),
    Messages.getMessage(unscramble(toKeyedChars("")))
  };

	// strings are stored scrambled; a one-character string gets an extra key on its only character
	private static char[] toKeyedChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 0x7b;
		return chars;
	}

	private static String unscramble(char[] chars)
	{
		// The key depends only on i % 5, so positions 0, 5, 10 share key 47. For example, index 7
		// gives 7 % 5 = 2, so key 78. XOR undoes itself, and the array is changed in place.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 47;
					break;
				case 1:
					key = 118;
					break;
				case 2:
					key = 78;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 123;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		// Interning returns the shared canonical instance, so equal decoded strings are one
		// object.
		return new String(chars).intern();
	}

}
