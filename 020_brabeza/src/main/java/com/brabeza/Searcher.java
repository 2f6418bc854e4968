/*
 * Searches the importer's tasks and resources for a query and remembers the last five distinct
 * queries. search first tries to read the query as a date with parseDate. If that fails it splits
 * the query into words and collects text, resource and note matches; otherwise it collects date
 * matches. The words or the date are kept in the matches field and passed to every Match built by
 * that call, together with a kind, the matching element and ints read from the element's
 * getMatches.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Search project
 *
 */

public class Searcher {

    /**
     * Replaced on every non-empty search.
     */
    private Vector matches = null;
    private LinkedList recent = new LinkedList();

    protected Searcher() {
        recent = new LinkedList();
    }

    /**
     * mode 0 searches every category, 1 only task text, 2 only resources, 3 only notes and 4 only
     * dates. A query that parses as a date skips the text branches, so modes 1 to 3 then return an
     * empty Vector, though the query is still recorded.
     */
    public Vector search(String queryString, int mode, boolean preferEuropean) {
        Vector results = new Vector();

        // A null or empty query returns an empty Vector and is not added to the recent list.
        if ((null == queryString) || (queryString.length() < 1)) {
            return results;
        }

        LinkedList tasks = ProjectImporter.getTaskWrappers();
        LinkedList resources = ProjectImporter.getResourceWrappers();

        Date d = parseDate(queryString, preferEuropean);

        if (null == d) {
            // Not a date, assume it's a text search

            matches = DateTextUtils.splitWords(queryString);

            // Search for task matches

            if (((0 == mode) || (1 == mode))
                    && (null != matches)) {

                for (Iterator i = tasks.iterator(); i.hasNext();) {

                    TaskRecord t = (TaskRecord)i.next();

                    // matchTexts must run before getMatches, since getMatches reads what the last
                    // match call produced. Each int in that Vector becomes its own Match of kind
                    // 0.
                    if (t.matchTexts(matches)) {
                        Vector m = t.getMatches();

                        for (int j = 0; j < m.size(); j++) {
                            results.add(new Match(0, t, ((Integer)m.elementAt(j)).intValue(),
                                                  -1, matches));
                        }
                    }
                }
            }

            // Search for resource matches

            if (((0 == mode) || (2 == mode))
                    && (null != matches)) {

                for (Iterator i = resources.iterator(); i.hasNext();) {

                    Event e = (Event)i.next();

                    if (e.matchTexts(matches)) {
                        // Resources yield one Match per matching resource, always with the fixed
                        // field value 6.
                        results.add(new Match(0, e, 6, -1, matches));
                    }
                }
            }

            // Search for note matches

            if (((0 == mode) || (3 == mode))
                    && (null != matches)) {

                for (Iterator i = tasks.iterator(); i.hasNext();) {

                    TaskRecord t = (TaskRecord)i.next();

                    if (t.matchNotes(matches)) {
                        Vector m = t.getMatches();

                        // Only the first int of the note match is used, so each task gives at most
                        // one note result.
                        results.add(new Match(0, t, ((Integer)m.elementAt(0)).intValue(), -1, matches));
                    }
                }
            }

            recordRecent(queryString);

            return results;
        }

        // Search for a date...

        matches = new Vector(1);
        matches.add(d);

        if ((0 == mode) || (4 == mode)) {

            for (Iterator i = tasks.iterator(); i.hasNext();) {

                TaskRecord t = (TaskRecord)i.next();

                // Kinds 1 to 4 each add at most one Match of kind 2 holding two ints from
                // getMatches. The checks are independent, so one task can appear up to four times
                // here.
                if (t.matchDate(d, 1)) {
                    Vector m = t.getMatches();
                    results.add(new Match(2, t, ((Integer)m.elementAt(0)).intValue(),
                                          ((Integer)m.elementAt(1)).intValue(), matches));
                }

                if (t.matchDate(d, 2)) {
                    Vector m = t.getMatches();
                    results.add(new Match(2, t, ((Integer)m.elementAt(0)).intValue(),
                                          ((Integer)m.elementAt(1)).intValue(), matches));
                }

                if (t.matchDate(d, 3)) {
                    Vector m = t.getMatches();
                    results.add(new Match(2, t, ((Integer)m.elementAt(0)).intValue(),
                                          ((Integer)m.elementAt(1)).intValue(), matches));
                }

                if (t.matchDate(d, 4)) {
                    Vector m = t.getMatches();
                    results.add(new Match(2, t, ((Integer)m.elementAt(0)).intValue(),
                                          ((Integer)m.elementAt(1)).intValue(), matches));
                }

                // Kind 0 adds a Match of kind 1 for each int, as the text search does.
                if (t.matchDate(d, 0)) {
                    Vector m = t.getMatches();

                    for (int j = 0; j < m.size(); j++) {
                        results.add(new Match(1, t, ((Integer)m.elementAt(j)).intValue(),
                                              -1, matches));
                    }
                }
            }
        }

        recordRecent(queryString);

        return results;
    }

