/*
 * Wraps KeyModule's marker entry as a Factory<Boolean>; get and the static provide both forward to
 * KeyModule.provide, so every call yields true.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.payments;

import dagger.internal.Factory;

public final class DojoPaymentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DojoPaymentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DojoPaymentsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class that delays creating the one shared instance until create is first called.
   */
  private static final class InstanceHolder {
    static final DojoPaymentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DojoPaymentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
