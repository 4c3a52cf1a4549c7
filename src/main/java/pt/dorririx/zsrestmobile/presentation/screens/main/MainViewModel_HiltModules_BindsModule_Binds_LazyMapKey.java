package pt.dorririx.zsrestmobile.presentation.screens.main;

/**
 * Only used to create map key Strings to avoid hardcoding the flat name further down in the class.
 */
public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The key string must match the class's fully qualified name, or the lazy map lookup fails.
   */
  public static String lazyClassKeyName = "pt.dorririx.zsrestmobile.presentation.screens.main.MainViewModel";

  /**
   * Referencing the type keeps the class from being stripped.
   */
  static MainViewModel keepFieldType;
}
