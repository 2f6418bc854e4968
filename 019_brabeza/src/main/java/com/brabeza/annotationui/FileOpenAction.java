/*
 * Lets the user pick a file to open, starting in the directory stored under the first settings
 * key. With the system look and feel an AWT FileDialog opens first and a chosen path goes through
 * window.loadFile. Without that look and feel, or when LocalizedStrings.quiet is true, a Swing
 * JFileChooser follows, and ChooserActionListener handles its selection.
 */
package com.brabeza.annotationui;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Shows a dialog for choosing a file to open, starting in the directory
 * stored in the settings.
 */
class FileOpenAction implements Runnable {
	final AppContext window;
	private static final String[] strings = {decode(""), decode("")};

	FileOpenAction(AppContext w) { window = w; }

	private static String decode(String s) {
		char[] a = s.toCharArray();

		for(int i=0; i<a.length; i++)
			a[i] ^= (i%5)==0 ? 45 : (i%5)==1 ? 19 : (i%5)==2 ? 112 : (i%5)==3 ? 38 : 105;

		return new String(a).intern();
	}

	public void run() {
		boolean showPlafChooser = LocalizedStrings.quiet;

		if(UiHelper.isSystemLookAndFeel()) {
			// use awt dialog
			FileDialog fd = new FileDialog(AppContext.mainFrame);
			fd.setFilenameFilter(new FileNameFilter(FileOpenAction.this));
			fd.setTitle(LocalizedStrings.getLocalized(strings[1]));

			String lastPath = SettingsStore.getSetting(strings[0]);
			if(lastPath != null && lastPath.length() > 0)
				fd.setDirectory(lastPath);

			fd.setVisible(true);

			if(null != fd.getFile()) {
				AppContext.setFilePath(fd.getDirectory() + fd.getFile());

				// A null result schedules a RefreshTask 100 ms later and calls showFile only when
				// quiet is set; any other result calls showFile at once.
				AppContext.setFilePath(window.loadFile(AppContext.getFilePath()));

				if(AppContext.getFilePath() == null) {
					RefreshTask task = new RefreshTask(window);
					AppContext.getTimer().schedule(task, 100);

					if(showPlafChooser)
						window.showFile();
				} else {
					window.showFile();
				}
			}

			if(!showPlafChooser)
				return;
		}

		// use swing dialog
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(AppContext.isImageMode() ? new ImageFileFilter() : new AllFilesFilter());
		chooser.setDialogTitle(LocalizedStrings.getLocalized(strings[1]));

		// restore last folder
		String lastPath = SettingsStore.getSetting(strings[0]);
		if(lastPath != null && lastPath.length() > 0)
			chooser.setCurrentDirectory(new File(lastPath));

		// handle the chosen file
		chooser.addActionListener(new ChooserActionListener(FileOpenAction.this));

		chooser.showOpenDialog(AppContext.mainFrame);
	}
}
