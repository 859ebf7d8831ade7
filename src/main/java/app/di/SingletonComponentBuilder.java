package app.di;

/**
 * Only stores the application component and builds nothing itself.
 */
public final class SingletonComponentBuilder {
  public final AppComponent singletonCImpl;

  public SingletonComponentBuilder(AppComponent singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }
}
