/*
 * Builds and holds the app-wide object graph. Each binding is a SwitchingProvider wrapped in
 * DoubleCheck, so its construction code runs on the first get(), and every later get() returns
 * that same instance. SwitchingProvider picks that code by an integer id and reaches back into the
 * component for shared dependencies. Asking for a repository therefore first creates the Realm,
 * HttpClient and AppConfig it needs, and all repositories then share them. Providers read
 * component fields only inside get(), so declaration order does not matter as long as nothing
 * calls get() during construction.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import app.remoteconfig.AppConfigProvider
import app.repository.DownloadRepository
import app.repository.DownloadRepositoryImpl
import app.repository.HistoryRepository
import app.repository.HistoryRepositoryImpl
import app.repository.TestRepository
import app.repository.TestRepositoryImpl
import app.vocabulary.repository.VocabularyRepository
import app.vocabulary.repository.VocabularyRepositoryImpl
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.DoubleCheck
import feedback.FeedbackRepository
import feedback.FeedbackRepositoryImpl
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttpEngine
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import javax.inject.Provider
import kotlinx.coroutines.Job
import model.AppConfig
import nav.EntityClasses
import schedule.nav.ScheduleEntityClasses
import schedule.repository.ScheduleRepository
import schedule.repository.ScheduleRepositoryImpl
import vocabulary.nav.VocabularyEntityTypes

class AppComponent(
    val module: AppModule,
    val contextModule: ApplicationContextModule
) : ApplicationInjectorBase() {
    /**
     * The id given to each SwitchingProvider must match the branch in get() that builds the
     * field's type. Ids follow the branches, not the field order: the Realm field uses 2 and the
     * AppConfig field uses 4.
     */
    var preferencesProvider: Provider<SharedPreferences> =
        DoubleCheck.provider(SwitchingProvider<SharedPreferences>(this, 0))
    var realmProvider: Provider<Realm> =
        DoubleCheck.provider(SwitchingProvider<Realm>(this, 2))
    var fetchedRemoteConfigProvider: Provider<AppConfig> =
        DoubleCheck.provider(SwitchingProvider<AppConfig>(this, 4))
    var httpClientProvider: Provider<HttpClient> =
        DoubleCheck.provider(SwitchingProvider<HttpClient>(this, 3))
    var scheduleRepositoryProvider: Provider<ScheduleRepository> =
        DoubleCheck.provider(SwitchingProvider<ScheduleRepository>(this, 1))
    var examRepositoryProvider: Provider<TestRepository> =
        DoubleCheck.provider(SwitchingProvider<TestRepository>(this, 5))
    var downloadRepositoryProvider: Provider<DownloadRepository> =
        DoubleCheck.provider(SwitchingProvider<DownloadRepository>(this, 6))
    var vocabularyRepositoryProvider: Provider<VocabularyRepository> =
        DoubleCheck.provider(SwitchingProvider<VocabularyRepository>(this, 7))
    var historyRepositoryProvider: Provider<HistoryRepository> =
        DoubleCheck.provider(SwitchingProvider<HistoryRepository>(this, 8))
    var feedbackRepositoryProvider: Provider<FeedbackRepository> =
        DoubleCheck.provider(SwitchingProvider<FeedbackRepository>(this, 9))

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
        return ActivityRetainedComponentBuilder(this)
    }

    override fun injectBaseApplication() {}

    /** Creates the binding selected by [id] on demand. */
    class SwitchingProvider<T>(
        val component: AppComponent,
        val id: Int
    ) : Provider<T> {
        /**
         * The casts in each branch are unchecked because T is erased. If an id is paired with the
         * wrong T, nothing fails here; a ClassCastException is thrown later, where the caller uses
         * the value as its declared type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            return when (id) {
                0 -> {
                    // A null Context is turned into a NullPointerException here rather than
                    // reaching the getSharedPreferences call.
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                    context.getSharedPreferences("preferences", Context.MODE_PRIVATE) as T
                }
                1 -> {
                    val realm = component.realmProvider.get()
                    val client = component.httpClientProvider.get()
                    val appConfig = component.fetchedRemoteConfigProvider.get()
                    ScheduleRepositoryImpl(realm, client, appConfig) as T
                }
                2 -> {
                    // The schema is the union of the three entity class sets, so an entity added
                    // to any of them becomes part of this database. With schema version 3 and
                    // deleteRealmIfMigrationNeeded, a schema change deletes the stored file and
                    // starts empty instead of migrating.
                    val configuration = RealmConfiguration.Builder(
                        schema = EntityClasses.entityClasses + ScheduleEntityClasses.entityClasses + VocabularyEntityTypes.entityClasses
                    )
                        // In the app's files folder, as on Android (the JVM library defaults to the
                        // working directory).
                        .directory(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule).filesDir.path)
                        .name("hsk.db")
                        .schemaVersion(3)
                        .deleteRealmIfMigrationNeeded()
                        .build()
                    Realm.open(configuration) as T
                }
                3 -> {
                    val appConfig = component.fetchedRemoteConfigProvider.get()
                    val config = HttpClientConfig<OkHttpConfig>()
                    // HttpClientSetup, built from the fetched AppConfig, applies its settings to
                    // the config before the client is constructed from it.
                    HttpClientSetup(appConfig).invoke(config)
                    val engine = OkHttpEngine(OkHttpConfig())
                    val client = HttpClient(engine, config)
                    // Release the engine once the client's job completes
                    client.coroutineContext[Job]!!.invokeOnCompletion { engine.close() }
                    client as T
                }
                4 -> {
                    // DoubleCheck caches the result, so the remote config is fetched once per
                    // component, and the same AppConfig reaches the HTTP client and each
                    // repository.
                    AppConfigProvider.fetchConfig() as T
                }
                5 -> {
                    // The test, vocabulary and schedule repositories all take the same three
                    // shared instances, in the same order: Realm, client, config.
                    val realm = component.realmProvider.get()
                    val client = component.httpClientProvider.get()
                    val appConfig = component.fetchedRemoteConfigProvider.get()
                    TestRepositoryImpl(realm, client, appConfig) as T
                }
                6 -> {
                    // The download and history repositories use only Realm, so getting them never
                    // creates the HTTP client or fetches the config.
                    val realm = component.realmProvider.get()
                    DownloadRepositoryImpl(realm) as T
                }
                7 -> {
                    val realm = component.realmProvider.get()
                    val client = component.httpClientProvider.get()
                    val appConfig = component.fetchedRemoteConfigProvider.get()
                    VocabularyRepositoryImpl(realm, client, appConfig) as T
                }
                8 -> {
                    val realm = component.realmProvider.get()
                    HistoryRepositoryImpl(realm) as T
                }
                9 -> {
                    // Feedback needs no database, so only the client and config are created here.
                    val client = component.httpClientProvider.get()
                    val appConfig = component.fetchedRemoteConfigProvider.get()
                    FeedbackRepositoryImpl(client, appConfig) as T
                }
                else -> throw AssertionError(id)
            }
        }
    }
}
