/*
 * Registers MultiPaymentViewModel in Hilt's view model maps. BindsModule binds the concrete class
 * as a ViewModel under a lazy class key. KeyModule puts true under the same key, which marks the
 * type as available for injection.
 */
package pt.dorririx.zsrestmobile.activities.payment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MultiPaymentViewModel_HiltModules {
  /**
   * Only a holder for the two nested modules, so it is never instantiated.
   */
  private MultiPaymentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MultiPaymentViewModel.class)
    public abstract ViewModel binds(MultiPaymentViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MultiPaymentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
