/*
 * Adds nothing to BaseScheduleView, inheriting all its state and behaviour.
 */
package com.brabeza.schedule;

public class ScheduleView extends BaseScheduleView{

}
