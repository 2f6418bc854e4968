package com.brabeza.view;

/** SKELETON */
public class PrinterComboBox {
}
