/*
 * Caches, for each cell and each period index 0 to 4, a map from window-start timestamps (as
 * strings) to SeriesValue amounts. initialize must run first: it registers each configured cell
 * with an empty five-slot array and marks every period as not computed. The first read of a period
 * then fills that slot for all cells through fillAll and buildSeries. getSeriesByKey and
 * getSeriesByOwner add up, key by key, the series of the cells that share a tag or an account. All
 * state is static, so every caller shares one cache.
 */
package com.brabeza.details;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;

import com.brabeza.AppConfig;
import com.brabeza.Account;
import com.brabeza.Cell;
import com.brabeza.Currency;
import com.brabeza.Kind;
import com.brabeza.Money;
import com.brabeza.QuoteSource;
import com.brabeza.Tag;

public class SeriesCache {
    /**
     * Maps each Cell to an array of five series maps, one slot per period index.
     */
    private static HashMap cache;
    /**
     * computed[p] becomes true once slot p is filled for every cached cell; only initialize sets
     * it back to false.
     */
    private static boolean[] computed;
    private static String[] lastKeys;
    private static final String[] messages;

    public static void initialize(AppConfig cfg) {
        cache.clear();
        for (int i = 0; i < computed.length; ++i) computed[i] = false;
        // Only the cells are registered here; their series are built later, on demand.
        ListIterator it = (ListIterator) cfg.getCells().iterator();
        while (it.hasNext()) {
            cache.put(it.next(), new HashMap[5]);
        }
    }

    public static HashMap getSeries(Cell c, int period) {
        // A period is built for all cells on its first request, so later requests for other cells
        // in that period only read the map.
        if (false == computed[period]) fillAll(period);
        HashMap[] series = (HashMap[]) cache.get(c);
        if (null == series) {
            String msg = messages[2] + period + messages[1] + c.getAccount().getProperty(1);
            MessageBox.showError(msg);
        }
        return series[period];
    }

    private static void fillAll(int period) {
        for (Object o : cache.keySet()) {
            Cell c = (Cell) o;
            HashMap[] series = (HashMap[]) cache.get(c);
            // Only the array element changes, not the map itself, so assigning while iterating
            // keySet leaves the iteration intact.
            series[period] = buildSeries(c, period);
        }
        computed[period] = true;
    }

