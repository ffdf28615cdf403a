package ca.alsatia.util;

/**
 * Runs construct() on a thread of its own, so long work such as a copy leaves the event thread
 * free.
 */
public abstract class SwingWorker {

    /**
     * The work to do, on the background thread.
     * @return the work's result
     */
    public abstract Object construct();

    /**
     * Starts the background thread.
     */
    public void start() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                construct();
            }
        });
        thread.start();
    }
}
