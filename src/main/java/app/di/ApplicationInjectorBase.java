package app.di;

/**
 * Hilt_BaseApplication casts its component to GeneratedSingletonInjector, so this interface must
 * stay implemented.
 */
public abstract class ApplicationInjectorBase implements GeneratedSingletonInjector,
    dagger.hilt.android.internal.managers.c.a_2, y5.a_2 {
}
