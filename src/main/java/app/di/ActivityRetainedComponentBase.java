package app.di;

/**
 * Empty and abstract. It only gathers these interfaces so ActivityRetainedComponentImpl implements
 * them all.
 */
public abstract class ActivityRetainedComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    dagger.hilt.internal.GeneratedComponent {}
