package sibs.pedsdkandroidlib.framework.helpers;

/**
 * One-shot handoff: get() blocks until set() is called, then clears the flag so the next get()
 * waits again.
 */
public class Latch<T> {
    private final Object synchObj = new Object();
    private T value;
    private boolean STOP = false;

    public T get() throws InterruptedException {

        synchronized (synchObj) {

            // If set() ran first, get() returns at once; the flag is checked again after every
            // wakeup.
            while (!STOP) {
                synchObj.wait();
            }

            STOP = false;
            return value;
        }
    }

    public void reset() {
        // Written without holding the lock, unlike the other accesses to the flag.
        STOP = false;
    }

    public void set(T value) {

        synchronized (synchObj) {
            this.value = value;
            // Every waiter wakes up, but the first one to run clears the flag, so the others wait
            // again for the next set.
            synchObj.notifyAll();
            STOP = true;
        }
    }
}
