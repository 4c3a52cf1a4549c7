/*
 * Holds the same class name string, here naming the key of the KeyModule entry.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.config;

public final class ConfigDojoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "pt.dorririx.zsrestmobile.integrations.dojo.screens.config.ConfigDojoViewModel";

  static ConfigDojoViewModel keepFieldType;
}
