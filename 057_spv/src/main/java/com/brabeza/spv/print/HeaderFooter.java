/*
 * Holds the content of a printed page's header and footer: three header cells (left, center,
 * right) and a three-by-three grid of footer cells. read() builds the cells from printhf.xml in
 * the data directory, and debugRead() fills them from a fixed layout instead. Footer values, and a
 * header whose text is "title", are looked up by key in the current file's document summary info,
 * obtained through SPVFrame. process() then sets the right header cell to the page count, which
 * depends on the preview state rather than on the config. The cells are exposed through
 * package-private getters, alongside fixed pixel heights reserved for the header, footer and
 * legend.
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

/**
 * This class contains info in a printed page header and footer.
 */
public class HeaderFooter {

    /** STATIC VARIABLES **/

    // object types for the header/footer data
    public static final int OBJECT_TYPE_NONE = 0;
    public static final int OBJECT_TYPE_TEXT = 1;
    public static final int OBJECT_TYPE_IMAGE = 2;

    /**
     * Values recognised in a header's type attribute after lowercasing; read() turns any other
     * present type into "text", so createHeaderObject only ever compares against these two.
     */
    public static final String STRING_OBJECT_TYPE_TEXT = "text";
    public static final String STRING_OBJECT_TYPE_IMAGE = "image";

    // text alignment within the cell in which the text is displayed
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;

    /** END STATIC VARIABLES **/

    // variables for control and processing
    private boolean displayHeader = false;
    /**
     * read() sets displayFooter only when the config has at least one footer element, and
     * displayHeader likewise for header elements; all three flags are cleared at the start of
     * read(), so a config without such elements leaves them off.
     */
    private boolean displayFooter = false;
    private boolean displayLegend = false;      // not implemented

    // variables for header objects
    private HeaderObject headerLeft= null;
    /**
     * Only headerLeft and headerCenter come from the config, and headerRight is filled by
     * process(); each cell stays null until one of read, debugRead or process assigns it.
     */
    private HeaderObject headerCenter = null;
    private HeaderObject headerRight = null;

    // variables for footer objects
    private FooterObject footerLeftTop = null;
    /**
     * Nine footer cells laid out as column (left, center, right) by row (top, middle, bottom);
     * read() assigns a cell only when a footer element names its location, so cells the config
     * does not name keep their previous value, which is null on a new instance.
     */
    private FooterObject footerLeftMiddle = null;
    private FooterObject footerLeftBottom = null;
    private FooterObject footerCenterTop = null;
    private FooterObject footerCenterMiddle = null;
    private FooterObject footerCenterBottom = null;
    private FooterObject footerRightTop = null;
    private FooterObject footerRightMiddle = null;
    private FooterObject footerRightBottom = null;

    // These values correspond to:
    // 2 pix (gap above, comp y to bar top) + 25 pix tall (bar height) + 3 pix (gap below, bar bottom to line)
    private static final int headerHeight = 30;

    public int getHeaderHeight() {
        return headerHeight;
    }

    // height in pixels reserved for the footer
    private static final int footerHeight = 60;

    public int getFooterHeight() {
        return footerHeight;
    }

    // no space is reserved for the legend
    private static final int legendHeight = 0;

    public int getLegendHeight() {
        return legendHeight;
    }


    /**
     * Every cell starts null and every flag false; read(), debugRead() or process() must run to
     * fill them.
     */
    public HeaderFooter() {
    }

