/*
 * Pairs the KeyModule map entry with MBWayViewModel's fully qualified class name as a string.
 */
package pt.dorririx.zsrestmobile.integrations.mbway;

public final class MBWayViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MBWayViewModel keepFieldType;

  public static String lazyClassKeyName = "pt.dorririx.zsrestmobile.integrations.mbway.MBWayViewModel";
}
