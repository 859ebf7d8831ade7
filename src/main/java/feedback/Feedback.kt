/*
 * Serializable user feedback stored under a fixed serial name, with defaults for id, type, version
 * and the nullable fields.
 */
package feedback

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zaltalio.hsk.feedback.models.Feedback")
data class Feedback(
    val id: String = "",
    val type: String = "bug",
    val device: String? = null,
    val version: String = "2.1.3(32)",
    val description: String,
    val status: String? = null,
    val created: Instant? = null
) {
    /**
     * Sets device to android and leaves id, version, status and created at their defaults.
     */
    constructor(type: String, description: String) : this(
        type = type,
        device = "android",
        description = description,
    )
}
