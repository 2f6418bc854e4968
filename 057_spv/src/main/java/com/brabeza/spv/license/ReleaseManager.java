/*
 * Holds a hard-coded table of release dates and version strings, and finds the version that a
 * given expiry date still allows. The constructor parses every date with one MM/dd/yy format and
 * fills a shared static list. lastVersionAllowed scans that list in insertion order and returns
 * the version of the first entry dated on or before the expiry date. If no entry qualifies, it
 * falls back to LAST_FREE_RELEASE. The list is static but only the constructor fills it, so a
 * ReleaseManager must be built before the static lookup runs. A separate helper compares two
 * numeric version parts as integers.
 */
package com.brabeza.spv.license;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Entries go into one static list, so all instances share it, and each new instance replaces it
 * with a fresh copy of the same table. The lookup depends on list position, not on version
 * numbers, so a new release belongs at the front, above the current first entry.
 */
public class ReleaseManager {

    public static final boolean DEBUG = false;
    /**
     * Version returned by lastVersionAllowed when the expiry date falls before every listed
     * release date; this string is not one of the table's entries.
     */
    public static final String LAST_FREE_RELEASE = "1.6.0.1";
    /**
     * Same string as the version of the first entry the constructor adds; nothing in this class
     * derives one from the other, so adding a release means updating both.
     */
    public static final String CURRENT_RELEASE = "2020.11.94"; // last released version

    // release dates and versions, newest first
    private static ArrayList<Release> releases;

