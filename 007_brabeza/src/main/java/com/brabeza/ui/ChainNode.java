/*
 * Linked-list node that holds one Item and a link to the following node. Its comparison orders two
 * nodes by the Date each record returns from getValue(2).
 */
package com.brabeza.ui;

import com.brabeza.Item;

import java.util.Date;

public class ChainNode{

    /**
     * Message carried by the ClassCastException that compareByDate throws when either record's
     * date cannot be obtained.
     */
    private static final String errorMessage;

    static {
        errorMessage = decode("");
    }

    Item          record = null;
    ChainNode     next = null;

  // Constructor
    public ChainNode(Item record1){
      record = record1;
      next = null;
    }

  // Get the next node
    public ChainNode getNext(){
      return next;
    }

  // Set the next node
    public void setNext(ChainNode node){
      next = node;
    }

  // Get the stored record
    public Item getRecord(){
      return record;
    }

  /**
   * Returns -1, 1 or 0 as this node's date is before, after or equal to the other's. A null other
   * node counts as equal rather than failing.
   */
  public int compareByDate(ChainNode otherNode)
  {
      if(otherNode==null)
          return 0;

      Item record1 = this.getRecord();
      Item record2 = otherNode.getRecord();

      Date firstDate;
      Date secondDate;
      // Any exception while fetching or casting either value is rethrown as ClassCastException
      // with errorMessage. That includes a null record, whose NullPointerException is caught here.
      try
      {
          firstDate = (Date)record1.getValue(2);
          secondDate = (Date)record2.getValue(2);
      }
      catch(Exception e)
      {
          throw new ClassCastException(errorMessage);
      }

      if(firstDate.before(secondDate))
          return -1;

      if(firstDate.after(secondDate))
          return 1;

      return 0;
    }

  // XORs each character with a repeating five-value mask
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 8;
                    break;
            }
            // XOR is its own inverse, so the same mask applied twice restores the input. For
            // example, index 7 uses 7 % 5 = 2, so key 105.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
