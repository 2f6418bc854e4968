/*
 * Drives the ribbon's search field against the sample project and reads the results pane. search
 * puts text into the field and fires its action. text flattens the pane's document into one line.
 * follow fires an activated hyperlink event for the link with a given href. Each test chains
 * search, text checks and follow, then checks which view opens at the bottom. The app starts once
 * for the class, so every test shares its state, including the custom finish that
 * dateLinkListsItsOwnColumn sets.
 */
package com.brabeza.spv.gui.search;

import static com.brabeza.spv.gui.FilterSearchProbe.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.gui.SPVView;

/**
 * The ribbon's search field runs SearchManager.search and shows the results pane, whose
 * links lead to the task, the resource or the date results.
 */
public class SearchResultsTest {

    @BeforeClass
    public static void open() throws Exception {
        AppHarness.start(TestProjects.writeXml(Files.createTempDirectory("spv").toFile(), "sample.xml"));
    }

    /** Types into the ribbon's search field and presses Enter, as the user does. */
    static void search(String text) throws Exception {
        later(() -> {
            // The field is picked by its tooltip, the localized search button string, and every
            // matching field gets the text and an action event.
            for (JTextField field : find(JFrameRibbonTest.ribbonJPanel1, JTextField.class)) {
                if (SPVStrings.getString("TOOLBAR_BTN_SEARCH").equals(field.getToolTipText())) {
                    field.setText(text);
                    // postActionEvent sends an ActionEvent to the field's listeners, as pressing
                    // Enter does.
                    field.postActionEvent();
                }
            }
        });
        AppHarness.idle();
    }

    static SearchResultsPane pane() throws Exception {
        // The pane is the first SearchResultsPane inside the current top view; get(0) fails if the
        // search opened none.
        return AppHarness.onEdt(() -> find(SPVFrame.currentNavInfo.getTopView().getView(), SearchResultsPane.class).get(0));
    }

    static String text() throws Exception {
        SearchResultsPane pane = pane();
        return AppHarness.onEdt(() -> pane.getDocument().getText(0, pane.getDocument().getLength()).replaceAll("[\\s\\u00a0]+", " "));
    }

    /** Clicks the pane's link with this href. */
    static void follow(String href) throws Exception {
        SearchResultsPane pane = pane();
        AppHarness.onEdt(() -> {
            HTMLDocument doc = (HTMLDocument) pane.getDocument();
            // Goes through every A element; the first one whose href matches exactly is activated.
            for (HTMLDocument.Iterator it = doc.getIterator(HTML.Tag.A); it.isValid(); it.next()) {
                if (href.equals(it.getAttributes().getAttribute(HTML.Attribute.HREF))) {
                    // The URL is null and the href is the event's description, together with the
                    // character element at the link's start, so listeners have to work from the
                    // description.
                    pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, null, href,
                            doc.getCharacterElement(it.getStartOffset())));
                    return null;
                }
            }
            // No link with that href makes the onEdt call fail with this AssertionError.
            throw new AssertionError("no link " + href);
        });
        AppHarness.idle();
    }

    @Test
    public void findsTaskByNameAndByNotesAndLinksToIt() throws Exception {
        search("build");
        assertEquals(SPVFrame.VIEW_SEARCH_RESULTS, SPVFrame.currentNavInfo.getTopView().getViewNum());
        assertFalse(JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon().jComboBoxDate.isEnabled());
        // text() is also the failure message, so a miss prints the whole pane.
        assertTrue(text(), text().contains("Total results: 1 Search results for build"));
        assertTrue(text(), text().contains("Build Start: 03/05/15 Finish: 03/10/15 Duration: 4d"));

        search("layout");
        assertTrue(text(), text().contains("Design Start: 03/02/15"));
        assertTrue(text(), text().contains("Notes: Sketch the layout first"));
        // The href names the task by outline code 1.1; the detail view that opens must show a
        // label with that task's name.
        follow("TaskID=1.1");
        assertEquals(SPVFrame.VIEW_TASK_DETAIL, SPVFrame.currentNavInfo.getBottomView().getViewNum());
        assertTrue(AppHarness.onEdt(() -> find(SPVFrame.currentNavInfo.getBottomView().getView(), JLabel.class)
                .stream().anyMatch(label -> "Design".equals(label.getText()))));
    }

    @Test
    public void findsResourceAndDates() throws Exception {
        search("Ann");
        assertTrue(text(), text().contains("Ann is assigned to 2 tasks."));
        follow("ResourceID=1");
        assertEquals(SPVFrame.VIEW_RESOURCE_USAGE, SPVFrame.currentNavInfo.getBottomView().getViewNum());
        // The bottom view's center list must hold only resource id 1.
        assertEquals(Arrays.asList(1), SPVFrame.currentNavInfo.getBottomCenter());

        search("3/5/15");
        assertTrue(text(), text().contains("Total results: 2"));
        assertTrue(text(), text().contains("Build Start: 03/05/15 Finish: 03/10/15 Duration: 4d"));
    }

    @Test
    public void dateLinkListsItsOwnColumn() throws Exception {
        // Build's Finish10 (column 71) falls on a day when Phase 1 and Design are planned.
        AppHarness.onEdt(() -> {
            // The MPXJ task is edited inside onEdt; because the app is shared for the class, later
            // tests here see this change.
            SPVFrame.getGantt().getTaskTableModel().getTaskFromOutlineCode("1.2").getMpxjTask()
                    .setFinish(10, new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2015-03-03 17:00"));
            return null;
        });
        search("3/3/15");
        follow("CategoryID=71");
        assertTrue(text(), text().contains("Build Finish10: 03/03/15"));
        // Following category 71 limits the list to that column, so it shows one result.
        assertTrue(text(), text().contains("Showing 1 to 1 of 1"));
        assertFalse(text(), text().contains("Design"));
    }

    @Test
    public void emptySearchIsSkippedAndBlankOneFindsNothing() throws Exception {
        SPVView before = SPVFrame.currentNavInfo.getTopView();
        // An empty query must open no dialog.
        search("");
        assertTrue(noDialog());
        // A query of only a space and a comma must report no results and leave the top view as it
        // was.
        search(" , ");
        assertEquals(SPVStrings.getString("NO_SEARCH_RESULTS_FOUND"), message());
        assertSame(before, SPVFrame.currentNavInfo.getTopView());
    }
}
