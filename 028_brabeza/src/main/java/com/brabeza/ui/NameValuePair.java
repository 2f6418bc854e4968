/*
 * Name and value pair whose value is never null: setValue, which the constructor also uses, turns
 * null into an empty string.
 */
package com.brabeza.ui;

public class NameValuePair {
  private String name;
  private String value;

  public NameValuePair(String name, String value) {
    this.name = name;
    setValue(value);
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
    if (this.value == null) {
      this.value = "";
    }
  }
}
