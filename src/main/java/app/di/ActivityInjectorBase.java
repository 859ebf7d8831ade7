/*
 * Abstract with no members; it bundles ActivityInjector with Hilt's activity component and
 * view-model entry points, so MainActivityComponent implements them all.
 */
package app.di;

public abstract class ActivityInjectorBase implements ActivityInjector,
    dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
