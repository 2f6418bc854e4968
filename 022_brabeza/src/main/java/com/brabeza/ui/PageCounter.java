package com.brabeza.ui;

/**
 * The page settings of the 022 main window ({@code AppContext2.getAppSettings()}): the ui
 * versions' page settings ({@link AppContext}) under the 022 name.
 */
public class PageCounter extends AppContext {
}
