package com.brabeza.portfolio;

import javax.swing.JComponent;

/**
 * The drawing of a timeline, which its container scrolls.
 */
interface TimelineContent
{
   JComponent asComponent();
}
