package com.brabeza.config;

import com.brabeza.Category;
import com.brabeza.DataSet;
import com.brabeza.Granularity;
import com.brabeza.Quantity;
import com.brabeza.Rate;
import com.brabeza.Record;
import com.brabeza.TimeUnit;
import com.brabeza.UsageQuery;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 This class caches the computed slot values of each item, per time basis,
 so that they are not computed again.
 */
public class UsageCache
{
    // the keys are report items
    // each value is an array list of hashmaps indexed by time basis
    // each hashmap's (time basis) key is the elapsed milliseconds since
    // 1970 Jan 1, 00:00:00 GMT and the value is an instance of
    // Quantity.
    //
    private static HashMap<UsageQuery,ArrayList<HashMap<String,Quantity>>> cache =
        new HashMap<UsageQuery,ArrayList<HashMap<String,Quantity>>>();
    private static boolean refreshed[] = new boolean[5];
    private static String lastKeys[] = new String[5];

    private static final Quantity zeroValue =
        new Quantity(0d, TimeUnit.MINUTES);
    // ! this should not be modified
    private static final HashMap<String,Quantity> emptyResult =
        new HashMap<String,Quantity>();

    public static void reset(DataSet db)
    {
        cache.clear();
        for ( int k = 0; k < 5; ++k )
            refreshed[k] = false;
        ArrayList<HashMap<String,Quantity>> arr;
        for ( UsageQuery item : (LinkedList<UsageQuery>)(LinkedList)db.getItems() ) {
            arr = new ArrayList<HashMap<String,Quantity>>(5);
            arr.add(new HashMap<String,Quantity>());
            arr.add(new HashMap<String,Quantity>());
            arr.add(new HashMap<String,Quantity>());
            arr.add(new HashMap<String,Quantity>());
            arr.add(new HashMap<String,Quantity>());
            cache.put(item, arr);
        }
    }

    /**
     *  Returns the slot map of the given item for the given basis.
     */
    public static HashMap<String,Quantity> getSlots(
        UsageQuery item, int basis )
    {
        if ( !refreshed[basis] )
            refresh(basis);
        ArrayList<HashMap<String,Quantity>> arr = cache.get(item);
        if ( null == arr ) {
            Logger.error(strings[2] + basis + strings[1]+item.getRecord().getAttribute(1));
            return null;
        }
        return arr.get(basis);
    }

    // update all the cached slot values
    private static void refresh( int basis )
    {
        for ( UsageQuery item : cache.keySet() ) {
            HashMap<String,Quantity> slots = computeSlots(item, basis);
            ArrayList<HashMap<String,Quantity>> slotArr = cache.get(item);
            slotArr.set(basis, slots);
        }
        refreshed[basis] = true;
    }

