/*
 * Describes a serializable exam schedule that keeps its dates as strings and stamps creation in
 * epoch milliseconds from the UTC clock. formatDateRange reparses the test dates for display and
 * returns an empty string when neither date is available or parsing fails.
 */
package app.schedule

import kotlinx.datetime.toKotlinInstant

import java.text.SimpleDateFormat
import java.time.Clock
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zaltalio.hsk.schedule.models.Schedule")
data class Schedule(
  val id: String = "",
  val app: String? = null,
  val name: String = "",
  val year: Int = 0,
  val type: String? = null,
  @SerialName("test_start_date")
  val testStartDate: String? = null,
  @SerialName("test_end_date")
  val testEndDate: String? = null,
  @SerialName("register_start_date")
  val registerStartDate: String? = null,
  @SerialName("register_end_date")
  val registerEndDate: String? = null,
  @SerialName("result_date")
  val resultDate: String? = null,
  val location: String? = null,
  val remark: String? = null,
  val created: Long = Clock.systemUTC().instant().toKotlinInstant().toEpochMilliseconds(),
) {
  // Formats the test dates; gives only the start when both match or startOnly is set.
  fun formatDateRange(
    format: String = "yyyy-MM-dd",
    locale: Locale = Locale.getDefault(),
    startOnly: Boolean = false,
  ): String {
    try {
      // Input is always parsed as yyyy-MM-dd; the format argument only shapes the output.
      val start = ScheduleDates.parse(testStartDate, "yyyy-MM-dd", locale)
      val end = ScheduleDates.parse(testEndDate, "yyyy-MM-dd", locale)
      val fmt = SimpleDateFormat(format, locale)
      if (start != null && end != null) {
        val ts = fmt.format(start)
        val te = fmt.format(end)
        // Example: 2024-03-01 and 2024-03-02 give "2024-03-01 ~ 2024-03-02", while equal dates
        // collapse to one.
        return if (ts == te || startOnly) ts else "$ts ~ $te"
      } else if (start == null && end != null) {
        // When only one date parsed, that one is shown alone.
        return fmt.format(end)
      } else if (start != null) {
        return fmt.format(start)
      }
    } catch (e: Exception) {
      // Any parse or pattern error is printed and swallowed, falling through to the empty result.
      e.printStackTrace()
    }
    return ""
  }
}
