/*
 * Pairs the BindsModule map entry with MBWayViewModel's fully qualified class name as a string.
 */
package pt.dorririx.zsrestmobile.integrations.mbway;

public final class MBWayViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MBWayViewModel keepFieldType;

  public static String lazyClassKeyName = "pt.dorririx.zsrestmobile.integrations.mbway.MBWayViewModel";
}
