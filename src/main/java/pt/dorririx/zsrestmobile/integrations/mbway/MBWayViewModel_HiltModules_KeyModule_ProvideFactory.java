/*
 * Supplies the MBWay KeyModule marker to Dagger. get() boxes the boolean from KeyModule.provide(),
 * which is always true, and create() returns one shared stateless instance.
 */
package pt.dorririx.zsrestmobile.integrations.mbway;

import dagger.internal.Factory;

public final class MBWayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MBWayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MBWayViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create() call, which makes that single instance
   * thread-safe.
   */
  private static final class InstanceHolder {
    static final MBWayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MBWayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
