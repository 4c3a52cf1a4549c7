package pt.dorririx.zsrestmobile.integrations.dojo.screens.payments;

/**
 * Same key string as the binds module's key class; the two must stay equal for the entries to
 * match.
 */
public final class DojoPaymentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Class name used as the lazy Dagger map key.
   */
  public static String lazyClassKeyName = "pt.dorririx.zsrestmobile.integrations.dojo.screens.payments.DojoPaymentsViewModel";

  /**
   * Typed reference that keeps the bound type from being stripped by the shrinker.
   */
  @SuppressWarnings("unused")
  static DojoPaymentsViewModel keepFieldType;
}
