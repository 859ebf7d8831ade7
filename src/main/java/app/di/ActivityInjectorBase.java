package app.di;

/**
 * Empty and abstract. It only gathers these interfaces so one component type implements them all.
 */
public abstract class ActivityInjectorBase implements ActivityInjector, v5.a_2,
    v5.e_2, y5.a_2 {
}
