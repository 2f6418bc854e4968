/*
 * Holds up to two category and value pairs, set by a constructor and read through getters; the
 * second pair stays null unless the four-argument constructor is used. The int constructor takes
 * the first category from Viewer by a numeric kind code.
 */
package com.brabeza.details;

public class DualRecord
{

    private Category first;
    private Category second;
    private Object firstValue;
    private Object secondValue;

    public Category getFirst()
    {
        return first;
    }

    public Object getFirstValue()
    {
        return firstValue;
    }

    public Category getSecond()
    {
        return second;
    }

    public Object getSecondValue()
    {
        return secondValue;
    }

    public DualRecord(Category category, Object obj)
    {
        first = null;
        second = null;
        firstValue = null;
        secondValue = null;
        first = category;
        firstValue = obj;
    }

    public DualRecord(int i, Object obj)
    {
        boolean flag = AppState.flag;
        first = null;
        second = null;
        firstValue = null;
        secondValue = null;
        // When AppState.flag is false only the matching case runs; when it is true each case falls
        // into the next, so the default category is the last one assigned. Codes other than 1, 2,
        // 3, 4, 7 and 11 go straight to the default, e.g. kind 5 gives Viewer.defaultCategory().
        switch(i)
        {
        case 1:
            first = Viewer.categoryForKind1();
            if(!flag)
                break;

        case 2:
            first = Viewer.categoryForKind2();
            if(!flag)
                break;

        case 3:
            first = Viewer.categoryForKind3();
            if(!flag)
                break;

        case 4:
            first = Viewer.categoryForKind4();
            if(!flag)
                break;

        case 7:
            first = Viewer.categoryForKind7();
            if(!flag)
                break;

        case 11:
            first = Viewer.categoryForKind11();
            if(!flag)
                break;

        default:
            first = Viewer.defaultCategory();
            break;
        }
        firstValue = obj;
        // Flips the shared AppState.flag whenever Viewer.flagCount is nonzero, after the record
        // has been filled.
        if(Viewer.flagCount != 0)
            AppState.flag = !flag;
    }

    public DualRecord(Category category, Object obj, Category category1, Object obj1)
    {
        boolean flag = AppState.flag;
        first = null;
        second = null;
        firstValue = null;
        secondValue = null;
        first = category;
        firstValue = obj;
        second = category1;
        secondValue = obj1;
        // Adds to the shared Viewer.flagCount only when AppState.flag was set on entry.
        if(flag)
            Viewer.flagCount++;
    }
}
