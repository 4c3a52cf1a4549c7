/*
 * Holds the two Dagger modules that register ComerciaViewModel in class-keyed maps. KeyModule puts
 * a marker value under the class key, and BindsModule maps the same key to the view model as a
 * ViewModel.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ComerciaViewModel_HiltModules {
  private ComerciaViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ComerciaViewModel.class)
    public static boolean provide() {return true; }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ComerciaViewModel.class)
    public abstract ViewModel binds(ComerciaViewModel vm);
  }
}
