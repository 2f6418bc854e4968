/*
 * Contract for objects that expose a FilterToolBar and accept selection changes.
 */
package com.brabeza.ui;

public interface Selectable {
  public FilterToolBar getItem();
  void setSelected(boolean state, FilterToolBar item);
}