    /**
     * For debug use only.
     */
    public boolean debugRead() {

        // Fills every flag and cell without reading printhf.xml: an image from hf.gif in the data
        // directory at left, the document Title in the center, an empty right cell, and nine
        // footer cells keyed to summary-info fields; it always returns true.
        displayHeader = true;
        displayFooter = true;
        displayLegend = false;

        // create the header objects
        headerLeft = new HeaderObject();
        headerLeft.setObjectPath(SPVUtils.getDataDir() + "hf.gif");
        headerLeft.setObjectText("");
        headerLeft.setObjectType(HeaderFooter.OBJECT_TYPE_IMAGE);

        headerCenter = new HeaderObject();
        headerCenter.setObjectPath("");
        String docTitleProjectName = (String)SPVFrame.getSteeljFile().getValueFromDocSummaryInfo("Title");
        headerCenter.setObjectText(docTitleProjectName);
        headerCenter.setObjectType(HeaderFooter.OBJECT_TYPE_TEXT);

        // Left with no type or text here; process() later gives it the page count text.
        headerRight = new HeaderObject();

        // create the footer objects

        String lt1 = "Prepared";
        // Each call pairs the summary-info key that is looked up with the label stored for
        // display; for example the key ApprovedBy gets the label Approved, and SecurityClass gets
        // an empty label.
        footerLeftTop = populateFooterObject(lt1,lt1);

        String lm1 = "ApprovedBy";
        String lm1Display = "Approved";
        footerLeftMiddle = populateFooterObject(lm1,lm1Display);

        String lb1 = "Checked";
        footerLeftBottom = populateFooterObject(lb1,lb1);

        String ct1 = "Date";
        footerCenterTop = populateFooterObject(ct1,ct1);

        String cm1 = "ProjectManager";
        String cm1Display = "Project Manager";
        footerCenterMiddle = populateFooterObject(cm1,cm1Display);

        String cb1 = "SecurityClass";
        String cb1Display = "";
        footerCenterBottom = populateFooterObject(cb1,cb1Display);

        String rt1 = "DocNo";
        String rt1Display = "No";
        footerRightTop = populateFooterObject(rt1,rt1Display);

        String rm1 = "Revision";
        String rm1Display = "Rev";
        footerRightMiddle = populateFooterObject(rm1,rm1Display);

        String rb1 = "Reference";
        footerRightBottom = populateFooterObject(rb1,rb1);

        return true;    // successful read
    }

    /**
     * Unlike createFooterObject, this stores the key and label even when the value found is empty,
     * and it casts the result of getValueFromDocSummaryInfo to String.
     */
    private FooterObject populateFooterObject(String keyActual, String keyDisplay) {
        FooterObject foObject = new FooterObject();
        foObject.setKeyActualText(keyActual);
        foObject.setKeyDisplayText(keyDisplay);
        String objValue = (String)SPVFrame.getSteeljFile().getValueFromDocSummaryInfo(keyActual);
        foObject.setValueText(objValue);
        return foObject;
    }

    /**
     * Make any updates that cannot be done via the printhf.xml config file.
     */
    public void process(int panePreviewMaxInt, int panePreviewPageInt) {
        // update the current page/pages field
        if (null==headerRight) {
            // read() never assigns headerRight, so after a config-based read it is null and is
            // created here.
            headerRight = new HeaderObject();
        }
        headerRight.setObjectPath("");
        // The current page index is zero-based, hence the +1; for example panePreviewPageInt 0
        // with panePreviewMaxInt 4 gives "Pages in this view: 1 (4)".
        headerRight.setObjectText("Pages in this view: " + (panePreviewPageInt+1) + " (" + (panePreviewMaxInt) + ")");
        headerRight.setObjectType(HeaderFooter.OBJECT_TYPE_TEXT);
    }

