/*
 * Creates one shared FirebaseAnalytics instance on first request and returns it on every later
 * call.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import r1.e_2

object AnalyticsHolder {
    @Volatile
    private var instance: FirebaseAnalytics? = null
    private val LOCK = Any()
    
    fun getAnalytics(): FirebaseAnalytics {
        if (instance == null) {
            synchronized(LOCK) {
                // Rechecked under the lock so that racing callers create only one instance.
                if (instance == null) {
                    val app = e_2.b()
                    app.a()
                    instance = FirebaseAnalytics.getInstance(app.a)
                }
            }
        }
        return instance!!
    }
}
