package pt.dorririx.zsrestmobile.activities

/**
 * How a bill is processed: Normal goes through the usual bill and payment flow, Fast is the quick
 * payment started from the payment shortcuts, which pays directly with the chosen payment type.
 */
enum class FastModeType {
    /**
     * Any value other than Normal takes the fast-mode branch of the tip callback.
     */
    Normal,
    Fast
}
