/*
 * Abstract and empty; it joins GeneratedSingletonInjector with the retained-component builder
 * entry point and the generated-component marker.
 */
package app.di;

public abstract class ApplicationInjectorBase implements GeneratedSingletonInjector,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
