/*
 * Holds the print page's header and footer layout: three header slots (left, center, right), a
 * three-by-three grid of footer slots, and flags saying whether header, footer and legend are
 * shown. Either read() fills the slots from printhf.xml in the data directory, or debugRead()
 * fills them with a fixed layout, and both look up footer values in the document summary info of
 * the file returned by SPVFrame.getSteeljFile(). read() never sets the right header, so process()
 * must be called for each page to put the page count text there. Slots that neither reader fills
 * stay null, and the package-level getters return them as they are.
 */
package com.brabeza.spv.print;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.PathValidator;

import java.io.File;
import java.io.FileReader;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class HeaderFooter {
    /**
     * Numeric kinds stored in HeaderObject.objectType; a new HeaderObject starts at -1, which
     * matches none of them, until a type is set.
     */
    public static final int OBJECT_TYPE_NONE = 0;
    public static final int OBJECT_TYPE_TEXT = 1;
    public static final int OBJECT_TYPE_IMAGE = 2;

    /**
     * Lowercased values of the XML "type" attribute; read() turns any type other than "image" into
     * "text".
     */
    public static final String STRING_OBJECT_TYPE_TEXT = "text";
    public static final String STRING_OBJECT_TYPE_IMAGE = "image";

    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;

    /**
     * One header slot: for an image, objectPath holds the image path and the text stays empty; for
     * text, objectText holds the string to print. Setters are private, so only HeaderFooter fills
     * these objects.
     */
    public class HeaderObject {
        private int objectType = -1;
        private String objectText = "";
        private String objectPath = "";
        int getObjectType() { return this.objectType; }
        private void setObjectType(int objectType) { this.objectType = objectType; }
        String getObjectText() { return this.objectText; }
        private void setObjectText(String objectText) { this.objectText = objectText; }
        String getObjectPath() { return this.objectPath; }
        private void setObjectPath(String objectPath) { this.objectPath = objectPath; }
    }

    /**
     * One footer slot: keyActualText is the summary info key that the value was looked up with,
     * keyDisplayText is the label to print, and valueText is the looked-up value.
     */
    public class FooterObject {
        private String keyActualText = "";
        private String keyDisplayText = "";
        private String valueText = "";
        String getKeyActualText() { return this.keyActualText; }
        private void setKeyActualText(String keyActualText) { this.keyActualText = keyActualText; }
        String getKeyDisplayText() { return this.keyDisplayText; }
        private void setKeyDisplayText(String keyDisplayText) { this.keyDisplayText = keyDisplayText; }
        String getValueText() { return this.valueText; }
        private void setValueText(String valueText) { this.valueText = valueText; }
    }

    /**
     * read() clears all three flags and sets header or footer true only when the XML holds at
     * least one element of that kind; the legend flag is set false on every shown path.
     */
    private boolean displayHeader = false;
    private boolean displayFooter = false;
    private boolean displayLegend = false;

    /*
    Header Left
    Text Centered under Header Left
    Header Right
    Footer Right Top, left justified
    Footer Right Middle, left justified
    Footer Right Bottom, left justified
    Footer Center Top, left justified
    Footer Center Middle, left justified
    Footer Center Bottom, left justified
    Footer Left Top, left justified
    Footer Left Middle, left justified
    Footer Left Bottom, left justified
     */
    private HeaderObject headerLeft = null;
    private HeaderObject headerCenter = null;
    private HeaderObject headerRight = null;
    private FooterObject footerLeftTop = null;
    private FooterObject footerLeftMiddle = null;
    private FooterObject footerLeftBottom = null;
    private FooterObject footerCenterTop = null;
    private FooterObject footerCenterMiddle = null;
    private FooterObject footerCenterBottom = null;
    private FooterObject footerRightTop = null;
    private FooterObject footerRightMiddle = null;
    private FooterObject footerRightBottom = null;

    /**
     * Fixed band heights returned by the getters at the end of the class; the legend band has
     * height zero.
     */
    private static final int headerHeight = 30;
    private static final int footerHeight = 60;
    private static final int legendHeight = 0;

    /**
     * Builds a fixed layout without reading XML: an hf.gif image at the left, the document title
     * in the center, an empty right header for process() to fill, and nine footer fields whose
     * labels can differ from their keys, such as key "ApprovedBy" printed as "Approved". Always
     * returns true.
     */
    public boolean debugRead() {
        displayHeader = true;
        displayFooter = true;
        displayLegend = false;

        // Fill the header object
        headerLeft = new HeaderObject();
        headerLeft.setObjectPath(SPVUtils.getDataDir() + "hf.gif");
        headerLeft.setObjectText("");
        headerLeft.setObjectType(OBJECT_TYPE_IMAGE);

        headerCenter = new HeaderObject();
        headerCenter.setObjectPath("");
        String title = (String)SPVFrame.getSteeljFile().getValueFromDocSummaryInfo("Title");
        headerCenter.setObjectText(title);
        headerCenter.setObjectType(OBJECT_TYPE_TEXT);


        // Left with no type; process() gives it its page text later.
        headerRight = new HeaderObject();

        // Fill the footer object
        String key = "Prepared";
        footerLeftTop = populateFooterObject(key, key);


        key = "ApprovedBy";
        footerLeftMiddle = populateFooterObject(key, "Approved");

        key = "Checked";
        footerLeftBottom = populateFooterObject(key, key);

        key = "Date";
        footerCenterTop = populateFooterObject(key, key);

        key = "ProjectManager";
        footerCenterMiddle = populateFooterObject(key, "Project Manager");

        // SecurityClass gets an empty label, so only its value is shown.
        key = "SecurityClass";
        footerCenterBottom = populateFooterObject(key, "");

        key = "DocNo";
        footerRightTop = populateFooterObject(key, "No");

        key = "Revision";
        footerRightMiddle = populateFooterObject(key, "Rev");


        key = "Reference";
        footerRightBottom = populateFooterObject(key, key);


        return true;
    }

    /**
     * Unlike createFooterObject, keeps the key and label even when the looked-up value is empty,
     * so the label still prints.
     */
    private FooterObject populateFooterObject(String keyActualText, String keyDisplayText) {
        FooterObject footerObject = new FooterObject();
        footerObject.setKeyActualText(keyActualText);
        footerObject.setKeyDisplayText(keyDisplayText);
        footerObject.setValueText((String)SPVFrame.getSteeljFile().getValueFromDocSummaryInfo(keyActualText));
        return footerObject;
    }

    /**
     * pageIndex is zero-based and pages is the total; with pages 5 and pageIndex 0 the right
     * header reads "Pages in this view: 1 (5)". The slot is created on demand because read() never
     * assigns it.
     */
    public void process(int pages, int pageIndex) {
        if(null==this.headerRight)
        { this.headerRight=new HeaderObject(); }
        headerRight.setObjectPath("");
        headerRight.setObjectText("Pages in this view: " + (pageIndex+1) + " (" + pages + ")");
        headerRight.setObjectType(OBJECT_TYPE_TEXT);
    }

    /**
     * Flags are cleared first, so a read that fails leaves header and footer switched off,
     * although slots assigned before the failure keep their new objects.
     */
    public boolean read() {
        // Fire up the header footer xml reader
        displayHeader = false;
        displayFooter = false;
        displayLegend = false;
        try
        {
            File file = new File(SPVUtils.getDataDir() + "printhf.xml");
            // The canonical path goes through PathValidator before the file is opened; any
            // exception it throws ends in the catch below, so read() returns false.
            PathValidator.CheckPath(file.getCanonicalPath());
            FileReader fr = new FileReader( file.getPath() ); // constructor could throw IOException
            Document doc;
            // The inner try only makes sure the reader is closed whether parsing succeeds or
            // throws.
            try {
                InputSource input = new InputSource(fr);
                // Create a parser instance
                SAXBuilder builder = new SAXBuilder();
                // Do not resolve external entities
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                // Return a document
                doc = builder.build(input);
            } finally {
                fr.close();
            }
            // Get the root element
            Element rootElem = doc.getRootElement();
            // Read the headers, find the elements with name = "header"
            // and create a HeaderObject
            List hlist = rootElem.getChildren("header");
            // Header
            int numElements = hlist.size();
            // The header flag turns on as soon as one header element exists, even if none has a
            // recognised location.
            if(numElements > 0) {
                displayHeader = true;
                for(int i=0;i<numElements;i++) {
                    String location = null;
                    String type = null;
                    String text = null;
                    Element element = (Element)hlist.get(i);
                    // Every header needs location, type and text attributes; a missing one leaves
                    // a null that throws further on, and the catch turns that into false.
                    Attribute attribute = element.getAttribute("location");
                    if(attribute != null) { location = attribute.getValue(); }
                    attribute = element.getAttribute("type");
                    if(attribute != null) {
                        type = attribute.getValue().toLowerCase();
                        if(!type.toLowerCase().equals(STRING_OBJECT_TYPE_IMAGE)) { type = STRING_OBJECT_TYPE_TEXT; } }
                    attribute = element.getAttribute("text");
                    if(attribute != null) { text = attribute.getValue(); }
                    // Locations match case-insensitively; only "left" and "center" are used, other
                    // values are skipped, and a later element for the same location replaces an
                    // earlier one.
                    if(location.toLowerCase().equals("left")) { headerLeft = createHeaderObject(type, text); }
                    else if(location.toLowerCase().equals("center")) { headerCenter = createHeaderObject(type, text); }
                    // Right shouldn't be a property
                }
            } // end if num elements > 0
            // Footer
            List flist = rootElem.getChildren("footer");
            numElements = flist.size();
            if(numElements > 0) {
                displayFooter = true;
                for(int i=0;i<numElements;i++) {
                    String location = null;
                    String key = null;
                    String display = null;
                    Element element = (Element)flist.get(i);
                    Attribute attribute = element.getAttribute("location");
                    if(attribute != null) { location = attribute.getValue(); }
                    attribute = element.getAttribute("key");
                    if(attribute != null) { key = attribute.getValue(); }
                    attribute = element.getAttribute("display");
                    if(attribute != null) { display = attribute.getValue(); }
                    // Nine location names such as "lefttop" or "centerbottom", compared in
                    // lowercase; unknown names are skipped and repeats overwrite.
                    if(location.toLowerCase().equals("lefttop")) { footerLeftTop = createFooterObject(key, display); }
                    else if(location.toLowerCase().equals("leftmiddle")) { footerLeftMiddle = createFooterObject(key, display); }
                    else if(location.toLowerCase().equals("leftbottom")) { footerLeftBottom = createFooterObject(key, display); }
                    else if(location.toLowerCase().equals("centertop")) { footerCenterTop = createFooterObject(key, display); }
                    else if(location.toLowerCase().equals("centermiddle")) { footerCenterMiddle = createFooterObject(key, display); }
                    else if(location.toLowerCase().equals("centerbottom")) { footerCenterBottom = createFooterObject(key, display); }
                    else if(location.toLowerCase().equals("righttop")) { footerRightTop = createFooterObject(key, display); }
                    else if(location.toLowerCase().equals("rightmiddle")) { footerRightMiddle = createFooterObject(key, display); }
                    else if(location.toLowerCase().equals("rightbottom")) { footerRightBottom = createFooterObject(key, display); }
                }
            } // end if num elements > 0
            return true;
        }
        catch (Exception e)
        {
            // A missing file, a rejected path, a parse error or a missing attribute all end here
            // with false.
            return false;
        }
    }

    /**
     * For an image the text attribute is used as the image path; for text the word "title", in any
     * case, is replaced by the document's Title summary value, and any other string is printed as
     * written.
     */
    private HeaderObject createHeaderObject(String type, String text) {
        HeaderObject obj = new HeaderObject();
        if(type.equals(STRING_OBJECT_TYPE_IMAGE))  {
            obj.setObjectType(OBJECT_TYPE_IMAGE);
            obj.setObjectPath(text);
        }
        else {
            obj.setObjectType(OBJECT_TYPE_TEXT);
            if(text.toLowerCase().equals("title")) {
                obj.setObjectText( SPVFrame.getSteeljFile().getStringFromDocSummaryInfo("Title") );
            }
            else {
                obj.setObjectText(text);
            }
        }
        return obj;
    }

    /**
     * When the key has an empty value, key, label and value are all blanked, so the slot prints
     * nothing instead of a bare label.
     */
    private FooterObject createFooterObject(String key, String display) {
        FooterObject obj = new FooterObject();
        String value = SPVFrame.getSteeljFile().getStringFromDocSummaryInfo(key);
        if(value.length()>0) {
            obj.setKeyActualText(key);
            obj.setKeyDisplayText(display);
            obj.setValueText(value);
        }
        else {
            obj.setKeyActualText("");
            obj.setKeyDisplayText("");
            obj.setValueText("");
        }
        return obj;
    }

    /**
     * Report the flags that read() or debugRead() set.
     */
    public boolean displayHeader() {
        return displayHeader;
    }
    public boolean displayFooter() {
        return displayFooter;
    }
    public boolean displayLegend() {
        return displayLegend;
    }

    /* Returns null if the object is not present */
    HeaderObject getHeaderLeft() { return this.headerLeft; }
    HeaderObject getHeaderCenter() { return this.headerCenter; }
    HeaderObject getHeaderRight() { return this.headerRight; }

    FooterObject getFooterRightTop() { return this.footerRightTop; }
    FooterObject getFooterRightMiddle() { return this.footerRightMiddle; }
    FooterObject getFooterRightBottom()  { return this.footerRightBottom; }

    FooterObject getFooterCenterTop() { return this.footerCenterTop; }
    FooterObject getFooterCenterMiddle() { return this.footerCenterMiddle; }
    FooterObject getFooterCenterBottom()  { return this.footerCenterBottom; }

    FooterObject getFooterLeftTop() { return this.footerLeftTop; }
    FooterObject getFooterLeftMiddle() { return this.footerLeftMiddle; }
    FooterObject getFooterLeftBottom() { return this.footerLeftBottom; }

    /**
     * Return the fixed constants above, whichever reader filled the slots.
     */
    public int getHeaderHeight() { return headerHeight; }
    public int getFooterHeight() { return footerHeight; }
    public int getLegendHeight() { return legendHeight; }
}
