package com.brabeza.portfolio;

/**
 * The span the date view shows around a date.
 */
enum ViewMode
{
   DAY, WEEK, MONTH, QUARTER, YEAR
}
