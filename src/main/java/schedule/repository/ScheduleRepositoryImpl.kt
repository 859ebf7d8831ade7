package schedule.repository

import app.remoteconfig.AppConfigProvider
import app.schedule.Schedule
import com.google.android.gms.internal.measurement.f5_2
import com.zaltalio.hsk.schedule.entities.ScheduleEntity
import g6.a1_2
import g6.e_2
import g6.k1_2
import h8.b
import java.io.IOException
import java.net.UnknownHostException
import k6.d
import kotlinx.coroutines.withContext
import l6.g
import rb.k2_2
import rb.s0_2
import ec.j_2
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ScheduleRepositoryImpl(
    val database: t7.e_2,
    val serverConfig: a6.a_2,
    val apiEndpoints: model.AppConfig
) : EmptyState {

    override suspend fun getSchedules(
        year: Int,
        forceRefresh: Boolean,
    ): model.Result<List<app.schedule.Schedule>> {
        // The query below keeps rows with year above minYear and up to maxYear, so year 2024 loads
        // 2024, 2025 and 2026.
        val minYear = year - 1
        val maxYear = year + 2

        val localEntities = (database.f(
            ScheduleEntity::class,
            "year > $0 and year <= $1",
            minYear,
            maxYear
        ).a())
        val localData = (localEntities.map { it.toSchedule() })

        // Freshness is judged only by the first loaded row's created time. On an empty list it
        // falls back to 0, but an empty list never takes the cached path anyway.
        val remoteCreated = (localData.firstOrNull()?.created) ?: 0L

        val al = System.currentTimeMillis() - remoteCreated

        // toDays truncates. With refreshTime 1, an age of 47 hours gives 1 and is served from
        // cache, while 48 hours gives 2 and triggers a fetch.
        val diff = java.util.concurrent.TimeUnit.MILLISECONDS.toDays(al)

        // Cached rows are returned only when some exist, no refresh was forced, and they are not
        // older than the configured limit.
        if (localData.isNotEmpty() && !forceRefresh && diff <= AppConfigProvider.fetchConfig().refreshTime) {
            return model.Result.Success(localData)
        }
        // On success getRemoteSchedules has already run its own storage block, so the block below
        // stores the same list again.
        val result = getRemoteSchedules(year)

        when (result) {
            is model.Result.Error -> return model.Result.Error(result.code, result.message, result.exception, result.data)
            is model.Result.Success -> {
                val remoteData = result.data ?: emptyList()
                // A storage failure here is only logged. The caller still gets the remote list as
                // a success.
                try {
                    database.F(InfoRow.a)

                    database.p {
                        remoteData.forEach { schedule ->
                            val year = schedule.year
                            // Null dates stay null, so f5_2.x only ever receives non-null values.
                            val registerStartDate = (schedule.registerStartDate)?.let { f5_2.x(it) }
                            val registerEndDate = (schedule.registerEndDate)?.let { f5_2.x(it) }
                            val testStartDate = (schedule.testStartDate)?.let { f5_2.x(it) }
                            val testEndDate = (schedule.testEndDate)?.let { f5_2.x(it) }
                            val resultDate = (schedule.resultDate)?.let { f5_2.x(it) }

                            v(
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
                                }
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return model.Result.Success(remoteData)
            }
            else -> {
                // Any result that is neither Success nor Error falls back to the local rows.
                return model.Result.Success(localData)
            }
        }
    }

    override fun observeSchedules(): ScheduleFlow {
        // The cutoff is taken once per call, so the flow keeps this instant and orders the
        // remaining schedules by soonest test start.
        val verifyDate = System.currentTimeMillis()
        val flow = database.f(ScheduleEntity::class, "testStartDate >= $0", verifyDate)
            .c("testStartDate", b.ASCENDING)
            .a()
            .G()

        return ScheduleFlow(flow)
    }


    @OptIn(ExperimentalStdlibApi::class)
    suspend fun getRemoteSchedules(
        year: Int
    ): model.Result<List<app.schedule.Schedule>> {

        val result: model.Result<List<app.schedule.Schedule>> = try {
            model.Result.Success(
                g(
                    d().apply {
                        a1.f_2.t(this, "${apiEndpoints.apiUrl}/${apiEndpoints.app}/schedules/$year")
                    }, serverConfig
                ).c().c().a(
                    c4.j_2.Y(typeOf<List<Schedule>>().javaType, List::class, typeOf<List<Schedule>>())
                ) as List<Schedule>
            )
        } catch (error: Exception) {
            // UnknownHostException is an IOException, so it and the timeout cases must stay above
            // the IOException branch or they would get its message.
            when (error) {
                is e_2 ->
                    model.Result.Error(error.a.g().toString(), error.a.g().b, error)
                is k1_2 ->
                    model.Result.Error(error.a.g().toString(), error.a.g().b, error)
                is UnknownHostException ->{
                    error.printStackTrace()
                    model.Result.Error("-1", "Please check internet connection", error)
                }
                is j_2 ->
                    model.Result.Error("-1", "SerializationException", error)
                is k2_2 ->
                    model.Result.Error("-1", "Connection timed out", error)
                is a1_2 ->
                    model.Result.Error("-1", "Connection timed out", error)
                is IOException ->
                    model.Result.Error("-1", "No Internet Connection", error)
                else ->
                    model.Result.Error("-9999", error.message ?: "Something went wrong", error)
            }
        }

        return when (result) {
            is model.Result.Success -> {

                val remoteData = result.data ?: emptyList()

                // Unlike getSchedules, a storage or mapping failure here turns the fetched list
                // into an Error with code V0003.
                try {
                    // Database operations in background thread
                    withContext(s0_2.c_3) {
                        database.F(InfoRow.a)

                        database.p {
                            remoteData.forEach { schedule ->
                                val year = schedule.year
                                val registerStartDate = schedule.registerStartDate?.let { f5_2.x(it) }
                                val registerEndDate = (schedule.registerEndDate)?.let { f5_2.x(it) }
                                val testStartDate = (schedule.testStartDate)?.let { f5_2.x(it) }
                                val testEndDate = (schedule.testEndDate)?.let { f5_2.x(it) }
                                val resultDate = (schedule.resultDate)?.let { f5_2.x(it) }


                                v(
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
                                    }
                                )
                            }
                        }
                    }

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
