/*
 * Keeps its host only weakly and forwards memory-trim levels to it. Whenever a callback finds the
 * host collected, it calls release, which unregisters the component callbacks and shuts the
 * monitor down. The AtomicBoolean guard makes that teardown run at most once. The online flag is
 * seeded from the monitor at construction and updated through a() while the host lives. The
 * monitor is q.e_2 only when network callbacks are requested, a ConnectivityManager exists,
 * ACCESS_NETWORK_STATE is granted and construction does not throw; every other case uses z_2.
 */
package app.memory

import android.Manifest
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import h1.z_2
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/** Forwards memory trim requests to the host and tracks connectivity while the host is still alive. */
class ResourceWatcher internal constructor(
    hostRef: f.h_2,
    val context: Context,
    useNetworkCallback: Boolean,
) : ComponentCallbacks2, q.d.a_2 {

    val hostRef = WeakReference(hostRef)
    val monitor: q.d
    /**
     * Written by a() and possibly read from other threads; volatile makes each write visible to
     * readers.
     */
    @Volatile var online: Boolean
    /**
     * getAndSet lets only the first caller see false and do the teardown; later or concurrent
     * callers return at once.
     */
    val unregistered = AtomicBoolean(false)

    init {
        monitor = when {
            useNetworkCallback -> {
                val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
                if (connectivityManager != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // An exception while building q.e_2 falls back to z_2, so the watcher can
                    // still be constructed.
                    try {
                        q.e_2(connectivityManager, this)
                    } catch (e: Exception) {
                        z_2()
                    }
                } else {
                    z_2()
                }
            }
            else -> z_2()
        }
        // Runs after monitor is assigned, so online starts from monitor.b() instead of waiting for
        // the first a() call.
        online = monitor.b()
    }

    override fun a(isOnline: Boolean) {
        val host = hostRef.get()
        if (host != null) {
            online = isOnline
        } else {
            release()
        }
    }

    fun release() {
        if (unregistered.getAndSet(true)) return

        context.unregisterComponentCallbacks(this)
        monitor.shutdown()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only used to notice that the host has been garbage collected
        if (hostRef.get() == null) {
            release()
        }
    }

    /**
     * Mapped to the most severe trim level, so the host handles both callbacks through one path.
     */
    override fun onLowMemory() {
        onTrimMemory(TRIM_MEMORY_COMPLETE)
    }

    override fun onTrimMemory(level: Int) {
        val host = hostRef.get()
        if (host != null) {
            // If b_4 or its value is null, the level is dropped without any further action.
            host.b_4?.value?.a(level)
        } else {
            release()
        }
    }
}