    /**
     * Keeps at most five queries, newest first. With [a,b,c,d,e], query f drops e, gives
     * [f,a,b,c,d] and returns true; query c moves c to the front and returns false. Queries are
     * compared with String.equals, so case matters.
     */
    private boolean recordRecent(String queryString) {
        int i = recent.indexOf(queryString);

        if (-1 == i) {
            if (recent.size() >= 5) {
                recent.removeLast();
            }

            recent.addFirst(queryString);

            return true;
        } else {
            recent.remove(i);
            recent.addFirst(queryString);

            return false;
        }
    }

    public LinkedList getRecent() {
        return recent;
    }

    /**
     * Reads "n/n/y" after turning backslashes and dashes into slashes. It returns null for
     * anything that is not exactly three integers forming a valid date.
     */
    public static Date parseDate(String text, boolean preferEuropean) {
        // Replace back slashes and dashes with a forward slash

        text = text.replace('\\', '/');
        text = text.replace('-', '/');
        text = text.trim();

        // A date cannot start with anything else than a number
        if (!text.startsWith("1") && !text.startsWith("2")
                && !text.startsWith("3") && !text.startsWith("4")
                && !text.startsWith("5") && !text.startsWith("6")
                && !text.startsWith("7") && !text.startsWith("8")
                && !text.startsWith("9") && !text.startsWith("0")) {
            return null;
        }

        int i1, i2, y = 0, m = 0, d = 0;

        // Split into three slash-separated numbers

        try {
            int slash = text.indexOf('/');

            if (-1 == slash) {
                return null;
            }

            i1 = Integer.parseInt(text.substring(0, slash));

            String s2 = text.substring(slash + 1);

            slash = s2.indexOf('/');

            if (-1 == slash) {
                return null;
            }

            i2 = Integer.parseInt(s2.substring(0, slash));

            String s3 = s2.substring(slash + 1);

            // The whole remainder must be a number, so "1/2/3/4" fails here and returns null.
            y = Integer.parseInt(s3.substring(0));

            // For two-digit years, 07 becomes 2007 and 85 becomes 1985. After the first step any
            // year below 70 is at least 2000, so the second step only catches 70 to 99.
            if (y < 70) {
                y = y + 2000;
            }

            if (y < 100) {
                y = y + 1900;
            }

            // With preferEuropean true the first number is the month, so "4/12/2020" gives April
            // 12; with false the same text gives 4 December.
            if (preferEuropean) {
                m = i1 - 1;
                d = i2;
            } else {
                m = i2 - 1;
                d = i1;
            }
        } catch (NumberFormatException e) {
            return null;
        }

        // Parse the date...

        Calendar c = Calendar.getInstance();

            // The day is set to 1 first so that getActualMaximum reports the length of the chosen
            // month, e.g. 29 for February 2024 and 28 for February 2023.
            c.set(y, m, 1, 0, 0 ,0);



        // Reject out of range month, day or year

        if ((m < 0) || (m > 11) || (d < 1)
                || (d > c.getActualMaximum(Calendar.DAY_OF_MONTH)) || (y < 0)
                || (y > 2100)) {
            return null;
        }
        // The day is applied only after the range check, so a value such as 31 never rolls over
        // into the next month.
        c.set(Calendar.DAY_OF_MONTH, d);

        return new Date(c.getTimeInMillis());
    }


    /**
     * Searches the tasks and resources of the project file with the main program's search (the
     * file's SearchManager): mode is one of SearchManager's SEARCH_TYPE_ values, the order tells
     * how a date in the query is read. Used by the preview version.
     */
    public Vector search(String queryString, int mode, DateOrder dateOrder, com.brabeza.steelj.SteelJFile file) {
        // DateOrder constants are converted by name, so each one needs a SteelJDateOrder constant
        // of the same name; otherwise valueOf throws IllegalArgumentException.
        return file.getSearchManager().search(queryString, mode,
                com.brabeza.steelj.SteelJDateOrder.valueOf(dateOrder.name()), file);
    }

    /** The same as {@link #search(String, int, DateOrder, com.brabeza.steelj.SteelJFile)} (the options version's name). */
    public Vector find(String queryString, int mode, DateOrder dateOrder, com.brabeza.steelj.SteelJFile file) {
        return search(queryString, mode, dateOrder, file);
    }
}
