/*
 * Declares the component tree from which Dagger, through its Hilt extension, builds the app's
 * object graph. SingletonC is the root, and each builder module names one subcomponent so that its
 * parent can create it. Each @Binds exposes that subcomponent's Builder under the Hilt builder
 * type that Hilt's component managers request through the entry-point interfaces. The resulting
 * chain runs from SingletonC to ActivityRetainedC and ServiceC, from ActivityRetainedC to
 * ActivityC and ViewModelC, from ActivityC to FragmentC and ViewC, and from FragmentC to
 * ViewWithFragmentC. A child is built only from an existing parent, so the singleton component
 * must exist before any lower one.
 */
package gr.fenvomex.gregorys;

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
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import gr.fenvomex.gregorys.di.AnalyticsModule;
import gr.fenvomex.gregorys.di.DeviceModule;
import gr.fenvomex.gregorys.di.NetworkModule;
import gr.fenvomex.gregorys.di.NotificationsModule;
import gr.fenvomex.gregorys.di.SettingsModule;
import gr.fenvomex.gregorys.di.WebViewModule;
import gr.fenvomex.gregorys.data.pushnotifications.PushNotificationService_GeneratedInjector;
import gr.fenvomex.gregorys.presentation.deeplink.DeepLinkRouterActivity_GeneratedInjector;
import gr.fenvomex.gregorys.presentation.deeplink.DeepLinkRouterViewModel_HiltModules;
import gr.fenvomex.gregorys.presentation.splash.SplashActivityViewModel_HiltModules;
import gr.fenvomex.gregorys.presentation.splash.SplashActivity_GeneratedInjector;
import gr.fenvomex.gregorys.presentation.webview.WebViewActivityViewModel_HiltModules;
import gr.fenvomex.gregorys.presentation.webview.WebViewActivity_GeneratedInjector;
import gr.fenvomex.gregorys.presentation.webview.WebViewFragmentViewModel_HiltModules;
import gr.fenvomex.gregorys.presentation.webview.WebViewFragment_GeneratedInjector;

import javax.inject.Singleton;

/**
 * Hilt component hierarchy of the app.
 */
public final class GregoryApp_HiltComponents {
  /**
   * The private constructor keeps the outer class from being instantiated; it only groups the
   * nested components and modules.
   */
  private GregoryApp_HiltComponents() {
  }

  /**
   * Including this module in a component's modules list makes ActivityC a child of that component;
   * only ActivityRetainedC includes it.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Lets ActivityComponentManager obtain the activity builder as the generic Hilt type rather
     * than the nested Builder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Listed only by SingletonC, so each retained component is created from the application-wide
   * graph.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Used by ActivityC, so every fragment component hangs below an activity component and can see
   * its bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Listed only by SingletonC, making services siblings of the activity-retained branch; they see
   * singleton bindings but nothing activity-scoped.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Used by ActivityRetainedC, so view-model components sit beside activity components rather than
   * below them.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Used only by FragmentC, which is why a view with a fragment can only be injected once its
   * fragment's component exists.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Root component that lists the app's own di modules together with Hilt's application-context
   * and fragment-context modules. Adding or removing a module here changes what every lower
   * component can inject.
   */
  @Component(
      modules = {
          AnalyticsModule.class,
          ApplicationContextModule.class,
          DeviceModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          NotificationsModule.class,
          SettingsModule.class,
          WebViewModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements SingletonComponent, GeneratedComponent,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GregoryApp_GeneratedInjector {
  }

  @Subcomponent(
      modules = {
          DeepLinkRouterViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          SplashActivityViewModel_HiltModules.KeyModule.class,
          WebViewActivityViewModel_HiltModules.KeyModule.class,
          WebViewFragmentViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, GeneratedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    // Dagger generates the implementation of this builder. Hilt reaches it through the
    // ActivityRetainedComponentBuilder binding declared in ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * The activity component carries no scope annotation here. Its injector interfaces limit
   * injectable activities to the deep-link router, splash and web-view screens.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, GeneratedComponent,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint, DeepLinkRouterActivity_GeneratedInjector, SplashActivity_GeneratedInjector, WebViewActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          DeepLinkRouterViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          SplashActivityViewModel_HiltModules.BindsModule.class,
          WebViewActivityViewModel_HiltModules.BindsModule.class,
          WebViewFragmentViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    // Created from ActivityRetainedC's graph through ViewModelCBuilderModule, so view models can
    // receive retained-scope bindings.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Only WebViewFragment gets an injector here. DefaultViewModelFactories.FragmentEntryPoint lets
   * that fragment use the Hilt view-model factory.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, GeneratedComponent,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, DefaultViewModelFactories.FragmentEntryPoint, WebViewFragment_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Has no modules and no injector interface, so it exposes only the inherited activity-level
   * bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Behaves like ViewC but has a fragment parent, so views created under a fragment can also
   * receive FragmentC bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * PushNotificationService_GeneratedInjector adds the inject method for the push service. No
   * module is listed, so the service receives only singleton-level bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
      PushNotificationService_GeneratedInjector {
    /**
     * ServiceComponentManager obtains this builder from SingletonC through
     * ServiceComponentBuilderEntryPoint when the service is injected.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
