package app.di;

/**
 * ViewModelImpl extends this and overrides a() with the class-name-to-provider map.
 */
public abstract class ViewModelBase implements v5.d.c, y5.a_2 {
}
