package com.brabeza.gui;

public class CacheKey {
  private TabContent owner = null;
  private TabContent secondary = null;
  private Object value = null;
  private Object secondValue = null;
  private String label = null;
  private int hash;

  @Override
  public int hashCode() {
    int result = 3;
    result = 53 * result + ((null != owner) ? owner.hashCode() : 0);
    result = 53 * result + ((null != secondary) ? secondary.hashCode() : 0);
    result = 53 * result + ((null != value) ? value.hashCode() : 0);
    result = 53 * result + ((null != secondValue) ? secondValue.hashCode() : 0);
    result = 53 * result + ((null != label) ? label.hashCode() : 0);
    return result;
  }

  private boolean equalsNullable(Object a, Object b) {
    return ((a == b) || ((a != null) && a.equals(b)));
  }

  @Override
  public boolean equals(Object other) {
    boolean equals = false;
    if ((other == null) || !(other instanceof CacheKey))
      return equals;
    if (this == other)
      return true;
    CacheKey ck = (CacheKey) other;
    equals = ((hash == ck.hash) &&
      equalsNullable(owner, ck.owner) &&
      equalsNullable(secondary, ck.secondary) &&
      equalsNullable(value, ck.value) &&
      equalsNullable(secondValue, ck.secondValue) &&
      equalsNullable(label, ck.label));
    return equals;
  }

  public CacheKey(TabContent owner, Object firstValue, String label) {
    this.owner = owner;
    this.value = firstValue;
    if (null == label)
      label = "";
    this.label = label;
    hash = hashCode();
  }

  /** The entry of the task grid page whose view has the given name (the first page when none has). */
  public CacheKey(String pageName, Object firstValue, String label) {
    this.owner = SPVFrame.getFirstPage();
    for (DataTablePanel page : SPVFrame.pageList) {
      if (page.getConfigName().equals(pageName)) {
        this.owner = page;
        break;
      }
    }
    this.value = firstValue;
    if (null == label)
      label = "";
    this.label = label;
    hash = hashCode();
  }

  public CacheKey(int kind, Object firstValue, String label) {
    this.owner = SPVFrame.getFirstPage();
    this.value = firstValue;
    if (null == label)
      label = "";
    this.label = label;
    hash = hashCode();
  }

  public CacheKey(TabContent firstValue, Object secondValue, TabContent thirdValue, Object fourthValue, String label) {
    this.owner = firstValue;
    this.value = secondValue;
    this.secondary = thirdValue;
    this.secondValue = fourthValue;
    if (null == label)
      label = "";
    this.label = label;
    hash = hashCode();
  }

  public void register() {
    if (null != owner) {
      Listeners.get().add(owner);
    }
    if (null != secondary) {
      Listeners.get().add(secondary);
    }
  }

  public void unregister() {
    if (null != owner) {
      Listeners.get().remove(owner);
    }
    if (null != secondary) {
      Listeners.get().remove(secondary);
    }
  }

  /** Adds the views of this entry to those that follow the expanding and collapsing of tasks. */
  public void activate() {
    register();
  }

  /** Takes the views of this entry out of those that follow the expanding and collapsing of tasks. */
  public void deactivate() {
    unregister();
  }

  /** The top view of this entry when it is a task grid, else null. */
  public ViewTab getCurrent() {
    return (owner instanceof ViewTab) ? (ViewTab) owner : null;
  }

  /** The top view of this entry under the names the view actions use. */
  public TabContent getSelected() {
    return owner;
  }

  public TabContent getSelectedPage() {
    return owner;
  }

  public TabContent getActivePage() {
    return owner;
  }

  public TabContent getActivePanel() {
    return owner;
  }

  public TabContent getActiveView() {
    return owner;
  }

  /** The project view the top view shows, or null. */
  public com.brabeza.Catalog getDefinition() {
    return (null == owner) ? null : owner.getConfig();
  }

  /** The name of the view of this entry (the 045 version's view id), or the label when the view has none. */
  public String getId() {
    com.brabeza.Catalog definition = getDefinition();
    return (null == definition) ? label : definition.getName();
  }

  /** The name of the view of this entry (the 013 version's name of {@link #getId()}). */
  public String getView() {
    return getId();
  }

  public TabContent getOwner() {
    return owner;
  }

  public Object getValue() {
    return value;
  }

  public TabContent getSecondary() {
    return secondary;
  }

  public Object getSecondValue() {
    return secondValue;
  }

  public String getLabel() {
    return label;
  }

}
