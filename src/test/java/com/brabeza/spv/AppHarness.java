package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import com.brabeza.spv.license.EditionManager;
import com.brabeza.spv.license.ReleaseManager;
import com.brabeza.spv.prf.Preferences;

/**
 * Starts the ribbon window as JFrameRibbonTest.main does once the licence check has passed:
 * the tests begin behind the gate. The user's folder is a fresh temporary one, so preferences
 * and licence files of the machine are not touched.
 */
public final class AppHarness {

    public static File home;
    public static JFrameRibbonTest frame;

    private AppHarness() {
    }

    /** The start sequence's settings steps, with the user's folder at a new temporary one. */
    public static void settings() throws Exception {
        home = Files.createTempDirectory("spvhome").toFile();
        System.setProperty("user.home", home.getPath());
        SPVUtils.osSetup();
        Preferences.initialize();
        new ReleaseManager();
    }

    /** The edition a passed licence check gives; set here as the accepted key would. */
    public static void edition(EditionManager.Edition edition) throws Exception {
        EditionManager manager = new EditionManager();
        Field field = EditionManager.class.getDeclaredField("edition");
        field.setAccessible(true);
        field.set(manager, edition);
        SPVFrame.editionManager = manager;
    }

    /** The ribbon window, opening project (or the chooser when null), as main does behind the gate. */
    public static JFrameRibbonTest start(File project) throws Exception {
        settings();
        edition(EditionManager.Edition.SPV);
        SPVFrame.steeljFileName = (null == project) ? null : project.getPath();
        SwingUtilities.invokeAndWait(() -> frame = new JFrameRibbonTest());
        if (null != project) {
            waitFor(SPVFrame::hasOpenedFile);
        }
        idle();
        return frame;
    }

    /** Waits up to 20 s for the condition, then fails. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(50);
        }
    }

    /** Lets the event queue run what is already posted. */
    public static void idle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The components of the type inside root (root included), in tree order. */
    public static <T> List<T> find(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    /** Opens the file in the running window the way File › recent files does, and waits for it. */
    public static void reopen(File file) throws Exception {
        Object before = SPVFrame.getSteeljFile();
        onEdt(() -> {
            SPVFrame.setSteeljFileName(file.getPath());
            SPVFrame.spvFrame.openMppFileThread();
            return null;
        });
        waitFor(() -> SPVFrame.getSteeljFile() != before && SPVFrame.hasOpenedFile());
        idle();
    }

    /** Runs on the event thread and returns the value. */
    public static <T> T onEdt(Callable<T> call) throws Exception {
        Object[] box = new Object[1];
        Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                box[0] = call.call();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        if (null != error[0]) {
            throw error[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) box[0];
        return value;
    }
}
