/*
 * Holds the timeline element chosen to carry a collision icon, the elements found to collide with
 * it, and the screen bounds of that icon. Equality and hashing use only the displayed element. As
 * a result, two instances for the same element count as equal whatever their collision lists or
 * icon bounds, and hashed collections keep one entry per displayed element.
 */
package com.brabeza.spv.gui.timeline;

import java.awt.Rectangle;
import java.util.ArrayList;

public class TimelineCollisionDetails
{
    /**
     * The element for which we should display the collision icon.
     */
    private TimelineSelectedTaskElement elementDisplayed;
    /**
     * Stays null until setIconBounds is called.
     */
    private Rectangle iconBounds;
    private ArrayList<TimelineSelectedTaskElement> collisions = new ArrayList<TimelineSelectedTaskElement>();

    public TimelineCollisionDetails(TimelineSelectedTaskElement elementDisplayed)
    {
        this.elementDisplayed = elementDisplayed;
    }

    public void addCollision(TimelineSelectedTaskElement element)
    {
        // Appends in call order and does not filter duplicates or the displayed element itself.
        collisions.add(element);
    }


    /* Standard property accessors */

    public TimelineSelectedTaskElement getElementDisplayed()
    {
        return elementDisplayed;
    }

    public void setElementDisplayed(TimelineSelectedTaskElement elementDisplayed)
    {
        this.elementDisplayed = elementDisplayed;
    }

    public Rectangle getIconBounds()
    {
        return iconBounds;
    }

    public void setIconBounds(Rectangle iconBounds)
    {
        this.iconBounds = iconBounds;
    }

    /**
     * Returns the live list, so callers that modify it change this object's state.
     */
    public ArrayList<TimelineSelectedTaskElement> getCollisions()
    {
        return collisions;
    }

    public void setCollisions(ArrayList<TimelineSelectedTaskElement> collisions)
    {
        this.collisions = collisions;
    }


    /* Standard overrides */

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        TimelineCollisionDetails details = (TimelineCollisionDetails) o;

        // Null-safe comparison: two details whose displayed elements are both null are equal.
        if (elementDisplayed != null ? !elementDisplayed.equals(details.elementDisplayed) : details.elementDisplayed != null)
        {
            return false;
        }

        return true;
    }

    public int hashCode()
    {
        // Matches equals by hashing only the displayed element, and uses 0 when it is null.
        return elementDisplayed != null ? elementDisplayed.hashCode() : 0;
    }
}