    // Updates the slots map for the specified basis, for a single
    // report item. The map is keyed on the time for the slot,
    // measured in Unix milliseconds.
    //
    private static HashMap<String,Quantity> computeSlots(
        UsageQuery item, int basis )
    {
        double percent = item.getPercent() / 100d;

        // start of entire range
        GregorianCalendar startCal =
            (GregorianCalendar)GregorianCalendar.getInstance();
        startCal.setTime(item.getStart());
        long start = startCal.getTimeInMillis();
        // normalize start (for basis computations)
        CalendarUtil.normalize(startCal, false);
        Rate r = item.getCategory().getRate();
        int share = item.getShare();
        double shareF[] = Shares.getCurve(share);
        if ( null == r ) {
            return emptyResult;
        }
        double totalCost =
            r.getAmount(item.getStart().getTime(), item.getEnd().getTime());
        double totalMinutes =
            item.getDuration().convertTo(TimeUnit.MINUTES).getValue();

        Record subjectRec = item.getRecord();
        if ( null == subjectRec ) {
            return emptyResult;
        }
        // remaining minutes per slot index
        double potMinutes[] = new double[10];
        int range = 180;
        switch ( (Granularity)subjectRec.getAttribute(range) ) {
        case OVERALL:
            for ( int k = 0; k < potMinutes.length; ++k )
                potMinutes[k] = totalMinutes/10.0;
            break;
        case BASIS:
            double reported = totalMinutes * Shares.multipliers[share];
            for ( int k = 0; k < potMinutes.length; ++k )
                potMinutes[k] = reported/10.0;
            break;
        default:
            for ( int k = 0; k < potMinutes.length; ++k )
                potMinutes[k] = totalCost/10.0;
            break;
        }

        HashMap<String,Quantity> slots =
            new HashMap<String,Quantity>();

        // keep track of time consumed so far
        double totalReported = 0d;
        int currIndex = 0;
        while ( startCal.getTime().compareTo(item.getEnd()) < 0 ) {
            double timeReported = 0d;

            // advance to just before start of next slot
            GregorianCalendar cal =
                (GregorianCalendar)startCal.clone();
            switch ( basis ) {
            default:
                cal.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case 2:
                if ( slots.size() == 0 )
                    cal = nextBoundary(7, start, startCal);
                cal.add(Calendar.DAY_OF_MONTH, 7);
                break;
            case 1:
                if ( slots.size() == 0 )
                    cal = nextBoundary(3, start, startCal);
                cal.add(Calendar.DAY_OF_MONTH, 3);
                break;
            case 3:
            case 4:
                CalendarUtil.normalize(startCal, true);
                cal.setTimeInMillis(startCal.getTimeInMillis());
                cal.add(Calendar.MONTH, 1);
                break;
            }
            cal.add(Calendar.MILLISECOND, -1);
            long endTime = 0l;
            if ( item.getEnd().before(cal.getTime()) )
                endTime = item.getEnd().getTime();
            else
                endTime = cal.getTimeInMillis();
            double costBasis = slots.size() == 0 ?
                r.getAmount(start, endTime) :
                r.getAmount(startCal.getTimeInMillis(), endTime);
            costBasis *= percent;
            // keep track of time reported
            if ( costBasis > 0d ) {
                while ( currIndex < 10 &&
                        toWholeUnits(costBasis) >=
                        toWholeUnits(potMinutes[currIndex]) )
                {
                    costBasis -= potMinutes[currIndex];
                    timeReported += potMinutes[currIndex] *
                        shareF[currIndex];
                    ++currIndex;
                }
                // assign the remaining hours to the current time slot,
                // if the current index doesn't go beyond the salient range.
                if ( toWholeUnits(costBasis) > 0 &&
                     currIndex < 10 )
                {
                    timeReported +=
                        costBasis * Shares.getCurve(item.getShare())[currIndex];
                    potMinutes[currIndex] -= costBasis;
                }
                totalReported += toWholeUnits(timeReported);
                String key = Long.toString(startCal.getTimeInMillis());
                slots.put(key,
                          new Quantity(timeReported/60d, TimeUnit.HOURS));

                // if all time is reported, then done
                if ( toWholeUnits(totalReported) == toWholeUnits(totalMinutes) )
                    return slots;
            }
            else {
                String key = Long.toString(startCal.getTimeInMillis());
                slots.put(key, zeroValue);
            }

            if ( slots.size() == 1 ) {
                String firstKey = Long.toString(startCal.getTimeInMillis());
                lastKeys[basis] = firstKey;
            }

            // advance to start of next time basis.
            startCal.setTime(cal.getTime());
            startCal.add(Calendar.MILLISECOND, 1);
        }
        return slots;
    }

