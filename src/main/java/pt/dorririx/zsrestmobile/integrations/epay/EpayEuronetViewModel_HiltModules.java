/*
 * Registers EpayEuronetViewModel under a lazy class key in two Dagger modules: KeyModule adds a
 * true marker to a map of booleans, and BindsModule maps the same key to the view model, typed as
 * ViewModel.
 */
package pt.dorririx.zsrestmobile.integrations.epay;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EpayEuronetViewModel_HiltModules {
  private EpayEuronetViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EpayEuronetViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EpayEuronetViewModel.class)
    public abstract ViewModel binds(EpayEuronetViewModel viewModel);
  }
}
