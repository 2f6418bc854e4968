package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * A simple search engine that matches Tasks and Resource nodes.  The search engine searches strings and dates.  The
 * search engine has a list of the most recently used search strings, which is limited to a fixed size of 5.
 */
public class SearchEngine {
    /**
     * The parsed tokens of the most recent search query, or the single date if the most recent search was for a date.
     */
    private Vector parsedTokens = null;
    /**
     * The most recent searches, in decreasing order of recency.
     */
    private LinkedList<String> recentSearches = new LinkedList<String>();

    protected SearchEngine() {
        super();
        // This replaces the list created by the field initializer, so every instance starts with
        // an empty history.
        recentSearches = new LinkedList<String>();   // The most recent searches, in decreasing order of recency.
    }

    /**
     * Search the project for matching text or dates.  If the search text is not a date, text is searched:<br />
     * <ul><li>If mode == 0, search tasks, resource names and task notes</li>
     * <li>If mode == 1, search tasks for any matching text</li>
     * <li>If mode == 2, search resource names</li>
     * <li>If mode == 3, search task notes</li>
     * </ul>
     * If the search text is a date, tasks are searched for that date when mode is 0 or 4.  <br />
     *
     * @param searchText the search for tokens or dates.
     * @param mode       0 for all, 1 for tasks, 2 for resources, 3 for notes, 4 for dates
     * @param monthFirst true if month-day-year date, false if day-month-year
     * @param loader     the project data
     * @return the search results, empty if the search text is null or empty
     */
    public Vector<SearchResult> search(String searchText, int mode, boolean monthFirst,
                        ProjectLoader loader) {
        // A vector of search results to be returned
        Vector<SearchResult> results = new Vector<SearchResult>();
        // If no text, do nothing and return immediately
        if (null == searchText || searchText.length() < 1) return results;
        // Get all tasks
        LinkedList<TaskRow> taskRows = loader.getTasks();
        // Get all resources
        LinkedList<ResourceItem> resources = loader.getResources();
        // Parse the search text into a date
        Date date = parseDate(searchText, monthFirst);
        // A text that parses as a date is searched only as a date, never as text. So "1/2/3" with
        // mode 1, 2 or 3 returns no results, although it is still recorded as a recent search.
        if (null == date) {                            // If text not date, search for strings, else search for dates
            // This is not a date, so search for text in all strings
            boolean matched;
            // get the tokens to search for
            parsedTokens = MatchUtil.tokenize(searchText);
            // Match any tasks containing the token(s)
            if ((0 == mode || 1 == mode) && null != parsedTokens)for (TaskRow taskRow : taskRows) {
                // Determine if this task row matches the text tokens
                matched = taskRow.matchText(parsedTokens);
                // getMatchedColumns is read right after matchText, so it describes the columns
                // from this match.
                if (matched) {
                    // Get the columns that matched the search text
                    Vector matchedColumns = taskRow.getMatchedColumns();
                    // Create a search result for each matched column, so they can be scrolled through by user
                    for (int i = 0; i < matchedColumns.size(); i++) {
                        // Create a search result for this column
                        results.add(new SearchResult
                                (
                                        0,
                                        taskRow,
                                        (Integer) matchedColumns.elementAt(i),
                                        -1,
                                        parsedTokens
                                )
                        );
                    }
                }
            }
            // Search for any resource names
            if ((0 == mode || 2 == mode) && null != parsedTokens)
                for (Iterator<ResourceItem> it = resources.iterator(); it.hasNext(); ) {
                    // Get the resource row
                    ResourceItem resource = it.next();
                    // Resources are matched on the display name only; initials, group and code are
                    // not searched.
                    matched = resource.matchesNames(parsedTokens);
                    if (matched) {  // A matching resource exists
                        // Create a search result that represents the matched resource
                        results.add(new SearchResult
                                (
                                        0,
                                        resource,
                                        CustomField.defaultType.value(),
                                        -1,
                                        parsedTokens
                                )
                        );
                    }
                }
            // Do a separate search of the task notes, which can be arbitrarily long
            if ((0 == mode || 3 == mode) && null != parsedTokens) {
                // Notes are matched in a separate pass, so with mode 0 a task can appear once for
                // its text columns and again for its notes.
                for (TaskRow taskRow : taskRows) {
                    // Determine if this task row matches the text tokens
                    matched = taskRow.matchNotes(parsedTokens);
                    // Only the first matched column is used here, so each matching task adds at
                    // most one notes result.
                    if (matched) {
                        // Get the columns that matched the search text
                        Vector matchedColumns = taskRow.getMatchedColumns();
                        // Create a search result for the first matched column
                        results.add(new SearchResult
                                (
                                        0,
                                        taskRow,
                                        (Integer) matchedColumns.elementAt(0),
                                        -1,
                                        parsedTokens
                                )
                        );
                    }
                }
            }
            // Add the search text to the recently searched texts
            recordSearch(searchText);
            // Return a vector of matching task rows and resource nodes
            return results;
        }
        // This is a date, so search for tasks with that matching date
        // Save the date to display in the search results user interface
        parsedTokens = new Vector(1);
        // parsedTokens holds a Date instead of string tokens here, and that single Date is passed
        // to every date result.
        parsedTokens.add(date);
        // Match each kind of task date against the specified date
        if (0 == mode || 4 == mode) for (TaskRow taskRow : taskRows) {
            // Each kind is checked on its own, so one task can add several results for the same
            // date. For kinds 1 to 4, the first two matched columns are passed as the pair of
            // columns for a type 2 result.
            if (taskRow.matchDate(date, 1)) { // A task matches the date for kind 1
                // Get the columns that matched the date
                Vector matchedColumns = taskRow.getMatchedColumns();
                results.add(new SearchResult
                        (
                                2,
                                taskRow,
                                (Integer) matchedColumns.elementAt(0),
                                (Integer) matchedColumns.elementAt(1),
                                parsedTokens
                        )
                );
            }
            if (taskRow.matchDate(date, 2)) { // A task matches the date for kind 2
                // Get the columns that matched the date
                Vector matchedColumns = taskRow.getMatchedColumns();
                results.add(new SearchResult
                        (
                                2,
                                taskRow,
                                (Integer) matchedColumns.elementAt(0),
                                (Integer) matchedColumns.elementAt(1),
                                parsedTokens
                        )
                );
            }
            if (taskRow.matchDate(date, 3)) { // A task matches the date for kind 3
                // Get the columns that matched the date
                Vector matchedColumns = taskRow.getMatchedColumns();
                results.add(new SearchResult
                        (
                                2,
                                taskRow,
                                (Integer) matchedColumns.elementAt(0),
                                (Integer) matchedColumns.elementAt(1),
                                parsedTokens
                        )
                );
            }
            if (taskRow.matchDate(date, 4)) { // A task matches the date for kind 4
                // Get the columns that matched the date
                Vector matchedColumns = taskRow.getMatchedColumns();
                results.add(new SearchResult
                        (
                                2,
                                taskRow,
                                (Integer) matchedColumns.elementAt(0),
                                (Integer) matchedColumns.elementAt(1),
                                parsedTokens
                        )
                );
            }
            // A task matches the date for kind 0
            if (taskRow.matchDate(date, 0)) {
                // Get the columns that matched the date
                Vector matchedColumns = taskRow.getMatchedColumns();
                // Create a search result for each matched column, so they can be scrolled through by user
                for (int i = 0; i < matchedColumns.size(); i++) {
                    // Kind 0 gives one type 1 result per matched column, with -1 meaning there is
                    // no second column.
                    results.add(new SearchResult
                            (
                                    1,
                                    taskRow,
                                    (Integer) matchedColumns.elementAt(i),
                                    -1,
                                    parsedTokens
                            )
                    );
                }
            }

        }
        // Add it to the recently searched list
        recordSearch(searchText);
        // Return a vector of matching task rows
        return results;
    }

