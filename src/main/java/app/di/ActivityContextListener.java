/*
 * Injects a HiltActivityBase once, when its context becomes available: the first callback sets the
 * activity's injected flag, casts its generated component to ActivityInjector and calls inject().
 */
package app.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Listener for Activity context available.
 */
public final class ActivityContextListener implements OnContextAvailableListener {

  public final HiltActivityBase activity;

  public ActivityContextListener(HiltActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      ActivityInjector injector = (ActivityInjector) activity.generatedComponent();
      injector.inject();
    }
  }
}
