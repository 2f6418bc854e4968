package com.brabeza.steelj;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Class for managing search operations on MS Project files.
 *
 * @see SearchResult
 */

public class SearchManager {

    /**
     * Search all task, resource and note data.
     */
    public static final int SEARCH_TYPE_ALL = 0;


    /**
     * Search only task names.
     */
    public static final int SEARCH_TYPE_TASKS = 1;


    /**
     * Search only resource names.
     */
    public static final int SEARCH_TYPE_RESOURCES = 2;


    /**
     * Search only task notes.
     */
    public static final int SEARCH_TYPE_NOTES = 3;


    /**
     * Search only task date data.
     */
    public static final int SEARCH_TYPE_DATES = 4;


    /**
     * Search term is a task.
     */
    public static final int SEARCHABLE_TYPE_TASK = 0;


    /**
     * Search term is a resource.
     */
    public static final int SEARCHABLE_TYPE_RESOURCE = 1;


    /**
     * Search term is a date.
     * Search all date data.
     */
    public static final int DATE_SEARCH_ALL = 0;


    /**
     * Search term is a date.
     * Search for planned task dates.
     */
    public static final int DATE_SEARCH_PLANNED = 1;


    /**
     * Search term is a date.
     * Search for actual task dates.
     */
    public static final int DATE_SEARCH_ACTUAL = 2;


    /**
     * Search term is a date.
     * Search for baseline task dates.
     */
    public static final int DATE_SEARCH_BASELINE = 3;


    /**
     * Search term is a date.
     * Search for pre-leveled task dates.
     */
    public static final int DATE_SEARCH_PRELEVELED = 4;


    /**
     * Class instance of a Vector containing the search terms.
     * <p/>
     * <p>For non-date searches, this is a collection of words to match.</p>
     * <p>For date searches, this holds a single Date object.</p>
     */
    private Vector searchQueryVector = null;


    /**
     * Maximum number of recent searches kept in the MRU list.
     */
    private static final int MAX_MRU_SIZE = 5;
    /**
     * Newest search comes first, with no duplicates. getMRUSearches returns this list itself, so
     * changes made by callers show up here.
     */
    private LinkedList<String> mrulist = new LinkedList<String>();


    /**
     * Constructs a SearchManager object.
     */
    protected SearchManager() {
        // we MUST keep the insertion order.
        this.mrulist = new LinkedList<String>();
    }


