/*
 * Supplies the boolean for the KeyModule map entry by delegating to KeyModule.provide, and every
 * create call returns one shared stateless instance.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.config;

import dagger.internal.Factory;

public final class ConfigDojoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConfigDojoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConfigDojoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the singleton until create first touches it, relying on JVM
   * class initialization for thread-safe lazy setup.
   */
  private static final class InstanceHolder {
    static final ConfigDojoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfigDojoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