    /**
     * Rebuilds the shared table on each call. Until the first ReleaseManager exists, the static
     * list is null, and lastVersionAllowed throws a NullPointerException on releases.size().
     */
    public ReleaseManager() {
        // SimpleDateFormat is lenient by default, so the one-digit months and days in the older
        // entries parse to the same dates as zero-padded forms. Two-digit years resolve to a
        // century window computed from when this format object is created. Each parsed date is
        // midnight in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");

        // A ParseException from any entry leaves the block at once and is swallowed. The table
        // then keeps only the entries added before the failing one, and the lookup works on that
        // shorter list.
        try {
            // Created inside the try, so a failed parse still leaves a non-null list. Assigning a
            // new list instead of appending to the old one means each construction starts empty
            // rather than duplicating entries.
            releases = new ArrayList<>();
            // The scan stops at its first hit, so any expiry date on or after this entry's date
            // matches here and the lookup returns 2020.11.94.
            releases.add(new Release(dateFormat.parse("11/11/20"), "2020.11.94"));
            releases.add(new Release(dateFormat.parse("07/21/20"), "2020.07.93"));
            releases.add(new Release(dateFormat.parse("05/01/20"), "2020.05.92"));
            releases.add(new Release(dateFormat.parse("04/28/20"), "2020.04.91"));
            releases.add(new Release(dateFormat.parse("04/21/20"), "2020.04.90"));
            releases.add(new Release(dateFormat.parse("03/31/20"), "2020.03.89"));
            releases.add(new Release(dateFormat.parse("02/12/20"), "2020.02.88"));
            releases.add(new Release(dateFormat.parse("01/13/20"), "2020.01.87"));
            releases.add(new Release(dateFormat.parse("11/11/19"), "2019.11.86"));
            releases.add(new Release(dateFormat.parse("09/17/19"), "2019.9.85"));
            releases.add(new Release(dateFormat.parse("09/12/19"), "2019.9.84"));
            releases.add(new Release(dateFormat.parse("08/28/19"), "2019.8.83"));
            releases.add(new Release(dateFormat.parse("08/27/19"), "2019.8.82"));
            releases.add(new Release(dateFormat.parse("08/09/19"), "2019.8.81"));
            releases.add(new Release(dateFormat.parse("06/21/19"), "2019.6.80"));
            releases.add(new Release(dateFormat.parse("06/04/19"), "2019.6.79"));
            releases.add(new Release(dateFormat.parse("05/29/19"), "2019.5.78"));
            releases.add(new Release(dateFormat.parse("03/19/19"), "2019.3.77"));
            releases.add(new Release(dateFormat.parse("03/12/19"), "2019.3.72"));
            releases.add(new Release(dateFormat.parse("03/06/19"), "2019.3.71"));
            releases.add(new Release(dateFormat.parse("02/08/19"), "2019.2.70"));
            releases.add(new Release(dateFormat.parse("01/18/19"), "2019.1.69"));
            releases.add(new Release(dateFormat.parse("01/07/19"), "2019.1.68"));
            releases.add(new Release(dateFormat.parse("12/19/18"), "2018.12.67"));
            releases.add(new Release(dateFormat.parse("12/03/18"), "2018.12.66"));
            releases.add(new Release(dateFormat.parse("09/27/18"), "2018.9.65"));
            // Shares its date with the 2018.9.65 entry just above it. Any expiry date that passes
            // the check for this entry has already passed it for that one, so the lookup returns
            // 2018.9.65 first.
            releases.add(new Release(dateFormat.parse("09/27/18"), "2018.9.64"));
            releases.add(new Release(dateFormat.parse("08/06/18"), "2018.8.63"));
            releases.add(new Release(dateFormat.parse("08/01/18"), "2018.8.62"));
            releases.add(new Release(dateFormat.parse("07/30/18"), "2018.7.61"));
            // Version strings change shape here, from year-based to four dot-separated numbers.
            // The lookup never parses or compares them and only returns the stored string, so the
            // mixed formats do not affect it.
            releases.add(new Release(dateFormat.parse("04/02/18"), "5.2.48.60"));
            releases.add(new Release(dateFormat.parse("02/22/18"), "5.2.47.59"));
            releases.add(new Release(dateFormat.parse("12/04/17"), "5.2.46.58"));
            releases.add(new Release(dateFormat.parse("10/27/17"), "5.2.45.57"));
            releases.add(new Release(dateFormat.parse("08/10/17"), "5.2.44.56"));
            releases.add(new Release(dateFormat.parse("04/24/17"), "5.2.43.55"));
            releases.add(new Release(dateFormat.parse("04/19/17"), "5.2.42.54"));
            releases.add(new Release(dateFormat.parse("04/18/17"), "5.2.41.53"));
            releases.add(new Release(dateFormat.parse("03/07/17"), "5.2.40.52"));
            releases.add(new Release(dateFormat.parse("03/01/17"), "5.2.39.51"));
            releases.add(new Release(dateFormat.parse("02/15/17"), "5.2.38.50"));
            releases.add(new Release(dateFormat.parse("11/16/16"), "5.2.37.48"));
            releases.add(new Release(dateFormat.parse("08/17/16"), "5.2.32.42"));
            releases.add(new Release(dateFormat.parse("07/27/16"), "5.2.31.41"));
            releases.add(new Release(dateFormat.parse("07/21/16"), "5.2.29.37"));
            releases.add(new Release(dateFormat.parse("05/10/16"), "5.2.28.36"));
            releases.add(new Release(dateFormat.parse("12/30/15"), "5.2.27.35"));
            releases.add(new Release(dateFormat.parse("07/30/15"), "5.2.26.34"));
            releases.add(new Release(dateFormat.parse("02/18/15"), "5.2.25.33"));
            releases.add(new Release(dateFormat.parse("02/02/15"), "5.2.24.32"));
            releases.add(new Release(dateFormat.parse("01/05/15"), "5.2.23.31"));
            releases.add(new Release(dateFormat.parse("07/01/14"), "5.2.22.30"));
            releases.add(new Release(dateFormat.parse("06/16/14"), "5.2.21.29"));
            releases.add(new Release(dateFormat.parse("06/16/14"), "5.2.20.28"));
            releases.add(new Release(dateFormat.parse("03/19/14"), "5.2.19.27"));
            releases.add(new Release(dateFormat.parse("03/11/14"), "5.2.18.26"));
            releases.add(new Release(dateFormat.parse("01/13/14"), "5.2.17.25"));
            releases.add(new Release(dateFormat.parse("12/18/13"), "5.2.17.24"));
            releases.add(new Release(dateFormat.parse("11/20/13"), "5.2.16.23"));
            releases.add(new Release(dateFormat.parse("11/14/13"), "5.2.15.22"));
            releases.add(new Release(dateFormat.parse("07/15/13"), "5.2.14.21"));
            releases.add(new Release(dateFormat.parse("05/22/13"), "5.2.13.20"));
            releases.add(new Release(dateFormat.parse("05/20/13"), "5.2.12.19"));
            releases.add(new Release(dateFormat.parse("03/08/13"), "5.2.11.18"));
            releases.add(new Release(dateFormat.parse("02/12/13"), "5.2.10.17"));
            releases.add(new Release(dateFormat.parse("01/30/13"), "5.2.9.16"));
            releases.add(new Release(dateFormat.parse("01/29/13"), "5.2.8.15"));
            releases.add(new Release(dateFormat.parse("01/23/13"), "5.2.7.14"));
            releases.add(new Release(dateFormat.parse("12/20/12"), "5.2.5.12"));
            releases.add(new Release(dateFormat.parse("12/07/12"), "5.2.4.11"));
            releases.add(new Release(dateFormat.parse("12/03/12"), "5.2.4.10"));
            releases.add(new Release(dateFormat.parse("11/27/12"), "5.2.3.9"));
            releases.add(new Release(dateFormat.parse("10/26/12"), "5.2.2.8"));
            releases.add(new Release(dateFormat.parse("10/10/12"), "5.2.1.7"));
            releases.add(new Release(dateFormat.parse("10/10/12"), "5.2.0.6"));
            releases.add(new Release(dateFormat.parse("08/27/12"), "5.1.3.4"));
            releases.add(new Release(dateFormat.parse("08/24/12"), "5.1.2.3"));
            releases.add(new Release(dateFormat.parse("07/02/12"), "5.1.1.0"));
            releases.add(new Release(dateFormat.parse("03/22/12"), "5.1.0.0"));
            releases.add(new Release(dateFormat.parse("02/14/12"), "5.0.1.0"));
            releases.add(new Release(dateFormat.parse("11/16/11"), "5.0.0.0"));
            releases.add(new Release(dateFormat.parse("10/12/11"), "4.4.17.0"));
            // From here down, many entries use one-digit months or days; the lenient parser reads
            // them as the same dates as their zero-padded forms.
            releases.add(new Release(dateFormat.parse("8/24/11"), "4.4.16.0"));
            releases.add(new Release(dateFormat.parse("8/11/11"), "4.4.15.0"));
            releases.add(new Release(dateFormat.parse("7/11/11"), "4.4.14.0"));
            releases.add(new Release(dateFormat.parse("7/07/11"), "4.4.12.0"));
            releases.add(new Release(dateFormat.parse("6/28/11"), "4.4.11.0"));
            releases.add(new Release(dateFormat.parse("6/21/11"), "4.4.10.0"));
            releases.add(new Release(dateFormat.parse("6/15/11"), "4.4.9.0"));
            releases.add(new Release(dateFormat.parse("6/13/11"), "4.4.8.0"));
            releases.add(new Release(dateFormat.parse("6/03/11"), "4.4.7.0"));
            releases.add(new Release(dateFormat.parse("5/23/11"), "4.4.6.0"));
            releases.add(new Release(dateFormat.parse("4/26/11"), "4.4.5.0"));
            releases.add(new Release(dateFormat.parse("4/19/11"), "4.4.4.0"));
            releases.add(new Release(dateFormat.parse("4/11/11"), "4.4.3.0"));
            releases.add(new Release(dateFormat.parse("3/16/11"), "4.4.2.0"));
            releases.add(new Release(dateFormat.parse("3/11/11"), "4.4.1.0"));
            releases.add(new Release(dateFormat.parse("3/9/11"), "4.4.0.0"));
            releases.add(new Release(dateFormat.parse("10/12/10"), "4.3.3.0"));
            releases.add(new Release(dateFormat.parse("10/3/10"), "4.3.2.0"));
            releases.add(new Release(dateFormat.parse("9/24/10"), "4.3.1.0"));
            releases.add(new Release(dateFormat.parse("9/22/10"), "4.3.0.0"));
            releases.add(new Release(dateFormat.parse("9/14/10"), "4.2.0.0"));
            releases.add(new Release(dateFormat.parse("9/9/10"), "4.1.0.0"));
            releases.add(new Release(dateFormat.parse("6/4/10"), "4.0.0.1"));
            releases.add(new Release(dateFormat.parse("6/1/10"), "4.0.0.0"));
            releases.add(new Release(dateFormat.parse("5/28/10"), "3.9.9.19"));
            releases.add(new Release(dateFormat.parse("5/25/10"), "3.9.9.18"));
            releases.add(new Release(dateFormat.parse("5/24/10"), "3.9.9.17"));
            releases.add(new Release(dateFormat.parse("5/21/10"), "3.9.9.16"));
            releases.add(new Release(dateFormat.parse("5/20/10"), "3.9.9.15"));
            releases.add(new Release(dateFormat.parse("5/10/10"), "3.9.9.14"));
            releases.add(new Release(dateFormat.parse("4/13/10"), "3.9.9.13"));
            releases.add(new Release(dateFormat.parse("4/9/10"), "3.9.9.12"));
            releases.add(new Release(dateFormat.parse("4/1/10"), "3.9.9.11"));
            releases.add(new Release(dateFormat.parse("2/2/10"), "3.9.9.10"));
            releases.add(new Release(dateFormat.parse("12/28/09"), "3.9.9.9"));
            releases.add(new Release(dateFormat.parse("12/15/09"), "3.9.9.8"));
            releases.add(new Release(dateFormat.parse("11/23/09"), "3.9.9.7"));
            releases.add(new Release(dateFormat.parse("11/19/09"), "3.9.9.6"));
            releases.add(new Release(dateFormat.parse("11/12/09"), "3.9.9.5"));
            releases.add(new Release(dateFormat.parse("10/28/09"), "3.9.9.4"));
            releases.add(new Release(dateFormat.parse("10/21/09"), "3.9.9.3"));
            releases.add(new Release(dateFormat.parse("10/12/09"), "3.9.9.2"));
            releases.add(new Release(dateFormat.parse("10/2/09"), "3.9.9.1"));
            releases.add(new Release(dateFormat.parse("9/14/09"), "3.9.9.0"));
            releases.add(new Release(dateFormat.parse("9/9/09"), "3.9.8.0"));
            releases.add(new Release(dateFormat.parse("8/25/09"), "3.9.7.0"));
            releases.add(new Release(dateFormat.parse("8/21/09"), "3.9.6.0"));
            releases.add(new Release(dateFormat.parse("8/17/09"), "3.9.5.0"));
            releases.add(new Release(dateFormat.parse("8/3/09"), "3.9.4.0"));
            releases.add(new Release(dateFormat.parse("7/27/09"), "3.9.3.0"));
            releases.add(new Release(dateFormat.parse("7/20/09"), "3.9.2.0"));
            releases.add(new Release(dateFormat.parse("7/21/09"), "3.8.19.0"));
            releases.add(new Release(dateFormat.parse("7/20/09"), "3.8.18.0"));
            releases.add(new Release(dateFormat.parse("7/8/09"), "3.8.17.0"));
            releases.add(new Release(dateFormat.parse("7/3/09"), "3.9.0.0"));
            releases.add(new Release(dateFormat.parse("7/2/09"), "3.8.16.0"));
            releases.add(new Release(dateFormat.parse("6/22/09"), "3.8.15.0"));
            releases.add(new Release(dateFormat.parse("6/18/09"), "3.8.14.0"));
            releases.add(new Release(dateFormat.parse("6/15/09"), "3.8.13.0"));
            releases.add(new Release(dateFormat.parse("6/10/09"), "3.8.12.0"));
            releases.add(new Release(dateFormat.parse("6/9/09"), "3.8.11.0"));
            releases.add(new Release(dateFormat.parse("6/9/09"), "3.8.10.0"));
            releases.add(new Release(dateFormat.parse("6/3/09"), "3.8.9.0"));
            releases.add(new Release(dateFormat.parse("5/27/09"), "3.8.8.0"));
            releases.add(new Release(dateFormat.parse("5/20/09"), "3.8.7.0"));
            releases.add(new Release(dateFormat.parse("5/11/09"), "3.8.6.0"));
            releases.add(new Release(dateFormat.parse("05/08/09"), "3.8.5.0"));
            releases.add(new Release(dateFormat.parse("04/27/09"), "3.8.4.0"));
            releases.add(new Release(dateFormat.parse("04/2/09"), "3.8.3.0"));
            releases.add(new Release(dateFormat.parse("04/16/09"), "3.8.2.0"));
            releases.add(new Release(dateFormat.parse("04/9/09"), "3.8.1.0"));
            releases.add(new Release(dateFormat.parse("04/2/09"), "3.8.0.0"));
            releases.add(new Release(dateFormat.parse("03/27/09"), "3.7.45.0"));
            releases.add(new Release(dateFormat.parse("03/26/09"), "3.7.44.0"));
            releases.add(new Release(dateFormat.parse("03/25/09"), "3.7.43.0"));
            releases.add(new Release(dateFormat.parse("03/24/09"), "3.7.42.0"));
            releases.add(new Release(dateFormat.parse("03/19/09"), "3.7.41.0"));
            releases.add(new Release(dateFormat.parse("03/02/09"), "3.7.40.0"));
            releases.add(new Release(dateFormat.parse("02/24/09"), "3.7.39.0"));
            releases.add(new Release(dateFormat.parse("02/20/09"), "3.7.38.0"));
            releases.add(new Release(dateFormat.parse("02/20/09"), "3.7.37.0"));
            releases.add(new Release(dateFormat.parse("02/19/09"), "3.7.36.0"));
            releases.add(new Release(dateFormat.parse("02/6/09"), "3.7.35.0"));
            releases.add(new Release(dateFormat.parse("02/6/09"), "3.7.34.0"));
            releases.add(new Release(dateFormat.parse("02/6/09"), "3.7.33.0"));
            releases.add(new Release(dateFormat.parse("02/6/09"), "3.7.32.0"));
            releases.add(new Release(dateFormat.parse("02/5/09"), "3.7.31.0"));
            releases.add(new Release(dateFormat.parse("02/5/09"), "3.7.30.0"));
            releases.add(new Release(dateFormat.parse("02/5/09"), "3.7.29.0"));
            releases.add(new Release(dateFormat.parse("02/4/09"), "3.7.28.0"));
            releases.add(new Release(dateFormat.parse("01/30/09"), "3.7.27.0"));
            releases.add(new Release(dateFormat.parse("01/29/09"), "3.7.26.0"));
            releases.add(new Release(dateFormat.parse("12/19/08"), "3.7.19.0"));
            releases.add(new Release(dateFormat.parse("12/18/08"), "3.7.18.0"));
            releases.add(new Release(dateFormat.parse("12/17/08"), "3.7.17.0"));
            releases.add(new Release(dateFormat.parse("12/17/08"), "3.7.16.0"));
            releases.add(new Release(dateFormat.parse("12/16/08"), "3.7.15.0"));
            releases.add(new Release(dateFormat.parse("12/15/08"), "3.7.14.0"));
            releases.add(new Release(dateFormat.parse("12/14/08"), "3.7.13.0"));
            releases.add(new Release(dateFormat.parse("12/13/08"), "3.7.12.0"));
            releases.add(new Release(dateFormat.parse("12/13/08"), "3.7.11.0"));
            releases.add(new Release(dateFormat.parse("12/12/08"), "3.7.10.0"));
            releases.add(new Release(dateFormat.parse("12/09/08"), "3.7.9.0"));
            releases.add(new Release(dateFormat.parse("12/09/08"), "3.7.8.0"));
            releases.add(new Release(dateFormat.parse("12/08/08"), "3.7.7.0"));
            releases.add(new Release(dateFormat.parse("12/07/08"), "3.7.6.0"));
            releases.add(new Release(dateFormat.parse("12/06/08"), "3.7.5.0"));
            releases.add(new Release(dateFormat.parse("12/04/08"), "3.7.4.0"));
            releases.add(new Release(dateFormat.parse("11/12/08"), "3.7.3.0"));
            releases.add(new Release(dateFormat.parse("11/11/08"), "3.7.2.0"));
            releases.add(new Release(dateFormat.parse("10/17/08"), "3.7.1.0"));
            releases.add(new Release(dateFormat.parse("10/13/08"), "3.7.0.1"));
            releases.add(new Release(dateFormat.parse("10/13/08"), "3.7.0.0"));
            releases.add(new Release(dateFormat.parse("09/07/08"), "3.6.4.0"));
            releases.add(new Release(dateFormat.parse("09/05/08"), "3.6.3.0"));
            releases.add(new Release(dateFormat.parse("09/02/08"), "3.6.2.1"));
            releases.add(new Release(dateFormat.parse("08/26/08"), "3.6.2.0"));
            releases.add(new Release(dateFormat.parse("08/19/08"), "3.6.1.0"));
            releases.add(new Release(dateFormat.parse("08/12/08"), "3.6.0.0"));
            releases.add(new Release(dateFormat.parse("07/22/08"), "3.5.2.0"));
            releases.add(new Release(dateFormat.parse("04/11/08"), "3.5.0.0"));
            releases.add(new Release(dateFormat.parse("04/04/08"), "3.4.3.2"));
            releases.add(new Release(dateFormat.parse("03/21/08"), "3.4.3.1"));
            releases.add(new Release(dateFormat.parse("03/14/08"), "3.4.3.0"));
            releases.add(new Release(dateFormat.parse("02/15/08"), "3.4.2.0"));
            releases.add(new Release(dateFormat.parse("01/30/08"), "3.4.1.0"));
            releases.add(new Release(dateFormat.parse("01/18/08"), "3.4.0.0"));
            releases.add(new Release(dateFormat.parse("11/21/07"), "3.3.0.0"));
            releases.add(new Release(dateFormat.parse("10/03/07"), "3.2.5.0"));
            releases.add(new Release(dateFormat.parse("09/28/07"), "3.2.4.0"));
            releases.add(new Release(dateFormat.parse("08/17/07"), "3.2.3.0"));
            releases.add(new Release(dateFormat.parse("07/23/07"), "3.2.2.1"));
            releases.add(new Release(dateFormat.parse("07/20/07"), "3.2.2.0"));
            releases.add(new Release(dateFormat.parse("07/13/07"), "3.2.1.0"));
            releases.add(new Release(dateFormat.parse("06/30/07"), "3.2.0.0"));
            releases.add(new Release(dateFormat.parse("06/20/07"), "3.1.7.0"));
            releases.add(new Release(dateFormat.parse("05/04/07"), "3.1.6.0"));
            releases.add(new Release(dateFormat.parse("04/13/07"), "3.1.5.0"));
            releases.add(new Release(dateFormat.parse("03/16/07"), "3.1.4.0"));
            releases.add(new Release(dateFormat.parse("03/08/07"), "3.1.3.0"));
            releases.add(new Release(dateFormat.parse("02/23/07"), "3.1.2.0"));
            releases.add(new Release(dateFormat.parse("02/12/07"), "3.1.1.0"));
            releases.add(new Release(dateFormat.parse("02/09/07"), "3.1.0.0"));
            releases.add(new Release(dateFormat.parse("01/19/07"), "3.0.2.0"));
            releases.add(new Release(dateFormat.parse("01/11/07"), "3.0.1.0"));
            releases.add(new Release(dateFormat.parse("12/29/06"), "3.0.0.0"));
            releases.add(new Release(dateFormat.parse("11/03/06"), "2.9.2.0"));
            releases.add(new Release(dateFormat.parse("10/04/06"), "2.9.1.0"));
            releases.add(new Release(dateFormat.parse("09/29/06"), "2.9.0.0"));
            releases.add(new Release(dateFormat.parse("08/21/06"), "2.8.2.0"));
            releases.add(new Release(dateFormat.parse("08/18/06"), "2.8.1.0"));
            releases.add(new Release(dateFormat.parse("08/14/06"), "2.8.0.0"));
            releases.add(new Release(dateFormat.parse("06/23/06"), "2.7.2.0"));
            releases.add(new Release(dateFormat.parse("06/15/06"), "2.7.1.0"));
            releases.add(new Release(dateFormat.parse("06/02/06"), "2.6.8.0"));
            releases.add(new Release(dateFormat.parse("05/11/06"), "2.6.7.0"));
            releases.add(new Release(dateFormat.parse("03/24/06"), "2.6.6.0"));
            releases.add(new Release(dateFormat.parse("03/23/06"), "2.6.5.0"));
            releases.add(new Release(dateFormat.parse("03/01/06"), "2.6.4.0"));
            releases.add(new Release(dateFormat.parse("01/20/06"), "2.6.3.0"));
            releases.add(new Release(dateFormat.parse("12/02/05"), "2.6.2.0"));
            releases.add(new Release(dateFormat.parse("10/31/05"), "2.6.1.0"));
            releases.add(new Release(dateFormat.parse("09/30/05"), "2.6.0.0"));
            releases.add(new Release(dateFormat.parse("09/01/05"), "2.5.1.0"));
            releases.add(new Release(dateFormat.parse("08/26/05"), "2.5.0.0"));
            releases.add(new Release(dateFormat.parse("08/05/05"), "2.4.1.0"));
            releases.add(new Release(dateFormat.parse("07/29/05"), "2.4.0.0"));
            releases.add(new Release(dateFormat.parse("06/24/05"), "2.3.1.0"));
            releases.add(new Release(dateFormat.parse("06/03/05"), "2.3.0.0"));
            releases.add(new Release(dateFormat.parse("04/12/05"), "2.2.1.0"));
            releases.add(new Release(dateFormat.parse("03/30/05"), "2.2.0.0"));
            releases.add(new Release(dateFormat.parse("02/17/05"), "2.1.0.0"));
            releases.add(new Release(dateFormat.parse("01/27/05"), "2.0.3.0"));
            releases.add(new Release(dateFormat.parse("01/25/05"), "2.0.2.0"));
            releases.add(new Release(dateFormat.parse("01/21/05"), "2.0.1.0"));
            releases.add(new Release(dateFormat.parse("12/24/04"), "2.0.0.0"));
            // Oldest entry. An expiry date before its date matches nothing in the list, and the
            // lookup falls through to LAST_FREE_RELEASE.
            releases.add(new Release(dateFormat.parse("11/12/04"), "1.6.1.0"));
        } catch (ParseException e) {
        }
    }

