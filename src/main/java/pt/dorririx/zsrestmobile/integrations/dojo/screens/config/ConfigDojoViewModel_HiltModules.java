/*
 * Registers ConfigDojoViewModel in two Dagger multibinding maps keyed lazily by its class.
 * BindsModule maps that key to the view model as a ViewModel, and KeyModule maps the same key to
 * true.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.config;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConfigDojoViewModel_HiltModules {
  private ConfigDojoViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the injectable ConfigDojoViewModel under its supertype ViewModel, keyed by its
     * class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConfigDojoViewModel.class)
    public abstract ViewModel binds(ConfigDojoViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The stored value is only the constant true; the entry's key carries the meaning.
     */
    @IntoMap
    @Provides
    @LazyClassKey(ConfigDojoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
