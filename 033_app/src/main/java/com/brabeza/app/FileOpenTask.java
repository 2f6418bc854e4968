/*
 * Lets the user pick a file to open, with the AWT FileDialog when
 * AppEnvironment.useAwtFileDialog() is true and with a JFileChooser otherwise. On the AWT path,
 * the chosen directory plus file name becomes MainWindow's current file, passes through
 * owner.validateFile, and is then opened at once or scheduled for a delayed open. The chooser path
 * leaves the selection to a ChooserListener. When Messages.altFlow is set, the AWT path also falls
 * through to show the chooser.
 */
package com.brabeza.app;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Lets the user select a file to open, either with the AWT FileDialog or with
 * a JFileChooser.
 */
class FileOpenTask implements Runnable {
  final MainWindow  owner;
  private static final String[] strings = { decode(""), decode("") };

  /**
   *
   * @param window
   */
  FileOpenTask(MainWindow window) {
    super();
    owner = window;
  }

  public void run() {
    // Read once so that the same value steers both the AWT branch and the fall-through below.
    boolean altFlow = Messages.altFlow;
    // See if we prefer the AWT FileDialog window or the JFileChooser.
    if (AppEnvironment.useAwtFileDialog()) {
      FileDialog dialog = new FileDialog(MainWindow.frame);
      dialog.setFilenameFilter(new DialogFilenameFilter(this));
      dialog.setTitle(Messages.localize(strings[0]));
      String sd = Preferences.getSetting(strings[1]);
      if (sd != null && sd.length() > 0) {
          dialog.setDirectory(sd);
      }
      dialog.setVisible(true);
      // A null file name means the dialog was cancelled, so nothing is opened.
      if (null != dialog.getFile()) {
        MainWindow.setCurrentFile(dialog.getDirectory() + dialog.getFile());

        MainWindow.setCurrentFile(owner.validateFile(MainWindow.getCurrentFile()));
        if (MainWindow.getCurrentFile() == null) {
          // A null result from validateFile schedules a DelayedOpenTask on the shared timer after
          // 100 ms; with altFlow it also opens at once.
          MainWindow.getTimer().schedule(new DelayedOpenTask(owner), 100L);
          if (altFlow) {
            owner.openFile();
          }
        } else {
          owner.openFile();
        }
      }
      // Without altFlow the AWT path ends here; with it, the chooser below is shown as well.
      if (!altFlow) return;
    }

    JFileChooser jfc = new JFileChooser();
    jfc.setFileFilter(MainWindow.useAltFileFilter() ?
                            new AltFileFilter():
                            new StandardFileFilter());
    jfc.setDialogTitle(Messages.localize(strings[0]));
    String sd = Preferences.getSetting(strings[1]);
    if (sd != null && sd.length() > 0) {
        jfc.setCurrentDirectory(new File(sd));
    }
    // The return value of showOpenDialog is ignored, so the selection is handled only by the
    // ChooserListener.
    jfc.addActionListener(new ChooserListener(this));
    jfc.showOpenDialog(MainWindow.frame);
  }

  // XORs each character with a five-value repeating key.
  private static String decode(String s) {
    // XOR is its own inverse, so the same key undoes it; for example, index 7 gives 7 % 5 = 2 and
    // uses key 18.
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 116;
          break;
        case 1:
          key = 41;
          break;
        case 2:
          key = 18;
          break;
        case 3:
          key = 62;
          break;
        default:
          key = 74;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
