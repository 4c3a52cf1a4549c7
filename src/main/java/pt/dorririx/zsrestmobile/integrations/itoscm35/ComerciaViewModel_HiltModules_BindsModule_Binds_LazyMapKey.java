/*
 * Pairs the BindsModule map entry with ComerciaViewModel's fully qualified class name as a string.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35;

public final class ComerciaViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ComerciaViewModel keepFieldType;

  public static String lazyClassKeyName = "pt.dorririx.zsrestmobile.integrations.itoscm35.ComerciaViewModel";
}
