package app.di

/**
 * The module AppComponent is built with; its bindings are written in AppComponent's providers.
 */
class AppModule
