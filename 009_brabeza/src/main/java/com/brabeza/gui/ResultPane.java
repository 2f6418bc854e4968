/*
 * Renders a vector of search result rows as HTML inside a read-only JEditorPane, ten rows per
 * page. It uses a compact list form when SPVFrame is in ribbon mode and a longer detail form
 * otherwise. Each render first counts the rows per found column to build a bar of filter links;
 * that step also settles the view mode, the column and the total used by the pager. The render
 * then walks all rows and emits only those of the current kind that fall on the current page.
 * Every link carries a prefix and a parameter, and clicks and the Enter key both go through
 * handleLink, which picks the action by prefix and asks SPVFrame to switch views. After each
 * render the links are gathered into a PageNavigator so the arrow keys can step between them.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import com.brabeza.Account;
import com.brabeza.Record;
import com.brabeza.ResultItem;
import com.brabeza.ResultRow;

/**
 * A pane to display the results in list view or detail view.
 * This pane can generate a list of links in the results to
 * allow hyperlinking to the documents and records in the results.
 * It also manages paging for the result sets in this view.
 */
public class ResultPane extends JEditorPane implements HyperlinkListener, KeyListener {

    /**
     * All records and documents to be shown in the results.
     */
    private Vector<ResultRow> results = null;

    /**
     * Date formatter used to display date values.
     */
    private SimpleDateFormat dateFormat = null;

    /**
     * Group value of the last grouped row rendered, used to skip repeated headers.
     */
    private Integer lastGroup = null;

    /**
     * Displays the detailed view of a selected account.
     */
    private DetailView detail = null;

    /**
     * Result counts keyed by the column each result was found in.
     */
    HashMap<Integer, Integer> counts = null;

    /**
     * The view mode in which these results are rendered.
     */
    private int mode = -1;

    /**
     * The column whose results are shown in the column views.
     */
    private int column = -1;

    /**
     * The query for which these results were generated.
     */
    private String query = null;

    /**
     * Counts the rendered record headers; every header after the first
     * is preceded by a separator.
     */
    private int linkIndex = 0;

    /**
     * The current page number of the result set in this result pane.
     */
    private int page = 1;

    /**
     * The total number of results for the current view.
     */
    private int total = 0;

    /**
     * A navigator to move between links in the pane.
     */
    private PageNavigator navigator;

    /**
     * Set while a details link is being opened.
     */
    private static boolean busy;

    /**
     * Strings used in this pane, decoded when the class is loaded.
     */
    private static final String[] texts;

