package com.brabeza.ui;

/**
 * A piece of work a menu action runs before it refilters its view (see {@link CallbackAction}).
 */
interface Command
{
    void execute();
}
