package com.brabeza.portfolio;

/**
 * The portfolio window's UI helpers under the name some of its classes use: the same class as
 * UiFactory.
 */
public class UiHelper extends UiFactory
{
}
