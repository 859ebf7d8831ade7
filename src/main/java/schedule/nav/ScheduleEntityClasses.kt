package schedule.nav

import com.zaltalio.hsk.schedule.entities.ScheduleEntity

/**
 * The entity types of the schedule module.
 */
object ScheduleEntityClasses {
    val entityClasses = setOf(ScheduleEntity::class)
}
