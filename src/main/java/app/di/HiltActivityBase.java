package app.di;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import eb.c1_2;

import java.util.Set;

public abstract class HiltActivityBase extends ComponentActivity implements y5.b {
  public HiltActivityBase() {
    // Registered in the constructor so the listener is in place before any context becomes
    // available.
    addOnContextAvailableListener(new ActivityContextListener(this));
  }

  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Lazily creates the component manager and returns its component.
   */
  @Override
  public final Object b() {
    // Double-checked locking. volatile makes the manager written inside the lock visible to
    // threads that skip the lock on the outer check.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.a_2(this);
        }
      }
    }
    return componentManager.b();
  }

  public boolean injected = false;

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
    // Fetches the key set and builder from the activity's component, then wraps them with the
    // default factory.
    v5.b factories = ((v5.a_2) c1_2.g(v5.a_2.class,
        this)).a();
    u5.a_2 viewModelComponentBuilder = factories.b;
    Set<String> keys = factories.a;
    return new v5.d(keys, defaultFactory, viewModelComponentBuilder);
  }
}
