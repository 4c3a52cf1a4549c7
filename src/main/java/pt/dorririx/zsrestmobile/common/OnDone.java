package pt.dorririx.zsrestmobile.common;

/**
 * Interface used to send a negative or positive feedback from the called function to the caller
 * eg. if a ShowDialog is called, we need to know when the user press "Yes" or "No" so we know if
 * a specific action must be done
 */
public interface OnDone {
    /**
     * ok is true for a positive outcome, false for a negative one.
     */
    void done(boolean ok);
}
