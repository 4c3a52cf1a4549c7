package pt.dorririx.zsrestmobile.integrations.epay;

/**
 * Must equal the binds module's key string for both entries to pair.
 */
public final class EpayEuronetViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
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
