/*
 * Drives the licence check and the web activation from the test thread while each runs on its own
 * thread, since both block until their dialogs finish. The key test types each refused key into
 * the current key dialog and waits for the fresh dialog that replaces it. It then closes the last
 * dialog, after which the check must return false and leave no licence file behind.
 */
package com.brabeza.spv;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brabeza.spv.activation.ActivationActivityDialog;
import com.brabeza.spv.activation.ActivationFirstRunDialog;

/** The licence gate the start sequence runs before any window, with no licence file. */
public class LicenceGateTest {

    @Test
    public void keyDialogRefusesBadKeysAndCancelRefusesTheStart() throws Exception {
        AppHarness.settings();
        // Boxed so that null means the check has not returned yet, which the final assertEquals
        // tells apart from a false result.
        Boolean[] passed = new Boolean[1];
        Thread gate = new Thread(() -> passed[0] = SPVUtils.licenseCheck(false, true, null));
        gate.start();

        String invalid = SPVStrings.getString("MSG_LICENSE_ENTERED_INVALID");
        // The first dialog shows no invalid-key message yet; only dialogs shown after a refused
        // key carry it.
        JDialog dialog = keyDialog(null);
        assertFalse(RibbonStartTest.texts(dialog.getContentPane()).contains(invalid));
        for (String key : new String[] { "", "Acme.1.2.3.100" }) {
            // An effectively final copy for the lambda, since dialog is reassigned on each pass.
            JDialog shown = dialog;
            AppHarness.onEdt(() -> {
                find(shown, JTextField.class, null).setText(key);
                find(shown, AbstractButton.class, ActivationFirstRunDialog.ACTION_ACTIVATE).doClick();
                return null;
            });
            // Each refused key brings up a new dialog instance, so the wait skips the one just
            // used.
            dialog = keyDialog(shown);
            assertTrue(key, RibbonStartTest.texts(dialog.getContentPane()).contains(invalid));
        }

        JDialog last = dialog;
        // A window-closing event, as from the title bar's close box, cancels the dialog.
        // invokeAndWait makes sure the event has been handled before the join starts.
        SwingUtilities.invokeAndWait(() -> last.dispatchEvent(new WindowEvent(last, WindowEvent.WINDOW_CLOSING)));
        // The join is bounded, so a check that never returns fails the assertions instead of
        // hanging the run.
        gate.join(10000);
        assertEquals(Boolean.FALSE, passed[0]);
        assertFalse(SPVUtils.licenseFileExists(SPVUtils.getLicenseFile()));
    }

    /** The stand-in activation server refuses; the activity dialog reports it as no connection. */
    @Test
    public void webActivationIsRefused() throws Exception {
        AppHarness.settings();
        Thread activation = new Thread(() -> ActivationActivityDialog.ShowDialog(null, "Acme.1.2.3.100",
                new String[] { "Ann", "ann@example.com" }));
        activation.start();
        // ShowDialog is given ten seconds. The thread having ended shows that the dialog returned
        // by itself; the outcome is then read from its static fields.
        activation.join(10000);
        assertFalse(activation.isAlive());
        assertFalse(ActivationActivityDialog.ActivationSuccess);
        assertEquals(SPVStrings.getString("ACTIVATION_NO_CONNECTION"), ActivationActivityDialog.ErrorMessage);
    }

    /** Waits for the visible key dialog other than the one given. */
    private static JDialog keyDialog(JDialog previous) throws Exception {
        JDialog[] found = new JDialog[1];
        AppHarness.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof ActivationFirstRunDialog && w != previous && w.isShowing()) {
                    found[0] = (JDialog) w;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static <T> T find(java.awt.Container container, Class<T> type, String text) {
        for (java.awt.Component c : container.getComponents()) {
            // With a text given, the match casts to AbstractButton to read its caption, so text
            // only works when type is a button type. With null text, the first component of the
            // type is returned.
            if (type.isInstance(c) && (null == text || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof java.awt.Container) {
                T inner = find((java.awt.Container) c, type, text);
                if (null != inner) {
                    return inner;
                }
            }
        }
        return null;
    }
}
