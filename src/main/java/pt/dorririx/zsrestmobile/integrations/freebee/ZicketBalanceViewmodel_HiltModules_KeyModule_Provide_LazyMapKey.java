package pt.dorririx.zsrestmobile.integrations.freebee;

/**
 * Must equal the binds module's key string for the entries to pair.
 */
public final class ZicketBalanceViewmodel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Class name used as the lazy Dagger map key.
   */
  public static String lazyClassKeyName = "pt.dorririx.zsrestmobile.integrations.freebee.ZicketBalanceViewmodel";

  /**
   * Typed reference that keeps the bound type from being stripped by the shrinker.
   */
  @SuppressWarnings("unused")
  static ZicketBalanceViewmodel keepFieldType;
}
