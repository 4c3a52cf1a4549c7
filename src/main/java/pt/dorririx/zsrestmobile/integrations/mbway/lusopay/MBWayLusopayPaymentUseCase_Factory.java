/*
 * Builds MBWayLusopayPaymentUseCase for Dagger, handing it the repository as a Lazy so the
 * repository is resolved only when the use case first asks for it.
 */
package pt.dorririx.zsrestmobile.integrations.mbway.lusopay;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MBWayLusopayPaymentUseCase_Factory implements Factory<MBWayLusopayPaymentUseCase> {
  private final Provider<LusopayRepositoryInterface> repoProvider;

  private MBWayLusopayPaymentUseCase_Factory(Provider<LusopayRepositoryInterface> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MBWayLusopayPaymentUseCase get() {
    // DoubleCheck.lazy makes the first Lazy.get resolve the repository and later calls reuse it;
    // each use case gets its own Lazy.
    return newInstance(DoubleCheck.lazy(repoProvider));
  }

  public static MBWayLusopayPaymentUseCase_Factory create(
      Provider<LusopayRepositoryInterface> repoProvider) {
    return new MBWayLusopayPaymentUseCase_Factory(repoProvider);
  }

  public static MBWayLusopayPaymentUseCase newInstance(
      Lazy<LusopayRepositoryInterface> repoLazy) {
    return new MBWayLusopayPaymentUseCase(repoLazy);
  }
}
