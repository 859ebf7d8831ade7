package app.di;

import android.app.Activity;

/**
 * ActivityRetainedComponentImpl.activityComponentBuilder() makes a new one on each call. It holds
 * the two components and builds the activity component from them.
 */
public final class MainActivityComponentBuilder
    implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
  public final ActivityRetainedComponentImpl activityRetainedImpl;

  public final AppComponent singletonCImpl;

  public MainActivityComponentBuilder(AppComponent singletonCImpl,
      ActivityRetainedComponentImpl activityRetainedImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedImpl = activityRetainedImpl;
  }

  @Override
  public MainActivityComponentBuilder activity(Activity activity) {
    return this;
  }

  @Override
  public MainActivityComponent build() {
    return new MainActivityComponent(singletonCImpl, activityRetainedImpl);
  }
}
