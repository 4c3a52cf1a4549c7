/*
 * Assembles MBWayViewModel for Dagger from a SavedStateHandle, a PreferencesDataSource and three
 * payment use cases: the MBWay one, the SPG one and the Lusopay one. The handle and preferences
 * are obtained at once on each get(). Each use case is wrapped in its own Lazy, so a view model
 * builds only the use cases it actually calls get() on. For example, if only the Lusopay path
 * runs, the other two are never constructed.
 */
package pt.dorririx.zsrestmobile.integrations.mbway;

import androidx.lifecycle.SavedStateHandle;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource;
import pt.dorririx.zsrestmobile.integrations.mbway.lusopay.MBWayLusopayPaymentUseCase;

public final class MBWayViewModel_Factory implements Factory<MBWayViewModel> {
  private final Provider<SavedStateHandle> handlerProvider;

  private final Provider<PreferencesDataSource> prefsProvider;

  private final Provider<MBWayPaymentUseCase> mbwayUseCaseProvider;

  private final Provider<MBWaySPGPaymentUseCase> mbwaySPGUseCaseProvider;

  private final Provider<MBWayLusopayPaymentUseCase> lusopayUseCaseProvider;

  private MBWayViewModel_Factory(Provider<SavedStateHandle> handlerProvider,
      Provider<PreferencesDataSource> prefsProvider,
      Provider<MBWayPaymentUseCase> mbwayUseCaseProvider,
      Provider<MBWaySPGPaymentUseCase> mbwaySPGUseCaseProvider,
      Provider<MBWayLusopayPaymentUseCase> lusopayUseCaseProvider) {
    this.handlerProvider = handlerProvider;
    this.prefsProvider = prefsProvider;
    this.mbwayUseCaseProvider = mbwayUseCaseProvider;
    this.mbwaySPGUseCaseProvider = mbwaySPGUseCaseProvider;
    this.lusopayUseCaseProvider = lusopayUseCaseProvider;
  }

  @Override
  public MBWayViewModel get() {
    // Each DoubleCheck.lazy wraps one provider and caches its first result, so repeated get()
    // calls on, for example, the SPG Lazy return a single instance. The three Lazies cache
    // independently of one another.
    return newInstance(handlerProvider.get(), prefsProvider.get(), DoubleCheck.lazy(mbwayUseCaseProvider), DoubleCheck.lazy(mbwaySPGUseCaseProvider), DoubleCheck.lazy(lusopayUseCaseProvider));
  }

  public static MBWayViewModel_Factory create(Provider<SavedStateHandle> handlerProvider,
      Provider<PreferencesDataSource> prefsProvider,
      Provider<MBWayPaymentUseCase> mbwayUseCaseProvider,
      Provider<MBWaySPGPaymentUseCase> mbwaySPGUseCaseProvider,
      Provider<MBWayLusopayPaymentUseCase> lusopayUseCaseProvider) {
    return new MBWayViewModel_Factory(handlerProvider, prefsProvider, mbwayUseCaseProvider, mbwaySPGUseCaseProvider, lusopayUseCaseProvider);
  }

  /**
   * The parameter order must match the MBWayViewModel constructor: handle, preferences, then the
   * MBWay, SPG and Lusopay use cases.
   */
  public static MBWayViewModel newInstance(SavedStateHandle handler, PreferencesDataSource prefs,
      Lazy<MBWayPaymentUseCase> mbwayUseCase, Lazy<MBWaySPGPaymentUseCase> mbwaySPGUseCase,
      Lazy<MBWayLusopayPaymentUseCase> lusopayUseCase) {
    return new MBWayViewModel(handler, prefs, mbwayUseCase, mbwaySPGUseCase, lusopayUseCase);
  }
}
