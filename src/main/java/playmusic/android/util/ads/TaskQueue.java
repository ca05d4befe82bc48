package playmusic.android.util.ads;

import java.util.ArrayList;

/**
 * FIFO of runnables run one at a time: enqueue runs the task at once if idle, and onTaskFinished
 * clears current and starts the next. Tasks run on the caller's thread while the lock is held.
 */
class TaskQueue {
    Runnable current;
    ArrayList<Runnable> pending = new ArrayList<Runnable>();

    private synchronized void runNext() {
        if (current == null && !pending.isEmpty()) {
            current = pending.remove(0);
            // current stays set until onTaskFinished, so tasks enqueued meanwhile only wait in
            // pending.
            current.run();
        }
    }
    
    public synchronized void onTaskFinished() {
        current = null;
        runNext();
    }
    
    public synchronized void enqueue(Runnable r) {
        pending.add(r);
        runNext();
    }
}
