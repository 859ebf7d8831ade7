/*
 * Keeps exam schedules from a remote API cached in a Realm database. getSchedules reads the local
 * rows for a window of years and returns them while they are fresh enough; otherwise it calls
 * getRemoteSchedules. getRemoteSchedules fetches the list over HTTP, turns any thrown exception
 * into an error result, and replaces every stored row with the fetched list. After a successful
 * fetch, getSchedules runs the same delete-and-insert again. observeSchedules exposes a live query
 * of upcoming tests as a ScheduleFlow.
 */
package schedule.repository

import app.remoteconfig.AppConfigProvider
import app.schedule.Schedule
import app.schedule.ScheduleDates
import com.zaltalio.hsk.schedule.entities.ScheduleEntity
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.get
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.query.Sort
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException

/**
 * The Realm instance is shared by reads, both write paths and the observed query. config supplies
 * the base URL and the app segment of the request path.
 */
class ScheduleRepositoryImpl(
    val database: Realm,
    val client: HttpClient,
    val config: model.AppConfig
) : ScheduleRepository {

    override suspend fun getSchedules(
        year: Int,
        forceRefresh: Boolean,
    ): model.Result<List<app.schedule.Schedule>> {
        val minYear = year - 1
        val maxYear = year + 2

        // The query is exclusive at the bottom and inclusive at the top: for year 2024, minYear is
        // 2023 and maxYear is 2026, so rows for 2024, 2025 and 2026 are loaded.
        val localEntities = database.query(
            ScheduleEntity::class,
            "year > $0 and year <= $1",
            minYear,
            maxYear
        ).find()
        val localData = (localEntities.map { it.toSchedule() })

        // Freshness comes from the created value of whichever row the unsorted query returns
        // first. With no rows this falls back to 0, but the isNotEmpty check below already forces
        // a fetch in that case.
        val remoteCreated = (localData.firstOrNull()?.created) ?: 0L

        val age = System.currentTimeMillis() - remoteCreated

        // toDays truncates, so an age of 36 hours counts as 1 day.
        val diff = java.util.concurrent.TimeUnit.MILLISECONDS.toDays(age)

        // Cached rows are used only when all three conditions hold. For example, with a
        // refreshTime of 7, data that is 7 days and 23 hours old is still returned without a
        // network call.
        if (localData.isNotEmpty() && !forceRefresh && diff <= AppConfigProvider.fetchConfig().refreshTime) {
            return model.Result.Success(localData)
        }
        val result = getRemoteSchedules(year)

        // The else branch returns the cached list for any Result subtype that is neither Error nor
        // Success.
        when (result) {
            is model.Result.Error -> return model.Result.Error(result.code, result.message, result.exception, result.data)
            is model.Result.Success -> {
                // A null body becomes an empty list, so the delete below still runs and leaves the
                // table empty.
                val remoteData = result.data ?: emptyList()
                try {
                    // The delete and the inserts run as two separate transactions. If the insert
                    // transaction throws, the table is left cleared, the exception is only
                    // printed, and the remote list is still returned.
                    database.writeBlocking(DeleteAllSchedulesAction)

                    database.write {
                        remoteData.forEach { schedule ->
                            val year = schedule.year
                            // Null dates stay null, so ScheduleDates.toEpochMillis only ever receives non-null values.
                            val registerStartDate = schedule.registerStartDate?.let { ScheduleDates.toEpochMillis(it) }
                            val registerEndDate = schedule.registerEndDate?.let { ScheduleDates.toEpochMillis(it) }
                            val testStartDate = schedule.testStartDate?.let { ScheduleDates.toEpochMillis(it) }
                            val testEndDate = schedule.testEndDate?.let { ScheduleDates.toEpochMillis(it) }
                            val resultDate = schedule.resultDate?.let { ScheduleDates.toEpochMillis(it) }

                            // UpdatePolicy.ALL lets an object whose primary key already exists be
                            // overwritten instead of raising an error.
                            copyToRealm(
                                ScheduleEntity().apply {
                                    id = schedule.id
                                    app = schedule.app
                                    name = schedule.name
                                    this.year = year
                                    type = schedule.type
                                    this.registerStartDate = registerStartDate
                                    this.registerEndDate = registerEndDate
                                    this.testStartDate = testStartDate
                                    this.testEndDate = testEndDate
                                    this.resultDate = resultDate
                                    this.remark = schedule.remark
                                    this.location = schedule.location
                                    this.created = schedule.created
                                }, UpdatePolicy.ALL
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return model.Result.Success(remoteData)
            }
            else -> {
                return model.Result.Success(localData)
            }
        }
    }

    /**
     * verifyDate is taken once, when this method is called. A test whose start passes after that
     * moment stays in the emitted results until observeSchedules is called again. Rows are ordered
     * by earliest test start first.
     */
    override fun observeSchedules(): ScheduleFlow {
        val verifyDate = System.currentTimeMillis()
        val flow = database.query(ScheduleEntity::class, "testStartDate >= $0", verifyDate)
            .sort("testStartDate", Sort.ASCENDING)
            .find()
            .asFlow()

        return ScheduleFlow(flow)
    }


    suspend fun getRemoteSchedules(
        year: Int
    ): model.Result<List<app.schedule.Schedule>> {

        // ClientRequestException covers 4xx responses and ServerResponseException covers 5xx, both
        // keeping the HTTP status as the code. UnknownHostException and
        // HttpRequestTimeoutException are matched before the broader IOException branch, because
        // when picks the first branch that matches.
        val result: model.Result<List<app.schedule.Schedule>> = try {
            model.Result.Success(
                client.get("${config.apiUrl}/${config.app}/schedules/$year")
                    .body<List<Schedule>>()
            )
        } catch (error: Exception) {
            when (error) {
                is ClientRequestException ->
                    model.Result.Error(error.response.status.toString(), error.response.status.description, error)
                is ServerResponseException ->
                    model.Result.Error(error.response.status.toString(), error.response.status.description, error)
                is UnknownHostException ->{
                    error.printStackTrace()
                    model.Result.Error("-1", "Please check internet connection", error)
                }
                is SerializationException ->
                    model.Result.Error("-1", "SerializationException", error)
                is TimeoutCancellationException ->
                    model.Result.Error("-1", "Connection timed out", error)
                is HttpRequestTimeoutException ->
                    model.Result.Error("-1", "Connection timed out", error)
                is IOException ->
                    model.Result.Error("-1", "No Internet Connection", error)
                else ->
                    model.Result.Error("-9999", error.message ?: "Something went wrong", error)
            }
        }

        return when (result) {
            is model.Result.Success -> {

                // A null body is treated as an empty list, so a successful but empty response
                // wipes all stored schedules.
                val remoteData = result.data ?: emptyList()

                try {
                    // Database operations in background thread
                    withContext(Dispatchers.IO) {
                        database.writeBlocking(DeleteAllSchedulesAction)

                        database.write {
                            remoteData.forEach { schedule ->
                                val year = schedule.year
                                val registerStartDate = schedule.registerStartDate?.let { ScheduleDates.toEpochMillis(it) }
                                val registerEndDate = schedule.registerEndDate?.let { ScheduleDates.toEpochMillis(it) }
                                val testStartDate = schedule.testStartDate?.let { ScheduleDates.toEpochMillis(it) }
                                val testEndDate = schedule.testEndDate?.let { ScheduleDates.toEpochMillis(it) }
                                val resultDate = schedule.resultDate?.let { ScheduleDates.toEpochMillis(it) }


                                copyToRealm(
                                    ScheduleEntity().apply {
                                        id = schedule.id
                                        app = schedule.app
                                        name = schedule.name
                                        this.year = year
                                        type = schedule.type
                                        this.registerStartDate = registerStartDate
                                        this.registerEndDate = registerEndDate
                                        this.testStartDate = testStartDate
                                        this.testEndDate = testEndDate
                                        this.resultDate = resultDate
                                        this.remark = schedule.remark
                                        this.location = schedule.location
                                        this.created = schedule.created
                                    }, UpdatePolicy.ALL
                                )
                            }
                        }
                    }

                    // Success is returned only after both transactions finish. Any exception from
                    // the conversion or the writes becomes the "V0003" error below instead, unlike
                    // getSchedules, which returns success even when its own write fails.
                    return model.Result.Success(remoteData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return model.Result.Error(code = "V0003", "Mapping schedule invalid", e)
                }
            }

            is model.Result.Error -> return model.Result.Error(result.code, result.message, result.exception, result.data)
        }
    }
}
