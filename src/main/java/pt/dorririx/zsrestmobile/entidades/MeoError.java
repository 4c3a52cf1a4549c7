package pt.dorririx.zsrestmobile.entidades;

/**
 * Error body returned by the MEO Wallet checkout service when a payment cannot be created.
 */
public class MeoError {

    private String message;
    private String reason;

    /**
     * Filled only from the error reply; either field may be null.
     */
    public String getMessage() {
        return message;
    }

    public String getReason() {
        return reason;
    }
}