    static {
        // Fills a table of 122 strings once, when the class loads. The texts field is assigned
        // only after the last slot is stored, so every later lookup by index reads from the
        // finished table.
        String[] table = new String[122];
        String[] target = table;
        int index = 0;
        String chunk = "";
        int next = -1;
        // Each pass of this labelled loop takes one chunk, transforms its characters in place and
        // stores the result in the slot named by index. The state value chosen by the previous
        // pass decides which slot and state come next.
        decode: while (true) {
            // The state starts at -1, so the very first pass lands in the default case of the
            // switch below.
            int state = next;
            char[] chars = chunk.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] source = chars;
            int stage;
            // Stage 0 transforms the character at pos and stage 1 checks whether pos has reached
            // the end of the chunk. The two stages alternate once per character.
            if (length <= 1) {
                stage = 0;
            } else {
                stage = 1;
            }
            while (true) {
                if (stage == 0) {
                    char[] work = source;
                    int at = pos;
                    // The inner loop handles one character and leaves at once when end is
                    // non-zero. The statements after the break only run when end is zero.
                    while (true) {
                        char ch = work[at];
                        int mask;
                        // The mask is picked by pos % 5, so positions 0, 5, 10 and so on share one
                        // mask value, and the pattern repeats every five characters.
                        switch (pos % 5) {
                            case 0:
                                mask = 91;
                                break;
                            case 1:
                                mask = 78;
                                break;
                            case 2:
                                mask = 45;
                                break;
                            case 3:
                                mask = 23;
                                break;
                            default:
                                mask = 119;
                                break;
                        }
                        // Each character is replaced in the same array by its XOR with the mask,
                        // and pos then moves to the next character.
                        work[at] = (char) (ch ^ mask);
                        pos++;
                        if (end != 0) {
                            break;
                        }
                        work = source;
                        at = end;
                    }
                    // After one character, control goes to stage 1 to test whether the chunk is
                    // finished.
                    stage = 1;
                    continue;
                }
                // The chunk is finished once pos has reached its length. The transformed array is
                // then turned into a string and filed away.
                if (end <= pos) {
                    // intern() makes equal strings share one instance across the JVM.
                    String decoded = new String(source).intern();
                    // Every case stores the finished string at the current index and then sets
                    // index to the next slot and next to the next state. The default case, reached
                    // only on the first pass, fills slot 0. Case n fills slot n + 1, so case 120
                    // fills slot 121, the last of the 122.
                    switch (state) {
                        case 0:
                            target[index] = decoded;
                            target = table;
                            index = 2;
                            chunk = "";
                            next = 1;
                            continue decode;
                        case 1:
                            target[index] = decoded;
                            target = table;
                            index = 3;
                            chunk = "";
                            next = 2;
                            continue decode;
                        case 2:
                            target[index] = decoded;
                            target = table;
                            index = 4;
                            chunk = "";
                            next = 3;
                            continue decode;
                        case 3:
                            target[index] = decoded;
                            target = table;
                            index = 5;
                            chunk = "";
                            next = 4;
                            continue decode;
                        case 4:
                            target[index] = decoded;
                            target = table;
                            index = 6;
                            chunk = "";
                            next = 5;
                            continue decode;
                        case 5:
                            target[index] = decoded;
                            target = table;
                            index = 7;
                            chunk = "";
                            next = 6;
                            continue decode;
                        case 6:
                            target[index] = decoded;
                            target = table;
                            index = 8;
                            chunk = "";
                            next = 7;
                            continue decode;
                        case 7:
                            target[index] = decoded;
                            target = table;
                            index = 9;
                            chunk = "";
                            next = 8;
                            continue decode;
                        case 8:
                            target[index] = decoded;
                            target = table;
                            index = 10;
                            chunk = "";
                            next = 9;
                            continue decode;
                        case 9:
                            target[index] = decoded;
                            target = table;
                            index = 11;
                            chunk = "";
                            next = 10;
                            continue decode;
                        case 10:
                            target[index] = decoded;
                            target = table;
                            index = 12;
                            chunk = "";
                            next = 11;
                            continue decode;
                        case 11:
                            target[index] = decoded;
                            target = table;
                            index = 13;
                            chunk = "";
                            next = 12;
                            continue decode;
                        case 12:
                            target[index] = decoded;
                            target = table;
                            index = 14;
                            chunk = "";
                            next = 13;
                            continue decode;
                        case 13:
                            target[index] = decoded;
                            target = table;
                            index = 15;
                            chunk = "";
                            next = 14;
                            continue decode;
                        case 14:
                            target[index] = decoded;
                            target = table;
                            index = 16;
                            chunk = "";
                            next = 15;
                            continue decode;
                        case 15:
                            target[index] = decoded;
                            target = table;
                            index = 17;
                            chunk = "";
                            next = 16;
                            continue decode;
                        case 16:
                            target[index] = decoded;
                            target = table;
                            index = 18;
                            chunk = "";
                            next = 17;
                            continue decode;
                        case 17:
                            target[index] = decoded;
                            target = table;
                            index = 19;
                            chunk = "";
                            next = 18;
                            continue decode;
                        case 18:
                            target[index] = decoded;
                            target = table;
                            index = 20;
                            chunk = "";
                            next = 19;
                            continue decode;
                        case 19:
                            target[index] = decoded;
                            target = table;
                            index = 21;
                            chunk = "";
                            next = 20;
                            continue decode;
                        case 20:
                            target[index] = decoded;
                            target = table;
                            index = 22;
                            chunk = "";
                            next = 21;
                            continue decode;
                        case 21:
                            target[index] = decoded;
                            target = table;
                            index = 23;
                            chunk = "";
                            next = 22;
                            continue decode;
                        case 22:
                            target[index] = decoded;
                            target = table;
                            index = 24;
                            chunk = "";
                            next = 23;
                            continue decode;
                        case 23:
                            target[index] = decoded;
                            target = table;
                            index = 25;
                            chunk = "";
                            next = 24;
                            continue decode;
                        case 24:
                            target[index] = decoded;
                            target = table;
                            index = 26;
                            chunk = "";
                            next = 25;
                            continue decode;
                        case 25:
                            target[index] = decoded;
                            target = table;
                            index = 27;
                            chunk = "";
                            next = 26;
                            continue decode;
                        case 26:
                            target[index] = decoded;
                            target = table;
                            index = 28;
                            chunk = "";
                            next = 27;
                            continue decode;
                        case 27:
                            target[index] = decoded;
                            target = table;
                            index = 29;
                            chunk = "";
                            next = 28;
                            continue decode;
                        case 28:
                            target[index] = decoded;
                            target = table;
                            index = 30;
                            chunk = "";
                            next = 29;
                            continue decode;
                        case 29:
                            target[index] = decoded;
                            target = table;
                            index = 31;
                            chunk = "";
                            next = 30;
                            continue decode;
                        case 30:
                            target[index] = decoded;
                            target = table;
                            index = 32;
                            chunk = "";
                            next = 31;
                            continue decode;
                        case 31:
                            target[index] = decoded;
                            target = table;
                            index = 33;
                            chunk = "";
                            next = 32;
                            continue decode;
                        case 32:
                            target[index] = decoded;
                            target = table;
                            index = 34;
                            chunk = "";
                            next = 33;
                            continue decode;
                        case 33:
                            target[index] = decoded;
                            target = table;
                            index = 35;
                            chunk = "";
                            next = 34;
                            continue decode;
                        case 34:
                            target[index] = decoded;
                            target = table;
                            index = 36;
                            chunk = "";
                            next = 35;
                            continue decode;
                        case 35:
                            target[index] = decoded;
                            target = table;
                            index = 37;
                            chunk = "";
                            next = 36;
                            continue decode;
                        case 36:
                            target[index] = decoded;
                            target = table;
                            index = 38;
                            chunk = "";
                            next = 37;
                            continue decode;
                        case 37:
                            target[index] = decoded;
                            target = table;
                            index = 39;
                            chunk = "";
                            next = 38;
                            continue decode;
                        case 38:
                            target[index] = decoded;
                            target = table;
                            index = 40;
                            chunk = "";
                            next = 39;
                            continue decode;
                        case 39:
                            target[index] = decoded;
                            target = table;
                            index = 41;
                            chunk = "";
                            next = 40;
                            continue decode;
                        case 40:
                            target[index] = decoded;
                            target = table;
                            index = 42;
                            chunk = "";
                            next = 41;
                            continue decode;
                        case 41:
                            target[index] = decoded;
                            target = table;
                            index = 43;
                            chunk = "";
                            next = 42;
                            continue decode;
                        case 42:
                            target[index] = decoded;
                            target = table;
                            index = 44;
                            chunk = "";
                            next = 43;
                            continue decode;
                        case 43:
                            target[index] = decoded;
                            target = table;
                            index = 45;
                            chunk = "";
                            next = 44;
                            continue decode;
                        case 44:
                            target[index] = decoded;
                            target = table;
                            index = 46;
                            chunk = "";
                            next = 45;
                            continue decode;
                        case 45:
                            target[index] = decoded;
                            target = table;
                            index = 47;
                            chunk = "";
                            next = 46;
                            continue decode;
                        case 46:
                            target[index] = decoded;
                            target = table;
                            index = 48;
                            chunk = "";
                            next = 47;
                            continue decode;
                        case 47:
                            target[index] = decoded;
                            target = table;
                            index = 49;
                            chunk = "";
                            next = 48;
                            continue decode;
                        case 48:
                            target[index] = decoded;
                            target = table;
                            index = 50;
                            chunk = "";
                            next = 49;
                            continue decode;
                        case 49:
                            target[index] = decoded;
                            target = table;
                            index = 51;
                            chunk = "";
                            next = 50;
                            continue decode;
                        case 50:
                            target[index] = decoded;
                            target = table;
                            index = 52;
                            chunk = "";
                            next = 51;
                            continue decode;
                        case 51:
                            target[index] = decoded;
                            target = table;
                            index = 53;
                            chunk = "";
                            next = 52;
                            continue decode;
                        case 52:
                            target[index] = decoded;
                            target = table;
                            index = 54;
                            chunk = "";
                            next = 53;
                            continue decode;
                        case 53:
                            target[index] = decoded;
                            target = table;
                            index = 55;
                            chunk = "";
                            next = 54;
                            continue decode;
                        case 54:
                            target[index] = decoded;
                            target = table;
                            index = 56;
                            chunk = "";
                            next = 55;
                            continue decode;
                        case 55:
                            target[index] = decoded;
                            target = table;
                            index = 57;
                            chunk = "";
                            next = 56;
                            continue decode;
                        case 56:
                            target[index] = decoded;
                            target = table;
                            index = 58;
                            chunk = "";
                            next = 57;
                            continue decode;
                        case 57:
                            target[index] = decoded;
                            target = table;
                            index = 59;
                            chunk = "";
                            next = 58;
                            continue decode;
                        case 58:
                            target[index] = decoded;
                            target = table;
                            index = 60;
                            chunk = "";
                            next = 59;
                            continue decode;
                        case 59:
                            target[index] = decoded;
                            target = table;
                            index = 61;
                            chunk = "";
                            next = 60;
                            continue decode;
                        case 60:
                            target[index] = decoded;
                            target = table;
                            index = 62;
                            chunk = "";
                            next = 61;
                            continue decode;
                        case 61:
                            target[index] = decoded;
                            target = table;
                            index = 63;
                            chunk = "";
                            next = 62;
                            continue decode;
                        case 62:
                            target[index] = decoded;
                            target = table;
                            index = 64;
                            chunk = "";
                            next = 63;
                            continue decode;
                        case 63:
                            target[index] = decoded;
                            target = table;
                            index = 65;
                            chunk = "";
                            next = 64;
                            continue decode;
                        case 64:
                            target[index] = decoded;
                            target = table;
                            index = 66;
                            chunk = "";
                            next = 65;
                            continue decode;
                        case 65:
                            target[index] = decoded;
                            target = table;
                            index = 67;
                            chunk = "";
                            next = 66;
                            continue decode;
                        case 66:
                            target[index] = decoded;
                            target = table;
                            index = 68;
                            chunk = "";
                            next = 67;
                            continue decode;
                        case 67:
                            target[index] = decoded;
                            target = table;
                            index = 69;
                            chunk = "";
                            next = 68;
                            continue decode;
                        case 68:
                            target[index] = decoded;
                            target = table;
                            index = 70;
                            chunk = "";
                            next = 69;
                            continue decode;
                        case 69:
                            target[index] = decoded;
                            target = table;
                            index = 71;
                            chunk = "";
                            next = 70;
                            continue decode;
                        case 70:
                            target[index] = decoded;
                            target = table;
                            index = 72;
                            chunk = "";
                            next = 71;
                            continue decode;
                        case 71:
                            target[index] = decoded;
                            target = table;
                            index = 73;
                            chunk = "";
                            next = 72;
                            continue decode;
                        case 72:
                            target[index] = decoded;
                            target = table;
                            index = 74;
                            chunk = "";
                            next = 73;
                            continue decode;
                        case 73:
                            target[index] = decoded;
                            target = table;
                            index = 75;
                            chunk = "";
                            next = 74;
                            continue decode;
                        case 74:
                            target[index] = decoded;
                            target = table;
                            index = 76;
                            chunk = "";
                            next = 75;
                            continue decode;
                        case 75:
                            target[index] = decoded;
                            target = table;
                            index = 77;
                            chunk = "";
                            next = 76;
                            continue decode;
                        case 76:
                            target[index] = decoded;
                            target = table;
                            index = 78;
                            chunk = "";
                            next = 77;
                            continue decode;
                        case 77:
                            target[index] = decoded;
                            target = table;
                            index = 79;
                            chunk = "";
                            next = 78;
                            continue decode;
                        case 78:
                            target[index] = decoded;
                            target = table;
                            index = 80;
                            chunk = "";
                            next = 79;
                            continue decode;
                        case 79:
                            target[index] = decoded;
                            target = table;
                            index = 81;
                            chunk = "";
                            next = 80;
                            continue decode;
                        case 80:
                            target[index] = decoded;
                            target = table;
                            index = 82;
                            chunk = "";
                            next = 81;
                            continue decode;
                        case 81:
                            target[index] = decoded;
                            target = table;
                            index = 83;
                            chunk = "";
                            next = 82;
                            continue decode;
                        case 82:
                            target[index] = decoded;
                            target = table;
                            index = 84;
                            chunk = "";
                            next = 83;
                            continue decode;
                        case 83:
                            target[index] = decoded;
                            target = table;
                            index = 85;
                            chunk = "";
                            next = 84;
                            continue decode;
                        case 84:
                            target[index] = decoded;
                            target = table;
                            index = 86;
                            chunk = "";
                            next = 85;
                            continue decode;
                        case 85:
                            target[index] = decoded;
                            target = table;
                            index = 87;
                            chunk = "";
                            next = 86;
                            continue decode;
                        case 86:
                            target[index] = decoded;
                            target = table;
                            index = 88;
                            chunk = "";
                            next = 87;
                            continue decode;
                        case 87:
                            target[index] = decoded;
                            target = table;
                            index = 89;
                            chunk = "";
                            next = 88;
                            continue decode;
                        case 88:
                            target[index] = decoded;
                            target = table;
                            index = 90;
                            chunk = "";
                            next = 89;
                            continue decode;
                        case 89:
                            target[index] = decoded;
                            target = table;
                            index = 91;
                            chunk = "";
                            next = 90;
                            continue decode;
                        case 90:
                            target[index] = decoded;
                            target = table;
                            index = 92;
                            chunk = "";
                            next = 91;
                            continue decode;
                        case 91:
                            target[index] = decoded;
                            target = table;
                            index = 93;
                            chunk = "";
                            next = 92;
                            continue decode;
                        case 92:
                            target[index] = decoded;
                            target = table;
                            index = 94;
                            chunk = "";
                            next = 93;
                            continue decode;
                        case 93:
                            target[index] = decoded;
                            target = table;
                            index = 95;
                            chunk = "";
                            next = 94;
                            continue decode;
                        case 94:
                            target[index] = decoded;
                            target = table;
                            index = 96;
                            chunk = "";
                            next = 95;
                            continue decode;
                        case 95:
                            target[index] = decoded;
                            target = table;
                            index = 97;
                            chunk = "";
                            next = 96;
                            continue decode;
                        case 96:
                            target[index] = decoded;
                            target = table;
                            index = 98;
                            chunk = "";
                            next = 97;
                            continue decode;
                        case 97:
                            target[index] = decoded;
                            target = table;
                            index = 99;
                            chunk = "";
                            next = 98;
                            continue decode;
                        case 98:
                            target[index] = decoded;
                            target = table;
                            index = 100;
                            chunk = "";
                            next = 99;
                            continue decode;
                        case 99:
                            target[index] = decoded;
                            target = table;
                            index = 101;
                            chunk = "";
                            next = 100;
                            continue decode;
                        case 100:
                            target[index] = decoded;
                            target = table;
                            index = 102;
                            chunk = "";
                            next = 101;
                            continue decode;
                        case 101:
                            target[index] = decoded;
                            target = table;
                            index = 103;
                            chunk = "";
                            next = 102;
                            continue decode;
                        case 102:
                            target[index] = decoded;
                            target = table;
                            index = 104;
                            chunk = "";
                            next = 103;
                            continue decode;
                        case 103:
                            target[index] = decoded;
                            target = table;
                            index = 105;
                            chunk = "";
                            next = 104;
                            continue decode;
                        case 104:
                            target[index] = decoded;
                            target = table;
                            index = 106;
                            chunk = "";
                            next = 105;
                            continue decode;
                        case 105:
                            target[index] = decoded;
                            target = table;
                            index = 107;
                            chunk = "";
                            next = 106;
                            continue decode;
                        case 106:
                            target[index] = decoded;
                            target = table;
                            index = 108;
                            chunk = "";
                            next = 107;
                            continue decode;
                        case 107:
                            target[index] = decoded;
                            target = table;
                            index = 109;
                            chunk = "";
                            next = 108;
                            continue decode;
                        case 108:
                            target[index] = decoded;
                            target = table;
                            index = 110;
                            chunk = "";
                            next = 109;
                            continue decode;
                        case 109:
                            target[index] = decoded;
                            target = table;
                            index = 111;
                            chunk = "";
                            next = 110;
                            continue decode;
                        case 110:
                            target[index] = decoded;
                            target = table;
                            index = 112;
                            chunk = "";
                            next = 111;
                            continue decode;
                        case 111:
                            target[index] = decoded;
                            target = table;
                            index = 113;
                            chunk = "";
                            next = 112;
                            continue decode;
                        case 112:
                            target[index] = decoded;
                            target = table;
                            index = 114;
                            chunk = "";
                            next = 113;
                            continue decode;
                        case 113:
                            target[index] = decoded;
                            target = table;
                            index = 115;
                            chunk = "";
                            next = 114;
                            continue decode;
                        case 114:
                            target[index] = decoded;
                            target = table;
                            index = 116;
                            chunk = "";
                            next = 115;
                            continue decode;
                        case 115:
                            target[index] = decoded;
                            target = table;
                            index = 117;
                            chunk = "";
                            next = 116;
                            continue decode;
                        case 116:
                            target[index] = decoded;
                            target = table;
                            index = 118;
                            chunk = "";
                            next = 117;
                            continue decode;
                        case 117:
                            target[index] = decoded;
                            target = table;
                            index = 119;
                            chunk = "";
                            next = 118;
                            continue decode;
                        case 118:
                            target[index] = decoded;
                            target = table;
                            index = 120;
                            chunk = "";
                            next = 119;
                            continue decode;
                        case 119:
                            target[index] = decoded;
                            target = table;
                            index = 121;
                            chunk = "";
                            next = 120;
                            continue decode;
                        case 120:
                            target[index] = decoded;
                            // Only here, after slot 121 is stored, is the table published as
                            // texts. The shared busy flag also starts out false at this point.
                            texts = table;
                            busy = false;
                            break decode;
                        default:
                            target[index] = decoded;
                            target = table;
                            index = 1;
                            chunk = "";
                            next = 0;
                            continue decode;
                    }
                }
                // More characters remain in the chunk, so control goes back to stage 0 for the
                // next one.
                stage = 0;
            }
        }
    }

    /**
     * Constructor.
     *
     * @param page
     * @throws IllegalArgumentException
     */
    protected ResultPane(ListPage page) throws IllegalArgumentException {
        // super() builds an empty JEditorPane. The HTML kit, listeners and first content are all
        // installed by setupEditor further down.
        super();
        // ListPage.active is read once into a local and consulted throughout. Most loops and early
        // returns in this class test it the same way.
        boolean active = ListPage.active;
        // A null page is rejected before any field is touched, so no half-built pane exists. The
        // exception message is slot 121 of the string table.
        if (null == page)
            throw new IllegalArgumentException(texts[121]);
        // The list page supplies the rows, the view mode (getStart), the column (getEnd) and the
        // page number (getSize). All four must be set before setupEditor, because it reads results
        // and mode right away.
        this.results = page.getItems();
        this.mode = page.getStart();
        this.column = page.getEnd();
        this.page = page.getSize();
        // setupEditor renders the first page, so the pane already shows content when the
        // constructor returns.
        setupEditor( );

        // When ListPage.active is set, building a pane inverts the shared SPVFrame.dialogShown
        // flag. Two constructions in a row therefore leave it as it was.
        if (active) {
            SPVFrame.dialogShown = !SPVFrame.dialogShown;
        }
    }

    /**
     * Sets up this editor mainly with content-type and hyperlink listener.
     */
    private void setupEditor( ) {
        // Order matters here. The kit, editability and listeners are installed first, then the
        // formatter and helper objects the renderers need, and only then is the first page
        // rendered.
        boolean active = ListPage.active;
        // The HTMLEditorKit must be in place before any setText call, so that the strings built by
        // the renderers are parsed as HTML and their links become hyperlink elements.
        setEditorKit(new HTMLEditorKit( ));
        // The pane is read-only but focusable, so it can receive the arrow and Enter keys that
        // handleKey turns into link navigation.
        setEditable(false);
        setFocusable(true);
        addKeyListener(this);
        // The highlighter draws in blue. The navigator's selection of the current link is shown
        // through this pane.
        setHighlighter(new ColorHighlighter(Color.blue));

        // The date pattern comes from the application preferences. The one SimpleDateFormat built
        // from it is reused for every date this pane renders, including on later refresh calls.
        String format = AppPreferences.getDateSettings().getValue();
        this.dateFormat = new SimpleDateFormat(format);
        // A single DetailView is created per pane. handleLink reuses it for every account opened
        // through a VIEW ACCOUNT link.
        this.detail = new DetailView(null);
        // total is reset so that the filter bar or header row of the coming render can fill it
        // with the count for the chosen view.
        this.total = 0;

        // Join the values of the first row into the query text.
        Vector parts = results.get(0).getValues();
        // The query text is built from the values of the first row only, so results must hold at
        // least one row. String values are joined with spaces. Any other value is cast to Date and
        // formatted, and its presence forces mode 4, the date view. For values "red" and "car" the
        // buffer holds "red car " and the trim below gives "red car".
        StringBuffer str = new StringBuffer();
        for (Iterator pi = parts.iterator( ); pi.hasNext( ); ) {

            // The cast in the else branch means a value that is neither String nor Date raises
            // ClassCastException.
            Object part = pi.next( );
            if (active)
                break;
            if (part instanceof String) {
                str.append((String) part);
                str.append(' ');
            } else {
                Date date = (Date) part;
                str.append(dateFormat.format(date));
                mode = 4;
            }
        }
        // trim() drops the trailing space left by the last appended value.
        this.query = str.toString( ).trim( );
        // The hyperlink listener is added before the first render, so links in the first page
        // already reach hyperlinkUpdate.
        addHyperlinkListener(this);

        // Render the proper view based on the workspace mode:
        if (SPVFrame.isRibbonMode( )) {
            // In ribbon mode the list form is used and the method normally returns here.
            // renderDetail is reached only outside ribbon mode, or when ListPage.active is set.
            renderList(mode);
            if (!active)
                return;
        }
        // Outside ribbon mode the detail form is rendered with the mode taken from the list page,
        // or with mode 4 if the first row held a date.
        renderDetail(mode);
    }

    /**
     * Refreshes this pane with the rows, column and page of the given list page.
     *
     * @param page
     * @return boolean
     */
    public boolean refresh(ListPage page) {

        // Switch back to the proper view from the current one:
        this.page = page.getSize( );
        // Page, column and rows are taken from the new list page, and total is cleared for the
        // filter bar to recompute. The query text, date format and detail view built by
        // setupEditor are kept, so the header still shows the query of the first construction.
        this.column = page.getEnd( );
        this.results = page.getItems( );
        this.total = 0;
        // The ribbon-mode check runs again on each refresh, so a pane switches between list and
        // detail form if the workspace mode changed in between. The result of the chosen renderer
        // is passed back.
        if (SPVFrame.isRibbonMode( )) {
            return (renderList(page.getStart( )));
        } else {
            return (renderDetail(page.getStart( )));
        }
    }

    /**
     * Renders the current page of results as a list, used in ribbon mode.
     *
     * @param mode The view mode to render.
     * @return boolean
     */
    private boolean renderList(int mode) {
        // linkIndex is reset so the first record header of this render gets no leading separator.
        // The mode parameter is stored only as a starting point, because buildFilterBar may move
        // it on.
        boolean active = ListPage.active;
        this.linkIndex = 0;
        this.mode = mode;

        StringBuffer buf = new StringBuffer( );
        int found = 0;
        // lower is the number of matching rows that come before this page. For page 3 it is 20, so
        // only matches numbered 21 to 30 are emitted.
        int lower = (page - 1) * 10;

        // Header:
        buf.append(headerHtml( ));
        // The header shows results.size(), the count of all rows of every kind, not just those of
        // the current view or page.
        buf.append(texts[23]);
        buf.append(texts[14]);
        buf.append(Messages.getMessage(texts[10]));
        buf.append(texts[4]);
        buf.append(results.size( ));
        buf.append("\n");
        buf.append(texts[12]);
        buf.append(texts[21]);
        buf.append(Messages.getMessage(texts[15])).append(" ");
        // The query from setupEditor is placed between two fixed table strings without passing
        // through escapeHtml.
        buf.append(texts[6]).append(query).append(texts[2]);
        // The filter bar appended right after this line must run before the row loop. Building it
        // rebuilds counts and may change mode, column and total, and the loop and pager below read
        // those fields.
        buf.append(texts[8]);
        // Column bar:
        buf.append(buildFilterBar( ));

        // All selected projects go in here:

        StringBuffer selected = new StringBuffer(texts[19]);

        // This block opens the box that lists the entries of the current SPVFrame selection.
        selected.append(texts[16]);
        selected.append(texts[1]);
        selected.append(texts[17]);
        selected.append(texts[0]);

        // A null selection list just leaves the box empty. Each item is cast to String.
        LinkedList list = SPVFrame.getSelection( ).getItems( );
        if (null != list) {
            for (Iterator li = list.iterator( ); li.hasNext( ); ) {
                String item = (String) li.next( );

                if (active)
                    break;

                // Null or empty items are skipped, so they produce neither an entry nor a link.
                if (null != item && item.length( ) > 0) {

                    // Each entry links with the texts[13] prefix, which handleLink treats as a new
                    // search for the full item text.
                    selected.append(texts[18]);
                    selected.append(texts[13]);
                    selected.append("");
                    selected.append(item);
                    selected.append(texts[3]);
                    // The visible label is cut to at most 15 characters. A 20-character item shows
                    // its first 15, while the link still carries the whole item.
                    selected.append(item.substring(0, Math.min(15, item.length( ))));
                    selected.append(texts[22]);
                }
            }
        }

        selected.append(texts[24]);

        buf.append(selected);
        buf.append(texts[7]);

        buf.append(texts[20]);

        // Loop through the rows of the current page:
        boolean first = true;
        // All rows are walked, not just those of one page. found counts only the rows that match
        // the current view, and a row is emitted only when found lies in lower + 1 to lower + 10.
        for (Iterator i = results.iterator( ); i.hasNext( ); ) {

            ResultRow row = (ResultRow) i.next( );
            ResultItem item = row.getItem( );
            if (active)
                break;
            // The switch reads this.mode, not the parameter, because buildFilterBar may have
            // advanced it to a view that actually has rows.
            switch (this.mode) {
                case 0:
                    // Thanks to short-circuit evaluation, found grows only for rows that already
                    // passed the type test. Rows of other kinds do not shift the paging. Mode 0
                    // takes Record rows.
                    if (item instanceof Record && ++found > lower && found <= lower + 10) {
                        // A separator goes before every emitted row except the first one on the
                        // page.
                        if (!first) {
                            buf.append(texts[11]);
                        } else {
                            first = false;
                        }
                        buf.append(renderTextRow(row));
                    }
                    break;
                case 1:
                    // Mode 1 takes Account rows whose first found column is 1.
                    if (item instanceof Account && row.getColumns()[0] == 1 && ++found > lower && found <= lower + 10) {
                        if (!first) {
                            buf.append(texts[11]);
                        } else {
                            first = false;
                        }
                        buf.append(renderValueRow(row));
                    }
                    break;
                case 2:
                    // Mode 2 takes Account rows whose first found column is 184.
                    if (item instanceof Account && row.getColumns()[0] == 184 && ++found > lower && found <= lower + 10) {
                        if (!first) {
                            buf.append(texts[11]);
                        } else {
                            first = false;
                        }
                        buf.append(renderTimeRow(row));
                    }
                    break;
                case 3:
                    // Mode 3 takes Account rows found in this.column. The group value comes from
                    // field 181 and must be an Integer or null.
                    if (item instanceof Account && row.getColumns()[0] == column) {
                        Integer group = (Integer) ((Account) item).getField(181);
                        // found is counted for every matching row, but lastGroup is updated only
                        // for rows shown on the page. The first row of a page is compared with the
                        // value left by the reset after the previous render.
                        if (++found > lower && found <= lower + 10) {
                            if (!first) {
                                buf.append(texts[11]);
                            } else {
                                first = false;
                            }
                            // When the group equals the previous row's group, renderGroupedRow
                            // leaves out the account header, so consecutive hits of one account
                            // appear under a single header.
                            buf.append(renderGroupedRow(row, Objects.equals(this.lastGroup, group)));
                            this.lastGroup = group;
                        }
                    }
                    break;
                case 4:
                    // Mode 4 takes Account rows found in this.column, the date column chosen by
                    // the filter bar or by a link.
                    if (item instanceof Account && row.getColumns()[0] == column && ++found > lower && found <= lower + 10) {
                        if (!first) {
                            buf.append(texts[11]);
                        } else {
                            first = false;
                        }
                        buf.append(renderLinkRow(row));
                    }
                    break;
                // Any mode outside 0 to 4 emits no rows, leaving only the header, filter bar and
                // pager.
                default:
                    break;
            }
        }

        // Paging:
        buf.append(texts[5]);
        buf.append(buildPager( ));
        buf.append(texts[9]);

        // Set the text:
        setText(buf.toString( ));
        // The caret is moved to offset 0 so the pane opens scrolled to the top of the new page.
        setCaretPosition(0);
        setVisible(true);
        // lastGroup is reset after the render, so a leftover group from this page cannot suppress
        // the first header of the next render.
        this.lastGroup = -1;

        // Extract the links of the rendered document:
        boolean done = getText( ).equals(buf.toString( ));
        if (!done) {
            rebuildNavigation( );
            if (!active)
                return true;
        }
        // This is reached only when the text read back matched the input, or when ListPage.active
        // is set.
        this.navigator.register(this);

        return true;
    }

    /**
     * Renders the current page of results in detail form.
     *
     * @param mode The view mode to render.
     * @return boolean
     */
    private boolean renderDetail(int mode) {
        boolean active = ListPage.active;
        // The detail form follows the same flow as renderList: reset linkIndex, store the mode,
        // build the counted header, then walk all rows for the current page.
        this.linkIndex = 0;
        this.mode = mode;

        StringBuffer buf = new StringBuffer( );
        int found = 0;
        // The same paging rule applies as in list form. For page 2, lower is 10 and matches 11 to
        // 20 are emitted.
        int lower = (page - 1) * 10;

        // Header:
        buf.append(footerHtml( ));
        // buildHeaderRow must run before the row loop because it rebuilds counts and may change
        // mode, column and total.
        buf.append(buildHeaderRow( ));
        buf.append(texts[52]);
        buf.append(texts[50]);
        // The query is placed inside the header between two fixed strings, as in the list form,
        // without escaping.
        buf.append(Messages.getMessage(texts[15])).append(" ").append(texts[49]).append(query).append(texts[51]).append(texts[19]);

        // Loop through the rows of the current page:
        for (Iterator i = results.iterator( ); i.hasNext( ); ) {

            ResultRow row = (ResultRow) i.next( );
            ResultItem item = row.getItem( );
            if (active)
                break;
            // No separator is added here. The record renderers of the detail form insert their
            // own, based on linkIndex.
            switch (this.mode) {
                case 0:
                    // Mode 0 emits Record rows through renderTextItem. The other cases match the
                    // same row kinds as in renderList but use the detail renderers.
                    if (item instanceof Record && ++found > lower && found <= lower + 10) {
                        buf.append(renderTextItem(row));
                    }
                    break;
                case 1:
                    if (item instanceof Account && row.getColumns()[0] == 1 && ++found > lower && found <= lower + 10) {
                        buf.append(renderRecordRow(row));
                    }
                    break;
                case 2:
                    if (item instanceof Account && row.getColumns()[0] == 184 && ++found > lower && found <= lower + 10) {
                        buf.append(renderLinkedRecord(row));
                    }
                    break;
                case 3:
                    // Grouping works as in the list form. renderOptionalRow leaves out the header
                    // when the group in field 181 repeats the previous row's group.
                    if (item instanceof Account && row.getColumns()[0] == column) {
                        Integer group = (Integer) ((Account) item).getField(181);
                        if (++found > lower && found <= lower + 10) {
                            buf.append(renderOptionalRow(row, Objects.equals(this.lastGroup, group)));
                            this.lastGroup = group;
                        }
                    }
                    break;
                case 4:
                    if (item instanceof Account && row.getColumns()[0] == column && ++found > lower && found <= lower + 10) {
                        buf.append(renderHybridRow(row));
                    }
                    break;
                default:
                    break;
            }
        }

        // Paging:
        buf.append(buildPagerLinks( ));
        // In the detail form the pager links appended just above come before the selection box,
        // not after it as in list form.
        buf.append(texts[55]);

        buf.append(texts[52]);

        // All selected projects go in here:

        StringBuffer selected = new StringBuffer(texts[53]);

        // The selection entries are built as in the list form: null or empty items are skipped,
        // and labels are cut to 15 characters.
        LinkedList list = SPVFrame.getSelection( ).getItems( );
        if (null != list) {
            for (Iterator li = list.iterator( ); li.hasNext( ); ) {
                String item = (String) li.next( );
                if (active)
                    break;
                if (null != item && item.length( ) > 0) {
                    selected.append(texts[56]);
                    // linkHtml puts the shortened label as link text and the full item as the
                    // parameter of a texts[13] search link.
                    selected.append(
                            linkHtml(
                                    item.substring(0, Math.min(15, item.length( ))),
                                    texts[13],
                                    item));
                    selected.append("\n");
                }
            }
        }

        selected.append(texts[48]);
        selected.append(texts[55]);

        buf.append(selected);
        buf.append(texts[58]);
        buf.append(texts[54]);
        buf.append(texts[57]);
        buf.append(texts[47]);

        // Set the text:
        setText(buf.toString( ));
        // As in renderList, the caret returns to the top and lastGroup is cleared once the text is
        // set.
        setCaretPosition(0);
        setVisible(true);
        this.lastGroup = -1;

        // Extract the links of the rendered document:
        boolean done = getText( ).equals(buf.toString( ));
        if (!done) {
            rebuildNavigation( );
            if (!active)
                return true;
        }
        this.navigator.register(this);
        return true;
    }

    /**
     * Extracts the links in the HTML document in this pane and builds
     * the navigator configured to navigate through them sequentially.
     */
    private void rebuildNavigation( ) {
        // Links are taken from the parsed HTMLDocument, not from the source string, so they match
        // the elements the pane actually shows.
        Vector links = (LinkExtractor.extractLinks((HTMLDocument) (getDocument( ))));
        // A new navigator replaces the old one on each rebuild, dropping any previous keyboard
        // position.
        this.navigator = new PageNavigator(links);
        // The navigator is attached at link 0 only when the page has links. With none, it is
        // created but not attached.
        if (links.size( ) > 0) {
            navigator.attach((JEditorPane) this, 0);
        }
    }

    /**
     * Returns the HTML pager used to page these result sets in list view.
     *
     * @return String
     */
    private String buildPager( ) {
        boolean active = ListPage.active;
        // The page count is rounded up from total with integer division. A total of 25 gives 24 /
        // 10 + 1 = 3 pages, a total of 10 gives 1, and a total of 0 gives 0 + 1 = 1, since -1 / 10
        // truncates to 0.
        int pages = (((this.total - 1) / 10) + 1);

        StringBuffer buf = new StringBuffer( );

        // Each of the four pager cells is built from the same run of table strings. Only the label
        // and whether it is wrapped in a link change.
        buf.append(texts[108]);

        // FIRST PAGE Link
        buf.append(texts[23]);
        buf.append(texts[109]);
        buf.append(texts[117]);
        buf.append(texts[112]);
        buf.append(texts[111]);
        buf.append(texts[23]);
        buf.append(texts[119]);
        // The first-page label becomes a link to page 1 only when the current page is past page 1.
        // On page 1 it stays plain text.
        String first = Messages.getMessage(texts[77]);
        if (page > 1) {
            buf.append(texts[114]);
            first = linkHtml(first, texts[83], String.valueOf(1));
            if (active)
                buf.append(texts[118]);
        } else
            buf.append(texts[118]);
        buf.append(first);
        buf.append(texts[12]);
        buf.append(texts[119]);
        buf.append(texts[106]);
        buf.append(texts[110]);
        buf.append(texts[115]);
        buf.append(texts[12]);
        buf.append(texts[116]);
        buf.append(texts[105]);

        // PREV PAGE Link
        buf.append(texts[112]);
        buf.append(texts[111]);
        buf.append(texts[23]);
        buf.append(texts[119]);
        buf.append(texts[114]);
        // The previous-page label is prefixed with texts[113]. It links to page - 1, so from page
        // 3 it leads to page 2.
        String prev = (texts[113]) + Messages.getMessage(texts[80]);
        if (page > 1) {
            buf.append(texts[114]);
            prev = linkHtml(prev, texts[83], String.valueOf(page - 1));
            if (active)
                buf.append(texts[118]);
        } else
            buf.append(texts[118]);
        buf.append(prev);
        buf.append(texts[12]);
        buf.append(texts[119]);
        buf.append(texts[106]);
        buf.append(texts[110]);
        buf.append(texts[115]);
        buf.append(texts[12]);
        buf.append(texts[116]);
        buf.append(texts[107]);

        // Shown range and total:
        buf.append(Messages.getMessage(texts[81]));
        buf.append(texts[27]);
        buf.append(String.valueOf((page - 1) * 10 + 1));
        buf.append(texts[27]);
        buf.append(Messages.getMessage(texts[79]));
        buf.append(texts[27]);
        buf.append(String.valueOf(Math.min(page * 10, this.total)));
        buf.append(texts[27]);
        buf.append(Messages.getMessage(texts[84]));
        buf.append(texts[27]);
        buf.append(String.valueOf(this.total));
        buf.append(texts[27]);
        buf.append(texts[27]);
        buf.append(texts[116]);
        buf.append(texts[105]);

        // NEXT PAGE Link
        buf.append(texts[112]);
        buf.append(texts[111]);
        buf.append(texts[23]);
        buf.append(texts[119]);
        buf.append(texts[114]);
        // The next-page label is followed by texts[120]. It links to page + 1 only while page is
        // below the page count.
        String next = (Messages.getMessage(texts[82])) + (texts[120]);

        if (page < pages) {
            buf.append(texts[114]);
            next = linkHtml(next, texts[83], String.valueOf(page + 1));
            if (active)
                buf.append(texts[118]);
        } else
            buf.append(texts[118]);
        buf.append(next);
        buf.append(texts[12]);
        buf.append(texts[119]);
        buf.append(texts[106]);
        buf.append(texts[110]);
        buf.append(texts[115]);
        buf.append(texts[12]);
        buf.append(texts[116]);
        buf.append(texts[105]);

        // LAST PAGE Link
        buf.append(texts[112]);
        buf.append(texts[111]);
        buf.append(texts[23]);
        buf.append(texts[119]);
        // The last-page label links to the final page number, which is 3 for a total of 25, unless
        // the current page already is the last one.
        String last = Messages.getMessage(texts[76]);

        if (page < pages) {
            last = linkHtml(last, texts[83], String.valueOf(pages));
            buf.append(texts[114]);
            if (active)
                buf.append(texts[118]);
        } else
            buf.append(texts[118]);
        buf.append(last);
        buf.append(texts[12]);
        buf.append(texts[119]);
        buf.append(texts[106]);
        buf.append(texts[110]);
        buf.append(texts[115]);
        buf.append(texts[12]);
        buf.append(texts[109]);
        buf.append(texts[106]);
        buf.append(texts[110]);

        return buf.toString( );
    }

    /**
     * Returns the hyperlinks used for paging between the result sets
     * in detail view.
     *
     * @return String
     */
    private String buildPagerLinks( ) {
        // Same page arithmetic as buildPager. This plainer variant is used by the detail form.
        int pages = (((this.total - 1) / 10) + 1);

        StringBuffer buf = new StringBuffer( );

        // The span reads from (page - 1) * 10 + 1 to min(page * 10, total), followed by the total.
        // Page 1 of 7 results shows 1, 7 and 7.
        buf.append(texts[78]);
        buf.append(Messages.getMessage(texts[81]));
        buf.append(" ");
        buf.append(String.valueOf((page - 1) * 10 + 1));
        buf.append(" ");
        buf.append(Messages.getMessage(texts[79]));
        buf.append(" ");
        buf.append(String.valueOf(Math.min(page * 10, this.total)));
        buf.append(" ");
        buf.append(Messages.getMessage(texts[84]));
        buf.append(" ");
        buf.append(String.valueOf(this.total));
        buf.append(texts[43]);

        // First and previous become texts[83] page links only past page 1. Next and last become
        // links only before the final page. Otherwise each stays as plain text.
        String first = Messages.getMessage(texts[77]);
        if (page > 1) {
            first = linkHtml(first, texts[83], String.valueOf(1));
        }
        buf.append(first);
        buf.append(texts[73]);
        String prev = Messages.getMessage(texts[80]);
        if (page > 1) {
            prev = linkHtml(prev, texts[83], String.valueOf(page - 1));
        }
        buf.append(prev);
        buf.append(texts[73]);
        String next = Messages.getMessage(texts[82]);
        if (page < pages) {
            next = linkHtml(next, texts[83], String.valueOf(page + 1));
        }
        buf.append(next);
        buf.append(texts[73]);
        String last = Messages.getMessage(texts[76]);
        if (page < pages) {
            last = linkHtml(last, texts[83], String.valueOf(pages));
        }
        buf.append(last);
        buf.append(texts[85]);

        return buf.toString( );
    }

    /**
     * Returns the opening markup for the list view.
     *
     * @return String
     */
    private String headerHtml( ) {

        // Returns the fixed opening markup of the list form, taken from the string table.
        return texts[86];
    }

    /**
     * Returns the opening markup for the detail view.
     *
     * @return String
     */
    private String footerHtml( ) {

        // Returns the fixed opening markup of the detail form, taken from the string table.
        return texts[44];
    }

    /**
     * Counts the results per column and returns the filter bar of the
     * list view with those counts included in it.
     *
     * @return String
     */
    private String buildFilterBar( ) {
        // Builds the filter bar of the list form. On the way it rebuilds counts, fixes total for
        // the current view, and may advance mode or set column so that the row loop shows a view
        // that has hits.
        boolean active = ListPage.active;
        StringBuffer buf = new StringBuffer( );
        buf.append(texts[23]);
        buf.append(texts[66]);
        buf.append(texts[50]);
        // counts is replaced by a new map on every call, so totals from an earlier render or an
        // earlier set of rows never carry over.
        buf.append(texts[69]);

        // Invalidate any cached totals:
        this.counts = new HashMap<Integer, Integer>( );

        // Count the results found in each column:
        for (Iterator i = this.results.iterator( ); i.hasNext( ); ) {
            // Only the first found column of each row is counted. A row found in several columns
            // counts once, under the first. Rows found in 6, 6 and 1 give {6: 2, 1: 1}.
            ResultRow row = (ResultRow) i.next( );
            Integer column = row.getColumns( )[0];
            if (active)
                break;
            if (this.counts.containsKey(column)) {
                Integer count = this.counts.get(column);
                this.counts.put(column, new Integer(count.intValue( ) + 1));
            } else {
                this.counts.put(column, new Integer(1));
            }
        }

        buf.append(texts[19]);
        buf.append(texts[67]);
        buf.append(texts[1]);
        buf.append(texts[17]);
        buf.append(texts[0]);

        // The table model of the first page supplies the column names used as labels for numbered
        // columns.
        RecordTableModel model = SPVFrame.getFirstPage( ).getModel( );

        // Any mode other than 4 is treated as a record or account view. Mode 4 lists the date
        // columns instead.
        if (4 != this.mode) {
            // Column 6 holds the mode-0 rows. If it has hits, an entry with its count is added
            // and, in mode 0, total becomes that count.
            Integer count = this.counts.get(new Integer(6));
            if (null != count && count.intValue( ) > 0) {

                if (0 == this.mode) {
                    this.total = count;
                }

                buf.append(texts[63]);
                buf.append(String.valueOf(6));
                buf.append(texts[3]);
                buf.append(Messages.getMessage(texts[41]));
                buf.append(texts[62]);
                buf.append(count);
                buf.append(texts[65]);
            } else {
                // With no column-6 hits, mode 0 falls through to mode 1. The check for column 1
                // just below then sees the new mode, so the fall-through can run all the way to
                // mode 3.
                if (this.mode == 0)
                    this.mode = 1;
            }

            // Column 1 serves mode 1. For example, with no hits in 6 but 4 hits in 1, mode 0
            // becomes 1 here and total becomes 4.
            count = this.counts.get(new Integer(1));
            if (null != count && count.intValue( ) > 0) {
                if (1 == this.mode) {
                    this.total = count;
                }

                buf.append(texts[63]);
                buf.append(String.valueOf(1));
                buf.append(texts[3]);
                buf.append(Messages.getMessage(texts[29]));
                buf.append(texts[62]);
                buf.append(count);
                buf.append(texts[65]);
            } else {
                if (this.mode == 1)
                    this.mode = 2;
            }

            // Column 184 serves mode 2. When it has no hits, mode 2 moves on to mode 3.
            count = this.counts.get(new Integer(184));
            if (null != count && count.intValue( ) > 0) {

                if (2 == this.mode) {
                    this.total = count;
                }

                buf.append(texts[63]);
                buf.append(String.valueOf(184));
                buf.append(texts[3]);
                buf.append(Messages.getMessage(texts[38]));
                buf.append(texts[64]);
                buf.append(count);
                buf.append(texts[65]);
            } else {
                if (this.mode == 2)
                    this.mode = 3;
            }

            // Columns 150 to 178 serve mode 3. Each one with hits gets a linked entry using the
            // texts[40] prefix, which handleLink turns into a list view for that column.
            for (int i = 150; i < 179; i++) {
                count = this.counts.get(i);
                if (active)
                    break;

                if (null != count && count.intValue( ) > 0) {
                    if (3 == this.mode) {
                        this.total = count;
                    }

                    buf.append(texts[34]);
                    buf.append(texts[33]);
                    buf.append(
                            linkHtml(
                                    model.getColumnName(i),
                                    texts[40],
                                    String.valueOf(i)));
                    buf.append(texts[35]);
                    buf.append(count);
                    buf.append(texts[26]);
                }
            }
            // Move on to the next view that has results.
            if (this.mode == 0) {
                count = this.counts.get(new Integer(6));
                if (null == count || count.intValue( ) < 1) {
                    this.mode = 1;
                }
            }
            if (this.mode == 1) {
                count = this.counts.get(new Integer(1));
                if (null == count || count.intValue( ) < 1) {
                    this.mode = 2;
                }
            }
            if (this.mode == 2) {
                count = this.counts.get(new Integer(184));
                if (null == count || count.intValue( ) < 1) {
                    this.mode = 3;
                }
            }
            // If no column from 150 to 178 has hits, column keeps its previous value.
            if (this.mode == 3) {
                for (int i = 150; i < 179; i++) {
                    count = this.counts.get(new Integer(i));
                    if (active)
                        return buf.toString( );
                    if (null != count && count.intValue( ) > 0) {
                        this.column = i;
                        break;
                    }
                }
            }
        } else {
            // In the date view, column 2 has the first claim on total. Each later group sets total
            // only while it is still 0, which relies on the reset done before rendering.
            Integer count = this.counts.get(new Integer(2));
            if (null != count && count.intValue( ) > 0) {
                this.total = count;

                buf.append(texts[30]);
                buf.append(
                        linkHtml(
                                Messages.getMessage(texts[28]),
                                texts[40],
                                String.valueOf(2)));
                buf.append(texts[35]);
                buf.append(count);
                buf.append(texts[26]);
            }
            // Columns 17, 22 and 131 each get one linked entry with their own message key, in that
            // order.
            count = this.counts.get(new Integer(17));
            if (null != count && count.intValue( ) > 0) {
                if (0 == this.total) {
                    this.total = count;
                }

                buf.append(texts[30]);
                buf.append(
                        linkHtml(
                                Messages.getMessage(texts[25]),
                                texts[40],
                                String.valueOf(17)));
                buf.append(texts[35]);
                buf.append(count);
                buf.append(texts[26]);
            }
            count = this.counts.get(new Integer(22));
            if (null != count && count.intValue( ) > 0) {
                if (0 == this.total) {
                    this.total = count;
                }

                buf.append(texts[30]);
                buf.append(
                        linkHtml(
                                Messages.getMessage(texts[32]),
                                texts[40],
                                String.valueOf(22)));
                buf.append(texts[35]);
                buf.append(count);
                buf.append(texts[26]);
            }
            count = this.counts.get(new Integer(131));
            if (null != count && count.intValue( ) > 0) {
                if (0 == this.total) {
                    this.total = count;
                }

                buf.append(texts[30]);
                buf.append(
                        linkHtml(
                                Messages.getMessage(texts[42]),
                                texts[40],
                                String.valueOf(131)));
                buf.append(texts[35]);
                buf.append(count);
                buf.append(texts[26]);
            }

            // The ranges 39 to 48, 140 to 149 and 62 to 71 are labelled with the model's column
            // names rather than message keys.
            for (int i = 39; i <= 48; i++) {
                count = this.counts.get(new Integer(i));

                if (null != count && count.intValue( ) > 0) {

                    if (0 == this.total) {
                        this.total = count;
                    }

                    buf.append(texts[30]);
                    buf.append(
                            linkHtml(
                                    model.getColumnName(i),
                                    texts[40],
                                    String.valueOf(i)));
                    buf.append(texts[35]);
                    buf.append(count);
                    buf.append(texts[26]);
                }
            }
            for (int i = 140; i <= 149; i++) {
                count = this.counts.get(new Integer(i));

                if (null != count && count.intValue( ) > 0) {

                    if (0 == this.total) {
                        this.total = count;
                    }

                    buf.append(texts[30]);
                    buf.append(
                            linkHtml(
                                    model.getColumnName(i),
                                    texts[40],
                                    String.valueOf(i)));
                    buf.append(texts[35]);
                    buf.append(count);
                    buf.append(texts[26]);
                }
            }
            for (int i = 62; i <= 71; i++) {
                count = this.counts.get(new Integer(i));
                if (active)
                    return buf.toString( );

                if (null != count && count.intValue( ) > 0) {

                    if (0 == this.total) {
                        this.total = count;
                    }

                    buf.append(texts[30]);
                    buf.append(
                            linkHtml(
                                    model.getColumnName(i),
                                    texts[40],
                                    String.valueOf(i)));
                    buf.append(texts[35]);
                    buf.append(count);
                    buf.append(texts[26]);
                }
            }
            if (this.mode == 0) {
                count = this.counts.get(new Integer(6));
                if (null == count || count.intValue( ) < 1)
                    this.mode = 1;
            }
            // Without a column chosen by a link, the date view uses the first date column with
            // hits, in the same order as the entries above.
            if (-1 == this.column)
                this.column = firstDateColumn();
            // The final total is the count of the chosen column, or 0 if it has none. This
            // overrides whatever the group checks above assigned.
            Integer listed = this.counts.get(new Integer(this.column));
            this.total = (null != listed) ? listed.intValue() : 0;
        }

        // The closing table string ends the bar after all entries.
        buf.append(texts[68]);

        return buf.toString( );
    }

    /**
     * Counts the results per column and returns the header of the
     * detail view with those counts included in it.
     *
     * @return String
     */
    private String buildHeaderRow( ) {
        // This is the detail-form counterpart of buildFilterBar. It applies the same counting,
        // mode fall-through, column choice and total rules, but lays out every entry as a linked
        // line.
        boolean active = ListPage.active;
        StringBuffer buf = new StringBuffer( );
        buf.append(texts[37]);
        buf.append(texts[39]);

        buf.append(Messages.getMessage(texts[10]));
        buf.append(texts[27]);
        // As in the list header, the number shown is the size of the whole result vector.
        buf.append(results.size( ));
        buf.append(texts[36]);

        // Invalidate any cached totals:
        this.counts = new HashMap<Integer, Integer>( );

        // Count the results found in each column:
        for (Iterator i = this.results.iterator( ); i.hasNext( ); ) {
            // Counting works as in buildFilterBar: the map is rebuilt, and each row adds one to
            // the count of its first found column.
            ResultRow row = (ResultRow) i.next( );
            Integer column = row.getColumns( )[0];
            if (active)
                break;
            if (this.counts.containsKey(column)) {
                Integer count = this.counts.get(column);
                this.counts.put(column, new Integer(count.intValue( ) + 1));
            } else {
                this.counts.put(column, new Integer(1));
            }
        }

        buf.append(texts[31]);

        RecordTableModel model = SPVFrame.getFirstPage( ).getModel( );

        // For modes 0 to 3, columns 6, 1, 184 and then 150 to 178 are checked in this order. A
        // missing column moves the mode on by one.
        if (4 != this.mode) {
            Integer count = this.counts.get(new Integer(6));
            if (null != count && count.intValue( ) > 0) {

                // Only the count of the column matching the current mode becomes the total the
                // pager uses.
                if (0 == this.mode) {
                    this.total = count;
                }

                buf.append(texts[30]);
                buf.append(
                        linkHtml(
                                Messages.getMessage(texts[41]),
                                texts[40],
                                String.valueOf(6)));
                buf.append(texts[35]);
                buf.append(count);
                buf.append(texts[26]);
            } else {
                if (this.mode == 0)
                    this.mode = 1;
            }

            count = this.counts.get(new Integer(1));
            if (null != count && count.intValue( ) > 0) {
                if (1 == this.mode) {
                    this.total = count;
                }

                buf.append(texts[30]);
                buf.append(
                        linkHtml(
                                Messages.getMessage(texts[29]),
                                texts[40],
                                String.valueOf(1)));
                buf.append(texts[35]);
                buf.append(count);
                buf.append(texts[26]);
            } else {
                if (this.mode == 1)
                    this.mode = 2;
            }

            count = this.counts.get(new Integer(184));
            if (null != count && count.intValue( ) > 0) {

                if (2 == this.mode) {
                    this.total = count;
                }

                buf.append(texts[30]);
                buf.append(
                        linkHtml(
                                Messages.getMessage(texts[38]),
                                texts[40],
                                String.valueOf(184)));
                buf.append(texts[35]);
                buf.append(count);
                buf.append(texts[26]);
            } else {
                if (this.mode == 2)
                    this.mode = 3;
            }

            for (int i = 150; i < 179; i++) {
                count = this.counts.get(i);
                if (active)
                    break;

                if (null != count && count.intValue( ) > 0) {

                    // In mode 3 total is assigned inside the loop, once for each column from 150
                    // to 178 that has hits.
                    if (3 == this.mode) {
                        this.total = count;
                    }

                    buf.append(texts[34]);
                    buf.append(texts[33]);
                    buf.append(
                            linkHtml(
                                    model.getColumnName(i),
                                    texts[40],
                                    String.valueOf(i)));
                    buf.append(texts[35]);
                    buf.append(count);
                    buf.append(texts[26]);
                }
            }
            // Move on to the next view that has results.
            if (this.mode == 0) {
                count = this.counts.get(new Integer(6));
                if (null == count || count.intValue( ) < 1) {
                    this.mode = 1;
                }
            }
            if (this.mode == 1) {
                count = this.counts.get(new Integer(1));
                if (null == count || count.intValue( ) < 1) {
                    this.mode = 2;
                }
            }
            if (this.mode == 2) {
                count = this.counts.get(new Integer(184));
                if (null == count || count.intValue( ) < 1) {
                    this.mode = 3;
                }
            }
            if (this.mode == 3) {
                for (int i = 150; i < 179; i++) {
                    count = this.counts.get(new Integer(i));
                    if (active)
                        return buf.toString( );
                    if (null != count && count.intValue( ) > 0) {
                        this.column = i;
                        break;
                    }
                }
            }
        } else {
            // The date branch mirrors buildFilterBar: column 2 takes total first, then 17, 22, 131
            // and the three ranges fill it only while it is 0.
            Integer count =
                    this.counts.get(new Integer(2));
            if (null != count && count.intValue( ) > 0) {
                this.total = count;

                buf.append(texts[30]);
                buf.append(
                        linkHtml(
                                Messages.getMessage(texts[28]),
                                texts[40],
                                String.valueOf(2)));
                buf.append(texts[35]);
                buf.append(count);
                buf.append(texts[26]);
            }
            count = this.counts.get(new Integer(17));
            if (null != count && count.intValue( ) > 0) {
                if (0 == this.total) {
                    this.total = count;
                }

                buf.append(texts[30]);
                buf.append(
                        linkHtml(
                                Messages.getMessage(texts[25]),
                                texts[40],
                                String.valueOf(17)));
                buf.append(texts[35]);
                buf.append(count);
                buf.append(texts[26]);
            }
            count = this.counts.get(new Integer(22));
            if (null != count && count.intValue( ) > 0) {
                if (0 == this.total) {
                    this.total = count;
                }

                buf.append(texts[30]);
                buf.append(
                        linkHtml(
                                Messages.getMessage(texts[32]),
                                texts[40],
                                String.valueOf(22)));
                buf.append(texts[35]);
                buf.append(count);
                buf.append(texts[26]);
            }
            count = this.counts.get(new Integer(131));
            if (null != count && count.intValue( ) > 0) {
                if (0 == this.total) {
                    this.total = count;
                }

                buf.append(texts[30]);
                buf.append(
                        linkHtml(
                                Messages.getMessage(texts[42]),
                                texts[40],
                                String.valueOf(131)));
                buf.append(texts[35]);
                buf.append(count);
                buf.append(texts[26]);
            }

            for (int i = 39; i <= 48; i++) {
                count = this.counts.get(new Integer(i));

                if (null != count && count.intValue( ) > 0) {

                    if (0 == this.total) {
                        this.total = count;
                    }

                    buf.append(texts[30]);
                    buf.append(
                            linkHtml(
                                    model.getColumnName(i),
                                    texts[40],
                                    String.valueOf(i)));
                    buf.append(texts[35]);
                    buf.append(count);
                    buf.append(texts[26]);
                }
            }
            for (int i = 140; i <= 149; i++) {
                count = this.counts.get(new Integer(i));

                if (null != count && count.intValue( ) > 0) {
                    if (0 == this.total) {
                        this.total = count;
                    }

                    buf.append(texts[30]);
                    buf.append(
                            linkHtml(
                                    model.getColumnName(i),
                                    texts[40],
                                    String.valueOf(i)));
                    buf.append(texts[35]);
                    buf.append(count);
                    buf.append(texts[26]);
                }
            }
            for (int i = 62; i <= 71; i++) {
                count = this.counts.get(new Integer(i));
                if (active)
                    return buf.toString( );

                if (null != count && count.intValue( ) > 0) {
                    if (0 == this.total) {
                        this.total = count;
                    }

                    buf.append(texts[30]);
                    buf.append(
                            linkHtml(
                                    model.getColumnName(i),
                                    texts[40],
                                    String.valueOf(i)));
                    buf.append(texts[35]);
                    buf.append(count);
                    buf.append(texts[26]);
                }
            }
            if (this.mode == 0) {
                count = this.counts.get(new Integer(6));
                if (null == count || count.intValue( ) < 1)
                    this.mode = 1;
            }
            // The final choice of column and total works as in the list form, so the pager counts
            // only the rows of the date column actually listed.
            if (-1 == this.column)
                this.column = firstDateColumn();
            Integer listed = this.counts.get(new Integer(this.column));
            this.total = (null != listed) ? listed.intValue() : 0;
        }

        buf.append(texts[12]);
        return buf.toString( );
    }

    // First date column with hits, in the order of the date links; -1 when none
    private int firstDateColumn() {
        // Pairs of first and last columns describe the groups in link order. Single columns have
        // equal ends, and 39–48, 140–149 and 62–71 are ranges. With hits in 45 and 140 the result
        // is 45. With no hits in any group the result is -1, and the caller then finds no count
        // and sets total to 0.
        int[] firstColumns = {2, 17, 22, 131, 39, 140, 62};
        int[] lastColumns = {2, 17, 22, 131, 48, 149, 71};
        for (int i = 0; i < firstColumns.length; i++) {
            for (int n = firstColumns[i]; n <= lastColumns[i]; n++) {
                if (null != this.counts.get(new Integer(n))) {
                    return n;
                }
            }
        }
        return -1;
    }

    /**
     * Renders a list row item for a record.
     *
     * @param row A row from the results.
     * @return String
     */
    private String renderTextRow(ResultRow row) {
        // Record rows are cast to SteelJResource. A Record row of another class would raise
        // ClassCastException here.
        com.brabeza.steelj.SteelJResource ref = (com.brabeza.steelj.SteelJResource) (row.getItem( ));
        String name = ref.getName( ).trim( );
        // unmarkAll escapes the trimmed name and wraps every search term found in it, giving the
        // visible link text.
        String marked = unmarkAll(name, row.getValues( ));

        StringBuffer buf = new StringBuffer( );

        buf.append(texts[102]);
        buf.append(texts[90]);
        // The texts[70] prefix with the unique id forms a record link. handleLink parses that id
        // with Integer.valueOf, so it must be an integer string.
        buf.append(texts[70]);
        buf.append("");
        buf.append(ref.getUniqueId( ).toString( ));
        buf.append(texts[92]);
        buf.append(marked);
        buf.append(texts[91]);
        // The line after the link repeats the name escaped but without marks, followed by the
        // count of tasks assigned.
        buf.append(escapeHtml(name));
        buf.append(" ");
        buf.append(Messages.getMessage(texts[72]));
        buf.append(" ");
        buf.append(Integer.toString(ref.getNumTasksAssignedTo( )));
        buf.append(" ");
        buf.append(Messages.getMessage(texts[71]));
        buf.append("");
        buf.append(texts[1]);

        return buf.toString( );
    }

    /**
     * Renders a list row item for an account with its dates and details link.
     *
     * @param row A row from the results.
     * @return String
     */
    private String renderValueRow(ResultRow row) {
        // The list row of a mode-1 account is its linked name, then its date fields, then a
        // separate details link.
        Account account = (Account) (row.getItem( ));

        StringBuffer buf = new StringBuffer( );

        // Account header:
        buf.append(texts[102]);
        buf.append(renderRowHead(row, account));
        buf.append(renderDateFields(account));
        buf.append(renderSummaryHtml(account));
        buf.append(texts[1]);

        return buf.toString( );
    }

    /**
     * Returns the account link used as row header in list view mode.
     *
     * @return String
     */
    private String renderRowHead(ResultRow row, Account account) {

        // Field 1 must be a non-null String because it is trimmed. Its search terms are marked,
        // not highlighted, in the list form.
        String footer = unmarkAll(((String) account.getField(1)).trim( ), row.getValues( ));

        StringBuffer buf = new StringBuffer( );

        buf.append(texts[90]);
        buf.append(texts[89]);
        buf.append("");
        // Field 10 is the account id passed with the texts[89] prefix. handleLink resolves it with
        // findRecord and opens the detail view.
        buf.append((String) (account.getField(10)));
        buf.append(texts[92]);
        buf.append(footer);
        buf.append(texts[91]);

        return buf.toString( );
    }

    /**
     * Returns the details link of an account in list view mode.
     *
     * @param account
     * @return String
     */
    private String renderSummaryHtml(Account account) {

        StringBuffer buf = new StringBuffer( );

        // The details link pairs the texts[75] prefix with the same account id. handleLink sends
        // it to switchView 0 while busy is set.
        buf.append(texts[90]);
        buf.append(texts[75]);
        buf.append("");
        buf.append((String) (account.getField(10)));
        buf.append(texts[3]);
        buf.append(texts[74]);
        buf.append(texts[91]);

        return buf.toString( );
    }

    /**
     * Returns those date fields available from the account.
     *
     * @param account
     * @return String
     */
    private String renderDateFields(Account account) {

        StringBuffer buf = new StringBuffer( );

        // Fields 2 and 3 are cast to Date and shown with the pane's pattern. Field 4 is shown
        // through toString, and field 6 as escaped text.
        buf.append(boldHtml(Messages.getMessage(texts[99])));
        buf.append(texts[45]);
        Date start = (Date) account.getField(2);
        buf.append(this.dateFormat.format(start));

        buf.append(texts[73]);

        buf.append(boldHtml(Messages.getMessage(texts[98])));
        buf.append(texts[45]);
        Date end = (Date) account.getField(3);
        buf.append(this.dateFormat.format(end));

        buf.append(texts[73]);

        buf.append(boldHtml(Messages.getMessage(texts[96])));
        buf.append(texts[45]);
        buf.append(account.getField(4).toString( ));

        buf.append(texts[43]);

        buf.append(boldHtml(Messages.getMessage(texts[41])));
        buf.append(texts[45]);
        // A null or empty field 6 is replaced by the message behind texts[100], so the label is
        // never left blank.
        String term = (String) account.getField(6);
        if (null == term || term.length( ) < 1)
            term = Messages.getMessage(texts[100]);

        buf.append(escapeHtml(term));

        return buf.toString( ) + (texts[97]);
    }

    /**
     * Renders a list row item for an account found in column 184.
     *
     * @param row A row from the results.
     * @return String
     */
    private String renderTimeRow(ResultRow row) {
        // A mode-2 list row is the account header, the date block of renderRecordDetails, and then
        // the marked value of field 184, the column the row was found in.
        Account account = (Account) (row.getItem( ));

        // Account header:
        String header = renderRowHead(row, account);

        // Account fields:
        StringBuffer buf = new StringBuffer(renderRecordDetails(account));

        buf.append(texts[43]);

        buf.append(boldHtml(Messages.getMessage(texts[38])));
        buf.append(texts[45]);
        // Field 184 is cast to String and marked with the same terms as the header.
        buf.append(unmarkAll((String) account.getField(184), row.getValues( )));

        return header + buf;
    }

    /**
     * Writes an ordered column name and text fragment as a sub-row in the list.
     * <p>
     * The header is left out if the row belongs to the same group as the
     * previous one.
     *
     * @param row
     * @return String
     */
    private String renderGroupedRow(ResultRow row, boolean sameGroup) {
        // The header is built only for a new group. For a repeated group only the cell of the
        // found column is added.
        Account account = (Account) (row.getItem( ));

        StringBuffer buf = new StringBuffer( );

        // Account header:
        String header = null;
        if (!sameGroup) {
            header = renderRowHead(row, account);
        }
        buf.append((null != header) ? header : "");

        // Account fields:
        buf.append(renderCellHtml(row, account));

        return buf.toString( );
    }

    /**
     * Writes the column name and highlighted value of the column the row was found in.
     *
     * @param row
     * @return String
     */
    private String renderCellHtml(ResultRow row, Account account) {

        StringBuffer buf = new StringBuffer( );

        // The label is the model's name for the row's first found column. The field in that column
        // is cast to String and highlighted with the search terms.
        int column = row.getColumns( )[0];
        buf.append(boldHtml(SPVFrame.getFirstPage( ).getModel( ).getColumnName(column)));
        buf.append(texts[45]);

        buf.append(highlightAll((String) account.getField(column), row.getValues( )));

        return buf.toString( );
    }

    /**
     * Renders a list row for an account with the values of its column group.
     *
     * @param row A row from the results.
     * @return String
     */
    private String renderLinkRow(ResultRow row) {
        // A mode-4 list row is the account header followed by the dates of the column group the
        // row was found in.
        Account account = (Account) (row.getItem( ));

        StringBuffer buf = new StringBuffer( );

        // Account header:
        buf.append(renderRowHead(row, account));
        // Account fields:
        buf.append(renderColumns(row, account));

        return buf.toString( );
    }

    /**
     * Renders the values of the column group the row was found in.
     * <p>
     * For columns outside the known groups nothing is rendered.
     *
     * @param row
     * @return String
     */
    private String renderColumns(ResultRow row, Account account) {
        String col1Header;
        String col2Header;
        String col3Header;
        String col1Value;
        String col2Value;
        String col3Value;
        RecordTableModel model = SPVFrame.getFirstPage( ).getModel( );
        // The switch maps the found column to its group. Column 2 shows 2, 3 and the Duration in
        // 4. Column 17 shows 17, 14 and 13. Column 22 shows 22, 21 and 20. Column 131 shows 131
        // and 130, and each single date column shows only itself.
        switch (row.getColumns( )[0]) {
            case 2:
                col1Header = model.getColumnName(2);
                col2Header = model.getColumnName(3);
                col3Header = model.getColumnName(4);
                col1Value = (dateFormat.format(account.getField(2)));
                col2Value = (dateFormat.format(account.getField(3)));
                col3Value = ((Duration) (account.getField(4))).toString( );
                break;
            case 17:
                col1Header = model.getColumnName(17);
                col2Header = model.getColumnName(14);
                col3Header = model.getColumnName(13);
                col1Value = (dateFormat.format(account.getField(17)));
                col2Value = (dateFormat.format(account.getField(14)));
                col3Value = ((Duration) (account.getField(13))).toString( );
                break;
            case 22:
                col1Header = model.getColumnName(22);
                col2Header = model.getColumnName(21);
                col3Header = model.getColumnName(20);
                col1Value = (dateFormat.format(account.getField(22)));
                col2Value = (dateFormat.format(account.getField(21)));
                col3Value = ((Duration) (account.getField(20))).toString( );
                break;
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
                // For single date columns the second and third cells stay empty, so only one label
                // and value are output.
                col1Header = model.getColumnName(row.getColumns( )[0]);
                col2Header = "";
                col3Header = "";
                col1Value = (dateFormat.format(account.getField(row.getColumns( )[0])));
                col2Value = "";
                col3Value = "";
                break;
            case 131:
                col1Header = model.getColumnName(131);
                col2Header = model.getColumnName(130);
                col3Header = "";
                col1Value = (dateFormat.format(account.getField(131)));
                col2Value = (dateFormat.format(account.getField(130)));
                col3Value = "";
                break;
            // Any other column, including 3, 14, 21 and 130 which handleLink also sends to mode 4,
            // yields an empty string.
            default:
                return "";
        }

        StringBuffer buf = new StringBuffer( );
        buf.append(boldHtml(col1Header));
        buf.append(texts[45]);
        buf.append(col1Value);
        // The second and third cells are appended with a texts[73] separator only when their value
        // is not empty. A group of one therefore prints a single pair.
        if (!col2Value.equals("")) {
            buf.append(texts[73]);
            buf.append(boldHtml(col2Header));
            buf.append(texts[45]);
            buf.append(col2Value);
        }
        if (!col3Value.equals("")) {
            buf.append(texts[73]);
            buf.append(boldHtml(col3Header));
            buf.append(texts[45]);
            buf.append(col3Value);
        }
        return buf.toString( );
    }

    /**
     * Returns a detail item for a record.
     *
     * @param row
     * @return String
     */
    private String renderTextItem(ResultRow row) {

        // This detail form of a record row uses highlightAll where the list form uses unmarkAll.
        // The record id again goes into a texts[70] link.
        com.brabeza.steelj.SteelJResource ref = (com.brabeza.steelj.SteelJResource) (row.getItem( ));

        String name = ref.getName( ).trim( );
        String marked = highlightAll(name, row.getValues( ));

        StringBuffer buf = new StringBuffer( );

        buf.append(linkHtml(marked, texts[70], ref.getUniqueId( ).toString( )));

        StringBuffer view = new StringBuffer( );
        view.append(anchorTag(4));
        view.append(escapeHtml(name));
        view.append(" ");
        view.append(Messages.getMessage(texts[72]));
        view.append(" ");
        view.append(Integer.toString(ref.getNumTasksAssignedTo( )));
        view.append(" ");
        view.append(Messages.getMessage(texts[71]));
        view.append("");
        view.append(texts[46]);

        // linkIndex counts the record headers of this render. The first header gets no separator
        // and every later one is preceded by texts[34]. A value of 0 yields nothing and then
        // becomes 1.
        return (linkIndex++ > 0 ? (texts[34]) : "") +
                buf + (texts[43]) + view;
    }

    /**
     * Returns the full HTML for a single account in detail view.
     *
     * @param row A found row of account values.
     * @return String
     */
    private String renderRecordRow(ResultRow row) {
        // A mode-1 detail row has three blocks, header, dates and details link, separated by
        // texts[43].
        Account account = (Account) (row.getItem( ));

        StringBuffer buf = new StringBuffer( );

        buf.append(renderRecordHead(row, account));
        buf.append(texts[43]);
        buf.append(renderRecordDetails(account));
        buf.append(texts[43]);
        buf.append(renderRecordFoot(account));

        return buf.toString( );
    }

    /**
     * Returns the header for an account in detail view.
     *
     * @param row
     * @param account
     * @return String
     */
    private String renderRecordHead(ResultRow row, Account account) {
        // The trimmed field 1 is highlighted and linked with texts[89] to the account id in field
        // 10, inside a kind-5 entry.
        String name = highlightAll(((String) account.getField(1)).trim( ), row.getValues( ));

        StringBuffer buf = new StringBuffer( );
        buf.append(anchorTag(5));

        String accountId = (String) account.getField(10);
        buf.append(linkHtml(name, texts[89], accountId));
        buf.append(texts[46]);

        // This uses the same separator rule as renderTextItem, sharing linkIndex, so records and
        // accounts on one page get one separator between consecutive headers.
        return (linkIndex++ > 0 ? (texts[34]) : "") +
                buf;
    }

    /**
     * Returns the footer with the details link for an account.
     *
     * @param account
     * @return String
     */
    private String renderRecordFoot(Account account) {
        // The foot holds only the details link. Its visible text is texts[74] as it stands, not
        // passed through Messages.
        StringBuffer buf = new StringBuffer( );

        buf.append(anchorTag(4));

        String accountId = (String) account.getField(10);
        buf.append(
                linkHtml(
                        (texts[74]),
                        texts[75],
                        accountId));
        buf.append(texts[46]);

        return buf.toString( );
    }

    /**
     * Returns the date fields and details of the account.
     *
     * @param account
     * @return String
     */
    private String renderRecordDetails(Account account) {

        // The fields and fallback are the same as in renderDateFields, but wrapped as a kind-4
        // detail entry ending with texts[46].
        StringBuffer buf = new StringBuffer( );

        buf.append(anchorTag(4));

        buf.append(boldHtml(Messages.getMessage(texts[99])));
        buf.append(texts[45]);
        Date start = (Date) account.getField(2);
        buf.append(this.dateFormat.format(start));

        buf.append(texts[73]);

        buf.append(boldHtml(Messages.getMessage(texts[98])));
        buf.append(texts[45]);
        Date end = (Date) account.getField(3);
        buf.append(this.dateFormat.format(end));
        buf.append(texts[73]);

        buf.append(boldHtml(Messages.getMessage(texts[96])));
        buf.append(texts[45]);
        buf.append(account.getField(4).toString( ));

        buf.append(texts[43]);

        buf.append(boldHtml(Messages.getMessage(texts[41])));
        buf.append(texts[45]);
        String term = (String) account.getField(6);
        if (null == term || term.length( ) < 1)
            term = Messages.getMessage(texts[100]);
        buf.append(escapeHtml(term));

        buf.append(texts[46]);

        return buf.toString( );
    }

    /**
     * Returns a detail item for an account found in column 184.
     *
     * @param row
     * @return String
     */
    private String renderLinkedRecord(ResultRow row) {

        // A mode-2 detail row is the header, then the date entry, then a kind-4 entry with the
        // highlighted field 184.
        Account account = (Account) (row.getItem( ));

        String header = renderRecordHead(row, account);

        StringBuffer buf = new StringBuffer(renderRecordDetails(account));
        buf.append(texts[43]);

        buf.append(anchorTag(4));

        buf.append(boldHtml(Messages.getMessage(texts[38])));
        buf.append(texts[45]);

        String name = (String) account.getField(184);

        buf.append(highlightAll(name, row.getValues( )));

        buf.append(texts[46]);

        return header + texts[43] + buf;
    }

    /**
     * Renders a single column cell of an account in detail view.
     * <p>
     * The header is left out if the row belongs to the same group as the
     * previous one.
     *
     * @param row
     * @return String
     */
    private String renderOptionalRow(ResultRow row, boolean sameGroup) {
        // This is the mode-3 detail counterpart of renderGroupedRow. A repeated group drops the
        // header but keeps the cell.
        Account account = (Account) (row.getItem( ));

        StringBuffer buf = new StringBuffer( );

        // Account header:
        String header = null;
        if (!sameGroup) {
            header = renderRecordHead(row, account);
        }
        buf.append((null != header) ? header : "");

        // Account fields:
        buf.append(renderIndexedCell(row, account));

        return buf.toString( );
    }

    /**
     * Renders an account header followed by the values of its column group.
     *
     * @param row A row from the results.
     * @return String
     */
    private String renderHybridRow(ResultRow row) {
        // A mode-4 detail row is the account header, a texts[43] separator, and the cells of the
        // column group.
        Account account = (Account) (row.getItem( ));

        StringBuffer buf = new StringBuffer( );

        // Account header:
        buf.append(renderRecordHead(row, account));
        // Account fields:
        buf.append(texts[43]);
        buf.append(renderCellsOf(row, account));

        return buf.toString( );
    }

    /**
     * Renders the values of the column group the row was found in.
     * <p>
     * For columns outside the known groups nothing is rendered.
     *
     * @param row
     * @return String
     */
    private String renderCellsOf(ResultRow row, Account account) {
        String col1Header;
        String col2Header;
        String col3Header;
        String col1Value;
        String col2Value;
        String col3Value;
        RecordTableModel model = SPVFrame.getFirstPage( ).getModel( );
        // Same column-to-group mapping as renderColumns. Unlisted columns render nothing.
        switch (row.getColumns( )[0]) {
            case 2:
                col1Header = model.getColumnName(2);
                col2Header = model.getColumnName(3);
                col3Header = model.getColumnName(4);
                col1Value = (dateFormat.format(account.getField(2)));
                col2Value = (dateFormat.format(account.getField(3)));
                col3Value = ((Duration) (account.getField(4))).toString( );
                break;
            case 17:
                col1Header = model.getColumnName(17);
                col2Header = model.getColumnName(14);
                col3Header = model.getColumnName(13);
                col1Value = (dateFormat.format(account.getField(17)));
                col2Value = (dateFormat.format(account.getField(14)));
                col3Value = ((Duration) (account.getField(13))).toString( );
                break;
            case 22:
                col1Header = model.getColumnName(22);
                col2Header = model.getColumnName(21);
                col3Header = model.getColumnName(20);
                col1Value = (dateFormat.format(account.getField(22)));
                col2Value = (dateFormat.format(account.getField(21)));
                col3Value = ((Duration) (account.getField(20))).toString( );
                break;
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
                col1Header = model.getColumnName(row.getColumns( )[0]);
                col2Header = "";
                col3Header = "";
                col1Value = (dateFormat.format(account.getField(row.getColumns( )[0])));
                col2Value = "";
                col3Value = "";
                break;
            case 131:
                col1Header = model.getColumnName(131);
                col2Header = model.getColumnName(130);
                col3Header = "";
                col1Value = (dateFormat.format(account.getField(131)));
                col2Value = (dateFormat.format(account.getField(130)));
                col3Value = "";
                break;
            default:
                return "";
        }

        StringBuffer buf = new StringBuffer( );
        buf.append(boldHtml(col1Header));
        buf.append(texts[45]);
        buf.append(col1Value);
        // Empty second and third values are skipped together with their labels and separators.
        if (!col2Value.equals("")) {
            buf.append(texts[73]);
            buf.append(boldHtml(col2Header));
            buf.append(texts[45]);
            buf.append(col2Value);
        }
        if (!col3Value.equals("")) {
            buf.append(texts[73]);
            buf.append(boldHtml(col3Header));
            buf.append(texts[45]);
            buf.append(col3Value);
        }
        return buf.toString( );
    }

    /**
     * Renders the column name and highlighted value of the column
     * the row was found in, as a detail entry.
     *
     * @param row
     * @return String
     */
    private String renderIndexedCell(ResultRow row, Account account) {

        StringBuffer buf = new StringBuffer( );
        buf.append(anchorTag(4));

        // The cell shows the name and highlighted value of the row's first found column. A
        // texts[43] separator always comes before it.
        int column = row.getColumns( )[0];

        buf.append(boldHtml(SPVFrame.getFirstPage( ).getModel( ).getColumnName(column)));
        buf.append(texts[45]);

        String value = (String) account.getField(column);
        buf.append(highlightAll(value, row.getValues( )));

        buf.append(texts[46]);

        return texts[43] + buf;
    }

    /**
     * Highlights all occurrences of the string values in the text value.
     *
     * @param value  A text value.
     * @param values The values for which this result set was found.
     * @return String
     */
    private String highlightAll(String value, Vector values) {
        // The text is escaped first and each search term is escaped the same way before matching.
        // A term "a&b" then still matches the stored "a&amp;b".
        boolean active = ListPage.active;
        value = escapeHtml(value);
        for (Iterator i = values.iterator( ); i.hasNext( ); ) {
            // Only String values are used as terms. Dates among the row values are skipped.
            Object cell = i.next( );
            if (cell instanceof String) {
                String str = escapeHtml((String) cell);
                value = highlightTerm(value, str);
            }
            if (active)
                break;
        }
        return value;
    }

    /**
     * Marks all occurrences of the string values in the text value.
     *
     * @param value  A text value.
     * @param values The values for which this result set was found.
     * @return String
     */
    private String unmarkAll(String value, Vector values) {
        // Same flow as highlightAll, but each term is wrapped with the marking tags of markTerm
        // instead.
        boolean active = ListPage.active;
        value = escapeHtml(value);
        for (Iterator i = values.iterator( ); i.hasNext( ); ) {
            Object cell = i.next( );
            if (cell instanceof String) {
                String str = escapeHtml((String) cell);
                value = markTerm(value, str);
            }
            if (active)
                break;
        }
        return value;
    }

    /**
     * Wraps all case-insensitive occurrences of the substring
     * in the text value in the marking tags.
     *
     * @param value     A text value.
     * @param substring The substring to mark.
     * @return String
     */
    private String markTerm(String value, String substring) {
        // A null text gives an empty string, so callers never append a null here.
        boolean active = ListPage.active;
        if (value == null) {
            return ("");
        }
        // Matching runs on a lowercased copy, so "Car" in the text matches the term "car". The
        // inserts go into a buffer that keeps the original case.
        String raw = value.toLowerCase( );
        String term = substring.toLowerCase( );

        int prev = 0;
        int end = 0;

        StringBuffer str = new StringBuffer(value);
        String start = (texts[95]);
        String clos = (texts[94]);

        // Each search starts from prev. After every insert the lowercased copy is rebuilt, so
        // offsets found later line up with the buffer again.
        while ((end = raw.indexOf(term, prev)) >= 0) {
            // a match inside a tag or an entity is not text and stays unmarked
            if (insideMarkup(raw, end)) {
                prev = end + 1;
                continue;
            }
            // The closing tag is inserted first, at the end of the match. Inserting the opening
            // tag first would shift that end offset.
            str.insert(end + substring.length( ), clos);
            str.insert(end, start);

            // Continue the search behind the inserted closing tag.
            prev = end + start.length( ) + substring.length( ) + clos.length( );
            String lower = str.toString( ).toLowerCase( );
            if (active)
                return lower;
            raw = lower;

            if (active)
                break;
        }
        return str.toString( );
    }

    /**
     * Wraps all case-insensitive occurrences of the substring
     * in the text value in the highlighting tags.
     *
     * @param value     A text value.
     * @param substring The substring to highlight.
     * @return String
     */
    private String highlightTerm(String value, String substring) {
        // Same algorithm as markTerm, using the highlight tags texts[104] and texts[103] instead
        // of the marking tags.
        boolean active = ListPage.active;
        if (value == null) {
            return ("");
        }
        String raw = value.toLowerCase( );
        String term = substring.toLowerCase( );

        int prev = 0;
        int end = 0;

        StringBuffer str = new StringBuffer(value);
        String start = (texts[104]);
        String clos = (texts[103]);

        while ((end = raw.indexOf(term, prev)) >= 0) {
            // a match inside a tag or an entity is not text and stays unmarked
            if (insideMarkup(raw, end)) {
                prev = end + 1;
                continue;
            }
            // As in markTerm, the closing tag goes in first so the start offset stays valid for
            // the opening tag.
            str.insert(end + substring.length( ), clos);
            str.insert(end, start);

            // Continue the search behind the inserted closing tag.
            prev = end + start.length( ) + substring.length( ) + clos.length( );
            String lower = str.toString( ).toLowerCase( );
            if (active)
                return lower;
            raw = lower;

            if (active)
                break;
        }
        return str.toString( );
    }

    // Turns plain text into HTML text; null stays null
    private String escapeHtml(String text) {
        // Null passes through as null. Callers such as highlightTerm turn it into an empty string.
        if (null == text) {
            return null;
        }
        // The ampersand is replaced first, so the entities made by the later replacements are not
        // escaped a second time. "a<b&c" becomes "a&lt;b&amp;c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // True when pos lies inside a tag or an entity of the escaped, marked text
    private boolean insideMarkup(String text, int pos) {
        // The position counts as inside markup when the last '<' before it comes after the last
        // '>', or the last '&' comes after the last ';'. At position 0 both searches return -1, so
        // the answer is false.
        return text.lastIndexOf('<', pos - 1) > text.lastIndexOf('>', pos - 1)
                || text.lastIndexOf('&', pos - 1) > text.lastIndexOf(';', pos - 1);
    }

    /**
     * Returns the opening markup of a detail entry of the given kind.
     *
     * @param column The kind of entry.
     * @return String
     */
    private String anchorTag(int column) {
        // Builds the opening of a detail entry from texts[101] and the given number. The callers
        // use 4 for field entries and 5 for headers.
        return (texts[101]
                + Integer.toString(column)
                + "");
    }

    /**
     * Creates a link with the given prefix and parameter around the text.
     *
     * @param query    The linked text.
     * @param viewMode The prefix that selects how the link is handled.
     * @param column   The parameter of the link.
     * @return String
     */
    private String linkHtml(String query, String viewMode, String column) {
        // The link target is the prefix (viewMode) followed by the parameter (column). handleLink
        // later dispatches on that prefix. Despite its name, the query argument is only the
        // visible link text.
        StringBuffer link = new StringBuffer( );
        link.append(texts[60]);
        link.append("");
        link.append(viewMode);
        link.append("");
        link.append(column);
        link.append("");
        // In ribbon mode texts[61] is added to the link's opening markup, so the same call gives
        // different markup in the two forms.
        if (SPVFrame.isRibbonMode( )) {
            link.append(texts[61]);
        }
        link.append("");
        link.append(query);
        link.append(texts[59]);
        return link.toString( );
    }

    /**
     * Wraps a given value in bold tags.
     *
     * @param value
     * @return String
     */
    private String boldHtml(String value) {
        // The value is wrapped between texts[88] and texts[87]. A null value would fail in the
        // StringBuffer constructor.
        StringBuffer buf = new StringBuffer(value);
        buf.insert(0, texts[88]);
        buf.append(texts[87]);
        return buf.toString( );
    }

    /**
     * Returns the result rows displayed in this pane.
     *
     * @return Vector
     */
    public Vector<ResultRow> getRows( ) {
        // Returns the same Vector the pane renders from, so changes made by a caller show up in
        // the next refresh or render.
        return this.results;
    }

    /**
     * Handles a hyperlink associated with the result rows in the list.
     *
     * @param e
     */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only ACTIVATED events act. Hover events are ignored, so merely moving the mouse never
        // switches views.
        if (e.getEventType( ) == HyperlinkEvent.EventType.ACTIVATED) {
            Element elem = e.getSourceElement( );
            // The navigator is moved to the clicked link's start offset first, so keyboard
            // navigation continues from the link just clicked.
            navigator.select(this, elem.getStartOffset( ));
            handleLink(e.getDescription( ));
        }
    }

    /**
     * Dispatches an activated link by its prefix, passing on the parameter
     * that follows the prefix.
     */
    private void handleLink(String link) {
        // Prefixes are tested in this order and a match normally returns. A prefix that begins
        // with an earlier one in the list would never be reached.
        boolean active = ListPage.active;
        int start = link.indexOf("") + 1;
        String param = link.substring(start, link.length( ));

        if (start <= 0) {
            return;
        }

        // RECORD LINK
        if (link.startsWith(texts[70])) {
            // A record link wraps its id in a one-element Vector for view 2. Integer.valueOf
            // throws NumberFormatException for a non-numeric id.
            Vector v = new Vector<>(1);
            v.add(
                    Integer.valueOf(
                            param));
            SPVFrame.switchView(
                    2,
                    v);
            if (!active)
                return;
        }
        // VIEW ACCOUNT
        if (link.startsWith(texts[89])) {
            // The account id is looked up in the first page's model. The pane's own DetailView is
            // then loaded with it and shown as view 5.
            Account account =
                    SPVFrame.getFirstPage( ).getModel( ).findRecord(param);

            detail.setAccount(account);
            SPVFrame.switchView(
                    5,
                    new ProjectSelection(detail, detail.getState( )));
            if (!active)
                return;
        }

        // LIST VIEW FOR A COLUMN FROM THIS VIEW
        if (link.startsWith(texts[40])) {
            // The found column decides the list mode. Column 1 gives mode 1, column 6 gives mode 0
            // and column 184 gives mode 2, each with column -1. Date columns give mode 4 and 150
            // to 179 give mode 3, both keeping the column. Any other column gives mode 0 with the
            // column kept. For example, 160 gives mode 3 with column 160.
            int column = Integer.parseInt(param);
            int mode = 0;
            switch (column) {
                case 1:
                    column = -1;
                    mode = 1;
                    break;
                case 2:
                case 3:
                case 14:
                case 17:
                case 21:
                case 22:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 62:
                case 63:
                case 64:
                case 65:
                case 66:
                case 67:
                case 68:
                case 69:
                case 70:
                case 71:
                case 130:
                case 131:
                case 140:
                case 141:
                case 142:
                case 143:
                case 144:
                case 145:
                case 146:
                case 147:
                case 148:
                case 149:
                    mode = 4;
                    break;
                case 6:
                    column = -1;
                    mode = 0;
                    break;
                case 150:
                case 151:
                case 152:
                case 153:
                case 154:
                case 155:
                case 156:
                case 157:
                case 158:
                case 159:
                case 160:
                case 161:
                case 162:
                case 163:
                case 164:
                case 165:
                case 166:
                case 167:
                case 168:
                case 169:
                case 170:
                case 171:
                case 172:
                case 173:
                case 174:
                case 175:
                case 176:
                case 177:
                case 178:
                case 179:
                    mode = 3;
                    break;
                case 184:
                    column = -1;
                    mode = 2;
                    break;
                default:
                    break;
            }
            // The new list page reuses this pane's rows with the new mode and column. No page
            // number is passed here.
            SPVFrame.switchView(
                    7,
                    new ListPage(
                            this.results,
                            mode,
                            column));
            if (!active)
                return;
        }
        // RUN THE SEARCH FOR THIS VALUE
        if (link.startsWith(texts[13])) {

            // The search separator is derived from the search preferences, and the parameter is
            // searched in the current SPVFrame document.
            String prefs = AppPreferences.getSearchSettings( ).getValue( );

            Vector search =
                    SPVFrame.getSelection( ).search(
                            param,
                            0,
                            DateFormats.separator(prefs),
                            SPVFrame.getDocument( ));
            // A non-empty result opens view 7 on page 1 in mode 0 with no column. An empty result
            // only shows the texts[93] alert.
            if (search.size( ) != 0) {
                SPVFrame.switchView(
                        7,
                        new ListPage(
                                search,
                                0,
                                -1,
                                1));
                if (active) {
                    Log.showAlert(texts[93]);
                }
            } else {
                Log.showAlert(texts[93]);
            }
            if (!active)
                return;
        }
        // CHANGE PAGE
        if (link.startsWith(texts[83])) {
            // A page link keeps this pane's rows, mode and column and changes only the page. The
            // parameter must parse as an int.
            ListPage view =
                    new ListPage(
                            this.results,
                            this.mode,
                            this.column,
                            Integer.parseInt(param));
            SPVFrame.switchView(7, view);
            if (!active)
                return;
        }
        // VIEW DETAILS
        if (link.startsWith((texts[75]))) {
            Account account =
                    SPVFrame.getFirstPage( ).getModel( ).findRecord(param);

            // busy is set only while switchView 0 runs with the account. Since busy is static,
            // every pane sees it through isBusy.
            busy = true;
            SPVFrame.switchView(0, account);
            busy = false;
        }
    }

    /**
     * Sets whether a details link is being opened.
     */
    public static void setBusy(boolean isBusy) {
        // Sets the flag shared by all panes. It is also set and cleared around the details link in
        // handleLink.
        busy = isBusy;
    }

    /**
     * Returns whether a details link is being opened.
     */
    public static boolean isBusy( ) {
        // Reads the flag shared by all ResultPane instances.
        return busy;
    }

    /**
     * Passes the key pressed event to the handleKey method.
     */
    @Override
    public void keyPressed(KeyEvent event) {
        // Only key presses drive navigation, so a held arrow key repeats through the key-press
        // events.
        handleKey(event);
    }

    /**
     * Releases and typed characters are ignored, so each press moves or follows a link exactly
     * once.
     */
    @Override
    public void keyReleased(KeyEvent event) {
        // Drop it.
    }

    @Override
    public void keyTyped(KeyEvent event) {
        // Drop it.
    }

    /**
     * Moves between the links with the arrow keys and follows
     * the current link with the enter key.
     *
     * @param event
     */
    private void handleKey(KeyEvent event) {
        boolean active = ListPage.active;
        // Enter follows the link at the navigator's current position. Left and Up step back and
        // return. Right and Down fall out of the switch and step forward. Every other key returns
        // at once.
        switch (event.getKeyCode( )) {
            case KeyEvent.VK_ENTER:
                // The link text stored in the navigator goes through the same handleLink as a
                // mouse click.
                handleLink(((NavLink) (navigator.getLinks( )).elementAt(navigator.getPosition( ))).getLink( ));
                return;
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP:
                navigator.moveBack(this);
                if (active)
                    break;
                return;
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
                break;
            default:
                return;
        }
        // Right and Down reach this step forward. Normally the method then returns without
        // following the new link.
        navigator.moveForward(this);
        if (!active)
            return;
        handleLink(((NavLink) (navigator.getLinks( )).elementAt(navigator.getPosition( ))).getLink( ));
    }

}
