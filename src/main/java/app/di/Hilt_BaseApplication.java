/*
 * Application base that builds the app-wide AppComponent from an AppModule and an
 * ApplicationContextModule over this instance, and injects the application before the framework's
 * onCreate runs.
 */
package app.di;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BaseApplication extends Application implements GeneratedComponentManager<Object> {
  /**
   * Created with the instance and final, so every generatedComponent() call goes through this one
   * manager, which asks the supplier for the component once.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          // Passes this application to ApplicationContextModule, so it becomes the application
          // context the component can supply.
          return new AppComponent(new AppModule(), new ApplicationContextModule(Hilt_BaseApplication.this));
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // The flag stops a second injection if onCreate runs again; the generatedComponent() call
    // builds the component on first use.
    if (!injected) {
      injected = true;
      GeneratedSingletonInjector injector = (GeneratedSingletonInjector) generatedComponent();
      injector.injectBaseApplication();
    }
    // Runs after injection, so injected fields are already set when the base class and anything
    // after it run.
    super.onCreate();
  }
}
