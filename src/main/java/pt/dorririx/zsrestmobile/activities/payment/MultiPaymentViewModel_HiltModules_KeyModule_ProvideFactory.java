/*
 * Supplies KeyModule's constant true flag to Dagger as a Factory. create() always returns one
 * shared instance held by InstanceHolder, and get() delegates to KeyModule.provide().
 */
package pt.dorririx.zsrestmobile.activities.payment;

import dagger.internal.Factory;

public final class MultiPaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MultiPaymentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MultiPaymentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the instance is built on first use of create(), and class initialization makes
   * that single creation thread-safe.
   */
  private static final class InstanceHolder {
    static final MultiPaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiPaymentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
