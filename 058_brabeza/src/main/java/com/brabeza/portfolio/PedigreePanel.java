/*
 * Builds and paints a grid of node figures for the entries that the host's node map places, and
 * draws connector lines between related entries. reload clears the host table, then populate adds
 * one figure per placed entry in entry order, followed by one ToggleIconButton per
 * CollapsibleNodePanel figure. Each paint positions every figure at its grid cell (350 px columns,
 * 124 px rows, 80 px margin), scaled by the host's history size, then refills the DrawList with
 * connector shapes and draws it. Key handling moves a selection through the BaseGraphPanel
 * children by component index and position, and '+' or '-' flips the toggle button above a
 * collapsible figure. Paint and key handling read state that only populate creates, so reload must
 * run before either.
 */
package com.brabeza.portfolio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.brabeza.CalendarEntry;
import com.brabeza.Quantity;
import com.brabeza.Relation;
import com.brabeza.RelationSet;
import com.brabeza.spv.IntegerPair;

public class PedigreePanel extends JPanel implements FocusListener, KeyListener, MouseListener {
    /**
     * Parallel to linkOwners: the k-th source pairs with the k-th owner, because collectLinks
     * appends to both together and drawLinks walks them in lockstep.
     */
    private Vector<CalendarEntry> linkSources = null;
    private Vector<CalendarEntry> linkOwners = null;
    /**
     * One (column, row) pair per placed figure; isCellOccupied searches it with equals to decide
     * whether a straight connector would pass through another figure.
     */
    private HashSet<IntegerPair> occupiedCells = null;
    /**
     * Maps a component index to that figure's (column, row) pair; paintComponent reads keys 0 to
     * size-1, so keys must run densely from zero, which populate's counter guarantees.
     */
    private HashMap<Integer, IntegerPair> cellsByIndex = null;
    /**
     * Node map from the host keyed by entry id; values are cast to TrackNode, whose lastRow is
     * used as the grid row and firstRow as the grid column.
     */
    public Map layoutInfo = null;
    /**
     * Keys are "0", "1", ... in the order collapsible figures were added; the same string names
     * the matching ToggleIconButton, so a button's name leads back to its figure.
     */
    private HashMap<String, JComponent> events = null;
    private TreeViewPanel host = null;
    private TrackTableModel store = null;
    DrawList canvas = null;
    /**
     * Static, so shared by every instance; paintComponent overwrites it from the host's history
     * size.
     */
    public static double zoom = 1.0D;
    private static boolean compact = true;
    /**
     * Set per connector by drawConnector and read by drawSegment, drawCorner and drawArrowHead, so
     * those calls must follow its assignment within the same connector.
     */
    private boolean bold = false;
    public HashMap<CalendarEntry, JComponent> componentsByNode = null;
    public boolean dirty = false;
    private boolean focused = false;
    /**
     * A component index, not an entry index; it survives reload, so the same position is re-marked
     * after a rebuild.
     */
    private int selectedIndex = 0;

    /**
     * The panel listens to its own focus, key and mouse events so it can show a focus border and
     * take arrow keys once clicked.
     */
    public PedigreePanel(TreeViewPanel host) {
        this.host = host;
        canvas = new DrawList();
        setFocusable(true);
        addFocusListener(this);
        addKeyListener(this);
        addMouseListener(this);
    }

    public void refresh() {
        // The host table recomputes its preferred size first so that validate lays out against the
        // new size.
        host.getTable().updateSize();

        validate();
        repaint();
    }

    public void reload() {

        host.getTable().removeAll();
        setDoubleBuffered(false);

        // store must be set before populate, because buildNode reads row indices and track values
        // from it.
        store = host.getModel();

        populate(SPVFrame.getInstance().getEntries());

        BaseGraphPanel drawer = (BaseGraphPanel) getComponent(selectedIndex);
        drawer.selected = true;

    }

