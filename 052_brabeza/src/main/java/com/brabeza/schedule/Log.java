package com.brabeza.schedule;

/**
 * The log and message boxes under the name most of the schedule classes call them by: those of
 * {@link Logger2}.
 */
public class Log extends Logger2 {
}
