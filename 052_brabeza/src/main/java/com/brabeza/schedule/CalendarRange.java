/*
 * Creates a start and an end Calendar on request, both in a time zone whose id is XOR-decoded once
 * when the class loads. initStart and initEnd each replace their field with a new calendar for the
 * current moment, so startCal and endCal stay null until the matching init method has run.
 */
package com.brabeza.schedule;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarRange {
    Calendar startCal;
    Calendar endCal;
    /**
     * zoneId is assigned in the static block, and that block finishes before any instance exists,
     * so it is already set when this field initializer runs.
     */
    TimeZone timeZone = TimeZone.getTimeZone(zoneId);

    public void initStart()
    {
        startCal = Calendar.getInstance( timeZone );
    }

    public void initEnd()
    {
        endCal = Calendar.getInstance( timeZone );
    }

    private static final String zoneId;

    static
    {
        zoneId = decode( "" );
    }

    /**
     * XOR-decodes a string with a five-value repeating key.
     */
    private static String decode( String s )
    {
        char[] charArray = s.toCharArray();
        for( int j = 0; j < charArray.length; j++ )
        {
            int key;
            switch( j % 5 )
            {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 109;
                    break;
            }
            charArray[ j ] = ( char ) ( charArray[ j ] ^ key );
        }
        // Interning makes equal decoded results share one String instance.
        return new String( charArray ).intern();
    }
}
