package com.brabeza;

/**
 * A task of the open project as the 071 version's task update form names it: an {@link Account}
 * (a steelj.SteelJTask).
 */
public class Investment extends Account {
}
