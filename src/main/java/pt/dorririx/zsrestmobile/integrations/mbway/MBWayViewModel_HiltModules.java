/*
 * Holds the two Dagger modules that register MBWayViewModel in class-keyed maps. KeyModule stores
 * a marker under the class key, and BindsModule maps the same key to the view model as a
 * ViewModel.
 */
package pt.dorririx.zsrestmobile.integrations.mbway;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MBWayViewModel_HiltModules {
  private MBWayViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MBWayViewModel.class)
    public static boolean provide() {return true; }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MBWayViewModel.class)
    public abstract ViewModel binds(MBWayViewModel vm);
  }
}
