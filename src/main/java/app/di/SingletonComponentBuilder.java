package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Stores the application component and builds the activity-retained component from it.
 */
public final class SingletonComponentBuilder implements ActivityRetainedComponentBuilder {
  public final AppComponent singletonCImpl;

  public SingletonComponentBuilder(AppComponent singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }

  @Override
  public SingletonComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
    return this;
  }

  @Override
  public SingletonComponentImpl build() {
    return new SingletonComponentImpl(singletonCImpl);
  }
}
