package pt.dorririx.zsrestmobile.activities.payment;

/**
 * A lazy {@link String} map key for type {@link pt.dorririx.zsrestmobile.activities.payment.MultiPaymentViewModel}.
 */
public final class MultiPaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model type referenced.
  static pt.dorririx.zsrestmobile.activities.payment.MultiPaymentViewModel keepFieldType;

  /**
   * Must match the fully qualified class name exactly, since the map key is looked up by this
   * string.
   */
  public static String lazyClassKeyName =
      "pt.dorririx.zsrestmobile.activities.payment.MultiPaymentViewModel";
}
