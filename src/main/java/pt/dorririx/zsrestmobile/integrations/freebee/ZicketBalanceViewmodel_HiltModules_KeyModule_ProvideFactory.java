/*
 * Wraps KeyModule's marker in a Factory<Boolean>; get and the static provide both forward to
 * KeyModule.provide, which always returns true.
 */
package pt.dorririx.zsrestmobile.integrations.freebee;

import dagger.internal.Factory;

public final class ZicketBalanceViewmodel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ZicketBalanceViewmodel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ZicketBalanceViewmodel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the one shared instance is created only when create is first called.
   */
  private static final class InstanceHolder {
    static final ZicketBalanceViewmodel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZicketBalanceViewmodel_HiltModules_KeyModule_ProvideFactory();
  }
}
