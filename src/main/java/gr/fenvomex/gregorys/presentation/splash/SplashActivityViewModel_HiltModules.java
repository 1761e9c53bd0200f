/*
 * Registers SplashActivityViewModel in Hilt's view model maps through two Dagger modules keyed by
 * a lazy class key. BindsModule exposes the injected instance under the ViewModel type, and
 * KeyModule puts a true entry into the key set map under the same class key.
 */
package gr.fenvomex.gregorys.presentation.splash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SplashActivityViewModel_HiltModules {
  private SplashActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SplashActivityViewModel.class)
    public abstract ViewModel binds(SplashActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SplashActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
