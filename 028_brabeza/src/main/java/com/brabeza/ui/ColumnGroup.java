/*
 * Holds one span of column items: the shared item vector, a start index, a length and a nesting
 * level that defaults to 1. The fields are set only by the constructors, and getItems returns the
 * vector reference itself, so edits made through it are seen by every holder of that vector.
 */
package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.ColumnItem;

public class ColumnGroup {
  private Vector<ColumnItem> items = null;
  private int index = -1;
  private int length = -1;
  private int level = 1;

  public static boolean enabled;

  /**
   * The third argument is stored as the span length.
   */
  public ColumnGroup(Vector<ColumnItem> items, int index, int ofsfset) {
    this.items    = items;
    this.index    = index;
    this.length   = ofsfset;
    this.level    = 1;
  }

  public ColumnGroup(Vector<ColumnItem> items, int index, int ofsfset, int level) {
    this.items    = items;
    this.index    = index;
    this.length   = ofsfset;
    this.level    = level;
  }

  public int getIndex() {
    return index;
  }

  public Vector<ColumnItem> getItems() {
    return items;
  }

  public int getLength() {
    return length;
  }

  public int getLevel() {
    return level;
  }
}
