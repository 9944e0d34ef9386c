package telnevan;

/**
 * Prints the steps of a long task to the console, each with the time it took.
 */
public class ProgressReporter {

    private final boolean verbose;

    private long startMs;

    /**
     * @param verbose false prints nothing
     */
    public ProgressReporter(boolean verbose) {
        this.verbose = verbose;
    }

    public void begin(String message) {
        this.startMs = System.currentTimeMillis();
        if (this.verbose) {
            System.out.print(message);
        }
    }

    /**
     * Ends the step begun last, e.g. " finished (42 ms)".
     */
    public void end(String message) {
        if (this.verbose) {
            System.out.println(" " + message + " (" + (System.currentTimeMillis() - this.startMs) + " ms)");
        }
    }
}
