/*
 * Declares the application's dependency-injection graph for Hilt and Dagger as a tree of nested
 * components, each matching an Android lifecycle scope. SingletonC is the root and holds app-wide
 * bindings: the HTTP client, logging, JSON conversion, data sources, repositories and payment use
 * cases. Beneath it, ActivityRetainedC spawns ActivityC and ViewModelC, and ActivityC spawns
 * FragmentC and ViewC, which in turn spawns ViewWithFragmentC; ServiceC hangs directly off the
 * root. Each builder module links a parent to its child by binding the child's Builder to a Hilt
 * builder interface, which the matching component manager asks for at runtime.
 */
package pt.dorririx.zsrestmobile;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

import pt.dorririx.zsrestmobile.activities.MainActivity_GeneratedInjector;
import pt.dorririx.zsrestmobile.activities.MostrarConta_GeneratedInjector;
import pt.dorririx.zsrestmobile.activities.payment.MultiPaymentActivity_GeneratedInjector;
import pt.dorririx.zsrestmobile.activities.payment.MultiPaymentViewModel_HiltModules;
import pt.dorririx.zsrestmobile.api.GsonConverterFactory;
import pt.dorririx.zsrestmobile.api.LoggingInterceptor;
import pt.dorririx.zsrestmobile.api.di.ZapiModule;
import pt.dorririx.zsrestmobile.api.di.ZapiRepoModule;
import pt.dorririx.zsrestmobile.api.mbway_lusopay.MBWayRepositoryModule;
import pt.dorririx.zsrestmobile.api.mbway_lusopay.MbwayLusopayModule;
import pt.dorririx.zsrestmobile.api.zicket.ZicketApiModule;
import pt.dorririx.zsrestmobile.api.zicket.ZicketRepoModule;
import pt.dorririx.zsrestmobile.config.di.DataSourceModule;
import pt.dorririx.zsrestmobile.config.di.UtilsModule;
import pt.dorririx.zsrestmobile.helpers.di.BasicOKHTTPClientModule;
import pt.dorririx.zsrestmobile.integrations.dojo.DojoModule;
import pt.dorririx.zsrestmobile.integrations.dojo.screens.config.ConfigDojoViewModel_HiltModules;
import pt.dorririx.zsrestmobile.integrations.dojo.screens.config.DojoConfigActivity_GeneratedInjector;
import pt.dorririx.zsrestmobile.integrations.dojo.screens.payments.DojoPaymentsActivity_GeneratedInjector;
import pt.dorririx.zsrestmobile.integrations.dojo.screens.payments.DojoPaymentsViewModel_HiltModules;
import pt.dorririx.zsrestmobile.integrations.epay.EpayEuronetActivity_GeneratedInjector;
import pt.dorririx.zsrestmobile.integrations.epay.EpayEuronetViewModel_HiltModules;
import pt.dorririx.zsrestmobile.integrations.epay.api.EpayModule;
import pt.dorririx.zsrestmobile.integrations.freebee.ZicketBalanceDialog_GeneratedInjector;
import pt.dorririx.zsrestmobile.integrations.freebee.ZicketBalanceViewmodel_HiltModules;
import pt.dorririx.zsrestmobile.integrations.itoscm35.ComerciaTPVPayments_GeneratedInjector;
import pt.dorririx.zsrestmobile.integrations.itoscm35.ComerciaViewModel_HiltModules;
import pt.dorririx.zsrestmobile.integrations.itoscm35.api.ComerciaApiModule;
import pt.dorririx.zsrestmobile.integrations.mbway.MBWayDialogFragment_GeneratedInjector;
import pt.dorririx.zsrestmobile.integrations.mbway.MBWayPaymentUseCaseModule;
import pt.dorririx.zsrestmobile.integrations.mbway.MBWaySPGPaymentUseCaseModule;
import pt.dorririx.zsrestmobile.integrations.mbway.MBWayLusopayPaymentUseCaseModule;
import pt.dorririx.zsrestmobile.integrations.mbway.MBWayViewModel_HiltModules;
import pt.dorririx.zsrestmobile.integrations.mbway.lusopay.LusopayRepositoryModule;
import pt.dorririx.zsrestmobile.integrations.paytef.Paytef_GeneratedInjector;
import pt.dorririx.zsrestmobile.integrations.paytef.api.PaytefApiModule;
import pt.dorririx.zsrestmobile.integrations.sumup.SumUpApiModule;
import pt.dorririx.zsrestmobile.integrations.sumup.SumUpPaymentsActivity_GeneratedInjector;
import pt.dorririx.zsrestmobile.integrations.sumup.SumUpViewModel_HiltModules;
import pt.dorririx.zsrestmobile.presentation.screens.main.MainViewModel_HiltModules;

