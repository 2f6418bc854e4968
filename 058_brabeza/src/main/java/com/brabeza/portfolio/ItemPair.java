/*
 * Holds up to two Viewable objects, each paired with a value, and registers or unregisters the
 * non-null ones with the ListenerRegistry singleton together. The int constructor takes its
 * viewable from SPVFrame.getActiveView and may flip the static flag. The four-argument constructor
 * increments SPVFrame.counter when that flag was set on entry.
 */
package com.brabeza.portfolio;

public class ItemPair
{

  public ItemPair(Viewable viewable, Object obj)
  {
    first = null;
    second = null;
    firstValue = null;
    secondValue = null;
    first = viewable;
    firstValue = obj;
  }

  public ItemPair(int itemType, Object value)
  {
    boolean current = flag;
    first = null;
    second = null;
    firstValue = null;
    secondValue = null;
    // Only a default branch exists, so every itemType takes the same path.
    switch(itemType)
    {
      default:
        first = SPVFrame.getActiveView();
        firstValue = value;
        if(SPVFrame.counter != 0)
        {
          // The static flag is inverted from its value at entry, but only when SPVFrame.counter is
          // nonzero.
          flag = !current;
        }
        return;
    }
  }

  public ItemPair(Viewable one, Object firstVal, Viewable two, Object secondVal)
  {
    final boolean current = flag;
    first = null;
    second = null;
    firstValue = null;
    secondValue = null;
    first = one;
    firstValue = firstVal;
    second = two;
    secondValue = secondVal;
    // Uses the flag captured on entry. For example, true with a counter of 3 leaves the counter at
    // 4.
    if(current)
    {
      int counter = SPVFrame.counter;
      counter = counter + 1;
      SPVFrame.counter = counter;
    }
  }

  /**
   * Adds each non-null viewable to the registry. Calling this twice adds the same viewable twice,
   * since the registry keeps a plain list.
   */
  public void register()
  {
    if(first != null)
    {
      ListenerRegistry.getInstance().addListener(first);
    }
    if(second != null)
    {
      ListenerRegistry.getInstance().addListener(second);
    }
  }

  /**
   * Removes one occurrence of each non-null viewable, which undoes one earlier register call.
   */
  public void unregister()
  {
    if(first != null)
    {
      ListenerRegistry.getInstance().removeListener(first);
    }
    if(second != null)
    {
      ListenerRegistry.getInstance().removeListener(second);
    }
  }

  public Viewable getFirst()
  {
    return first;
  }

  public Object getFirstValue()
  {
    return firstValue;
  }

  public Viewable getSecond()
  {
    return second;
  }

  public Object getSecondValue()
  {
    return secondValue;
  }

  public static boolean flag = false;

  private Viewable first;
  private Viewable second;
  private Object firstValue;
  private Object secondValue;

}