    /**
     * Search the MS Project file for occurrences of text.
     *
     * @param searchText         Text to search for.
     * @param searchLimitations  Defines search limitations by using the SearchManager.SEARCH_TYPE_* properties.
     * @param dateOrder          Order of day, month and year in date searches.
     * @param steeljFile         File whose tasks and resources are searched.
     * @return Vector of search results.
     * @see SearchResult
     */
    public Vector<SearchResult> search(String searchText, int searchLimitations, SteelJDateOrder dateOrder, SteelJFile steeljFile) {
        Vector results = new Vector();
        // Null or empty text returns an empty Vector without touching the MRU list or the previous
        // query vector.
        if (null == searchText || searchText.length() < 1) {
            return results;
        }

        // get the list of all tasks and resources
        LinkedList allTasks = steeljFile.getAllTasks();
        LinkedList allResources = steeljFile.getAllResources();

        // see if we have a date search or a regular text search
        Date searchDate = isDate(searchText, dateOrder);
        // Any text that parses as a date is searched only as a date, so "3/4/05" is never matched
        // against names or notes. With SEARCH_TYPE_TASKS, RESOURCES or NOTES, a date-like query
        // returns no results.
        boolean fDateSearch = (null != searchDate);
        if (!fDateSearch) {
            // have a standard text search; build a list of words to match
            searchQueryVector = SteelJUtils.parseWords(searchText);

            // searchQueryVector is replaced on every non-empty search and shared by all results of
            // that search, so getSearchQueryVector reports only the latest query.
            if (SEARCH_TYPE_ALL == searchLimitations || SEARCH_TYPE_TASKS == searchLimitations) {
                // When parsing yields null, no text results are added, but the text is still
                // recorded in the MRU list.
                if (null != searchQueryVector) {
                    // iterate over task names and put all matches into the results
                    Iterator iter = allTasks.iterator();
                    SteelJTask currentTask = null;
                    while (iter.hasNext()) {
                        currentTask = (SteelJTask) iter.next();
                        if (currentTask.hasSearchableName(searchQueryVector)) {
                            Vector columns = currentTask.getSearchResultsColumns();
                            // One result is added per column from getSearchResultsColumns, so a
                            // single matching task can yield several results.
                            for (int i = 0; i < columns.size(); i++) {
                                results.add(new SearchResult(SearchResult.TYPE_TEXT, currentTask, (Integer) columns.elementAt(i), SearchResult.EMPTY_COLUMN, searchQueryVector));
                            }
                        }
                    }
                }
            }


            if (SEARCH_TYPE_ALL == searchLimitations || SEARCH_TYPE_RESOURCES == searchLimitations) {
                if (null != searchQueryVector) {
                    // iterate over resource names and put all matches into the results
                    Iterator iter = allResources.iterator();
                    SteelJResource currentResource = null;
                    while (iter.hasNext()) {
                        currentResource = (SteelJResource) iter.next();
                        if (currentResource.hasSearchableResource(searchQueryVector)) {
                            // Resource matches always use column id 6 rather than a per-object
                            // column list.
                            results.add(new SearchResult(SearchResult.TYPE_TEXT, currentResource, 6, SearchResult.EMPTY_COLUMN, searchQueryVector));
                        }
                    }
                }
            }

            // search task notes
            if (SEARCH_TYPE_ALL == searchLimitations || SEARCH_TYPE_NOTES == searchLimitations) {
                if (null != searchQueryVector) {
                    // iterate over task notes and put all matches into the results
                    Iterator iter = allTasks.iterator();
                    SteelJTask currentTask = null;
                    while (iter.hasNext()) {
                        currentTask = (SteelJTask) iter.next();
                        if (currentTask.hasSearchableNotes(searchQueryVector)) {
                            Vector columns = currentTask.getSearchResultsColumns();
                            // Notes matches report only the first column, which must exist; an
                            // empty column list throws ArrayIndexOutOfBoundsException.
                            results.add(new SearchResult(SearchResult.TYPE_TEXT, currentTask, (Integer) columns.elementAt(0), SearchResult.EMPTY_COLUMN, searchQueryVector));
                        }
                    }
                }
            }

        } else {
            // store date in query vector
            searchQueryVector = new Vector(1);
            searchQueryVector.add(searchDate);

            // have limited the search to dates?
            if (SEARCH_TYPE_ALL == searchLimitations || SEARCH_TYPE_DATES == searchLimitations) {
                // iterate over tasks and match their dates
                Iterator iter = allTasks.iterator();
                SteelJTask currentTask = null;
                while (iter.hasNext()) {
                    // The five date checks are independent. One task can yield up to four range
                    // results plus one single-date result per column. Range results need at least
                    // two columns.
                    currentTask = (SteelJTask) iter.next();

                    // planned dates
                    if (currentTask.hasSearchableActiveDate(searchDate, DATE_SEARCH_PLANNED)) {
                        Vector columns = currentTask.getSearchResultsColumns();
                        // Every range kind reports columns 0 and 1, whichever dates matched.
                        results.add(new SearchResult(SearchResult.TYPE_DATE_RANGE, currentTask, (Integer) columns.elementAt(0), (Integer) columns.elementAt(1), searchQueryVector));
                    }

                    // actual dates
                    if (currentTask.hasSearchableActiveDate(searchDate, DATE_SEARCH_ACTUAL)) {
                        Vector columns = currentTask.getSearchResultsColumns();
                        results.add(new SearchResult(SearchResult.TYPE_DATE_RANGE, currentTask, (Integer) columns.elementAt(0), (Integer) columns.elementAt(1), searchQueryVector));
                    }

                    // baseline dates
                    if (currentTask.hasSearchableActiveDate(searchDate, DATE_SEARCH_BASELINE)) {
                        Vector columns = currentTask.getSearchResultsColumns();
                        results.add(new SearchResult(SearchResult.TYPE_DATE_RANGE, currentTask, (Integer) columns.elementAt(0), (Integer) columns.elementAt(1), searchQueryVector));
                    }

                    // preleveled dates
                    if (currentTask.hasSearchableActiveDate(searchDate, DATE_SEARCH_PRELEVELED)) {
                        Vector columns = currentTask.getSearchResultsColumns();
                        results.add(new SearchResult(SearchResult.TYPE_DATE_RANGE, currentTask, (Integer) columns.elementAt(0), (Integer) columns.elementAt(1), searchQueryVector));
                    }

                    // any single date
                    if (currentTask.hasSearchableActiveDate(searchDate, DATE_SEARCH_ALL)) {
                        Vector columns = currentTask.getSearchResultsColumns();
                        for (int i = 0; i < columns.size(); i++) {
                            results.add(new SearchResult(SearchResult.TYPE_DATE, currentTask, (Integer) columns.elementAt(i), SearchResult.EMPTY_COLUMN, searchQueryVector));
                        }
                    }

                } // end while loop
            }
        }

        // add the query to the list of most recent ones
        putSearchInMRU(searchText);
        // The text is recorded even when nothing matched, including date-like text under a
        // non-date limit.
        return results;
    }


