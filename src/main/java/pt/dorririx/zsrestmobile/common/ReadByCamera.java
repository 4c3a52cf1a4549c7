package pt.dorririx.zsrestmobile.common;

/**
 * Two-state flag for whether a value came from a camera read.
 */
public enum ReadByCamera {
    READ, NO_READ;

    /**
     * Maps a boolean value to a ReadByCamera constant
     *
     * @param readByCamera true for READ, false for NO_READ
     * @return the matching ReadByCamera constant
     */
    public static ReadByCamera fromBoolean(boolean readByCamera) {
        // Only true maps to READ.
        return readByCamera ? READ : NO_READ;
    }
}
