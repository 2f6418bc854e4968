package com.brabeza.spv.prf;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.prf.oldprefs.OldUserPrefs;

/** Settings of the older program ([user].dat in ~/.spv) are taken over once at start. */
public class OldPrefsConverterTest {

    @Test
    public void oldSettingsAreConvertedOnce() throws Exception {
        AppHarness.settings();
        File old = new File(OldUserPrefs.buildPrefsFileName(false));
        Files.write(old.toPath(), Arrays.asList(
                "DateFormatFormatFirst=DAYS", "DateFormatSeparator=-",
                "UseMppDateFormat=n", "UserSmtpServer=localhost", "UserSmtpPort=2525",
                "FrameLocX=40", "FrameLocY=50", "FrameSizeH=600", "FrameSizeW=800", "SplitterLocation=200",
                "TaskUsageGridColumnsSize=30,280,60,60,60,60"));

        Preferences.initialize();

        assertFalse(old.exists());
        assertEquals("1", Preferences.preferenceVersion().getValue());
        assertEquals("DAYS", Preferences.dateFormatFirstElement().getValue());
        // no DateFormat in the old file: the old program's default, with the old separator
        assertEquals("MM-dd-yy", Preferences.dateFormat().getValue());
        assertFalse(Preferences.useMPPDateFormat().getValue());
        assertEquals(2525, (int) Preferences.emailSMTPPort().getValue());
        assertEquals(800.0, Preferences.frameSizeWidth().getValue(), 0);
        // six old task usage widths gain the seventh column
        assertEquals(Arrays.asList(30, 280, 60, 60, 60, 60, 60), Preferences.taskUsageColumnWidths().getValue());

        // kept in preferences.xml: a later start reads the converted values
        Preferences.initialize();
        assertEquals("MM-dd-yy", Preferences.dateFormat().getValue());
        assertEquals("localhost", Preferences.emailSMTPServer().getValue());
    }
}
