package com.brabeza.gui;

import java.util.Calendar;
import java.util.Date;

import com.brabeza.ActiveDocument;

/**
 * The dates of the open project that the task grids' timeline starts from: its start and finish,
 * taken when a file has opened (today and ten years on while none is open).
 */
public class SystemClock implements DataView {

    private static Date projectStart = null;
    private static Date projectFinish = null;

    @Override
    public void loadModel(ActiveDocument document) throws OutOfMemoryError, Exception {
        projectStart = document.getStartDate();
        projectFinish = document.getFinishDate();
    }

    /** Today. */
    public static Date now() {
        return new Date();
    }

    /** Ten years from today. */
    public static Date farFuture() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 10);
        return calendar.getTime();
    }

    public static Date getDefaultStart() {
        return (null == projectStart) ? now() : projectStart;
    }

    public static Date getDefaultEnd() {
        return (null == projectFinish) ? farFuture() : projectFinish;
    }
}
