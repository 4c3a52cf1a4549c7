package pt.dorririx.zsrestmobile.integrations.epay;

/**
 * Map key as a string, so lookup does not need the class loaded.
 */
public final class EpayEuronetViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Class name used as the lazy Dagger map key.
   */
  public static String lazyClassKeyName = "pt.dorririx.zsrestmobile.integrations.epay.EpayEuronetViewModel";

  /**
   * Typed reference that keeps the bound type from being stripped by the shrinker.
   */
  @SuppressWarnings("unused")
  static EpayEuronetViewModel keepFieldType;
}