    /**
     * This function maintains a most-recently used (MRU) list of search strings.<br>
     * Adds the search string to the top of the list.
     *
     * @return true if the search was not yet in the list.
     */
    private boolean putSearchInMRU(String search) {
        // indexOf compares with equals, so only an exact, case-sensitive repeat counts as a
        // duplicate. The list never holds the same string twice.
        int pos = mrulist.indexOf(search);
        if (pos == -1) {
            // Evicting before adding keeps at most MAX_MRU_SIZE entries; with five entries, a new
            // search drops the last, oldest one. A repeated search moves to the front without
            // eviction.
            if (mrulist.size() >= MAX_MRU_SIZE) {
                mrulist.removeLast();
            }
            mrulist.addFirst(search);
            return true;
        } else {
            /* already in list, remove it and add it to front */
            mrulist.remove(pos);
            mrulist.addFirst(search);
            return false;
        }
    }


    /**
     * Return the list of MRU searches.
     *
     * @return LinkedList of MRU search strings.
     */
    public LinkedList<String> getMRUSearches() {
        return mrulist;
    }


    /**
     * Return search query data as a Vector.
     *
     * @return Vector containing a list of search terms.
     */
    public Vector getSearchQueryVector() {
        return searchQueryVector;
    }


    /**
     * Determine if specified text string is a Date in MM/DD/YY format, or the order given.
     *
     * @param possibleDate Text to test.
     * @param dateOrder    Order of day, month and year in the text.
     * @return The parsed Date if it is a valid date, or null if not.
     * @see Date
     */
    public static Date isDate(String possibleDate, SteelJDateOrder dateOrder) {
        // possibleDate must not be null. Only '/', '\' and '-' are accepted as separators, and
        // leading and trailing spaces are trimmed. The time of day is set to 0:00:00 in the
        // default time zone.
        String temp = null;
        int dateYear = 0;
        int dateMonth = 0;
        int dateDay = 0;

        // first transform date into / separator
        temp = possibleDate.replace('\\', '/').replace('-', '/').trim();

        // must start with a digit
        if (!temp.startsWith("1")
                && !temp.startsWith("2")
                && !temp.startsWith("3")
                && !temp.startsWith("4")
                && !temp.startsWith("5")
                && !temp.startsWith("6")
                && !temp.startsWith("7")
                && !temp.startsWith("8")
                && !temp.startsWith("9")
                && !temp.startsWith("0")) {
            return null;
        }

        try {
            int pos = temp.indexOf('/');

            if (-1 == pos) {
                return null;
            }
            dateMonth = Integer.parseInt(temp.substring(0, pos));

            temp = temp.substring(pos + 1);

            pos = temp.indexOf('/');

            if (-1 == pos) {
                return null;
            }
            dateDay = Integer.parseInt(temp.substring(0, pos));

            // Everything after the second separator must be one integer, so "1/2/3/4" fails to
            // parse and returns null.
            dateYear = Integer.parseInt(temp.substring(pos + 1).substring(0));
        } catch (NumberFormatException e) {
            return null;
        }

        // a year-first date was read as month, day, year: move the parts to their places
        if (SteelJDateOrder.YMD == dateOrder) {
            int tmp = dateYear;
            dateYear = dateMonth;
            dateMonth = dateDay;
            dateDay = tmp;
        }

        // handle millenium bug
        if (dateYear < 70) {
            dateYear = 2000 + dateYear;
        } else if (dateYear < 100) {
            dateYear = 1900 + dateYear;
        }

        // see if date day is month and month is day
        if (SteelJDateOrder.DMY == dateOrder) {
            int tmp = dateMonth;
            dateMonth = dateDay;
            dateDay = tmp;
            dateMonth--;
        } else {
            dateMonth--;
        }

        // create calendar date; take the month length before setting the day so overflow doesn't roll it over
        Calendar cal = Calendar.getInstance();
        // Calendar is lenient, so a month field of 13 (index 12) rolls into the next year without
        // an exception. The range check below rejects it, so that check must stay after these
        // calls.
        cal.set(dateYear, dateMonth, 1, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, dateDay);

        // is date day within range?
        if (dateMonth < 0 || dateMonth > 11 || dateDay < 1 || dateDay > maxDay || dateYear < 0 || dateYear > 2100) {
            return null;
        }

        // success! we have a valid date
        return new Date(cal.getTimeInMillis());
    }
}