    // Steps forward from the reference date of the current view, in
    // steps of the given number of days, to the last boundary that is
    // not after the start time (never earlier than the reference date).
    // The calendar is set to the result and a copy of it is returned.
    //
    public static GregorianCalendar nextBoundary(
        int dayInterval, long start, GregorianCalendar cal )
    {
        long dbStart = 0l;
        switch ( SPVFrame.getViewMode() ) {
        case 2:
            dbStart = WeekStart.getDate().getTime();
            break;
        case 3:
            dbStart = RowHeader.getDate().getTime();
            break;
        case 9:
            dbStart = MonthStart.getDate().getTime();
            break;
        default:
            Logger.error(strings[0]);
            return null;
        }
        long step = 1000L*60*60*24*dayInterval;
        // step ahead up to the start time
        long moment = dbStart + step;
        while ( true ) {
            if ( moment < start ) {
                moment += step;
                continue;
            }
            if ( start == moment )
                cal.setTimeInMillis(start);
            else
                // bump back to previous step
                cal.setTimeInMillis(moment - step);
            break;
        }
        return (GregorianCalendar)cal.clone();
    }

    // truncates to whole units, tolerating small rounding errors
    //
    private static int toWholeUnits( double value )
    {
        // add a small fraction
        return (int)(value+.001d);
    }

    /**
     *  Returns a map of the totals by given row, for each
     * col header item.
     */
    public static HashMap collectByCategory(
        Category category, int basis )
    {
        if ( !refreshed[basis] )
            refresh(basis);
        HashMap grouped = new HashMap();
        Iterator i = cache.keySet().iterator();
        while ( i.hasNext() ) {
            UsageQuery item = (UsageQuery)i.next();
            Category nextCategory = item.getCategory();
            if ( nextCategory.getId() == category.getId() ){
                // if existing item, then add separately
                HashMap items = (HashMap)(cache.get(item).get(basis));
                Iterator j = items.keySet().iterator();
                while ( j.hasNext() ) {
                    String str = (String)(j.next());
                    Quantity value = (Quantity)(items.get(str));
                    if ( grouped.containsKey(str) ) {
                        // add cell by cell
                        double otherVal = value.getValue();
                        if ( otherVal == 0 ) {
                            continue;
                        }
                        double existing = ((Quantity)grouped.get(str)).getValue();
                        value = new Quantity(existing + otherVal, TimeUnit.HOURS);
                        grouped.put(str, value);
                    }
                    else
                        grouped.put(str, items.get(str));
                }
            }
        }
        return grouped;
    }

    /**
     *  Returns a map of the totals by given col header item,
     * for each row.
     */
    public static HashMap<String,Quantity> collectBySubject(
        Record columnRec, int basis )
    {
        if ( !refreshed[basis] )
            refresh(basis);
        HashMap grouped = new HashMap();
        Iterator i = cache.keySet().iterator();
        while ( i.hasNext() ) {
            UsageQuery item = (UsageQuery)i.next();
            Record nextCol = item.getRecord();
            if ( nextCol.equals(columnRec) ) {
                // if existing item, then add separately
                HashMap items = (HashMap)(cache.get(item).get(basis));
                Iterator j = items.keySet().iterator();
                while ( j.hasNext() ) {
                    String str = (String)(j.next());
                    Quantity value = (Quantity)(items.get(str));
                    if ( grouped.containsKey(str) ) {
                        // add cell by cell
                        double otherVal = value.getValue();
                        if ( otherVal == 0 ) {
                            continue;
                        }
                        double existing = ((Quantity)grouped.get(str)).getValue();
                        value = new Quantity(existing + otherVal, TimeUnit.HOURS);
                        grouped.put(str, value);
                    }
                    else
                        grouped.put(str, items.get(str));
                }
            }
        }
        return grouped;
    }

    // strings are stored masked; each char is XORed with a rotating key
    private static String decode( String masked )
    {
        char[] chars = masked.toCharArray();
        for ( int k = 0; k < chars.length; ++k ) {
            int mask;
            switch ( k % 5 ) {
            case 0: mask = 38; break;
            case 1: mask = 96; break;
            case 2: mask = 108; break;
            case 3: mask = 89; break;
            default: mask = 37; break;
            }
            chars[k] = (char)(chars[k] ^ mask);
        }
        return new String(chars).intern();
    }

    private static final String[] strings =
        { decode("") // 0
          , decode("") // 1
          , decode("") // 2
        };
}