    /**
     * Connector shapes are not kept between paints: the DrawList is cleared and rebuilt from the
     * layout on every call, so a layout change shows on the next repaint.
     */
    @Override
    protected synchronized void paintComponent(Graphics g) {
        SPVFrame.paintStarted();
        setBackground(Color.WHITE);

        Graphics2D g2d = (Graphics2D) g;
        super.paintComponent(g2d);

        canvas.clear();

        // Focus border: three entries, each shifted in by one more pixel and two pixels narrower
        // and shorter than the one before.
        if (focused) {
            canvas.addColor(true, UiHelper.blueColor);
            for (int i = 0; i < 3; i++) {
                canvas.addLine(
                        true,
                        getVisibleRect().x + i,
                        getVisibleRect().y + i,
                        getVisibleRect().width - 2 * (i + 1),
                        getVisibleRect().height - 2 * (i + 1));

            }
        }

        // History sizes 0 to 4 select the zoom; any other value leaves zoom at its previous value,
        // and scaleDown then returns coordinates unchanged.
        switch (host.getHistorySize()) {

            case 0:
                // 1/10 scale
                zoom = 0.1;
                break;
            case 1:
                // 1/4 scale
                zoom = 0.25;
                break;
            case 2:
                // Half scale
                zoom = 0.5;
                break;
            case 3:
                // 3/4 scale
                zoom = 0.75;
                break;
            case 4:
                // Full size
                zoom = 1.0;
                break;
        }

        // Buttons were added after all figures, so the first button's index equals the figure
        // count; each CollapsibleNodePanel met in index order takes the next button, matching
        // populate's order.
        int linkComponentIndex = cellsByIndex.size();

        for (int i = 0; i < cellsByIndex.size(); i++) {

            int c = IntegerPair.getFirst(cellsByIndex.get(i));
            int row = IntegerPair.getSecond(cellsByIndex.get(i));

            int xShift = 0;

            // Unscaled cell origin. For column 2, row 1: x = 780, y = 204; at half scale an
            // IndentedNodePanel (shift 18) lands at (381, 102).
            int x = 350 * c + 80;
            int y = 124 * row + 80;

            if (getComponent(i) instanceof IndentedNodePanel) {
                xShift = 18;
            } else if (getComponent(i) instanceof CollapsibleNodePanel) {
                xShift = 20;

                // The button sits 35 px right of the figure's shifted left edge and 15 scaled
                // pixels above its top. For column 0, row 0 at half scale: labelX = 80 - 20 + 35 =
                // 95, so 47; labelY = 40 - 15 = 25. keyPressed recomputes this spot to find the
                // button.
                int labelX = x - xShift + 35;
                int labelY = y;
                labelX = scaleDown(labelX);
                labelY = scaleDown(labelY) - 15;

                getComponent(linkComponentIndex).setLocation(labelX, labelY);
                linkComponentIndex++;
            }

            // Every figure must implement NodeFigure; its own width and height are scaled like the
            // grid positions.
            int wBox = scaleDown(((NodeFigure) getComponent(i)).getFigureWidth());
            int hBox = scaleDown(((NodeFigure) getComponent(i)).getFigureHeight());

            getComponent(i).setSize(wBox, hBox);

            x = scaleDown(x - xShift);
            y = scaleDown(y);

            getComponent(i).setLocation(x, y);

        }

        // Lines are recorded only after every figure has moved, then drawn in one pass; Swing
        // paints the children after paintComponent, so the figures cover any line beneath them.
        drawLinks();

        canvas.draw(g2d);

        SPVFrame.paintFinished();
    }

    /**
     * Integer division truncates. With history size 3, 350 becomes 262 (1050 / 4 = 262.5).
     */
    public int scaleDown(int i) {

        switch (host.getHistorySize()) {
            case 0:
                return i / 10; // 1/10 size

            case 1:
                return i / 4; // 1/4 size

            case 2:
                return i / 2; // Half size

            case 3:
                return (3 * i) / 4; // 3/4 size

            case 4:
                return i; // Full size
        }

        return i;
    }

    /**
     * Not an exact inverse because of truncation: with history size 3, scaleDown(350) = 262, and
     * scaleUp(262) = 349.
     */
    public int scaleUp(int i) {

        switch (host.getHistorySize()) {
            case 0:
                return 10 * i; // 1/10 size

            case 1:
                return i * 4; // 1/4 size

            case 2:
                return i * 2; // Half size

            case 3:
                return (4 * i) / 3; // 3/4 size

            case 4:
                return i; // Full size
        }

        return i;
    }

