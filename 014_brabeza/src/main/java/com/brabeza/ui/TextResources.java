package com.brabeza.ui;

/**
 * The texts of the ui classes under the name the 014 version uses: {@link Messages}, whose
 * getText looks the key up in the texts' bundle.
 */
public class TextResources extends Messages {
}
