/*
 * Sets up the application-wide component and injects the application into itself at startup.
 * componentManager wraps a supplier that builds the singleton component, passing the application
 * in as the context that ApplicationContextModule provides. generatedComponent() reads the
 * component through that manager, and onCreate casts it to GregoryApp_GeneratedInjector to fill
 * GregoryApp's members.
 */
package gr.fenvomex.gregorys;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class of {@link GregoryApp}: owns the singleton component that every entry point of
 * the app is injected from.
 */
public abstract class Hilt_GregoryApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerGregoryApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_GregoryApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so GregoryApp's fields are set before Application's
    // own onCreate. The flag makes any repeated onCreate call skip it.
    if (!injected) {
      injected = true;
      ((GregoryApp_GeneratedInjector) generatedComponent()).injectGregoryApp(UnsafeCasts.<GregoryApp>unsafeCast(this));
    }
    super.onCreate();
  }
}
