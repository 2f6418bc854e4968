package com.brabeza.ui;

/**
 * State of the ui versions' main window that their helper classes share. Members are added as
 * the callers that read them come in.
 */
public class AppContext {

    /** Count the 022 dialogs keep of the messages shown while their verbose switch is set. */
    public static int pendingCount = 0;

    /** Flow flag the 016 date formatter turns over when a settings notification runs. */
    public static boolean reversed = false;

    /** The page setup of the window (the main program's), read by the 017 print preview. */
    private com.brabeza.spv.print.PageSetup pageSetup = null;

    private com.brabeza.spv.print.PageSetup pageSetup() {
        if (null == pageSetup) {
            pageSetup = new com.brabeza.spv.print.PageSetup();
        }
        return pageSetup;
    }

    /** The page orientation (java.awt.print.PageFormat's values). */
    public int getOrientation() {
        return pageSetup().getOrientation();
    }

    public double getPageWidth() {
        return pageSetup().getPaperWidth();
    }

    public double getPageHeight() {
        return pageSetup().getPaperHeight();
    }

    /** The open project of the main window (ui.SPVFrame): the 071 task update form heads with its update address (getName()) and converts its units with it. */
    public static com.brabeza.CriteriaHelper getDisplayUnit() {
        return SPVFrame.getActiveModel();
    }

    /** Shows the busy cursor on the main window (ui.SPVFrame) while an action of the 071 forms runs. */
    public static void beginAction() {
        SPVFrame.beginBusy();
    }

    /** Ends what {@link #beginAction()} began. */
    public static void endAction() {
        SPVFrame.endBusy();
    }
}