    /**
     * Resets all per-load state. i counts placed figures (their component indices) and e counts
     * collapsible ones. Entries missing from layoutInfo get no component, and their links are
     * never collected.
     */
    private void populate(List<CalendarEntry> data) {

        linkSources = new Vector<>();
        linkOwners = new Vector<>();
        occupiedCells = new HashSet<>();
        cellsByIndex = new HashMap<>();

        int i = 0;
        int e = 0;

        events = new HashMap<>();
        componentsByNode = new HashMap<>();

        layoutInfo = host.getNodeMap(); // get from parent

        for (CalendarEntry ye : data) {

            if (layoutInfo.containsKey(ye.getId())) {

                TrackNode node = (TrackNode) layoutInfo.get(ye.getId());
                Integer z = node.lastRow;
                Integer column = node.firstRow;

                JComponent fig = buildNode(ye).build();

                // Register our new component
                componentsByNode.put(ye, fig);
                fig.setName((String) ye.getAttribute(1));

                collectLinks(ye);

                // Two separate but equal pairs are stored; isCellOccupied depends on equals, not
                // identity.
                cellsByIndex.put(i, new IntegerPair(this, column, z, null));
                occupiedCells.add(new IntegerPair(this, column, z, null));

                add(fig);
                i++;

                if (fig instanceof CollapsibleNodePanel) {
                    events.put(e + "", fig);
                    e++;
                }
            }
        }

        // For each collapsible figure, its entry is fetched again from SPVFrame by id, and the
        // button is named with the same key as in events, so events.get(button.getName()) returns
        // that figure.
        ToggleIconButton[] links = new ToggleIconButton[e];

        // Add a bunch of buttons!
        for (int q = 0; q < e; q++) {

            Integer x = ((BaseGraphPanel) events.get(q + "")).entry.getId();
            CalendarEntry mother = SPVFrame.getInstance().getEntry(x);

            links[q] = new ToggleIconButton(this, mother);
            links[q].setName(q + "");

            add(links[q]);
        }
    }

    /**
     * Takes coordinates that are already scaled, unlike drawSegment. Size is 6 (7 when bold)
     * scaled down, and anything under 4 becomes 3: at full size 6 stays, at 3/4 scale 18 / 4 = 4
     * stays, at half scale 3 becomes 3. Only direction 3 sets the points, and drawConnector passes
     * only 3.
     */
    void drawArrowHead(int x, int y, int dir) {
        int[] xpoints = new int[3];
        int[] ypoints = new int[3];
        int triSize = scaleDown(6);

        if (bold) {
            triSize = scaleDown(7);
        }

        if (triSize < 4) {
            triSize = 3;
        }

        switch (dir) {

            // Tip at (x, y), opening towards smaller x
            case 3:
                xpoints[0] = x;
                ypoints[0] = y;

                xpoints[1] = x - triSize;
                ypoints[1] = y + triSize;

                xpoints[2] = x - triSize;
                ypoints[2] = y - triSize;
                break;
        }

        canvas.addPolygon(true, xpoints, ypoints, 3);
    }

    /**
     * Attribute 9 holds the entry's RelationSet; each relation records the related entry as a
     * source and this entry as its owner. A null set records nothing.
     */
    private void collectLinks(CalendarEntry entry) {
        RelationSet relations = (RelationSet) entry.getAttribute(9);

        if (relations == null) {
            return;
        }

        Iterator iterator = relations.getRelations().iterator();
        while (iterator.hasNext()) {
            Relation relation = (Relation) iterator.next();
            linkSources.add(relation.getRelated());
            linkOwners.add(entry);
        }
    }

    /**
     * Each pair becomes drawConnector(source, owner), drawn only when both ids are placed in
     * layoutInfo.
     */
    private void drawLinks() {

        Iterator ito = linkOwners.iterator();
        Iterator itn = linkSources.iterator();

        while (itn.hasNext()) {

            CalendarEntry m = (CalendarEntry) (ito.next());
            CalendarEntry mother = (CalendarEntry) (itn.next());

            if (layoutInfo.containsKey(mother.getId()) && layoutInfo.containsKey(m.getId())) {
                drawConnector(mother, m);
            }
        }
    }

