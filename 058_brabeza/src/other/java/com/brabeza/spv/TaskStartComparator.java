/*
 * Orders SteelJTask objects by the Date stored at field index 2 of each, earlier first; when
 * either argument is not a SteelJTask, the pair compares as equal.
 */
package com.brabeza.spv;

import com.brabeza.steelj.SteelJTask;

import java.util.Comparator;
import java.util.Date;

public class TaskStartComparator implements Comparator
{
    public TaskStartComparator()
    {
    }


    //	return -1 if arg0 earlier, 0 if equal, 1 if arg0 later
    public int compare(Object arg0, Object arg1)
    {
        if (arg0 instanceof SteelJTask && arg1 instanceof SteelJTask)
        {
            SteelJTask t1 = (SteelJTask) arg0;
            SteelJTask t2 = (SteelJTask) arg1;
            Date start1, start2;
            try
            {
                start1 = (Date) t1.get(2);
                start2 = (Date) t2.get(2);

            }
            catch (Exception e)
            {
                // Any failure reading or casting either date is rethrown as ClassCastException,
                // which is what the Comparator contract uses for arguments it cannot compare.
                throw new ClassCastException("Comparing Bad Tasks in SPVCalendar");
            }

            if (start1.before(start2))
                return -1;
            else if (start1.after(start2))
                return 1;
        }

        return 0;
    }
}
