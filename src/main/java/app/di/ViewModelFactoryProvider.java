package app.di;

/**
 * SingletonComponentImpl.a() makes a new one on each call. It only holds the two components.
 */
public final class ViewModelFactoryProvider {
  public final SingletonComponentImpl activityRetainedImpl;

  public final AppComponent singletonCImpl;

  public ViewModelFactoryProvider(AppComponent singletonCImpl,
      SingletonComponentImpl activityRetainedImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedImpl = activityRetainedImpl;
  }
}