    /**
     * Geometry is worked in unscaled grid coordinates and scaled only when shapes go to the
     * canvas. mx is 300 px into the source's column, and fx is the owner column's left edge; both
     * heights are 37 below the row top. Example: source at column 0, row 0 gives mx = 300, my =
     * 117; owner at column 1, row 0 gives fx = 430; both split markers come out at 365, so
     * adjacent columns share one vertical line.
     */
    private void drawConnector(CalendarEntry mother, CalendarEntry m) {
        if (null == mother || null == m) {
            return;
        }

        // The connector is bold only when attribute 189 is true on both entries; buildNode passes
        // the same attribute to setPromoted.
        boolean promotedM = ((Boolean) mother.getAttribute(189));
        boolean promotedF = ((Boolean) m.getAttribute(189));

        bold = (promotedM && promotedF);

        TrackNode nM = (TrackNode) layoutInfo.get(mother.getId());
        TrackNode nF = (TrackNode) layoutInfo.get(m.getId());

        int mp = nM.lastRow;
        int mc = nM.firstRow;

        int fp = nF.lastRow;
        int fc = nF.firstRow;

        int overlapFactor = 0;

        int mx = 350 * mc + 300;
        int my = 124 * mp + 80 + 37;

        int fx = 350 * fc + 80;
        int fy = 124 * fp + 80 + 37;

        // Start points of the horizontal segments, shifted by node kind
        int mStartX = mx;
        int fStartX = fx;

        int mShiftX = 0;
        int px = 18;
        int mAdjustX = 0;
        int fAdjustX = 0;

        // mShiftX, mAdjustX and fAdjustX are 0, so only the px branch moves a start point: an
        // owner with attribute 11 true and attribute 7 false starts 18 px further left.
        if ((Boolean) mother.getAttribute(11)) {
            mStartX += mShiftX;
        } else if (((Boolean) mother.getAttribute(7))) {
            mStartX += mAdjustX;
        }

        if (((Boolean) m.getAttribute(11)) && !((Boolean) m.getAttribute(7))) {
            fStartX -= px;
        } else if (((Boolean) m.getAttribute(7))) {
            fStartX -= fAdjustX;
        }

        // With overlapFactor at 0, each marker lies 65 px beyond its figure's edge, in the gap
        // between columns.
        int xSplitMarkerM = mx + 65 - overlapFactor;
        int xSplitMarkerF = fx - 65 + overlapFactor;

        // Draw horizontal lines first always
        drawSegment(mStartX, my, xSplitMarkerM - 7, my, false, false);
        drawSegment(fStartX, fy, xSplitMarkerF + 7, fy, false, true);

        int xSplitFutureB = xSplitMarkerF;
        // The detour heights are 62 px above or below the owner's line, that is, 25 px above its
        // row top or 99 px below it. For row 1: top 204, fy 241, above 179, below 303.
        int yFutureSplit = fy - 25 - 37 + overlapFactor;

        int xSplitFutureA = xSplitMarkerF;
        int ySplitFutureA = fy + 25 + 37 - overlapFactor;

        int xSplitLink = xSplitMarkerM;
        int xSplitLinkB = xSplitMarkerM;

        // At least one column lies between the two figures, so the route is chosen from how their
        // rows compare.
        if (fc > mc + 1) {

            // Source row is below the owner's: down from the owner's marker to the gap under the
            // owner row, across to the source marker, then a vertical run to the source's height,
            // with a corner at each bend.
            if (mp > fp) {

                drawSegment(xSplitMarkerF, fy + 7, xSplitFutureA, ySplitFutureA - 7, true, false);
                drawSegment(xSplitFutureA - 7, ySplitFutureA, xSplitLink + 7, ySplitFutureA, false, true);
                drawSegment(xSplitMarkerM, my - 7, xSplitLink, ySplitFutureA + 7, true, true);

                drawCorner(xSplitMarkerF, fy, 4);
                drawCorner(xSplitFutureA, ySplitFutureA, 2);
                drawCorner(xSplitLink, ySplitFutureA, 4);
                drawCorner(xSplitMarkerM, my, 2);
            } else if (mp < fp) {

                drawSegment(xSplitMarkerF, fy - 7, xSplitFutureB, yFutureSplit + 7, true, true);
                drawSegment(xSplitFutureB - 7, yFutureSplit, xSplitLinkB + 7, yFutureSplit, false, true);
                drawSegment(xSplitMarkerM, my + 7, xSplitLinkB, yFutureSplit - 7, true, false);

                drawCorner(xSplitMarkerF, fy, 1);
                drawCorner(xSplitFutureB, yFutureSplit, 3);
                drawCorner(xSplitLinkB, yFutureSplit, 1);
                drawCorner(xSplitMarkerM, my, 3);
            } else {

                // Same row: if any figure sits in a column strictly between them on that row, the
                // line detours through the gap below; otherwise it runs straight across at the
                // shared height.
                if (isCellOccupied(mc, fc, mp)) {

                    drawSegment(xSplitMarkerM, my + 7, xSplitLinkB, ySplitFutureA - 7, true, false);
                    drawSegment(xSplitMarkerF, fy + 7, xSplitFutureA, ySplitFutureA - 7, true, false);
                    drawSegment(xSplitLinkB + 7, ySplitFutureA, xSplitFutureA - 7, ySplitFutureA, false, false);

                    drawCorner(xSplitMarkerM, my, 3);
                    drawCorner(xSplitLinkB, ySplitFutureA, 1);
                    drawCorner(xSplitFutureA, ySplitFutureA, 2);
                    drawCorner(xSplitMarkerF, fy, 4);
                } else {

                    canvas.addEllipse(true, scaleDown(xSplitMarkerM - 7), scaleDown(my),
                            scaleDown(xSplitMarkerF + 7), scaleDown(fy));

                    drawSegment(xSplitMarkerM - 7, my, xSplitMarkerF + 7, fy, false, false);
                }
            }
        } else {

            // Adjacent columns, or an owner column not to the right by more than one: a single
            // vertical at the source marker, then along the owner's height to its marker.
            if (mp < fp) {

                drawCorner(xSplitMarkerM, fy, 1);
                drawCorner(xSplitMarkerM, my, 3);
                drawSegment(xSplitMarkerM, my + 7, xSplitMarkerM, fy - 7, true, false);
                drawSegment(xSplitMarkerM + 7, fy, xSplitMarkerF + 7, fy, false, false);
            } else if (mp > fp) {

                drawCorner(xSplitMarkerM, fy, 4);
                drawCorner(xSplitMarkerM, my, 2);
                drawSegment(xSplitMarkerM, my - 7, xSplitMarkerM, fy + 7, true, true);
                drawSegment(xSplitMarkerM + 7, fy, xSplitMarkerF + 7, fy, false, false);
            } else {

                canvas.addEllipse(true, scaleDown(xSplitMarkerM - 7), scaleDown(my),
                        scaleDown(xSplitMarkerF + 7), scaleDown(fy));

                drawSegment(xSplitMarkerM - 7, my, xSplitMarkerF + 7, fy, false, false);
            }
        }

        // The tip sits at the owner's start point, with the triangle opening back toward smaller
        // x.
        drawArrowHead(scaleDown(fStartX), scaleDown(fy), 3);

        // The colour is chosen from this connector's bold flag and appended after its shapes.
        if (bold) {
            canvas.addColor(true, Color.RED);
        } else {
            canvas.addColor(true, Color.BLUE);
        }
    }

