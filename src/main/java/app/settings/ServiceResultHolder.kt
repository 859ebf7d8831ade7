/*
 * Wraps one target object whose kind depends on the constructor used, and each member casts it to
 * what it needs. The target can serve as a growable list for add, spread, size and toArray, or as
 * the cached Crashlytics settings file. Other members use it as a built-ins mapper for supertype
 * successors, as a content query turned into a map, or as the provider behind a task continuation
 * that falls back or rewrites errors. Calling a member on the wrong kind of target fails with a
 * ClassCastException.
 */
package app.settings

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.util.Log
import androidx.collection.ArrayMap
import builtins.JavaBuiltInsMapper
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.appset.zza
import com.google.android.gms.common.api.internal.j_2
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import descriptors.ClassSymbol
import descriptors.ClassifierSymbol
import graph.Traversal
import java.io.File
import java.io.FileInputStream
import java.util.Collections
import org.json.JSONObject
import playservices.ServiceApi
import playservices.ServiceApiException
import realmdb.RealmHandle
import storage.SettingsFileStore
import types.TypeRef
import util.StreamUtils

/** Holds a single target object; each member treats it as the type it needs. */
@Suppress("UNCHECKED_CAST")
class ServiceResultHolder(@JvmField val target: Any?) :
  j_2<ServiceApi.Client, TaskCompletionSource<AppSetIdInfo>>,
  Continuation<AppSetIdInfo, Task<AppSetIdInfo>>,
  Traversal.Successors<Any> {

  /**
   * Starts an empty list presized for capacity elements.
   */
  constructor(capacity: Int) : this(ArrayList<Any?>(capacity))

  constructor(realm: RealmHandle) : this(realm as Any)

  // Points at the cached Crashlytics settings file.
  constructor(store: SettingsFileStore) : this(File(store.rootDir, "com.crashlytics.settings.json"))

  fun add(value: Any?) {
    (target as ArrayList<Any?>).add(value)
  }

  @Throws(RemoteException::class)
  override fun b(client: ServiceApi.Client, source: TaskCompletionSource<AppSetIdInfo>) {
    // The client's connected service must be a MarkdownProcessor, whose descriptor and remote
    // binder carry the call.
    val appSetIdService = (client as AppSetClient).connectedService() as MarkdownProcessor
    val request: Parcelable = zza(null, null)
    val appModule = AppModule(source)
    // The request parcel is written in a fixed order: interface token, the int 1, the request's
    // fields, then the callback binder. That order must match what the remote side reads for
    // transaction code 1.
    val obtain = Parcel.obtain()
    obtain.writeInterfaceToken(appSetIdService.descriptor)
    val i = InfoRow.marker
    obtain.writeInt(1)
    request.writeToParcel(obtain, 0)
    // The reply parcel is only checked for an exception, and source reaches the remote side only
    // inside the AppModule binder.
    obtain.writeStrongBinder(appModule)
    val obtain2 = Parcel.obtain()
    try {
      appSetIdService.remote.transact(1, obtain, obtain2, 0)
      // readException rethrows an error the remote side wrote into the reply, and both parcels are
      // recycled either way.
      obtain2.readException()
    } finally {
      obtain.recycle()
      obtain2.recycle()
    }
  }

  /** Adds every element of an array, collection, iterable or iterator to the backing list. */
  fun spread(value: Any?) {
    // Null adds nothing.
    if (value == null) {
      return
    }
    val items = target
    if (value is Array<*>) {
      // Empty arrays are skipped. Otherwise capacity is grown once before the bulk add, so a size
      // of 3 plus 5 elements reserves 8.
      if (value.isNotEmpty()) {
        val list = items as ArrayList<Any?>
        list.ensureCapacity(list.size + value.size)
        Collections.addAll(list, *value)
      }
    } else if (value is Collection<*>) {
      (items as ArrayList<Any?>).addAll(value)
    } else if (value is Iterable<*>) {
      for (element in value) {
        (items as ArrayList<Any?>).add(element)
      }
    } else {
      // Maps and other non-iterable values reach this point and throw. An iterator is drained, so
      // it is used up afterwards.
      if (value !is Iterator<*>) {
        throw UnsupportedOperationException("Don't know how to spread ${value.javaClass}")
      }
      while (value.hasNext()) {
        (items as ArrayList<Any?>).add(value.next())
      }
    }
  }

  fun readCachedSettings(): JSONObject? {
    // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE.
    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
      Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
    }
    var settings: JSONObject? = null
    var stream: FileInputStream? = null
    // A failed cast, an unreadable file or malformed JSON is logged and yields null, just as a
    // missing file does.
    try {
      val file = target as File
      if (file.exists()) {
        stream = FileInputStream(file)
        settings = JSONObject(StreamUtils.readFully(stream))
      } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
        Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
      }
    } catch (e: Exception) {
      Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
    } finally {
      StreamUtils.closeOrLog(stream, "Error while closing settings cache file.")
    }
    return settings
  }

  override fun successors(current: Any): Iterable<Any> {
    // Each supertype whose classifier canonicalizes to a class symbol with a Java analogue
    // contributes that analogue, and the others are dropped, so a class with no mapped supertypes
    // has no successors.
    val mapper = target as JavaBuiltInsMapper
    val classifierSymbol: ClassifierSymbol = current as ClassSymbol
    val supertypes: Iterable<TypeRef> = classifierSymbol.typeConstructor.supertypes
    val list = ArrayList<Any>()
    for (supertype in supertypes) {
      val original = supertype.constructorRef().classifierOrNull()?.canonical()
      val classSymbol = original as? ClassSymbol
      val analogue = if (classSymbol != null) mapper.javaAnalogueOf(classSymbol) else null
      if (analogue != null) {
        list.add(analogue)
      }
    }
    return list
  }

  fun size(): Int {
    return (target as ArrayList<Any?>).size
  }

  fun toArray(array: Array<Any?>): Array<Any?> {
    return (target as ArrayList<Any?>).toArray(array)
  }

  fun loadConfigValues(): Any {
    val loader = target as g4_2
    // A null cursor or zero rows give an empty immutable map.
    val cursor: Cursor? = loader.a.query(loader.b, g4_2.i, null, null, null)
    if (cursor == null) {
      return Collections.emptyMap<Any, Any>()
    }
    try {
      // For example, 10 rows get an ArrayMap of 10, and 300 rows get a HashMap with load factor
      // 1.0, so all 300 fit without a resize.
      val count = cursor.count
      if (count == 0) {
        return Collections.emptyMap<Any, Any>()
      }
      // Small result sets use an ArrayMap, larger ones a HashMap.
      val values: MutableMap<String?, String?> =
        if (count <= 256) ArrayMap(count) else HashMap(count, 1.0f)
      while (cursor.moveToNext()) {
        // Column 0 is the key and column 1 the value, and a repeated key keeps the last row's
        // value.
        values[cursor.getString(0)] = cursor.getString(1)
      }
      return values
    } finally {
      cursor.close()
    }
  }

  /**
   * Retries on the fallback client for some status codes and maps others to clearer errors.
   *
   * @param task The original task.
   * @return The fallback task, a failed task or the original task.
   */
  override fun then(task: Task<AppSetIdInfo>): Task<AppSetIdInfo> {
    val provider = target as AppSetIdProvider
    var result = task
    // Successful or cancelled tasks pass through unchanged, as do failures that are not
    // ServiceApiException or whose code is not listed.
    if (!task.isSuccessful && !task.isCanceled) {
      val exception = task.exception
      if (exception is ServiceApiException) {
        when (exception.status.statusCode) {
          // Codes 43001, 43002, 43003 and 17 retry on the provider's fallback, whose task replaces
          // the original.
          43001,
          43002,
          43003,
          17 -> result = provider.fallback.getAppSetIdInfo()
          // Codes 43000 and 15 become failed tasks with fixed messages, and the original exception
          // is dropped.
          43000 ->
            result =
              Tasks.forException(
                Exception(
                  "Failed to get app set ID due to an internal error. Please try again later."
                )
              )
          15 ->
            result =
              Tasks.forException(
                Exception("The operation to get app set ID timed out. Please try again later.")
              )
        }
      }
    }
    return result
  }
}
