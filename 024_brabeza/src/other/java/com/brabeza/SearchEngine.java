/*
 * Searches the loaded project's tasks and resources for one query and keeps the five most recent
 * distinct queries. findMatches first tries to read the query as a date with parseDate. If that
 * works, it checks only task dates. Otherwise StringParser.parse turns the query into terms, and
 * findMatches checks task names, resource names and task notes as fieldIndex allows. Each hit
 * becomes a SearchResult2 holding the parsed value, and every non-empty query is recorded before
 * findMatches returns.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class SearchEngine {
        
    /**
     * Replaced by each non-empty query; the same Vector object goes to every SearchResult2 of that
     * query.
     */
    private Vector parsedValue; // what the previous query was translated to

    private LinkedList recentQueries;
    
    protected SearchEngine() {
        
        parsedValue = null;
        recentQueries = new LinkedList();
    }
    
    /**
     * fieldIndex chooses the search: 0 everything, 1 task names, 2 resource names, 3 task notes, 4
     * dates only. A date query is searched only for 0 and 4, and a text query never for 4. A null
     * or empty value returns an empty Vector and is not recorded.
     */
    public Vector findMatches(
        final String fieldValue,
        final int    fieldIndex,
        final boolean startWithMonth) {
        
        Vector searchResults = new Vector();
    
        if ((null != fieldValue) && (fieldValue.length() >= 1)) {
            
            final LinkedList tasks = ProjectLoader.getTasks();
            final LinkedList resources = ProjectLoader.getResources();
            
            // A date takes priority: text that parses as a date is never matched against names or
            // notes, so with fieldIndex 1 to 3 it yields no results.
            Date date = parseDate(fieldValue, startWithMonth);
                
            if (null != date)
            {
                parsedValue = new Vector(1);
                parsedValue.add(date);
                    
                if ((0 == fieldIndex) || (4 == fieldIndex))
                {
                    Iterator i = tasks.iterator();

                    while (i.hasNext()) {
                        Task2 task = (Task2)i.next();
                        
                        // Kinds 1 to 4 each add one type 2 result built from the task's first two
                        // match indexes, so a task matching all four kinds gives four results.
                        // getMatchIndexes is read right after each matchesDate call, before the
                        // next one.
                        if (task.matchesDate(date, 1)) {
                            final Vector currentTaskMatch =
                                task.getMatchIndexes();
                    
                            searchResults.add(
                                new SearchResult2(
                                    2,
                                    task,
                                    ((Integer)
                                        currentTaskMatch.elementAt(0)).intValue(),
                                    ((Integer)
                                        currentTaskMatch.elementAt(1)).intValue(),
                                    parsedValue));
                        }

                        if (task.matchesDate(date, 2)) {
                            final Vector currentTaskMatch =
                                task.getMatchIndexes();
                    
                            searchResults.add(
                                new SearchResult2(2,
                                    task,
                                    ((Integer)currentTaskMatch.elementAt(0)).intValue(), 
                                    ((Integer)currentTaskMatch.elementAt(1)).intValue(), 
                                    parsedValue));
                        }
                    
                        if (task.matchesDate(date, 3)) {
                            final Vector currentTaskMatch =
                                task.getMatchIndexes();
                    
                            searchResults.add(
                                new SearchResult2(2,
                                    task,
                                    ((Integer)
                                        currentTaskMatch.elementAt(0)).intValue(), 
                                    ((Integer)
                                        currentTaskMatch.elementAt(1)).intValue(), 
                                    parsedValue));
                        }
                    
                        if (task.matchesDate(date, 4)) {
                            final Vector currentTaskMatch =
                                task.getMatchIndexes();
                    
                            searchResults.add(
                                new SearchResult2(2,
                                    task,
                                    ((Integer)
                                        currentTaskMatch.elementAt(0)).intValue(), 
                                    ((Integer)
                                        currentTaskMatch.elementAt(1)).intValue(), 
                                    parsedValue));
                        }
                    
                        
                        // Kind 0 adds one type 1 result per match index, with -1 as the second
                        // index.
                        if (task.matchesDate(date, 0)) {
                            final Vector currentTaskMatch =
                                task.getMatchIndexes();
                                  
                            for (int j = 0; j < currentTaskMatch.size(); j = j + 1) {
                                searchResults.add(
                                    new SearchResult2(1,
                                        task,
                                        ((Integer)
                                            currentTaskMatch.elementAt(j)).intValue(), 
                                        -1, parsedValue));
                            }
                        }
                    }
                }
                
                recordQuery(fieldValue);
                    
                return searchResults;
            }
            else {
                // If parsing returns null, all three searches below are skipped, but the query is
                // still recorded.
                parsedValue =
                    StringParser.parse(fieldValue);
                
                if (((fieldIndex == 0) || (fieldIndex == 1))
                    && (null != parsedValue)) {
                    
                    int i = 0;
                
                    while (i < tasks.size()) {
                        Task2 task = (Task2)tasks.get(i);
                        
                        if (task.matchesName(parsedValue)) {
                            Vector extraSearchResults = task.getMatchIndexes();
                
                            for (int j = 0; j < extraSearchResults.size(); j = j + 1) {
                                final int index =
                                    ((Integer)extraSearchResults.elementAt(j)).intValue();
                
                                searchResults.add(
                                    new SearchResult2(0,
                                        task, index, 
                                        -1,
                                        parsedValue));
                            }
                        }
                        i = i + 1;
                    }
                }
                    
                // Adds one result per matching resource, always with index 6 and -1.
                if (((fieldIndex == 0) || (fieldIndex == 2))
                    && (null != parsedValue)) {
                    
                    Iterator i = resources.iterator();
                
                    while (i.hasNext()) {
                        final Resource2 resource = (Resource2)i.next();
        
                        if (resource.matchesName(parsedValue))
                            searchResults.add(
                                new SearchResult2(0,
                                    resource, 6,
                                    -1,
                                    parsedValue));
                    }
                }
                    
                if (((fieldIndex == 0) || (fieldIndex == 3))
                    && (null != parsedValue)) {
                    
                    int i = 0;
                
                    while (i < tasks.size()) {
                        Task2 task = (Task2)tasks.get(i);
                    
                        // Only the first match index of a notes hit is used, so each task gives at
                        // most one result here.
                        if (task.matchesNotes(parsedValue)) {
                            Vector extraSearchResults = task.getMatchIndexes();
                
                            searchResults.add(
                                new SearchResult2(0,
                                    task,
                                    ((Integer)extraSearchResults.elementAt(0)).intValue(),
                                    -1,
                                    parsedValue));
                        }
                    
                        i = i + 1;
                    }
                }
            }
            
            recordQuery(fieldValue);
            
            return searchResults;
        }
        else {
            return searchResults;
        }
    }
    
    /**
     * A new query evicts the oldest one when five are stored and returns true; a repeated query,
     * found with equals, moves to the front and returns false. Example: from [e, d, c, b, a],
     * adding f gives [f, e, d, c, b], and adding c gives [c, e, d, b, a].
     */
    private boolean recordQuery(
        final String query) {
        
        int index = recentQueries.indexOf(query);
    
        if (-1 == index) {
            if (recentQueries.size() >= 5) {
                recentQueries.removeLast(); // pop off the end, ie the oldest query
            }
            recentQueries.addFirst(query);

            return true;
        }
        else {
            recentQueries.remove(index);
            recentQueries.addFirst(query);

            return false;
        }
    }
    
    /**
     * Returns the list object itself, so the caller sees later queries.
     */
    public LinkedList getRecentQueries()
    {
        return recentQueries;
    }

    /**
     * Return a Date object from the given string.
     * Two-digit years below 70 are taken as 20xx, other two-digit years as 19xx.
     * The month comes first when startWithMonth is set, otherwise the day.
     */
    public static Date parseDate(
        final String stringDate, final boolean startWithMonth) {
        
        // Backslashes and hyphens both become slashes, so '3-4-05' reads like '3/4/05'.
        String cleanDate =
            stringDate.replace('\\', '/').replace('-', '/').trim();
        
        // The text must start with a digit; a leading minus has already become a slash, so it
        // returns null here.
        if (!(cleanDate.startsWith("1") || cleanDate.startsWith("2") ||
            cleanDate.startsWith("3") || cleanDate.startsWith("4") ||
            cleanDate.startsWith("5") || cleanDate.startsWith("6") ||
            cleanDate.startsWith("7") || cleanDate.startsWith("8") ||
            cleanDate.startsWith("9") || cleanDate.startsWith("0")))
                return null;

        int firstNumber, secondNumber, year;

        try {
            // Three numbers separated by slashes are needed. A missing separator returns null, and
            // everything after the second slash must parse as one integer, so '1/2/3/4' returns
            // null through the NumberFormatException.
            int slash1 = cleanDate.indexOf('/');
            if (-1 == slash1) // there is no separator i.e. '/'
                return null;

            firstNumber = Integer.parseInt(
                cleanDate.substring(0, slash1));

            String tempDate = cleanDate.substring(slash1 + 1);
            slash1 = tempDate.indexOf('/');
            if (-1 == slash1)
                return null;

            secondNumber = Integer.parseInt(
                tempDate.substring(0, slash1));

            tempDate = tempDate.substring(slash1 + 1);
            year = Integer.parseInt(
                tempDate.substring(0));
            // Years 0 to 69 become 2000 to 2069 and 70 to 99 become 1970 to 1999, so 5 gives 2005
            // and 85 gives 1985; 1850 stays 1850.
            if (year < 70)
                year += 2000;
            else if (year < 100)
                year += 1900;
        }
        catch (NumberFormatException e) {
            return null;
        }
        int day, month;

        // Calendar months start at 0. With '3/4/05', day first gives day 3 and month index 3;
        // month first gives month index 2 and day 4.
        if (startWithMonth) {
            month = firstNumber - 1;
            day = secondNumber;
        }
        else {
            day = firstNumber;
            month = secondNumber - 1;
        }

        Calendar calendar = Calendar.getInstance();
        // Day 1 is set first so getActualMaximum returns that month's length in that year before
        // the day is checked: day 29 with month index 1 passes in 2004 and returns null in 2005.
        // Month indexes outside 0 to 11 and years above 2100 also return null.
        calendar.set(year, month, 1, 0, 0, 0);
       
        // validate the set values
        if ((month < Calendar.JANUARY)
            || (month > Calendar.DECEMBER)
            || (day < 1)
            || (day > calendar.getActualMaximum(Calendar.DATE))
            || (year < 0)
            || (year > 2100)) {
            return null;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
       
        Date d = new Date(calendar.getTimeInMillis());
        return d;
    }   
}
