package com.brabeza.viewer;

/**
 * The viewer's localized texts under the name the task table's tool tips use ({@link Messages}).
 */
public class Lang extends Messages {
}
