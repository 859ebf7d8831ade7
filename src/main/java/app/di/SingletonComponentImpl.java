package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class SingletonComponentImpl extends SingletonComponentBase {
  public final AppComponent singletonCImpl;

  public final SingletonComponentImpl self = this;

  public Provider<ActivityRetainedLifecycle> singletonFactoryProvider;

  public SingletonComponentImpl(AppComponent singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
    // The provider is set once here, and getActivityRetainedLifecycle() always reads through it.
    this.singletonFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>());
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return singletonFactoryProvider.get();
  }

  @Override
  public ViewModelFactoryProvider activityComponentBuilder() {
    // Each call makes a new ViewModelFactoryProvider, all of them sharing this component through
    // self.
    return new ViewModelFactoryProvider(singletonCImpl, self);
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
