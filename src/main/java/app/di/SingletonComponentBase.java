package app.di;

/**
 * Empty and abstract. It only gathers these interfaces so SingletonComponentImpl implements them
 * all.
 */
public abstract class SingletonComponentBase implements t5.a_2, dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c.c_2, y5.a_2 {}