    /**
     * Takes unscaled coordinates. Vertical segments become a rectangle 1 px wide (2 when bold)
     * spanning the y distance; horizontal ones are as tall as that thickness and span the x
     * distance. When up is set, the start is moved back by the scaled length, so at full scale the
     * rectangle extends up or left from the given start.
     */
    private void drawSegment(int x1, int y1, int x2, int y2, boolean vertical, boolean up) {

        canvas.addEllipse(true, scaleDown(x1), scaleDown(y1), scaleDown(x2), scaleDown(y2));

        int adjust = 1;
        if (bold) {
            adjust = 2;
        }

        int deltaX, deltaY, hDelta, vHeight;

        deltaX = Math.abs(x2 - x1);
        deltaY = Math.abs(y2 - y1);

        hDelta = scaleDown(deltaX);
        vHeight = scaleDown(deltaY);

        if (vertical) {

            if (up) {
                y1 -= vHeight;
            }
            canvas.addRect(true, scaleDown(x1), scaleDown(y1), scaleDown(adjust),
                    scaleDown(vHeight));
            return;
        }

        if (up) {
            x1 -= hDelta;
        }
        canvas.addRect(true, scaleDown(x1), scaleDown(y1), scaleDown(hDelta), scaleDown(adjust));
    }

    // Rounded corner joint; corner selects which of the four orientations is drawn
    private void drawCorner(int x, int y, int corner) {

        switch (corner) {

            case 1:
                canvas.addEllipse(true, scaleDown(x + 7), scaleDown(y), scaleDown(x), scaleDown(y - 7));

                if (bold) {
                    canvas.addEllipse(true, scaleDown(x + 7), scaleDown(y - 1), scaleDown(x + 1),
                            scaleDown(y - 7));
                }
                break;
            case 2:
                canvas.addEllipse(true, scaleDown(x - 7), scaleDown(y), scaleDown(x), scaleDown(y - 7));

                if (bold) {
                    canvas.addEllipse(true, scaleDown(x - 7), scaleDown(y - 1), scaleDown(x - 1),
                            scaleDown(y - 7));
                }
                break;
            case 3:
                canvas.addEllipse(true, scaleDown(x - 7), scaleDown(y), scaleDown(x), scaleDown(y + 7));

                if (bold) {
                    canvas.addEllipse(true, scaleDown(x - 7 + 1), scaleDown(y), scaleDown(x + 1),
                            scaleDown(y + 7));
                }
                break;
            case 4:
                canvas.addEllipse(true, scaleDown(x + 7), scaleDown(y), scaleDown(x), scaleDown(y + 7));

                if (bold) {
                    canvas.addEllipse(true, scaleDown(x + 7 - 1), scaleDown(y + 1), scaleDown(x + 1),
                            scaleDown(y + 7));
                }
                break;
        }

    }

