/*
 * Realm object holding one stored schedule, keyed by id. toSchedule copies it into the app's
 * Schedule model, passing each of the five nullable date fields through ScheduleDates.format.
 */
package com.zaltalio.hsk.schedule.entities

import app.schedule.Schedule
import app.schedule.ScheduleDates
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Stored form of a schedule; dates are epoch milliseconds.
 */
class ScheduleEntity : RealmObject {
    /**
     * Realm keys objects by this id, so two schedules with the same id count as the same record.
     */
    @PrimaryKey
    var id: String = ""
    var app: String? = null
    var name: String = ""
    var year: Int = 0
    var type: String? = null
    var registerStartDate: Long? = null
    var registerEndDate: Long? = null
    var testStartDate: Long? = null
    var testEndDate: Long? = null
    var resultDate: Long? = null
    var remark: String? = null
    var location: String? = null
    /**
     * Unlike the dates, this is never null and defaults to 0.
     */
    var created: Long = 0

    /**
     * Most fields pass through unchanged. Only the five dates change form, and a null date is
     * handed to format as null.
     */
    fun toSchedule(): Schedule = Schedule(
        id = id,
        app = app,
        name = name,
        year = year,
        type = type,
        testStartDate = ScheduleDates.format(testStartDate),
        testEndDate = ScheduleDates.format(testEndDate),
        registerStartDate = ScheduleDates.format(registerStartDate),
        registerEndDate = ScheduleDates.format(registerEndDate),
        resultDate = ScheduleDates.format(resultDate),
        location = location,
        remark = remark,
        created = created,
    )
}
