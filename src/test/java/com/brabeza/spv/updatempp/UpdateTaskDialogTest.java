/*
 * Drives the Update Task tab of a task's detail view in the running application and checks what
 * reaches a local GreenMail SMTP server. open() starts that server on a free port and starts the
 * app on the sample project. By reflection it gives the loaded file the summary e-mail address and
 * the MPP file type, then opens Design's detail, finds the tab, and fills Preferences with the
 * server's host and port when the tab asks for e-mail settings. The static server and tab
 * container are shared by all tests, so each test restarts the tab with choose() and counts mail
 * relative to what had already arrived. Clicks that raise a message are posted with invokeLater,
 * which leaves the test thread free to find that message by its opening text and dispose it.
 */
package com.brabeza.spv.updatempp;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Task detail › Update Task: the update goes by SMTP to the address the project carries. Only .mpp
 * files carry it (document summary property "Brabeza Email") and MPXJ writes no .mpp, so the test
 * opens the sample and gives the loaded file what an .mpp load with that property gives.
 */
public class UpdateTaskDialogTest {

    /**
     * Received mail builds up across tests until one purges the mailboxes, so counts taken at a
     * test's start are the baseline.
     */
    private static GreenMail smtp;
    /**
     * The content of the Update Task tab, found once in open() and reused by every test.
     */
    private static Container update;

    @BeforeClass
    public static void open() throws Exception {
        // dynamicPort() lets GreenMail take a free port instead of 3025; the port actually bound
        // is read back later for Preferences.
        smtp = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        smtp.start();
        File dir = Files.createTempDirectory("spvupdate").toFile();
        // The sample project is written as XML into a fresh temp directory and the application is
        // started on that file.
        AppHarness.start(TestProjects.writeXml(dir, "sample.xml"));
        SteelJFile file = SPVFrame.getSteeljFile();
        HashMap<Object, Object> summary = new HashMap<>();
        // The address the update is sent to; the tests expect it in the confirmation message and
        // as the recipient.
        summary.put("Brabeza Email", "pm@localhost");
        set(file, "mapDocumentSummaryInfo", summary);
        set(file, "openFileType", SteelJFile.ProjectFileTypes.MPP);

        // Design's detail view, as a click on its name in navigation mode opens it
        AppHarness.onEdt(() -> {
            // Every task whose get(1) value is "Design" gets a navigation hit.
            for (SteelJTask task : file.getAllTasks()) {
                if ("Design".equals(task.get(1))) {
                    SPVFrame.getGantt().navigationHit(task);
                }
            }
            return null;
        });
        AppHarness.idle();
        // The first JTabbedPane showing in the frame; find() skips hidden components.
        JTabbedPane tabs = find(AppHarness.frame, JTabbedPane.class).get(0);
        // indexOfTab gives -1 when no tab has that title, which the assert turns into a clear
        // failure.
        int index = tabs.indexOfTab("Update Task");
        assertTrue("no Update tab", index >= 0);
        update = (Container) tabs.getComponentAt(index);

        // no e-mail settings yet: the tab sends the user to Preferences › E-mail
        SwingUtilities.invokeLater(() -> tabs.setSelectedIndex(index));
        // Selecting the tab without settings shows this message; Preferences appears only after it
        // is closed, hence the wait that follows.
        closeMessage("Please enter your e-mail settings in Preferences first.");
        AppHarness.waitFor(() -> preferences() != null);
        JDialog prefs = preferences();
        AppHarness.onEdt(() -> {
            // The fields are filled by position among the visible text fields (from-address, host,
            // port), so a change to the dialog's layout shifts them.
            List<JTextField> fields = find(prefs, JTextField.class);
            fields.get(0).setText("ann@localhost");
            fields.get(1).setText("127.0.0.1");
            fields.get(2).setText(Integer.toString(smtp.getSmtp().getPort()));
            return null;
        });
        SwingUtilities.invokeLater(() -> button(prefs, "OK").doClick());
        // The dialog hides once OK has accepted the settings; tests must not start before that.
        AppHarness.waitFor(() -> !prefs.isVisible());
        AppHarness.idle();
    }

    @AfterClass
    public static void close() {
        smtp.stop();
    }