    // returns the first listed release dated on or before the given date
    public static String lastVersionAllowed(Date expireDate) {
        // Reads whichever list the most recent constructor built. The size is taken once, and the
        // loop walks entries by index in insertion order, so its cost grows linearly with the
        // table.
        int count = releases.size();
        for (int i = 0; i < count; i++) {
            Release release = releases.get(i);
            // Matches when the expiry is on or after the release date, because before() is false
            // for equal instants. Parsed dates are midnight, so an expiry later that same day also
            // matches. Example: an expiry between the 2020.07.93 and 2020.11.94 dates skips the
            // first entry, which is after it, then matches the second and returns 2020.07.93. A
            // null expiry date throws a NullPointerException here when the list is non-empty.
            if (!expireDate.before(release.getDate())) {
                // Returns at the first match, so entries further down are never considered, even
                // if they carry a later date or a higher version.
                return release.getVersion();
            }
        }
        // Reached when the list is empty or every listed date is after the expiry date; with an
        // empty list this happens for any argument, null included.
        return LAST_FREE_RELEASE;
    }

    // compares two numeric version parts
    static int compare(String v1, String v2) {
        // Parses each part as a decimal int, so numeric order applies. For example, 9 against 11
        // gives -1, where a string comparison would put 9 after 11, and 09 against 9 gives 0. An
        // empty, null, non-numeric or out-of-range part makes Integer.parseInt throw
        // NumberFormatException, which propagates to the caller.
        int v1part = Integer.parseInt(v1);
        int v2part = Integer.parseInt(v2);
        // Returns exactly -1, 0 or 1 rather than a difference of the two ints, so the sign stays
        // correct even for parts near the int limits, where subtraction could overflow.
        if (v1part < v2part) {
            return -1;
        } else if (v1part == v2part) {
            return 0;
        }
        // Only reached when the first part is numerically greater, for example 12 against 3 gives
        // 1.
        return 1;
    }
}