    /**
     * Walks from the cell's start date to its end date in windows set by period: one day by
     * default, three days for 1, seven days for 2, and one calendar month for 3 and 4. Each
     * window's quote amount, scaled by k, is priced across ten volume steps. The result, divided
     * by 60, is stored under the window's start millis.
     */
    private static HashMap buildSeries(Cell cell, int period) {
        // Turns the cell's percent into a fraction; for example, 25 gives 0.25.
        double k = cell.getPercent() / 100.0d;
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(cell.getStartDate());
        final long firstDay = c.getTimeInMillis();
        CalendarUtil.normalize(c, false);
        QuoteSource quote = cell.getTag().getQuoteSource();
        final int intervals = cell.getIntervalCount();
        final double[] coeffs = RateTable.getStepCoefficients(intervals);
        if (null == quote) return new HashMap();
        Money price = quote.getAmount(cell.getStartDate(), cell.getEndDate()).convertTo(Currency.PRIMARY);
        Money depo = cell.getDeposit().convertTo(Currency.PRIMARY);
        double depoOut = k * depo.getValue();
        double segment = 0.0d;
        double avgVol = 0.0d;
        Account a = cell.getAccount();
        if (null == a) return new HashMap();
        // The account kind code sets the size of each of the ten volume steps: a tenth of the
        // whole-range price, a tenth of the deposit share scaled by the interval factor, or a
        // tenth of the deposit; any other code leaves it at zero.
        switch (((Kind) a.getProperty(180)).getCode()) {
            case 0:
                segment = price.getValue() / 10.0d;
                break;
            case 1:
                segment = depoOut * RateTable.intervalFactors[intervals] / 10.0d;
                break;
            case 2:
                segment = depo.getValue() / 10.0d;
                break;
        }
        // Remaining room in each of the ten steps; a partly used step shrinks by the amount taken
        // from it.
        double[] stepVol = new double[10];
        for (int i = 0; i < stepVol.length; ++i) stepVol[i] = segment;
        HashMap result = new HashMap();
        // the step position carries over from one period to the next
        int iStep = 0;
        while (c.getTime().compareTo(cell.getEndDate()) < 0) {
            GregorianCalendar d = (GregorianCalendar) c.clone();
            switch (period) {
                case 3:
                case 4:
                    CalendarUtil.normalize(c, true);
                    d.setTimeInMillis(c.getTimeInMillis());
                    d.add(Calendar.MONTH, 1);
                    break;
                case 1: {
                    int days = 3;
                    // Only the first window is aligned to the calendar grid, so it may begin
                    // before the cell's start date.
                    if (result.size() == 0) d = alignCalendar(days, firstDay, c);
                    d.add(Calendar.DATE, days);
                    break;
                }
                case 2: {
                    int days = 7;
                    if (result.size() == 0) d = alignCalendar(days, firstDay, c);
                    d.add(Calendar.DATE, days);
                    break;
                }
                default:
                    d.add(Calendar.DATE, 1);
                    break;
            }
            // Subtracting one millisecond makes the window end at its last instant; the end is
            // then clipped to the cell's end date.
            d.add(Calendar.MILLISECOND, -1);
            Date finDay = new Date();
            if (cell.getEndDate().before(d.getTime())) {
                finDay.setTime(cell.getEndDate().getTime());
            } else {
                finDay.setTime(d.getTimeInMillis());
            }
            // The first window is priced from the exact start moment rather than from the aligned
            // or normalized start.
            Date toDate = (result.size() == 0) ? new Date(firstDay) : c.getTime();
            Money out = quote.getAmount(toDate, finDay).convertTo(Currency.PRIMARY);
            double totalPeriod = out.getValue() * k;
            double leadVol = totalPeriod;
            double price2 = 0.0d;
            SeriesValue free = new SeriesValue(new Money(0.0d, Currency.PRIMARY));
            String key = "";
            if (totalPeriod > 0.0d) {
                // Example with every step at 100: a leadVol of 250 fills steps 0 and 1 fully,
                // adding 100*coeffs[0]+100*coeffs[1]. The remaining 50 is then priced at the step
                // 2 coefficient, and step 2 keeps 50 of room.
                while ((iStep < 10) && (truncate(leadVol) >= truncate(stepVol[iStep]))) {
                    leadVol -= stepVol[iStep];
                    price2 += stepVol[iStep] * coeffs[(iStep++)];
                }
                if ((truncate(leadVol) > 0) && (iStep < 10)) {
                    price2 += leadVol * RateTable.getStepCoefficients(cell.getIntervalCount())[iStep];
                    stepVol[iStep] -= leadVol;
                }
                avgVol += truncate(price2);
                key = Long.toString(c.getTimeInMillis());
                Money _m = new Money(price2 / 60.0d, Currency.SECONDARY);
                result.put(key, new SeriesValue(_m));
                // When the running total of priced amounts reaches the deposit in whole units, the
                // method returns at once and later windows get no entry.
                if (truncate(avgVol) == truncate(depo.getValue())) return result;
            } else {
                key = Long.toString(c.getTimeInMillis());
                // A window with no positive amount still gets a zero entry, so every window has a
                // key.
                result.put(key, free);
            }
            if (result.size() == 1) {
                lastKeys[period] = key;
            }
            // The next window starts one millisecond after this one ends.
            c.setTime(d.getTime());
            c.add(Calendar.MILLISECOND, 1);
        }
        return result;
    }

