/*
 * Runs forever, and every two seconds it tries to pick up a line of text and hand it to the owning
 * window. The line is the one given to the constructor, or else the last line that
 * owner.readLastLine reads from a reader opened on the static path. The line is split into fields:
 * the first becomes MainWindow.filePath and the fields may become owner.rawLines. The owner is
 * then marked loaded, a size warning is scheduled for large files, and a new LineProcessorThread
 * is started. It only proceeds while owner.loadPermit has a permit available.
 */
package com.brabeza.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Timer;

   class FileLoaderThread extends Thread {

       final BufferedReader reader;
       final String line;
       final MainWindow owner;
       /**
        * Set once by the static initializer and opened only when neither a reader nor a line was
        * passed in.
        */
       private static final String path;

       static {
           // XOR-decodes the obfuscated path literal
           char[] chars = "".toCharArray();
           int len = chars.length;
           boolean flag = len > 1;

           int i = 0;
           if (flag) len = chars.length;
           for (; len > i; i++) {
               flag = false;
               char c = chars[i];
               switch (i % 5) {
                   case 0:
                       c ^= 84;
						break;
					case 1:
						c ^= 35;
						break;
					case 2:
						c ^= 93;
						break;
					case 3:
						c ^= 65;
						break;
					default:
						c ^= 114;
				}
				chars[i] = c;
				if (flag) len = chars.length;
			}
			path = new String(chars).intern();
		}

		FileLoaderThread(MainWindow parent, BufferedReader br, String loc) {
			super();
			owner = parent;
			reader = br;
			line = loc;
		}

		@Override
		public void run() {
			// Messages.flag is read once, so later changes to it do not affect a running thread.
			int flag = Messages.flag;
			BufferedReader bufReader = reader;
			String currentLine = line;
			while (true) {
				// If opening fails, bufReader stays null and the attempt repeats after the next
				// two-second sleep.
				if (bufReader == null && flag == 0) {
					if (currentLine == null) {
						try {
							bufReader = new BufferedReader(new FileReader(path));
						}
						catch (Exception e) {
						}
						currentLine = null;
					}
				}
				if (null != bufReader) {
					// A line supplied up front wins, and the supplied reader is then only closed,
					// not read.
					if (null == currentLine) {
						try {
							currentLine = owner.readLastLine(bufReader);
						}
						catch (Exception e) {
						}
					}
					try {
						bufReader.close();
					}
					catch (Exception e) {
					}
					bufReader = null;
				}
				// With no permit available the line is kept, and the same line is retried on each
				// later pass.
				if (currentLine != null && owner.loadPermit.availablePermits() > 0) {
					String[] fullset = null;
					try {
						fullset = currentLine.split("");
					}
					catch (Exception e) {
					}
					owner.ribbonHidden = false;
					if (null != fullset) {
						MainWindow.filePath = fullset[0];
						// With flag 0, a single field leaves rawLines null, so only filePath is
						// set.
						if (fullset.length == 1) {
							owner.rawLines = null;
							if (flag != 0) owner.rawLines = fullset;
						} else {
							owner.rawLines = fullset;
						}
					} else {
						MainWindow.filePath = currentLine;
						owner.rawLines = null;
					}
					owner.loaded = true;
					currentLine = null;
					long minSize = new File(MainWindow.filePath).length();
					// File.length returns 0 for a missing file, so no warning is given then; the
					// task runs on a new Timer thread after 10 ms.
					if (minSize > 2048000L) {
						new Timer().schedule(new FileSizeWarningTask(owner), 10);
					}
					Thread lineProcessorThread = new LineProcessorThread(this);
					lineProcessorThread.setPriority(Thread.NORM_PRIORITY);
					lineProcessorThread.start();
				}
				try {
					// Interruption is swallowed, so the loop has no exit.
					Thread.sleep(2000L);
				}
				catch (Exception e) {
				}
			}
		}
	}