    /**
     * Rebuilds the cells from printhf.xml and returns true, or returns false if any exception
     * occurs while checking the path, opening, parsing or walking the document. Headers whose
     * location is not left or center, and footers with an unrecognised location, are passed over
     * without error.
     */
    public boolean read() {

        displayHeader = false;
        displayFooter = false;
        displayLegend = false;

        try {

            // get the path to the config file and the file itself
            File xmlFile = new File(SPVUtils.getDataDir() + "printhf.xml");
            // The check runs on the canonical form of the path, with relative segments resolved,
            // before the file is opened.
            PathValidator.CheckPath(xmlFile.getCanonicalPath());
            FileReader frXml = new FileReader(xmlFile.getPath());
            Document docXml;
            try {
                InputSource inSourceXml = new InputSource(frXml);
                SAXBuilder builder = new SAXBuilder();
                // do not resolve external entities
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                docXml = builder.build(inSourceXml);
            } finally {
                // Closing in finally releases the reader whether or not parsing succeeds; a parse
                // exception still reaches the outer catch, so read returns false.
                frXml.close();
            }
            Element eltContainer = docXml.getRootElement();

            // get all header elements
            List eltsHeader = eltContainer.getChildren("header");
            int elementsHeaderCount = eltsHeader.size();

            // displayHeader turns on as soon as one header element exists, even if none of them
            // names left or center.
            if (elementsHeaderCount > 0) {
                displayHeader = true;
                for (int i=0; i < elementsHeaderCount; i++) {

                    String headerLocation = null;
                    String headerType = null;
                    String headerText = null;

                    Element cellHeader = (Element)eltsHeader.get(i);  // current header element

                    Attribute headerAttribute = cellHeader.getAttribute("location");
                    if (headerAttribute != null) {
                        headerLocation = headerAttribute.getValue();
                    }

                    headerAttribute = cellHeader.getAttribute("type");
                    if (headerAttribute != null) {
                        // Lowercasing makes IMAGE or Image count as image; any other value, for
                        // example "logo", becomes text.
                        headerType = headerAttribute.getValue().toLowerCase();
                        if (!headerType.toLowerCase().equals(HeaderFooter.STRING_OBJECT_TYPE_IMAGE)) {
                            headerType = HeaderFooter.STRING_OBJECT_TYPE_TEXT;
                        }
                    }

                    headerAttribute = cellHeader.getAttribute("text");
                    if (headerAttribute != null) {
                        headerText = headerAttribute.getValue();
                    }

                    // populate the headerLeft and/or headerCenter elements
                    if (headerLocation.toLowerCase().equals("left")) {
                        // Locations are compared lowercased, so Left matches; a later element with
                        // the same location replaces the object an earlier one created.
                        headerLeft = createHeaderObject(headerType, headerText);
                    }
                    else if (headerLocation.toLowerCase().equals("center")) {
                        headerCenter = createHeaderObject(headerType, headerText);
                    }
                }
            }

            // get all footer elements
            List eltsFooter = eltContainer.getChildren("footer");
            int elementsFooterCount = eltsFooter.size();

            if (elementsFooterCount > 0) {
                displayFooter = true;
                for (int i=0; i < elementsFooterCount; i++) {

                    String footerLocation = null;
                    String footerKey = null;
                    String footerDisplay = null;

                    Element cellFooter = (Element)eltsFooter.get(i);  // current footer element

                    Attribute footerAttribute = cellFooter.getAttribute("location");
                    if (footerAttribute != null) {
                        footerLocation = footerAttribute.getValue();
                    }

                    footerAttribute = cellFooter.getAttribute("key");
                    if (footerAttribute != null) {
                        footerKey = footerAttribute.getValue();
                    }

                    footerAttribute = cellFooter.getAttribute("display");
                    if (footerAttribute != null) {
                        footerDisplay = footerAttribute.getValue();
                    }

                    // populate the proper footer element
                    if (footerLocation.toLowerCase().equals("lefttop")) {
                        // Matching ignores case, so LeftTop selects footerLeftTop; a repeated
                        // location overwrites the earlier cell, and an unknown location leaves
                        // every cell unchanged.
                        footerLeftTop = createFooterObject(footerKey, footerDisplay);
                    }
                    else if (footerLocation.toLowerCase().equals("leftmiddle")) {
                        footerLeftMiddle = createFooterObject(footerKey, footerDisplay);
                    }
                    else if (footerLocation.toLowerCase().equals("leftbottom")) {
                        footerLeftBottom = createFooterObject(footerKey, footerDisplay);
                    }
                    else if (footerLocation.toLowerCase().equals("centertop")) {
                        footerCenterTop = createFooterObject(footerKey, footerDisplay);
                    }
                    else if (footerLocation.toLowerCase().equals("centermiddle")) {
                        footerCenterMiddle = createFooterObject(footerKey, footerDisplay);
                    }
                    else if (footerLocation.toLowerCase().equals("centerbottom")) {
                        footerCenterBottom = createFooterObject(footerKey, footerDisplay);
                    }
                    else if (footerLocation.toLowerCase().equals("righttop")) {
                        footerRightTop = createFooterObject(footerKey, footerDisplay);
                    }
                    else if (footerLocation.toLowerCase().equals("rightmiddle")) {
                        footerRightMiddle = createFooterObject(footerKey, footerDisplay);
                    }
                    else if (footerLocation.toLowerCase().equals("rightbottom")) {
                        footerRightBottom = createFooterObject(footerKey, footerDisplay);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the read here; flags and cells set before it keep their new
            // values.
            return false;
        }
        return true;    // successful read
    }


    /**
     * For the image type the text attribute supplies the image path; otherwise the text is used as
     * shown, except that the value title in any case is replaced by the document's Title from its
     * summary info.
     */
    private HeaderObject createHeaderObject(String headerType, String headerText) {
        // create a new instance of the object
        HeaderObject headerObj = new HeaderObject();
        if (headerType.equals(HeaderFooter.STRING_OBJECT_TYPE_IMAGE)) {
            // create an image header
            headerObj.setObjectType(HeaderFooter.OBJECT_TYPE_IMAGE);
            headerObj.setObjectPath(headerText);
        }
        else {
            // create a text header - note that "Title" is substituted for the current file's project name here
            headerObj.setObjectType(HeaderFooter.OBJECT_TYPE_TEXT);
            if (headerText.toLowerCase().equals("title")) {
                String docTitleProjectName = SPVFrame.getSteeljFile().getStringFromDocSummaryInfo("Title");
                headerObj.setObjectText(docTitleProjectName);
            }
            else {
                headerObj.setObjectText(headerText);
            }
        }

        return headerObj;
    }

    /**
     * Looks up footerKey in the document summary info and keeps the key, label and value only when
     * the value is non-empty; for example key Revision with value B keeps label and value, while
     * an empty value leaves all three blank even though the config named the location.
     */
    private FooterObject createFooterObject(String footerKey, String footerDisplay) {
            // create a new instance of the object
        FooterObject footerObj = new FooterObject();
        String valueText = SPVFrame.getSteeljFile().getStringFromDocSummaryInfo(footerKey);
        if (valueText.length() > 0) {
            footerObj.setKeyActualText(footerKey);
            footerObj.setKeyDisplayText(footerDisplay);
            footerObj.setValueText(valueText);
        }
        else {
            // this is not allowed to show unless there's a value; no value - make sure the values are empty
            footerObj.setKeyActualText("");
            footerObj.setKeyDisplayText("");
            footerObj.setValueText("");
        }

        return footerObj;
    }


    /**
     * True only after read() found a header element or debugRead() ran.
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

    /**
     * Package-private accessors; each may return null when nothing has filled that cell yet.
     */
    HeaderObject getHeaderLeft() {
        return headerLeft;
    }

    HeaderObject getHeaderCenter() {
        return headerCenter;
    }

    HeaderObject getHeaderRight() {
        return headerRight;
    }

    FooterObject getFooterRightTop() {
        return footerRightTop;
    }

    FooterObject getFooterRightMiddle() {
        return footerRightMiddle;
    }

    FooterObject getFooterRightBottom() {
        return footerRightBottom;
    }

    FooterObject getFooterCenterTop() {
        return footerCenterTop;
    }

    FooterObject getFooterCenterMiddle() {
        return footerCenterMiddle;
    }

    FooterObject getFooterCenterBottom() {
        return footerCenterBottom;
    }

    FooterObject getFooterLeftTop() {
        return footerLeftTop;
    }

    FooterObject getFooterLeftMiddle() {
        return footerLeftMiddle;
    }

    FooterObject getFooterLeftBottom() {
        return footerLeftBottom;
    }

    /**
     * One header cell: objectType is OBJECT_TYPE_TEXT or OBJECT_TYPE_IMAGE once set and -1 before
     * that, objectText holds the text to show and objectPath the image path. The setters are
     * private, so only the enclosing HeaderFooter can fill a cell, while code in the package can
     * read it.
     */
    public class HeaderObject {
        private int objectType = -1;
        private String objectText = "";
        private String objectPath = "";

        int getObjectType() {
            return objectType;
        }

        private void setObjectType(int val) {
            objectType = val;
        }

        String getObjectText() {
            return objectText;
        }

        private void setObjectText(String val) {
            objectText = val;
        }

        String getObjectPath() {
            return objectPath;
        }

        private void setObjectPath(String val) {
            objectPath = val;
        }
    }

    /**
     * One footer cell: keyActualText is the summary-info key, keyDisplayText its label and
     * valueText the value found. All three start empty, and as with HeaderObject only the
     * enclosing class can set them.
     */
    public class FooterObject {
        private String keyActualText = "";
        private String keyDisplayText = "";
        private String valueText = "";

        String getKeyActualText() {
            return keyActualText;
        }

        private void setKeyActualText(String val) {
            keyActualText = val;
        }

        String getKeyDisplayText() {
            return keyDisplayText;
        }

        private void setKeyDisplayText(String val) {
            keyDisplayText = val;
        }

        String getValueText() {
            return valueText;
        }

        private void setValueText(String val) {
            valueText = val;
        }
    }

}