    /**
     * Copies entry attributes into a NodeBuilder. store must already be set, since the row index
     * it returns feeds both setRow and the track lookup in column 6.
     */
    public NodeBuilder buildNode(CalendarEntry entry) {

        NodeBuilder builder = new NodeBuilder(host);

        // The "y"/"n" round trip reduces to the boolean in attribute 11.
        String isLiving = ((Boolean) entry.getAttribute(11)) ? "y" : "n";

        builder.setLiving(isLiving.equalsIgnoreCase("y"));

        int row = store.rowIndexOf(entry.getId());

        builder.setRow(row);

        builder.setTypeCode((Integer) entry.getAttribute(181));

        builder.setTitle((String) entry.getAttribute(1));
        builder.setKey(entry.getAttribute(0).toString());
        builder.setStartDate(DateFormats.formatWithShortFormat((Date) entry.getAttribute(2)));
        builder.setEndDate(DateFormats.formatWithShortFormat((Date) entry.getAttribute(3)));

        builder.setDuration(((Number) entry.getAttribute(5)).intValue());

        QuantityText w = new QuantityText((Quantity) entry.getAttribute(4));

        double knownness = w.getKnownness();
        String ageString = w.toString();

        String newString = "";

        // Drops the last character of the quantity text, so a string of length n keeps its first
        // n-1 characters; an empty string stays empty and gets only the suffix.
        if (ageString.length() > 0) {

            newString = ageString.substring(0, ageString.length() - 1);
        }

        // Index 0 of stringTable is used when knownness is anything but exactly 1.0, and index 1
        // otherwise.
        if (knownness != 1.0) {

            newString += " " + Messages.getMessage(PedigreePanel.stringTable[0]);
        } else {

            newString += " " + Messages.getMessage(PedigreePanel.stringTable[1]);
        }

        builder.setAgeText(newString);

        boolean isPromoted = ((Boolean) entry.getAttribute(189));
        builder.setPromoted(isPromoted);

        builder.setTrack((String) store.getTrackValue(row, 6));

        builder.setMarked(((Boolean) entry.getAttribute(7)));
        return builder;
    }

