package com.brabeza.portfolio;

import java.util.LinkedList;

import com.brabeza.Allocation;
import com.brabeza.Owner2;

/**
 * Holds a selection source together with the items collected for it.
 */
public class SelectionState
{
  /**
   * Creates instance.
   * @param source Selection source.
   */
  public SelectionState(PortfolioTableModel model, Owner2 source)
  {
    owner = model;
    this.source = null;
    items = null;
    flag = false;
    this.source = source;
    // Starts with an empty list, never null.
    items = new LinkedList<>();
  }

  /**
   * Adds an item to the list.
   * @param item Reference to the item.
   */
  public void addItem(Allocation item)
  {
    items.add(item);
  }

  /**
   * Sets the flag.
   * @param changed New flag value.
   */
  public void setFlag(boolean changed)
  {
    flag = changed;
  }

  /**
   * Retrieves the flag.
   * @return Flag value.
   */
  public boolean getFlag()
  {
    return flag;
  }


  /**
   * Retrieves selection source.
   * @return Reference to the source.
   */
  public Owner2 getSource()
  {
    return source;
  }

  /**
   * Retrieves the collected items.
   * @return List of items.
   */
  public LinkedList<Allocation> getItems()
  {
    // Returns the live list, so changes to it affect this state.
    return items;
  }


  private Owner2 source = null;
  private LinkedList<Allocation> items = null;

  private boolean flag = false;

  final PortfolioTableModel owner;
}