    /**
     * Add the current search string to the most recent search strings.
     *
     * @param target the search string
     * @return false if the target already exists somewhere in the stored list
     */
    private boolean recordSearch(String target) {
        // A repeated search is moved to the front rather than stored twice, so the list never
        // holds duplicates. Comparison uses String.equals, so "Foo" and "foo" count as different
        // entries.
        int i = recentSearches.indexOf(target);
        // If new, add it first, removing the oldest one when the list is full
        if (i == -1) {
            // At most 5 entries are kept; once the list is full, the oldest entry at the tail is
            // dropped before the new one goes in at the head.
            if (recentSearches.size() >= 5) {
                recentSearches.removeLast();
            }
            recentSearches.addFirst(target);
            return true;
        } else {
            // The existing copy is removed before it is re-added at the head, which keeps the size
            // unchanged. Searching "a", "b", "a" leaves ["a", "b"].
            recentSearches.remove(i);
            recentSearches.addFirst(target);
            return false;
        }
    }

    /**
     * The live list is returned, so changes the caller makes affect the recent-search history
     * directly.
     */
    public LinkedList<String> getRecentSearches() {
        return recentSearches;
    }

    /**
     * Convert a text string representation of a date to an actual Date object.
     *
     * @param dateText the date as a text string
     * @param monthDay true if month-day-year, false if day-month-year
     * @return the date, or null if the string is not a valid date
     */
    public static Date parseDate(String dateText, boolean monthDay) {
        // Convert all backslashes and dashes to forward slashes
        dateText = dateText.replace('\\', '/');
        // Mapping '-' to '/' means a leading minus sign can never reach parseInt as a negative
        // number. For example, "-5/1/2" becomes "/5/1/2" and then fails the digit test below.
        dateText = dateText.replace('-', '/');
        dateText = dateText.trim();
        // If the text does not start with a digit, it is not a date
        if (!(dateText.startsWith("1") || dateText.startsWith("2") || dateText.startsWith("3")
                || dateText.startsWith("4") || dateText.startsWith("5") || dateText.startsWith("6")
                || dateText.startsWith("7") || dateText.startsWith("8") || dateText.startsWith("9")
                || dateText.startsWith("0"))) return null;
        // Parse out the day, month and year
        int day, month, year;
        // Any part that is not an integer makes the whole text "not a date", and the caller then
        // searches it as text.
        try {
            // Get the month
            int slash = dateText.indexOf('/');
            if (-1 == slash) return null;
            month = Integer.parseInt(dateText.substring(0, slash));
            dateText = dateText.substring(slash + 1);
            // Get the day
            slash = dateText.indexOf('/');
            if (-1 == slash) return null;
            day = Integer.parseInt(dateText.substring(0, slash));
            // Get the year
            dateText = dateText.substring(slash + 1);
            // The year is everything after the second slash, so "1/2/3/4" makes parseInt fail and
            // yields null. Leading and trailing spaces were trimmed first, but spaces inside the
            // text still fail to parse.
            year = Integer.parseInt(dateText.substring(0));
        } catch (NumberFormatException nfe) {
            return null;
        }
        // If day and month reversed, swap them back
        if (!monthDay) {
            // Parsing always reads month first; for day-month-year input the two values are
            // exchanged here. "25/12/24" with monthDay false gives day 25 and month 12.
            int c=day; day=month; month=c;
        }
        // Handle any 2-digit years -- assume anything 0-69 is after 2000
        if (year < 70) year += 2000;
            // Anything from 70 to 99 is after 1900
        else if (year < 100) year += 1900;
        // Get an instance of the current calendar
        Calendar calendar = Calendar.getInstance();
        // Set the hour, min and second to 0 to initialize the calendar
        calendar.set(year, month - 1, 1, 0, 0, 0);     // set year,month,date,hour,min,sec
        // validate the month, day, year
        if (month - 1 < 0 || month - 1 > 11 || day < 1 || day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                || year < 0 || year > 2100) return null;
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Return it
        return new Date(calendar.getTimeInMillis());
    }
}
