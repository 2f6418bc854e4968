package com.brabeza.gui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Account;
import com.brabeza.ConfigData;
import com.brabeza.Flags;

public class ResultsTab implements ProjectListener, TabContent
{
  ResultsView view = null;
  JScrollPane scrollPane = null;
  Box mainBox = null;
  public static String[] labels =
  {
    Messages.lookup(decode("")), Messages.lookup(decode("")), Messages.lookup(decode("")), Messages.lookup(decode("")),
    Messages.lookup(decode("")), Messages.lookup(decode("")), Messages.lookup(decode("")), Messages.lookup(decode("")),
    Messages.lookup(decode("")), Messages.lookup(decode("")), Messages.lookup(decode("")), Messages.lookup(decode(""))
  };
  private static final String texts[] =
  {
    decode(""), decode("")
  };
  
  public ResultsTab()
  {
  }

  public void buildUi()
  {
    mainBox = Box.createVerticalBox();
    view = new ResultsView();
    view.initialize();
    scrollPane = new JScrollPane(view);
    scrollPane.setAlignmentX(0.0F);
    JPanel buttonBar = buildButtonBar();
    mainBox.add(buttonBar);
    scrollPane.setBorder(BorderFactory.createEmptyBorder());
    mainBox.add(scrollPane);
  }

  private JPanel buildButtonBar()
  {
    JPanel buttonBar = new FixedWidthPanel(this);
    buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.X_AXIS));
    buttonBar.setOpaque(true);
    buttonBar.setBackground(Color.WHITE);
    Box btnBox = Box.createHorizontalBox();
    btnBox.add(Box.createHorizontalStrut(15));
    JButton leftButton = new JButton(texts[1]);
    leftButton.addActionListener(new LeftButtonAction(this));
    btnBox.add(leftButton);
    btnBox.add(Box.createHorizontalStrut(15));
    JButton rightButton = new JButton(texts[0]);
    rightButton.addActionListener(new RightButtonAction(this));
    btnBox.add(rightButton);
    btnBox.add(Box.createHorizontalGlue());
    buttonBar.add(btnBox);
    buttonBar.setAlignmentX(0.0F);
    return buttonBar;
  }

  public void refresh()
  {
    view.refresh();
  }

  public void showResult(ConfigData data)
  {
    view.showResult(data);
  }

  @Override
  public JComponent getComponent()
  {
    return mainBox;
  }

  @Override
  public int getKind()
  {
    return 4;
  }

  public ResultsView getResultView()
  {
    return view;
  }

  @Override
  public Flags getHelp()
  {
    return null;
  }

  @Override
  public void configChanged(ConfigData data) throws OutOfMemoryError, Exception {
    showResult(data);
  }

  @Override
  public void accountChanged(Account account)
  {
  }

  /**
   * Decodes an obfuscated string constant.
   */
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 0xa;
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 76;
          break;
        case 1:
          key = 100;
          break;
        case 2:
          key = 9;
          break;
        case 3:
          key = 99;
          break;
        default:
          key = 10;
          break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
