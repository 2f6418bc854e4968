package com.brabeza.portfolio;

/**
 * State of a background task.
 */
enum TaskState
{
   PENDING, RUNNING, DONE
}
