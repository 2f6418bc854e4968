/*
 * Runs as a background thread that polls every two seconds for a command line and hands it to the
 * owning frame. Each pass first obtains a line: either the one passed in at construction or the
 * last line read from the file at sourcePath through the owner's readLastLine. When a line exists
 * and the owner's loadLock has a free permit, the line becomes BaseFrame.filePath and the owner's
 * commandLine, and loading starts on a new LineProcessor thread. A file larger than 2048000 bytes
 * also gets a LargeFileTask scheduled. The reader is closed after every read, so the file is
 * reopened on the next pass.
 */
package com.brabeza.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Timer;

public class InputWatcher extends Thread {
    final BufferedReader reader;
    final String pendingLine;
    final com.brabeza.spv.BaseFrame owner;

    private static final String sourcePath;

    static {
        // XORs each character in place with one of five keys, picked by its position mod 5, and
        // interns the result as the path the watcher opens on each pass.
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int m = chars[i];
            switch (i % 5) {
                case 0:
                    m ^= 0x2F;
                    break;
                case 1:
                    m ^= 0x30;
                    break;
                case 2:
                    m ^= 0x2C;
                    break;
                case 3:
                    m ^= 0x41;
                    break;
                default:
                    m ^= 0x0E;
                    break;
            }
            chars[i] = (char) m;
            i++;
        } while (i < chars.length);
        sourcePath = new String(chars).intern();
    }

    /**
     * Either an open reader or an already read line may be supplied; run uses the pending line
     * first and reads from the reader only when no line is pending.
     */
    public InputWatcher(com.brabeza.spv.BaseFrame owner, BufferedReader reader, String pendingLine) {
        super();
        this.owner = owner;
        this.reader = reader;
        this.pendingLine = pendingLine;
    }

    @Override
    public void run() {
        // The bypass flag is read once, so a change made after the thread starts does not affect
        // this loop.
        int controlFlag = Messages.bypassFlag;
        BufferedReader reader = this.reader;
        String nextLine = pendingLine;

        while (true) {
            String localNextLine;
            readStep:
            {
                // With no reader, the source file is opened only when no line is pending and the
                // bypass flag is 0; with the flag set, the file is never reopened.
                if (reader == null) {
                    localNextLine = nextLine;
                    if (controlFlag != 0)
                        break readStep;
                    if (localNextLine == null) {
                        try {
                            reader = new BufferedReader(new FileReader(sourcePath));
                        } catch (Exception ignore) {
                        }
                        nextLine = null;
                    }
                }
                if (reader != null) {
                    if (nextLine == null) {
                        try {
                            // A failing read leaves nextLine null, so this pass loads nothing and
                            // the next pass tries again.
                            nextLine = owner.readLastLine(reader);
                        } catch (Exception ignore) {
                        }
                    }
                    try {
                        // The reader is closed and dropped after a single read so the next pass
                        // reopens the file and picks up its current last line.
                        reader.close();
                    } catch (Exception ignore) {
                    }
                    reader = null;
                }
                localNextLine = nextLine;
            }

            // A line waits here, without being cleared, while loadLock has no free permit; it is
            // retried on each two-second pass until a permit is free.
            if (localNextLine != null && owner.loadLock.availablePermits() > 0) {
                String[] args = null;
                try {
                    // args stays null only if split throws; that case is handled below by using
                    // the whole line as the path.
                    args = nextLine.split("");
                } catch (Exception ignore) {
                }
                owner.autoOpen = false;
                argsStep:
                {
                    if (args == null) {
                        BaseFrame.filePath = nextLine;
                        owner.commandLine = null;
                        if (controlFlag == 0)
                            break argsStep;
                    }
                    // The first part is always the path. For example, a line that splits into
                    // three parts sets filePath to part 0 and keeps all three in commandLine,
                    // while one part leaves commandLine null unless the bypass flag is set.
                    BaseFrame.filePath = args[0];
                    if (args.length == 1) {
                        owner.commandLine = null;
                        if (controlFlag != 0)
                            owner.commandLine = args;
                    } else {
                        owner.commandLine = args;
                    }
                }
                owner.loaded = true;
                // Clearing the pending line makes the next pass read the file again rather than
                // reload the same line.
                nextLine = null;
                File dataFile = new File(BaseFrame.filePath);
                // 2048000 bytes is 2000 KiB; File.length returns 0 for a missing file, so no
                // large-file task is scheduled in that case.
                if (dataFile.length() > 2048000L) {
                    Timer timer = new Timer();
                    timer.schedule(new LargeFileTask(owner), 10L);
                }
                Thread msgThread = new LineProcessor(this);
                msgThread.setPriority(Thread.NORM_PRIORITY);
                msgThread.start();
            }
            // poll again after two seconds
            try {
                Thread.sleep(2000L);
            } catch (Exception ignore) {
            }

        }  // while
    }

}