    /**
     * Checks only the columns strictly between start and end on the given row. From 0 to 3,
     * columns 1 and 2 are checked; adjacent columns check none and return false.
     */
    private boolean isCellOccupied(int start, int end, int row) {

        boolean gotcha = false;

        for (int i = start + 1; i <= end - 1; i++) {

            IntegerPair checked = new IntegerPair(this, i, row, null);

            for (IntegerPair cell : occupiedCells) {

                if (checked.equals(cell)) {
                    return true;
                }

            }
        }

        return gotcha;
    }

    /**
     * Message keys for the two age suffixes in buildNode.
     */
    private static final String[] stringTable = get();

    private static String[] get() {
        return new String[]{"", ""};
    }

    /**
     * compact is static, so this affects every instance.
     */
    public void setCompact(boolean a) {
        compact = a;
    }

    /**
     * One 350 px column per depth level plus one, and one 124 px row per layer plus one, plus 40
     * px. Depth 2 and max layer 3 give 1090 by 536, which is 545 by 268 at half scale.
     */
    public void updateSize() {

        int width = 40 + (host.getDepth() + 1) * 350;
        int height = 40 + (host.getMaxLayer() + 1) * 124;

        width = scaleDown(width);
        height = scaleDown(height);

        host.getTable().setPreferredSize(new Dimension(width, height));
        host.getTable().revalidate();

    }

    /**
     * The border exists only in paintComponent, so a repaint is needed for it to appear or vanish.
     */
    public void focusGained(FocusEvent arg0) {

        focused = true;
        repaint();
    }

    public void focusLost(FocusEvent arg0) {

        focused = false;
        repaint();
    }

    /**
     * Enter or Space activates the selected figure. Arrow keys scroll and repaint only when the
     * selection moved, but the event is consumed either way. '+' and '-' are checked by key
     * character after the switch.
     */
    public void keyPressed(KeyEvent event) {

        switch (event.getKeyCode()) {

            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_SPACE:

                Component con = getComponent(selectedIndex);

                if (con instanceof BaseGraphPanel) {
                    BaseGraphPanel drawer = (BaseGraphPanel) con;
                    drawer.activate();
                }
                event.consume();

                break;

            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:

                if (moveHorizontally((event.getKeyCode() == KeyEvent.VK_RIGHT))) {
                    scrollRectToVisible(getSelectionBounds());
                    repaint();
                }
                event.consume();

                break;
            case KeyEvent.VK_UP:
            case KeyEvent.VK_DOWN:

                if (moveVertically((event.getKeyCode() == KeyEvent.VK_DOWN))) {
                    scrollRectToVisible(getSelectionBounds());
                    repaint();
                }
                event.consume();
                break;
        }

        if ((event.getKeyChar() == '+') || (event.getKeyChar() == '-')) {

            Component con = getComponent(selectedIndex);

            // Recomputes the button position that paintComponent used, from the figure's scaled x
            // and y. The button fires only when its state differs from the key: '-' on a selected
            // button, '+' on an unselected one.
            if (con instanceof CollapsibleNodePanel) {
                Component target = getComponentAt(scaleDown(scaleUp(con.getBounds().x) + 35),
                        scaleDown(con.getBounds().y) - 15);

                if (target instanceof ToggleIconButton) {

                    ToggleIconButton button = (ToggleIconButton) target;

                    if (button.isSelected() && event.getKeyChar() == '-'
                            || !button.isSelected() && event.getKeyChar() == '+') {

                        // The button's name is its events key, which leads back to the collapsible
                        // figure's entry id.
                        Integer id = ((BaseGraphPanel) events.get(button.getName())).entry.getId();
                        ToggleIconButton.selectIndex(button, id);
                    }
                }
            }
            event.consume();
        }
    }

    /**
     * Vertical neighbours are searched in component index order, not by y.
     */
    private boolean moveVertically(boolean down) {
        return findNeighbor(down, false);
    }

