/*
 * Gives a ComponentActivity its Hilt component: the constructor registers an
 * ActivityContextListener, which on the first context callback injects through
 * generatedComponent(). The default ViewModel factory is replaced by Hilt's wrapper around it.
 */
package app.di;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltActivityBase extends ComponentActivity implements GeneratedComponentManager<Object> {
  public HiltActivityBase() {
    addOnContextAvailableListener(new ActivityContextListener(this));
  }

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Lazily creates the component manager and returns its component.
   */
  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // inner check stops two threads from each building one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * ActivityContextListener sets this so injection runs only once per instance.
   */
  public boolean injected = false;

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
    // Takes the key set and builder from the activity's component and wraps them around the
    // default factory.
    return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
  }
}
