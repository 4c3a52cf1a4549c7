package pt.dorririx.zsrestmobile.integrations.dojo.screens.payments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Pairs a key module and a binds module, both keyed by the same view model class, so the view
 * model is registered under one key.
 */
public final class DojoPaymentsViewModel_HiltModules {
  private DojoPaymentsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Map entry whose value is always true; its presence marks the class as an injectable view
     * model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DojoPaymentsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DojoPaymentsViewModel.class)
    public abstract ViewModel binds(DojoPaymentsViewModel viewModel);
  }
}