    /**
     * Takes the first BaseGraphPanel in the given direction whose x lies within the tolerance: 30
     * px scaled on the first pass, then 380 on a single retry. At half scale that is 15, then 190.
     */
    private boolean findNeighbor(boolean down, boolean f) {
        BaseGraphPanel p = (BaseGraphPanel) getComponent(selectedIndex);
        int x = p.getBounds().x;

        int minOffset = scaleDown(f ? 380 : 30);

        int next = selectedIndex + (down ? 1 : -1);
        while (next < getComponents().length && next >= 0) {

            if (getComponent(next) instanceof BaseGraphPanel) {

                BaseGraphPanel temp = (BaseGraphPanel) getComponent(next);
                if (Math.abs(temp.getBounds().x - x) <= minOffset) {

                    selectIndex(next, p, temp);
                    return true;

                }
            }
            next += (down ? 1 : -1);
        }

        return f ? false : findNeighbor(down, true);
    }

    /**
     * Pads the selection by 100 px on each side so scrolling shows surrounding figures too.
     */
    private Rectangle getSelectionBounds() {

        Rectangle r = getComponent(selectedIndex).getBounds();

        r.x -= 100;
        r.y -= 100;
        r.width += 200;
        r.height += 200;

        return r;
    }

    /**
     * Steps by component index. A same-y BaseGraphPanel neighbour is selected; one at a different
     * y hands over to moveToNextRow. Running off the low end returns true without changing the
     * selection.
     */
    private boolean moveHorizontally(boolean h) {

        BaseGraphPanel p = (BaseGraphPanel) getComponent(selectedIndex);
        int y = p.getBounds().y;

        int next = selectedIndex + (h ? 1 : -1);
        while (next < getComponentCount() && next >= 0) {

            if ((getComponent(next)) instanceof BaseGraphPanel) {

                BaseGraphPanel temp = (BaseGraphPanel) getComponent(next);
                if (temp.getBounds().y != y) {
                    return moveToNextRow(h);
                } else if (temp.getBounds().y == y) {

                    selectIndex(next, p, temp);
                    return true;
                }
            }
            next += (h ? 1 : -1);
        }

        if (next <= 0) {
            return true;
        }

        return next == getComponentCount() && moveToNextRow(h);

    }

    /**
     * Only flips the selected flags; the caller repaints.
     */
    private void selectIndex(int next, BaseGraphPanel p, BaseGraphPanel temp) {

        selectedIndex = next;
        p.selected = false;
        temp.selected = true;
    }

    /**
     * Scans against the direction of travel to the end of the current y run, then selects the
     * component just inside it. Example: components 0 to 2 at y=40 and 3 at y=164; with 2 selected
     * and right pressed, the scan reaches -1 and selects 0. Moving left scans forward and selects
     * the last component of the run.
     */
    private boolean moveToNextRow(boolean h) {

        BaseGraphPanel p = (BaseGraphPanel) getComponent(selectedIndex);
        final int y = p.getBounds().y;

        int next = selectedIndex + (h ? -1 : 1);
        while (next < getComponents().length) {

            if (next < 0) {

                selectIndex(0, p, (BaseGraphPanel) getComponent(0));
                return true;

            }

            if ((getComponent(next).getBounds().y) != y) {
                selectIndex((next + ((h) ? 1 : -1)), p,
                        (BaseGraphPanel) getComponent(next + ((h) ? 1 : -1)));
                return true;
            }

            next += (h ? -1 : 1);
        }

        return false;
    }

    public void keyReleased(KeyEvent arg0) {
    }

    public void keyTyped(KeyEvent arg0) {
    }

    public void mouseClicked(MouseEvent arg0) {
    }

    public void mouseEntered(MouseEvent arg0) {
    }

    public void mouseExited(MouseEvent arg0) {
    }

    public void mouseReleased(MouseEvent arg0) {
    }

    /**
     * Asks for keyboard focus so arrow keys reach this panel, and sets focused at once instead of
     * waiting for focusGained.
     */
    public void mousePressed(MouseEvent arg0) {

        this.requestFocusInWindow();
        focused = true;
    }

    static TreeViewPanel getHost(PedigreePanel panel) {
        return panel.host;
    }

    /**
     * Returns the live events map itself, keyed by string index.
     */
    static HashMap getIndexedComponents(PedigreePanel panel) {
        return panel.events;
    }
}
