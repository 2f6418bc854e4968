/*
 * Collects Java, system, working folder, memory figures and the current file name into a read-only
 * text area, and shows it at once from the constructor in a dialog owned by the main frame.
 */
package com.brabeza.portfolio;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the state of the program for support (Alt+F9): Java, system, memory and the open file.
 */
class DiagnosticsWindow extends JDialog
{
   DiagnosticsWindow()
   {
      super(SPVFrame.mainFrame);
      Runtime runtime = Runtime.getRuntime();
      StringBuilder text = new StringBuilder();
      text.append("java.version=").append(System.getProperty("java.version")).append('\n');
      text.append("os.name=").append(System.getProperty("os.name")).append('\n');
      text.append("os.version=").append(System.getProperty("os.version")).append('\n');
      text.append("user.dir=").append(System.getProperty("user.dir")).append('\n');
      // Memory values are raw byte counts from Runtime; total and free describe the heap at this
      // moment, and max is the limit the JVM may grow to.
      text.append("memory.total=").append(runtime.totalMemory()).append('\n');
      text.append("memory.free=").append(runtime.freeMemory()).append('\n');
      text.append("memory.max=").append(runtime.maxMemory()).append('\n');
      text.append("file=").append(SPVFrame.getFileName()).append('\n');
      JTextArea area = new JTextArea(text.toString(), 12, 60);
      area.setEditable(false);
      getContentPane().add(new JScrollPane(area), BorderLayout.CENTER);
      pack();
      setLocationRelativeTo(SPVFrame.mainFrame);
      setVisible(true);
   }
}
