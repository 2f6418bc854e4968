package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.CriteriaHelper;

/**
 * The resource graph of the 017 main frame (view 9): the 007 version's view of that number
 * ({@link BandPrintSource}), loaded from the project the frame opens.
 */
public class CalendarView extends BandPrintSource implements Listener {

    public CalendarView() {
        super();
    }

    /** The graph, which takes the keys once the view is shown. */
    public JComponent getFocusComponent() {
        return getBodyComponent();
    }

    @Override
    public void load(CriteriaHelper document) throws OutOfMemoryError, Exception {
        fileLoaded(document.getFile());
    }
}
