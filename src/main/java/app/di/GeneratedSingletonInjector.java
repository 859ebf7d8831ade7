package app.di;

/**
 * The application component's injector: Hilt_BaseApplication calls it once, on create.
 */
public interface GeneratedSingletonInjector {
  void injectBaseApplication();
}
