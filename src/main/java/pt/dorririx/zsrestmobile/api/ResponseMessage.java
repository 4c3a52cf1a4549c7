package pt.dorririx.zsrestmobile.api;

/**
 * Common reply of the restaurant server: an error text (empty when the call went well), an error
 * code and, for calls that print on the terminal, the raw text to print. Replies that carry more
 * data extend it.
 */
public class ResponseMessage {
    /**
     * Starts empty, so a reply without an "error" key reads as no error.
     */
    private String error = "";
    /**
     * Stays 0 when it is never set.
     */
    private int errorcode;
    /**
     * Null unless set, as for calls that print nothing.
     */
    private String rawPrint;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getRawPrint() {
        return rawPrint;
    }

    public void setRawPrint(String rawPrint) {
        this.rawPrint = rawPrint;
    }
}
