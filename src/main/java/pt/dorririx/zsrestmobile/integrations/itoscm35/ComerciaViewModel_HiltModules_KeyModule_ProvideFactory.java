/*
 * Supplies the KeyModule marker to Dagger. get() boxes the boolean from KeyModule.provide(), which
 * is always true, and create() returns one shared instance because the factory holds no state.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35;

import dagger.internal.Factory;

public final class ComerciaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ComerciaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ComerciaViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create() call, and JVM class initialization makes
   * that single instance thread-safe.
   */
  private static final class InstanceHolder {
    static final ComerciaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ComerciaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
