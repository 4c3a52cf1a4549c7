/*
 * Registers DojoPaymentsViewModel with Hilt's view-model lookup through two Dagger modules that
 * use the same lazy class key. KeyModule sits in the activity-retained component and adds the key
 * to the view-model key set. BindsModule sits in the view-model component and maps that key to the
 * concrete instance.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.payments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DojoPaymentsViewModel_HiltModules {
  private DojoPaymentsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DojoPaymentsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean is only a presence marker; the map key carries the information.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DojoPaymentsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DojoPaymentsViewModel viewModel);
  }
}