    /**
     * Finds the grid point, counted in whole steps of days from the start date chosen by the
     * calendar mode, at or just before firstDay; it moves c there and returns a copy. Example with
     * a 7-day step and firstDay 10 days after the grid start: next goes to 7, then 14 days past
     * the start, which is beyond firstDay, so c is set to 7 days after the start.
     */
    protected static GregorianCalendar alignCalendar(int step, long firstDay, GregorianCalendar c) {
        long startDay = 0L;
        switch (AppContext.settings.getCalendarMode()) {
            case 2:
                startDay = DefaultStartDate.get().getTime();
                break;
            case 3:
                startDay = AlternateStartDate.get().getTime();
                break;
            case 9:
                startDay = CustomStartDate.get().getTime();
                break;
            default:
                MessageBox.showError(messages[0]);
                return null;
        }
        // 86400000 is the number of milliseconds in a day.
        long aStep = 86400000L * step;
        long next = startDay + aStep;
        while (next < firstDay) {
            next += aStep;
        }
        if (firstDay == next) {
            c.setTimeInMillis(firstDay);
        } else {
            c.setTimeInMillis(next - aStep);
        }
        return (GregorianCalendar) c.clone();
    }

    /**
     * Merges the period series of every cell whose tag equals t. A key seen for the first time
     * stores that cell's own SeriesValue; a later cell with a nonzero value at that key replaces
     * it with a new value holding the sum.
     */
    public static HashMap getSeriesByKey(Tag t, int period) {
        if (false == computed[period]) fillAll(period);
        HashMap KSeries = new HashMap();
        Iterator it = cache.keySet().iterator();
        while (it.hasNext()) {
            Cell c = (Cell) it.next();
            if (!((Object) c.getTag()).equals(t)) continue;
            HashMap series = ((HashMap[]) cache.get(c))[period];
            Iterator sit = series.keySet().iterator();
            while (sit.hasNext()) {
                String key = (String) sit.next();
                SeriesValue rec = (SeriesValue) series.get(key);
                if (KSeries.containsKey(key)) {
                    double cVal = rec.getValue();
                    // Zero values are skipped, so the entry already stored stays unchanged.
                    if (cVal == 0.0d) continue;
                    cVal += ((SeriesValue) KSeries.get(key)).getValue();
                    Money m = new Money(cVal, Currency.SECONDARY);
                    KSeries.put(key, new SeriesValue(m));
                } else {
                    KSeries.put(key, series.get(key));
                }
            }
        }
        return KSeries;
    }

    /**
     * Adds 0.001 before truncating toward zero, so 2.9995 becomes 3 while 2.9 stays 2.
     */
    private static int truncate(double val) {
        return (int) (val + 0.001d);
    }

    /**
     * Performs the same merge as getSeriesByKey, but selects cells by account instead of by tag.
     */
    public static HashMap getSeriesByOwner(Account a, int period) {
        if (false == computed[period]) fillAll(period);
        HashMap KSeries = new HashMap();
        Iterator it = cache.keySet().iterator();
        while (it.hasNext()) {
            Cell c = (Cell) it.next();
            if (!((Object) c.getAccount()).equals(a)) continue;
            HashMap series = ((HashMap[]) cache.get(c))[period];
            Iterator sit = series.keySet().iterator();
            while (sit.hasNext()) {
                String key = (String) sit.next();
                SeriesValue rec = (SeriesValue) series.get(key);
                if (KSeries.containsKey(key)) {
                    double cVal = rec.getValue();
                    if (cVal == 0.0d) continue;
                    cVal += ((SeriesValue) KSeries.get(key)).getValue();
                    Money m = new Money(cVal, Currency.SECONDARY);
                    KSeries.put(key, new SeriesValue(m));
                } else {
                    KSeries.put(key, series.get(key));
                }
            }
        }
        return KSeries;
    }

    // Reverses the XOR obfuscation applied to string constants.
    private static String decode(String s) {
        // Each character is XORed with one of five keys picked by its index modulo 5, so applying
        // the method twice returns the input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        // The static state is created once, at class load; each array has one slot for each of the
        // five period indices.
        messages = new String[3];
        messages[0] = decode("");
        messages[1] = decode("");
        messages[2] = decode("");
        cache = new HashMap();
        computed = new boolean[5];
        lastKeys = new String[5];
    }
}
