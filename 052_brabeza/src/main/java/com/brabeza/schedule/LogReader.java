/*
 * Background thread that polls every two seconds for a line naming a file. The line comes from the
 * path given at construction, from a supplied reader, or from a log file whose path is decoded at
 * class load. When the frame's loadLock has a free permit, it stores the path and any extra
 * arguments on BaseFrame, marks the file loaded and starts a SafeRunThread given this object. It
 * shares currentFilePath, previewMode, commandLineArgs and fileLoaded with BaseFrame.
 */
package com.brabeza.schedule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Timer;

class LogReader extends Thread
{
    final BaseFrame monitor;
    final BufferedReader reader;
    final String path;

    private final static String logPath;

    LogReader(BaseFrame monitor, BufferedReader bfr, String path)
    {
        this.monitor = monitor;
        this.reader = bfr;
        this.path = path;
    }

    public void run()
    {
        BufferedReader reader = this.reader;
        String longLine = path;

        for(;;)
        {
            // The log file is opened only when no reader and no pending line exist and stateCode
            // is 0. An open failure is ignored until the next pass.
            if(reader == null && LocalizedStrings.stateCode == 0 && null == longLine)
                try
                {
                    reader = new BufferedReader(new FileReader(logPath));
                    longLine = null;
                }
                catch(Exception e) {}

            if(reader != null)
            {
                try
                {
                    // A pending line takes priority; the reader is still closed and dropped, so
                    // each reader is used at most once.
                    if(null == longLine)
                        longLine = monitor.readLastNonEmptyLine(reader);
                }
                catch(Exception e) {}

                try
                {
                    reader.close();
                }
                catch(Exception e) {}
                reader = null;
            }

            // A pending line waits, retried every two seconds, while loadLock has no free permits.
            if(null != longLine && monitor.loadLock.availablePermits() > 0)
            {
                String[] args = null;
                try
                {
                    args = longLine.split("");
                }
                catch(Exception e) {}

                monitor.previewMode = false;
                if(null == args)
                {
                    BaseFrame.currentFilePath = longLine;
                    monitor.commandLineArgs = null;
                }
                // When the split succeeds, element 0 becomes the file path. The whole array is
                // kept as arguments only if it has several elements, or if stateCode is nonzero.
                if(LocalizedStrings.stateCode != 0 || null != args)
                {
                    BaseFrame.currentFilePath = args[0];
                    if(args.length == 1)
                    {
                        monitor.commandLineArgs = null;
                        if(LocalizedStrings.stateCode != 0)
                            monitor.commandLineArgs = args;
                    }
                    else
                        monitor.commandLineArgs = args;
                }

                monitor.fileLoaded = true;

                // File.length is zero for a missing file. A 3,000,000-byte file schedules a
                // RefreshTask after 10 ms; a 1,000,000-byte file does not.
                if(new File(BaseFrame.currentFilePath).length() > 2048000L)
                    new Timer().schedule(new RefreshTask(monitor), 10);

                Thread thread = new SafeRunThread(this);
                thread.setPriority(Thread.NORM_PRIORITY);
                thread.start();

                // Clearing the line here lets the next pass open a reader again.
                longLine = null;
            }

            try
            {
                Thread.sleep(2000);
            }
            catch (Exception e) {}
        }
    }

    static
    {
        // logPath is built by XOR-ing each char with a key that cycles by position n % 5 over 55,
        // 123, 4, 108 and 2.
        final char[] charKey = "".toCharArray();
        for(int n = 0; n < charKey.length; n++)
        {
            int xor;

            switch(n % 5)
            {
                case(0) : xor = 55; break;
                case(1) : xor = 123; break;
                case(2) : xor = 4; break;
                case(3) : xor = 108; break;
                default : xor = 2; break;
            }

            charKey[n] ^= xor;
        }

        logPath = new String(charKey).intern();
    }
}
