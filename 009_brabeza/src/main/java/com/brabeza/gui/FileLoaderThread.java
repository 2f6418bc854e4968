package com.brabeza.gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Timer;

/**
 * Polls every two seconds for a path to open and starts a parse of it when one is available. The
 * path can come from the given content, from one line read through the frame's readLastLine on the
 * given reader, or from a reader on a default path. After each read the reader is closed and
 * dropped. When text is present and the frame's loadPermit has a free permit, the text is split
 * into a file path and extra arguments stored on the frame, and the file is marked loaded. Files
 * over 2048000 bytes also get a one-shot frame refresh 10 ms later. A ParseThread is then started
 * with this thread.
 */
class FileLoaderThread extends Thread 
{
	final SPVFrame frame;
    final BufferedReader reader;
    final String content;

    FileLoaderThread(SPVFrame frame,BufferedReader reader,String content)
    {
        this.frame=frame;
        this.reader=reader;
        this.content=content;
    }

    @Override
    public void run()
    {
        String fileData;

        BufferedReader localReader=reader;
        String localContent=content;
        // webMode is read once when the thread starts, so later changes to Messages.strictMode do
        // not affect this loop.
        boolean webMode=Messages.strictMode;

        while (true)
        {
            // In web mode without a reader, the given content is used as is and no file is ever
            // opened.
            if (localReader==null&&webMode)
                fileData=localContent;
            else
            {
                // With neither a reader nor content, the default path is opened; if opening fails,
                // the reader stays null and this pass loads nothing.
                if (localReader==null)
                {
                    if (localContent==null)
                    {
                        try
                        {
                            localReader=new BufferedReader(new FileReader(defaultPath));
                        }
                        catch (Exception ex){   }
                    }
                }

                // Content that was already supplied takes precedence over reading, but the reader
                // is still closed either way.
                if (localReader!=null)
                {
                    if (localContent==null)
                    {
                        try
                        {
                            localContent=frame.readLastLine(localReader);
                        }
                        catch (Exception ex){   }
                    }
                    try
                    {
                        localReader.close();
                    }
                    catch (Exception ex) {   }
                    // Dropping the reader means that in non-web mode a later pass with no content
                    // reopens the default path.
                    localReader=null;
                }
                fileData=localContent;
            }
            // When no permit is free, the content is kept and tried again two seconds later.
            if (fileData!=null&&frame.loadPermit.availablePermits()>0)
            {
                String[] splitString=null;
                try
                {
                    splitString = localContent.split("");
                }
                catch (Exception ex){   }
                frame.refreshPending=false;
                // If splitting failed, the whole content becomes the path and no extra arguments
                // are set.
                if (splitString==null)
                {
                    SPVFrame.filePath=localContent;
                    frame.extraArgs=null;
                }
                else
                {
                    SPVFrame.filePath=splitString[0];
                    // A single token is passed on as extra arguments only in web mode.
                    if (splitString.length==1)
                    {
                        frame.extraArgs=null;
                        if (webMode)
                            frame.extraArgs=splitString; 
                    }
                    else
                        frame.extraArgs=splitString;			    
                }
                frame.fileLoaded=true;
                // Clearing the content makes each input load once; a later pass needs a fresh
                // reader or the default path.
                localContent=null;
                File inputFile;
                try
                {
                    FileUtils.validate(SPVFrame.filePath);
                    inputFile = new File(SPVFrame.filePath).getCanonicalFile();
                }
                catch (Exception ex)
                {
                   // A path that fails validation or cannot be resolved becomes an empty File of
                   // length 0, so no refresh is scheduled for it.
                   inputFile=new File("");
                }
                // The refresh runs on a separate Timer thread while parsing proceeds.
                if (inputFile.length()>2048000)
                {
                    FrameRefreshTask2 task=new FrameRefreshTask2(frame);
                    Timer timer=new Timer();
                    timer.schedule(task,10);
                }
                // A new parser is started for every successful load, and it is handed this thread
                // object.
                Thread parser=new ParseThread(this);
                parser.setPriority(Thread.NORM_PRIORITY);
                parser.start();
            }
            try
            {
                // The sleep sets the polling interval; an interrupt only shortens one wait.
                Thread.sleep(2000);
            }
            catch (Exception ex)
            {   }
        }
    }
    private final static String defaultPath = "".intern();
}
