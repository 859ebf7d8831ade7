/*
 * Builds activity-retained components from the application component it was given, and ignores the
 * saved-state holder it receives, so build() depends on that component alone.
 */
package app.di;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Stores the application component and builds the activity-retained component from it.
 */
public final class ActivityRetainedComponentBuilder
    implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
  public final AppComponent singletonCImpl;

  public ActivityRetainedComponentBuilder(AppComponent singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }

  @Override
  public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
    return this;
  }

  @Override
  public ActivityRetainedComponentImpl build() {
    // Each call returns a new component, and all of them share the one application component.
    return new ActivityRetainedComponentImpl(singletonCImpl);
  }
}
