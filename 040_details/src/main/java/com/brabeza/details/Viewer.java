package com.brabeza.details;

import java.util.HashMap;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.ResourceAssignmentData;
import com.brabeza.spv.gui.SPVView;

/**
 * The main window of the details version: the main program's window ({@link SPVFrame}) under the
 * names the details classes call, with the navigation record its toolbars and panels share.
 */
public class Viewer extends SPVFrame {

    /** Flow counter of the details classes; it only counts. */
    public static int flagCount = 0;

    /** The window, as the details classes name it: the view selector, the frame and the settings. */
    public static Viewer modeSelector = null;
    public static Viewer mainFrame = null;
    public static Viewer settings = null;

    /** The printable views of the window by their number, as they have come to the top. */
    public static SPVView mode0View = null;
    public static SPVView mode1View = null;
    public static SPVView mode2View = null;
    public static SPVView mode3View = null;
    public static SPVView mode4View = null;
    public static SPVView mode8View = null;
    public static SPVView mode9View = null;
    public static SPVView mode10View = null;
    public static SPVView mode11View = null;

    /** The navigation record shown now: the views and what they are centred on. */
    static DualRecord record = null;

    private static final HashMap<Integer, Category> categories = new HashMap<Integer, Category>();

    public Viewer() {
        super();
        modeSelector = this;
        mainFrame = this;
        settings = this;
        AppFrame.mainFrame = this;
    }

    /** The number of the view on top; the view is remembered for printing. */
    public int getMode() {
        SPVView view = getTopView();
        int mode = view.getViewNum();
        switch (mode) {
            case SPVFrame.VIEW_GANTT:
                mode0View = view;
                break;
            case SPVFrame.VIEW_RESOURCE_SHEET:
                mode1View = view;
                break;
            case SPVFrame.VIEW_RESOURCE_USAGE:
                mode2View = view;
                break;
            case SPVFrame.VIEW_TASK_USAGE:
                mode3View = view;
                break;
            case SPVFrame.VIEW_CALENDAR:
                mode4View = view;
                break;
            case 8:
                mode8View = view;
                break;
            case SPVFrame.VIEW_RESOURCE_GRAPH:
                mode9View = view;
                break;
            case SPVFrame.VIEW_NETWORK_DIAGRAM:
                mode10View = view;
                break;
            case SPVFrame.VIEW_TIMELINE:
                mode11View = view;
                break;
            default:
                break;
        }
        return mode;
    }

    /** The view on top, which the usage data reads its scale from. */
    public int getCalendarMode() {
        return getTopView().getViewNum();
    }

    /** Prepares the data of the open project that the usage views and charts read. */
    public void initialize() {
        if (null != getSteeljFile()) {
            ResourceAssignmentData.retrieveData(getSteeljFile());
        }
    }

    /** Brings the menu texts in line with the view about to be shown. */
    public void prepareLoad() {
        getFrameMenu().setMenuText();
    }

    /** Saves the open project as XML. */
    public void saveDocument() {
        SPVUtils.saveAsXML();
    }

    /** Shows the print preview of the view on top. */
    public void printDocument() {
        printPreview();
    }

    /** Shows the view with the number, centred on the object. */
    public static void load(int view, Object center) {
        navigate(view, center);
    }

    /** Shows the view of the record, centred on its object. */
    public static void apply(DualRecord record) {
        if (null != record && null != record.getFirst()) {
            setRecord(record);
            navigate(record.getFirst().getIndex(), record.getFirstValue());
        }
    }

    /** Opens the page or file the command names. */
    public static void runCommand(String command) {
        SPVUtils.openUrl(command);
    }

    /** Brings the menu texts of the window in line with the view shown. */
    public static void update(Viewer viewer) {
        getFrameMenu().setMenuText();
    }

    /** Makes the record the one shown now. */
    public static void setRecord(DualRecord newRecord) {
        record = newRecord;
    }

    private static Category categoryFor(int view) {
        synchronized (categories) {
            Category category = categories.get(view);
            if (null == category) {
                category = new Category(view);
                categories.put(view, category);
            }
            return category;
        }
    }

    public static Category categoryForKind1() {
        return categoryFor(VIEW_RESOURCE_SHEET);
    }

    public static Category categoryForKind2() {
        return categoryFor(VIEW_RESOURCE_USAGE);
    }

    public static Category categoryForKind3() {
        return categoryFor(VIEW_TASK_USAGE);
    }

    public static Category categoryForKind4() {
        return categoryFor(VIEW_CALENDAR);
    }

    public static Category categoryForKind7() {
        return categoryFor(VIEW_SEARCH_RESULTS);
    }

    public static Category categoryForKind11() {
        return categoryFor(VIEW_TIMELINE);
    }

    public static Category defaultCategory() {
        return categoryFor(VIEW_GANTT);
    }
}
