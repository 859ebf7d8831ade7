package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * SingletonComponentImpl.activityComponentBuilder() makes a new one on each call. It holds the two
 * components and builds the activity component from them.
 */
public final class ViewModelFactoryProvider implements ActivityComponentBuilder {
  public final SingletonComponentImpl activityRetainedImpl;

  public final AppComponent singletonCImpl;

  public ViewModelFactoryProvider(AppComponent singletonCImpl,
      SingletonComponentImpl activityRetainedImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedImpl = activityRetainedImpl;
  }

  @Override
  public ViewModelFactoryProvider activity(Activity activity) {
    return this;
  }

  @Override
  public MainActivityComponent build() {
    return new MainActivityComponent(singletonCImpl, activityRetainedImpl);
  }
}
