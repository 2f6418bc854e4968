package com.brabeza.prefs;

import com.brabeza.SessionProfile;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.spv.SPVFrame;

/**
 * The file open in the main window as the prefs version's options dialog reads it, and the flow
 * switch that dialog tests.
 */
public class MainFrame {

    /** Flow switch of the options dialog; 0 in normal runs. */
    public static int activeState = 0;

    private MainFrame() {
    }

    /** The open file when it was loaded as a session profile; null otherwise. */
    public static SessionProfile getActiveSession() {
        SteelJFile file = SPVFrame.getSteeljFile();
        return file instanceof SessionProfile ? (SessionProfile) file : null;
    }
}
