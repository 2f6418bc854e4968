/*
 * Holds a named filter parameter in one of three forms: a single string, a copied list of strings,
 * or a list of integer indices. Constructors and setters keep one form active by clearing the
 * others, and the list forms use an empty value string. toString renders the name and the list
 * items with two separator strings.
 */
package com.brabeza.datepicker;

import java.util.ArrayList;
import java.util.LinkedList;

public class FilterValue
{
  private String name = null;
  private String value = null;
  private ArrayList<String> items = null;
  private LinkedList<Integer> indices = null;

  /**
   * toString places element 1 after the name and element 0 after each item.
   */
  private static final String delimiters[] = { decode(""), decode("") };

  public FilterValue(String paramName,
                     String paramValue)
  {
      name = paramName;
      value = paramValue;

      items = null;
      indices = null;
  }

  public FilterValue(String paramName,
                     ArrayList<String> valueList)
  {
      name = paramName;
      items = new ArrayList<String>(valueList);

      value = "";
      indices = null;
  }

  /**
   * The index list is stored as given, unlike the string list, which is copied.
   */
  public FilterValue(String paramName,
                     LinkedList<Integer> indices)
  {
      name = paramName;
      items = null;

      value = "";
      this.indices = indices;
  }

  public String getName()
  {
    return name;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String paramValue)
  {
     value = paramValue;

     items = null;
     indices = null;
  }

  public ArrayList<String> getItems()
  {
    return items;
  }

  public void setItems(ArrayList<String> valueList)
  {
       items = new ArrayList<String>(valueList);
       value = "";
       indices = null;
  }

  public LinkedList<Integer> getIndices()
  {
    return indices;
  }

  /**
   * True for both the single-value and index forms, since only the list form sets items.
   */
  public boolean isValueBased()
  {
    return(null == items);
  }

  public boolean hasIndices()
  {
    return(null != indices);
  }

  @Override
  public String toString()
  {
    // When Debug.enabled is set, output stops after the first item with no newline; otherwise
    // items [a, b] give name, separator 1, a, separator 0, b, separator 0, newline.
    final boolean T = Debug.enabled;

      StringBuffer valuebuffer = new StringBuffer();
      valuebuffer.append(name);
      valuebuffer.append(delimiters[ 1 ]);

      if(null != items)
      {
          for(String s : items)
          {
              valuebuffer.append(s);
              valuebuffer.append(delimiters[ 0 ]);

              if(T) return(valuebuffer.toString());
          }
      }

      valuebuffer.append("\n");

      return(valuebuffer.toString());
  }

  // Decodes an obfuscated string literal.
  private static String decode(String s)
  {
    // XORs each char with a key picked by its index modulo 5.
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 6;
          break;
        case 1:
          key = 82;
          break;
        case 2:
          key = 51;
          break;
        case 3:
          key = 121;
          break;
        default:
          key = 115;
          break;
      }
      chars[ i ] = (char) (chars[ i ] ^ key);
    }
    return new String(chars).intern();
  }
}
