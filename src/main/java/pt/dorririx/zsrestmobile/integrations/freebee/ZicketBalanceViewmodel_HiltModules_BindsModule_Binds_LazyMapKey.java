package pt.dorririx.zsrestmobile.integrations.freebee;

/**
 * Map key as a string, so lookup does not need the class loaded.
 */
public final class ZicketBalanceViewmodel_HiltModules_BindsModule_Binds_LazyMapKey {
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
