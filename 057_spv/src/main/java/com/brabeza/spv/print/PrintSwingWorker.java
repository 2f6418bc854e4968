package com.brabeza.spv.print;

import javax.swing.SwingWorker;

/**
 * Background worker for rendering print preview pages. SwingWorker supplies the state, cancelling
 * and execute; run() is the PrintRunnableFuture entry.
 *
 * @param <T> the result type returned by doInBackground and get
 * @param <V> the type of intermediate results passed to publish
 */
public abstract class PrintSwingWorker<T, V> extends SwingWorker<T, V> implements PrintRunnableFuture<T> {
}
