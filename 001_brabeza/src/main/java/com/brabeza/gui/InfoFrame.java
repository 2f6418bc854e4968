package com.brabeza.gui;

import java.awt.HeadlessException;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InfoFrame extends JFrame {
  public InfoFrame() throws HeadlessException {
    super(texts[2]);
    centerOnParent();
    textArea = new JTextArea(texts[1]);
    JScrollPane sp = new JScrollPane(textArea);
    textArea.setEditable(false);
    getContentPane().add( sp, texts[3]);
    loadInfo();
    setVisible(true);
  }

  private void centerOnParent() {
    double shiftTo = 25.0;
    Point parentAt = SPVFrame.instance.getLocation();
    setLocation((int)(parentAt.getX() + shiftTo), (int)(parentAt.getY() + shiftTo));
    setSize(980, 700);
  }

  public void appendLine(String line) {
    textArea.append(line + "\n");
  }

  public void loadInfo() {
    DataTablePanel config = SPVFrame.getFirstPage();
    RecordTableModel printJobParameters;
    try {
      printJobParameters = config.getEditor().getModel();
    } catch (Exception e) {
      String message = texts[0];
      appendLine(message);
      return;
    }
    String info = printJobParameters.describe();
    appendLine(info);
  }

  /**
   * Decodes an obfuscated string constant.
   */
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 52;
          break;
        case 1:
          key = 71;
          break;
        case 2:
          key = 102;
          break;
        case 3:
          key = 19;
          break;
        default:
          key = 15;
          break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }

  JTextArea textArea;
  
  private static final String texts[] = {
    decode(""), decode(""), decode(""), decode("")
  };
}
