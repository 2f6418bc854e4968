/*
 * A popup panel with a clear button at the top and, below it, a scrolling list whose entries are
 * JButtons, which addButton creates, styles and collects. Clicking the list runs the selected
 * button's action through invokeSelected, and the clear button's listener acts through the static
 * access methods. reset empties the collection and installs a new ActionListModel built on this
 * panel. When attached to a BorderedPopup, the panel supplies four transparent border panels.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ButtonListPanel extends PopupBase
{
  /**
   * Raw list of the JButtons added by addButton.
   */
  ArrayList buttons;

  private JButton clearButton;
  private JList buttonList;
  private JPanel topPanel;
  private JScrollPane scrollPane;

  private static final String[] strings;

  static
  {
    String[] encoded = new String[] {"", "", "", ""};
    strings = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++)
    {
      strings[n] = decode(encoded[n]);
    }
  }

  // Each character is XORed with a repeating five-value key.
  private static String decode(String s)
  {
    // The same XOR scheme as elsewhere: the key repeats every five characters, and applying it
    // twice restores the input.
    char[] chars = s.toCharArray();
    for (int n = 0; n < chars.length; n++)
    {
      int key;
      switch (n % 5)
      {
        case 0:
          key = 30;
          break;
        case 1:
          key = 44;
          break;
        case 2:
          key = 126;
          break;
        case 3:
          key = 107;
          break;
        default:
          key = 18;
          break;
      }
      chars[n] = (char) (chars[n] ^ key);
    }
    return new String(chars).intern();
  }

	public ButtonListPanel()
  {
    // initComponents must run first, because reset uses buttonList; buttons must exist before
    // reset, which clears it.
    initComponents();
    JFrameRibbonTest.applyFontSize(this,12);

    setActive(false);

    buttons = new ArrayList();

    // Replaces the PageListModel set in initComponents with an ActionListModel.
    reset();
  }

  @Override
  public void attach(PopupBase p)
  {
    super.attach(p);

    // Only a BorderedPopup gets border panels; each one is transparent with a minimum size of 10
    // by 20.
    if (p instanceof BorderedPopup)
    {
      JPanel top = new JPanel();
      top.setMinimumSize(new Dimension(10, 20));
      top.setOpaque(false);
      JPanel bottom = new JPanel();
      bottom.setMinimumSize(new Dimension(10, 20));
      bottom.setOpaque(false);
      JPanel left = new JPanel();
      left.setMinimumSize(new Dimension(10, 20));
      left.setOpaque(false);
      JPanel right = new JPanel();
      right.setMinimumSize(new Dimension(10, 20));
      right.setOpaque(false);

      ((BorderedPopup) p).setBorderPanels(top, bottom, left, right);
    }
  }

  public void refresh()
  {
  }

  public void reset()
  {
    // The selection is cleared before the entries are removed, so no index is left pointing past
    // the new model.
    buttonList.getSelectionModel().clearSelection();
    buttons.clear();
    buttonList.setModel(new ActionListModel(this));
  }

  public void addButton(String text, AbstractAction action)
  {
    boolean mangleIt = PopupBase.mangle;

    // Each stored entry's toString() is compared with text, and a match returns without adding.
    // When mangleIt is true, the loop stops after the first entry, so only that one is checked.
    for (Object t : buttons)
    {
      String bText = t.toString();

      if (bText.equals(text)) return;

      if (mangleIt)
      {
        break;
      }
    }

    JButton b = new ActionButton(this, action);
    b.setFont(JFrameRibbonTest.baseFont);
    b.setText(text);
    // The button is drawn flat, without focus painting or icon, with zero margins and its text
    // aligned left.
    b.setContentAreaFilled(false);
    b.setFocusPainted(false);
    b.setFocusable(false);
    b.setHorizontalAlignment(SwingConstants.LEFT);
    b.setMargin(new Insets(0,0,0,0));
    b.setIcon(null);

    GridBagConstraints gFlow=new GridBagConstraints();
    gFlow.gridx=0;
    gFlow.fill=GridBagConstraints.HORIZONTAL;

    gFlow.weightx=0.1;

    buttons.add(b);

    // Repainting lets the list show the new entry.
    buttonList.repaint();
  }

	private void initComponents() {//GEN-BEGIN:initComponents
		topPanel = new JPanel();
		clearButton = new JButton();
		scrollPane = new JScrollPane();
		buttonList = new JList();

		//======== this ========
		setMaximumSize(new Dimension(57, 26));
		setMinimumSize(new Dimension(57, 26));
		setOpaque(false);
		setPreferredSize(new Dimension(200, 200));
		setLayout(new BorderLayout());

		//======== topPanel ========
		{
			topPanel.setPreferredSize(new Dimension(10, 30));

			//---- clearButton ----
			clearButton.setText(strings[2]);
			clearButton.addActionListener(new ClearListener(this));
			topPanel.add(clearButton);
		}
		add(topPanel, strings[0]);

		//======== scrollPane ========
		{

			//---- buttonList ----
			buttonList.setFont(new Font(strings[1], Font.PLAIN, 14));
			buttonList.setModel(new PageListModel(this));
			buttonList.addMouseListener(new ListClickListener(this));
			scrollPane.setViewportView(buttonList);
		}
		add(scrollPane, strings[3]);
	}//GEN-END:initComponents

  private void loseFocus(ActionEvent evt)
  {
    // The event is ignored, and the focus listener's focusLost is called with null.
    getFocusListener().focusLost(null);
  }

  private void invokeSelected(MouseEvent evt)
  {
    try
    {
      // The selected value is assumed to be a JButton; its action runs with a null event. Any
      // exception, including one from an empty selection or a value of another type, is caught and
      // ignored.
      JButton b = (JButton) buttonList.getSelectedValue();

      b.getAction().actionPerformed(null);
    } catch (Exception ex)
    {
    }
  }


  static void accessLoseFocus(ButtonListPanel panel, ActionEvent evt) {
    panel.loseFocus(evt);
  }

  static void accessInvokeSelected(ButtonListPanel panel, MouseEvent evt) {
    panel.invokeSelected(evt);
  }

}
