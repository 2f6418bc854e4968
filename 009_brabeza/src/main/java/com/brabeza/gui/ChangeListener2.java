package com.brabeza.gui;

import java.util.List;

import com.brabeza.Account;
import com.brabeza.Record;

/**
 * Told by the {@link ListenerRegistry} when a linked file starts and stops loading into the open
 * document, when a task got new sub-tasks from it, and when the list of resources changed.
 */
public interface ChangeListener2 {

    void started();

    void stopped();

    void nodeChanged(Account changed, List<Account> added);

    void listChanged(List<Record> records);
}