    @Test
    public void progressUpdateArrivesByMail() throws Exception {
        // choose() puts the tab back on its first panel, whatever the previous test left showing.
        choose("The task is in progress.");
        AppHarness.onEdt(() -> {
            // Indexes count only showing fields, so index 1 is the percent field only after the
            // estimate option has been clicked.
            find(update, JTextField.class).get(0).setText("03/02/15");
            button(update, "I estimate the task is").doClick();
            find(update, JTextField.class).get(1).setText("60");
            return null;
        });
        SwingUtilities.invokeLater(() -> button(update, "Update Task").doClick());
        // The message is matched by prefix, so text may follow the address.
        closeMessage("The update was sent to pm@localhost");

        // Waits up to 5000 ms until the server has at least one message in total.
        assertTrue(smtp.waitForIncomingEmail(5000, 1));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("pm@localhost", mail.getAllRecipients()[0].toString());
        assertEquals("ann@localhost", mail.getFrom()[0].toString());
        assertEquals("Task Update", mail.getSubject());
        String body = (String) mail.getContent();
        assertTrue(body, body.contains("Design"));
        assertTrue(body, body.contains("TaskName=\"Design\""));
        assertTrue(body, body.contains("ActStart=\"03/02/15\""));
        // Only the value 60 is checked, whatever attribute name carries it.
        assertTrue(body, body.contains("=\"60\""));
    }

    @Test
    public void updateGoesWithoutLoginOnceThePasswordIsCleared() throws Exception {
        // Baseline for this test, since earlier tests may have left mail on the shared server.
        int before = smtp.getReceivedMessages().length;
        // The server now expects this login and password from that user.
        smtp.setUser("ann@localhost", "ann@localhost", "secret");
        Preferences.emailFromPassword().setValue("secret");
        // one update with the login, then one after the password is cleared in Preferences
        for (int sent = 1; sent <= 2; sent++) {
            choose("The task has not started yet.");
            AppHarness.onEdt(() -> {
                find(update, JTextField.class).get(0).setText("03/02/15");
                button(update, "I plan to finish on").doClick();
                find(update, JTextField.class).get(2).setText("03/09/15");
                return null;
            });
            SwingUtilities.invokeLater(() -> button(update, "Update Task").doClick());
            closeMessage("The update was sent to pm@localhost");
            // Resetting at the end of each pass makes the second pass send with the default
            // password and leaves the default for later tests.
            Preferences.emailFromPassword().resetToDefaultValue();
        }
        assertTrue(smtp.waitForIncomingEmail(5000, before + 2));
        // Emptying the server means later tests start their counts from zero.
        smtp.purgeEmailFromAllMailboxes();
    }

    @Test
    public void emptyPercentIsRefused() throws Exception {
        int before = smtp.getReceivedMessages().length;
        choose("The task is in progress.");
        AppHarness.onEdt(() -> {
            find(update, JTextField.class).get(0).setText("03/02/15");
            button(update, "I estimate the task is").doClick();
            return null;
        });
        SwingUtilities.invokeLater(() -> button(update, "Update Task").doClick());
        closeMessage("Please enter a valid percent complete (0 to 100).");
        // A refused update sends nothing, and the Update Task button still showing means the tab
        // stayed on the same panel.
        assertEquals(before, smtp.getReceivedMessages().length);
        assertTrue(button(update, "Update Task").isShowing());
    }

    /** From the first panel of the tab, the state choice and Next. */
    private static void choose(String state) throws Exception {
        AppHarness.onEdt(() -> {
            // Called on the EDT with the clicks, so the reset and the state choice happen in one
            // step.
            UpdateTaskDialog.resetPanelDisplayed();
            button(update, state).doClick();
            button(update, "Next").doClick();
            return null;
        });
    }

    private static void closeMessage(String text) throws Exception {
        // Polls until a visible dialog shows a message starting with the text; the dialog is then
        // disposed on the EDT.
        AppHarness.waitFor(() -> message(text) != null);
        JDialog dialog = message(text);
        AppHarness.onEdt(() -> { dialog.dispose(); return null; });
        AppHarness.idle();
    }

    private static JDialog message(String text) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isVisible()) {
                for (JOptionPane pane : find((JDialog) w, JOptionPane.class)) {
                    // String.valueOf lets a message that is not a String, or is null, be compared
                    // as text.
                    if (String.valueOf(pane.getMessage()).startsWith(text)) {
                        return (JDialog) w;
                    }
                }
            }
        }
        return null;
    }

    private static JDialog preferences() {
        for (Window w : Window.getWindows()) {
            if (w instanceof com.brabeza.spv.prf.PreferencesDialog && w.isVisible()) {
                return (JDialog) w;
            }
        }
        return null;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the object's own class, not at its superclasses, and
        // setAccessible lets private fields be written.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Returns the first showing button whose text equals the label exactly; a missing button
     * throws AssertionError, which fails the test.
     */
    private static AbstractButton button(Container root, String text) {
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = AppHarness.find(root, type);
        // Drops the root itself and every component not on screen, so list indexes match what the
        // user sees.
        found.removeIf(c -> c == root || !((Component) c).isShowing());
        return found;
    }
}
