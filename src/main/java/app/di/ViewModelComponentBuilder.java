package app.di;

/**
 * Only stores the two components it is given and creates nothing itself.
 */
public final class ViewModelComponentBuilder implements u5.a_2 {
  public final SingletonComponentImpl activityRetainedImpl;

  public final AppComponent singletonImpl;

  public ViewModelComponentBuilder(AppComponent singletonImpl,
      SingletonComponentImpl activityRetainedImpl) {
    this.singletonImpl = singletonImpl;
    this.activityRetainedImpl = activityRetainedImpl;
  }
}
