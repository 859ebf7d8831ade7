package app.di;

public final class SingletonComponentImpl extends SingletonComponentBase {
  public final AppComponent singletonCImpl;

  public final SingletonComponentImpl self = this;

  public k8.a_2<s5.a_2> singletonFactoryProvider;

  public SingletonComponentImpl(AppComponent singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
    // The provider is set once here, and b() always reads through it.
    this.singletonFactoryProvider = z5.a_2.a(new SwitchingProvider<>());
  }

  @Override
  public s5.a_2 b() {
    return singletonFactoryProvider.get();
  }

  @Override
  public ViewModelFactoryProvider a() {
    // Each call makes a new ViewModelFactoryProvider, all of them sharing this component through
    // self.
    return new ViewModelFactoryProvider(singletonCImpl, self);
  }

  public static final class SwitchingProvider<T> implements k8.a_2<T> {
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Each call of this get() creates a new v5.f_2.
      return (T) new v5.f_2();
    }
  }
}
