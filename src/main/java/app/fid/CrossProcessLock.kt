/*
 * Holds two untyped slots, first and second, whose contents depend on which constructor built the
 * instance, and each method casts those slots to the one shape it needs. The companion acquire
 * opens a lock file in the app's files directory, blocks until it holds an exclusive lock and
 * returns an instance wrapping the channel and lock, which release later frees. Other instances
 * act as prefixed loggers feeding Logging sinks, or as resolvers that turn Java class models into
 * class descriptions.
 */
package app.fid

import android.content.Context
import android.util.Log
import descriptors.ClassDescription
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.concurrent.atomic.AtomicInteger
import javamodel.JavaClassModel
import logging.LogLevel
import logging.Logging
import lookup.LookupLocation
import packages.PackageFragmentSource
import registry.Registry
import resolve.ResolverCache

class CrossProcessLock {
    /**
     * Both slots are untyped, so calling a method on an instance from a different constructor
     * throws ClassCastException, e.g. release on a logger instance.
     */
    @JvmField
    var first: Any?

    @JvmField
    val second: Any?

    constructor(fragmentSource: PackageFragmentSource) {
        first = fragmentSource
        second = ResolverCache.DEFAULT
    }

    constructor() {
        first = "Sdk"
        // Since "Sdk" is never blank, second becomes the prefix "[Sdk] ", which debug, info, trace
        // and warn prepend to each message.
        second = if ("Sdk".isBlank()) "" else "[" + (first as String) + "] "
    }

    constructor(value: Any?) {
        first = value
        // Records the thread that built the instance alongside the value.
        second = Thread.currentThread()
    }

    constructor(kind: Int) {
        // Only kind 5 yields a list plus a Registry; every other kind, including 0 and negatives,
        // yields two counters starting at zero.
        if (kind != 5) {
            first = AtomicInteger()
            second = AtomicInteger()
        } else {
            first = ArrayList<Any?>()
            second = Registry()
        }
    }

    constructor(lockFileChannel: FileChannel, lock: FileLock) {
        first = lockFileChannel
        second = lock
    }

    /**
     * The log methods use fixed numbers: trace 1, debug 2, info 3, warn 4. A message passes when
     * its number is at least Logging.minLevel.priority, so with minimum priority 3 only info and
     * warn reach the sinks.
     */
    fun debug(message: String, vararg args: Any?) {
        val level = LogLevel.DEBUG
        // The message reaches every sink only when the configured minimum priority allows it.
        if (2 >= Logging.minLevel.priority) {
            // With the default prefix, debug("ready") sends "[Sdk] ready" to each sink and
            // forwards args unchanged.
            val text = (second as String) + message
            for (sink in Logging.sinks) {
                sink.log(level, text, *args)
            }
        }
    }

    fun info(message: String, vararg args: Any?) {
        val level = LogLevel.INFO
        if (3 >= Logging.minLevel.priority) {
            val text = (second as String) + message
            for (sink in Logging.sinks) {
                sink.log(level, text, *args)
            }
        }
    }

    /**
     * Releases the lock, then closes its channel; an IOException from either is logged and
     * swallowed, and if release throws, close is not reached.
     */
    fun release() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
            //ignore error releasing the lock, at this point there is nothing to do.
        }
    }

    /**
     * A nested class is resolved through its outer class first, so the qualified name is needed
     * only for top-level classes. The result is null when the name is missing, no fragment exists
     * for the parent package, or the lookup yields no ClassDescription.
     */
    fun resolveClass(javaClassModel: JavaClassModel): ClassDescription? {
        val fqName = javaClassModel.getFqName()
        if (fqName != null) {
            // the result is not used
            javaClassModel.getOriginKind()
        }
        val outerClass = javaClassModel.getOuterClass()
        if (outerClass != null) {
            val outerDescription = resolveClass(outerClass)
            val innerScope = outerDescription?.getInnerScope()
            // Looks up the nested class by simple name in the outer description's inner scope; a
            // null outer description gives null.
            val classifier = innerScope?.findClassifier(javaClassModel.name, LookupLocation.FROM_JAVA_LOADER)
            return classifier as? ClassDescription
        }
        if (fqName == null) {
            return null
        }
        val fragmentSource = first as PackageFragmentSource
        // Only the first fragment for the parent name is searched, e.g. a.b.C is looked up in the
        // first fragment of a.b.
        val packageFragment = fragmentSource.getFragments(fqName.parent()).firstOrNull()
        var result: ClassDescription? = null
        if (packageFragment != null) {
            val javaScope = packageFragment.scope.javaScope
            result = javaScope.findClassByJavaClass(javaClassModel.name, javaClassModel)
        }
        return result
    }

    fun trace(message: String, vararg args: Any?) {
        val level = LogLevel.TRACE
        if (1 >= Logging.minLevel.priority) {
            val text = (second as String) + message
            for (sink in Logging.sinks) {
                sink.log(level, text, *args)
            }
        }
    }

    fun warn(message: String?, vararg args: Any?) {
        val level = LogLevel.WARN
        if (4 >= Logging.minLevel.priority) {
            // A null message still passes and is sent as "[Sdk] null".
            val text = (second as String) + message
            for (sink in Logging.sinks) {
                sink.log(level, text, *args)
            }
        }
    }

    companion object {
        private const val FID_LOCK_FILE_NAME = "generatefid.lock"

        // null return value signals we're not able to acquire the lock
        @JvmStatic
        fun acquire(context: Context): CrossProcessLock? {
            var fileChannel: FileChannel? = null
            var fileLock: FileLock? = null
            try {
                // The file sits in the app's private files directory, so every process of the app
                // contends for the same lock.
                val fileDescriptor = File(context.filesDir, FID_LOCK_FILE_NAME)
                fileChannel = RandomAccessFile(fileDescriptor, "rw").getChannel()
                // Blocks until no other process holds the lock; on success the caller owns the
                // returned instance and must call release.
                fileLock = fileChannel.lock()
                return CrossProcessLock(fileChannel, fileLock)
            } catch (e: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: Error) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: OverlappingFileLockException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            }
            // Undoes whatever was partly acquired so a failed attempt leaves no lock or open
            // channel behind; the null return tells the caller that locking failed.
            if (fileLock != null) {
                try {
                    fileLock.release()
                } catch (ignored: IOException) {
                    //nothing to do here, we failed to release, but failed before too
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close()
                } catch (ignored: IOException) {
                    //nothing to do here, we failed to close, but failed before too
                }
            }
            return null
        }
    }
}
