package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
  public final AppComponent singletonCImpl;

  public Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

  public ActivityRetainedComponentImpl(AppComponent singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
    // The provider is set once here, and getActivityRetainedLifecycle() always reads through it.
    this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>());
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return activityRetainedLifecycleProvider.get();
  }

  @Override
  public MainActivityComponentBuilder activityComponentBuilder() {
    // Each call makes a new MainActivityComponentBuilder, all of them sharing this component.
    return new MainActivityComponentBuilder(singletonCImpl, this);
  }

  public static final class SwitchingProvider<T> implements Provider<T> {
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Each call of this get() creates a new RetainedLifecycleImpl.
      return (T) new RetainedLifecycleImpl();
    }
  }
}
