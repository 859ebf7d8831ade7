package app.di;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.zaltalio.hsk.BaseApplication;

public abstract class Hilt_BaseApplication extends Application implements y5.b {
  /**
   * Created with the instance and final, so every b() call goes through this one manager.
   */
  public final dagger.hilt.android.internal.managers.d componentManager =
      new dagger.hilt.android.internal.managers.d(new dagger.hilt.android.internal.managers.e_2() {});

  @Override
  public final Object b() {
    return componentManager.b();
  }

  public boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate() and at most once per instance. The injected flag
    // guards it.
    if (!injected) {
      injected = true;
      GeneratedSingletonInjector injector = (GeneratedSingletonInjector) b();
      BaseApplication application = (BaseApplication) this;
      injector.inject();
    }
    super.onCreate();
  }
}
