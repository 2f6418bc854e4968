package com.brabeza.portfolio;

import com.brabeza.spv.gui.ResourceAssignmentContourTypes;

/**
 * The work contours of resource assignments (flat, back loaded ...): the load of each tenth of
 * an assignment by contour index, and the mean load of each contour. These are the main
 * program's ResourceAssignmentContourTypes.
 */
class Distributions extends ResourceAssignmentContourTypes
{
   /** Mean load of each contour, by contour index. */
   static final double[] factors = AVERAGES;

   /** The ten loads of the contour with the index. */
   static double[] forIndex(int index)
   {
      return getType(index);
   }
}
