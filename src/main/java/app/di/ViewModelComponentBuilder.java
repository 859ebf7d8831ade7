/*
 * Collects the saved-state handle for one view model and builds a ViewModelComponentImpl that
 * shares the app and retained components given at construction.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;

/**
 * Stores the two components it is given and the view model's saved state, and builds the
 * view-model component from them.
 */
public final class ViewModelComponentBuilder
    implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
  public final ActivityRetainedComponentImpl activityRetainedImpl;

  public final AppComponent singletonImpl;

  public SavedStateHandle savedStateHandle;

  public ViewModelComponentBuilder(AppComponent singletonImpl,
      ActivityRetainedComponentImpl activityRetainedImpl) {
    this.singletonImpl = singletonImpl;
    this.activityRetainedImpl = activityRetainedImpl;
  }

  @Override
  public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    // build() reads this field; if savedStateHandle(...) was never called, the component gets
    // null.
    this.savedStateHandle = handle;
    return this;
  }

  @Override
  public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    // The lifecycle argument is discarded; the built component receives only the two components
    // and the handle.
    return this;
  }

  @Override
  public ViewModelComponentImpl build() {
    return new ViewModelComponentImpl(singletonImpl, activityRetainedImpl, savedStateHandle);
  }
}
