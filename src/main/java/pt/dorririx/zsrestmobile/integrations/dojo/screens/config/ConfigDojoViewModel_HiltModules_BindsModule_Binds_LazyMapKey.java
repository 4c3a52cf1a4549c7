/*
 * Holds the fully qualified class name used as the lazy map key for the BindsModule binding.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.config;

public final class ConfigDojoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "pt.dorririx.zsrestmobile.integrations.dojo.screens.config.ConfigDojoViewModel";

  static ConfigDojoViewModel keepFieldType;
}
