package pt.dorririx.zsrestmobile.integrations.dojo.screens.payments;

/**
 * Holds the map key as a string so lookups need not load the class.
 */
public final class DojoPaymentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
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
