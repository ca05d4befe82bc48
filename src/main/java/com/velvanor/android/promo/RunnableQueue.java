/*
 * Serialises tasks so that one current runnable runs at a time. A task starts when it is enqueued
 * onto an idle queue or when the current one is completed. Example: enqueue A runs A, enqueue B
 * waits, and complete(A) runs B.
 */
package com.velvanor.android.promo;

import java.util.ArrayList;

public class RunnableQueue {
    private ArrayList<Runnable> pending = new ArrayList<Runnable>();
    private Runnable current;

    private synchronized void runNext() {
        if (current == null && !pending.isEmpty()) {
            current = pending.remove(0);
            // Runs on the caller's thread while holding the lock.
            current.run();
        }
    }

    public synchronized void enqueue(Runnable runnable) {
        pending.add(runnable);
        runNext();
    }

    public synchronized void complete(Runnable runnable) {
        // Anything but the current runnable (one already completed, or null) is ignored.
        if (runnable != current) {
            return;
        }
        current = null;
        runNext();
    }
}
