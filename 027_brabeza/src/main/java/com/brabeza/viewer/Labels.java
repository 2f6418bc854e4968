package com.brabeza.viewer;

/**
 * The viewer's localized texts under the name most of its screens use: the same texts, label
 * list, mode counter and path separator as {@link Messages}.
 */
public class Labels extends Messages {

  /** Debug level of the file chooser: 0 (the default) keeps a chosen file pending until it has opened. */
  public static int debugLevel = 0;
}
