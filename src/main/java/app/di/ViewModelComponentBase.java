package app.di;

/**
 * ViewModelComponentImpl extends this and overrides getHiltViewModelMap() with the class-name-to-provider map.
 */
public abstract class ViewModelComponentBase implements dagger.hilt.android.components.ViewModelComponent,
    dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
