/*
 * Holds one empty LinkedList per StatusKey ordinal from 0 up to RESOURCE; if RESOURCE has ordinal
 * 4, five lists are created at indexes 0 to 4.
 */
package com.brabeza.entry;

import java.util.ArrayList;
import java.util.LinkedList;

public class ListBuckets {

  private ArrayList buckets;
  final ProjectData owner;

  public ListBuckets(ProjectData data) {
    owner = data;
    buckets = new ArrayList();
    int i = StatusKey.RESOURCE.ordinal() + 1;
    buckets.ensureCapacity(i);
    for (int j = 0; j < i; j++)
      buckets.add(j, new LinkedList());
  }
}
