/*
 * ActivityContextListener calls this once per activity, through a cast of the generated component.
 */
package app.di;

public interface ActivityInjector {
  void inject();
}
