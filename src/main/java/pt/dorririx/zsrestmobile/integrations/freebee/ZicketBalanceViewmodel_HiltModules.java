/*
 * Registers ZicketBalanceViewmodel under a lazy class key in two Dagger modules: KeyModule adds a
 * true marker to a map of booleans, and BindsModule maps the same key to the view model, typed as
 * ViewModel.
 */
package pt.dorririx.zsrestmobile.integrations.freebee;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ZicketBalanceViewmodel_HiltModules {
  private ZicketBalanceViewmodel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ZicketBalanceViewmodel.class)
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
    @LazyClassKey(ZicketBalanceViewmodel.class)
    public abstract ViewModel binds(ZicketBalanceViewmodel viewModel);
  }
}