public final class ZSRestApp_HiltComponents {
  /**
   * Only a namespace for the nested types, so it is never instantiated.
   */
  private ZSRestApp_HiltComponents() {
  }

  /**
   * Installed in SingletonC, this registers ServiceC as its child, so services get the
   * application-wide bindings plus nothing else.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * ServiceComponentManager looks the builder up by the ServiceComponentBuilder interface, so
     * the concrete Builder must be exposed under that type.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC; it is the only way the root reaches the retained-activity level, and
   * every activity, view model, fragment and view component descends from that level.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposed through the root's ActivityRetainedComponentBuilderEntryPoint, which the
     * retained-component manager calls when an activity first needs injection.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component is a child of the retained
   * component and can use bindings that outlive configuration changes.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Obtained by ActivityComponentManager through the entry point that ActivityRetainedC
     * implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so view models share the same retained parent as the
   * activity that owns them.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views attached directly to an activity see activity-level bindings
   * but no fragment bindings.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, making each fragment component a child of its host activity's
   * component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so views created inside a fragment can use that fragment's bindings as
   * well as the activity's.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Every module listed here contributes bindings visible to all descendant components. A module
   * that binds something a child also binds under the same key would cause a duplicate-binding
   * error in any child that sees both.
   */
  @Component(
      modules = {
          BasicOKHTTPClientModule.class,
          DataSourceModule.class,
          EpayModule.class,
          LoggingInterceptor.class,
          UtilsModule.class,
          LusopayRepositoryModule.class,
          MBWayRepositoryModule.class,
          MBWayPaymentUseCaseModule.class,
          MBWaySPGPaymentUseCaseModule.class,
          MBWayLusopayPaymentUseCaseModule.class,
          DojoModule.class,
          PaytefApiModule.class,
          SumUpApiModule.class,
          ZapiModule.class,
          ZapiRepoModule.class,
          MbwayLusopayModule.class,
          GsonConverterFactory.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements ZSRestApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * No modules of its own; a service can only receive bindings inherited from SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Each KeyModule tells the Hilt view-model factory that its view model class is injectable; a
   * view model whose KeyModule is absent here would not be created through Hilt. The saved-state
   * and lifecycle modules supply a SavedStateHandle and the retained lifecycle to anything built
   * beneath this component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivitySavedStateHandleModule.class,
          MBWayViewModel_HiltModules.KeyModule.class,
          ConfigDojoViewModel_HiltModules.KeyModule.class,
          DojoPaymentsViewModel_HiltModules.KeyModule.class,
          EpayEuronetViewModel_HiltModules.KeyModule.class,
          MultiPaymentViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          SumUpViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          ComerciaViewModel_HiltModules.KeyModule.class,
          ZicketBalanceViewmodel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Built by the retained-component manager, which keeps the resulting component across
    // configuration changes of the same activity.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A fresh instance of this component is built for each view model. The BindsModule entries map
   * each view model class to a provider that the factory uses to construct it. The two API modules
   * and the repository module listed here are visible only inside view-model components, not to
   * activities or the root.
   */
  @Subcomponent(
      modules = {
          ZicketBalanceViewmodel_HiltModules.BindsModule.class,
          ZicketRepoModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          ConfigDojoViewModel_HiltModules.BindsModule.class,
          DojoPaymentsViewModel_HiltModules.BindsModule.class,
          SumUpViewModel_HiltModules.BindsModule.class,
          MBWayViewModel_HiltModules.BindsModule.class,
          EpayEuronetViewModel_HiltModules.BindsModule.class,
          MultiPaymentViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ComerciaViewModel_HiltModules.BindsModule.class,
          ComerciaApiModule.class,
          ZicketApiModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * An activity can be member-injected only if its injector interface is implemented here; an
   * activity missing from this list cannot be cast to its injector. The default view-model factory
   * entry point lets each activity swap in the Hilt factory.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      DojoConfigActivity_GeneratedInjector,
      DojoPaymentsActivity_GeneratedInjector,
      EpayEuronetActivity_GeneratedInjector,
      MostrarConta_GeneratedInjector,
      MultiPaymentActivity_GeneratedInjector,
      SumUpPaymentsActivity_GeneratedInjector,
      ComerciaTPVPayments_GeneratedInjector,
      ActivityComponent,
      Paytef_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      GeneratedComponent {
    // Fed the activity instance by ActivityComponentManager before build is called.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Views attached straight to an activity receive only inherited bindings; there are no
   * view-specific modules.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Only the two dialog fragments listed here can be injected; the fragment entry point gives them
   * the Hilt view-model factory, scoped so that view models can be fragment-owned.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements ZicketBalanceDialog_GeneratedInjector,
      MBWayDialogFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Has no modules of its own, so everything it provides comes from the fragment, activity and
   * higher components above it.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
