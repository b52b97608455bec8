/*
 * Runs one of many unrelated actions, picked by an integer opcode, as a single Runnable so that it
 * can be queued on any executor. The three argument fields are cast to whatever that opcode's
 * branch expects, so a caller must pair each opcode with arguments of matching types or run()
 * throws ClassCastException. Several branches settle a TaskCompletionSource, carried in one of the
 * argument fields, with either a result or the caught exception, so that whoever waits on the
 * matching Task always gets an outcome. The branches share no state beyond the four constructor
 * values.
 */
package app.dispatch

import tasks.IndexedCallable

import input.KeyCodePair
import input.KeyEventResponder
import input.SmallMap

import messaging.IntentHandlerService

import config.ConfigSnapshot

import firebasecore.CorePlugin
import firebasecore.InitializeResponse

import crashreport.CrashReporter

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.A0_2
import androidx.fragment.app.l
import androidx.fragment.app.o0_2
import androidx.fragment.app.v0_2

import remoteconfigplugin.RemoteConfigPlugin

import metadata.EventMetadata

import com.applovin.impl.b1_2
import com.applovin.impl.b8_2
import com.applovin.impl.g5_2
import com.applovin.impl.j4_2
import com.applovin.impl.l2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.r0_2
import com.applovin.impl.t4
import com.applovin.impl.u4_2
import com.applovin.impl.v3_2
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.ironsource.c7_2
import com.ironsource.d5_2
import com.ironsource.dl
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.rj
import com.ironsource.vg
import com.my.tracker.campaign.CampaignService
import com.onesignal.core.activities.PermissionsActivity
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo

import crashlyticsplugin.CrashlyticsPlugin

import firebase.AppInstance

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

import java.util.AbstractMap
import java.util.HashMap
import java.util.concurrent.Executor

import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigProvider

import signals.SignalSet
import signals.SignalSetBuilder

import callbacks.AdCallback

/**
 * Holds the four values fixed at construction; what target, firstArg and secondArg mean depends
 * entirely on opcode.
 */
class DispatchTask(
    @JvmField val opcode: Int,
    @JvmField val target: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
) : Runnable {

    /**
     * Each call runs exactly one branch; opcodes 0 to 28 have their own branch, and every other
     * value, negative or above 28, falls through to the else branch.
     */
    override fun run() {
        when (opcode) {
            0 -> CampaignService.a(target as CampaignService?, firstArg as String?, secondArg as Runnable?)
            1 -> {
                val receiver = target as KeyEventResponder
                val key = firstArg as KeyCodePair
                // The synthesized event takes the pair's logical and physical key codes and the
                // original KeyEvent's eventTime, with false as the first argument.
                receiver.synthesizeEvent(false, key.logicalKey, key.physicalKey, (secondArg as KeyEvent).eventTime)
            }
            2 -> PermissionsActivity.a(target as PermissionsActivity?, firstArg as Array<String>?, secondArg as IntArray?)
            3 -> {
                // The permit is settled in finally, so the waiting Task completes even when
                // handleIntent throws; that exception still escapes run().
                val permit = secondArg as TaskCompletionSource<Any?>
                try {
                    (target as IntentHandlerService).handleIntent(firstArg as Intent?)
                } finally {
                    permit.setResult(null)
                }
            }
            4 -> (target as BiConsumer<String?, ConfigSnapshot?>).accept(firstArg as String?, secondArg as ConfigSnapshot?)
            5 -> {
                val source = secondArg as TaskCompletionSource<Any?>
                try {
                    val firebaseApp = firstArg as AppInstance
                    firebaseApp.checkNotDeleted()
                    val name = firebaseApp.name
                    firebaseApp.checkNotDeleted()
                    val appId = CorePlugin.toOptionsMessage(firebaseApp.options)
                    val version = firebaseApp.isDataCollectionEnabled()
                    // Tasks.await blocks this thread until the plugin constants arrive, and it
                    // throws if called on the main thread, which the catch below turns into a
                    // failed source.
                    val constants = Tasks.await(
                        FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(firebaseApp)
                    )
                    val response = InitializeResponse()
                    // The null checks come after every value has been read, so a missing name or
                    // constants map fails the source through the catch instead of producing a
                    // half-filled response.
                    if (name == null) {
                        throw IllegalStateException("Nonnull field \"name\" is null.")
                    }
                    response.name = name
                    response.options = appId
                    response.isAutomaticDataCollectionEnabled = version
                    if (constants == null) {
                        throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
                    }
                    response.pluginConstants = constants
                    source.setResult(response)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            6 -> {
                val service = target as CrashReporter
                val key = firstArg as Throwable?
                val thread = Thread.currentThread()
                val timestamp = System.currentTimeMillis()
                // When no uncaught-exception handler is set, the state counts as not handling a
                // crash, so the event is still recorded.
                val state = service.controller.uncaughtHandler
                // Skip while the uncaught-exception handler is already handling a crash
                if (state == null || !state.handlingException.get()) {
                    // Integer division truncates milliseconds to whole seconds, e.g. 12345 ms
                    // becomes 12.
                    val unixTime = timestamp / 1000L
                    val sessionId = service.controller.currentSessionId()
                    // Without an open session the throwable is only logged as a warning and is not
                    // persisted.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        val metadata = EventMetadata(sessionId, unixTime, secondArg as Map<*, *>?)
                        val coordinator = service.controller.reportingCoordinator
                        val message = "Persisting non-fatal event for session $sessionId"
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        // The event is persisted with the type "error" and false as the final
                        // flag, on the current thread.
                        coordinator.persistEvent(key, thread, "error", metadata, false)
                    }
                }
            }
            7 -> {
                val source = firstArg as TaskCompletionSource<Any?>
                val app = secondArg as AppInstance
                try {
                    // The map starts empty, so an app whose name is not "[DEFAULT]" gets an empty
                    // result map rather than an error.
                    val fields: AbstractMap<String, Any?> = SmallMap(0)
                    // checkNotDeleted runs before the name is read, so a deleted app fails the
                    // source through the catch.
                    app.checkNotDeleted()
                    if (app.name.equals("[DEFAULT]")) {
                        fields["isCrashlyticsCollectionEnabled"] =
                            CrashlyticsPlugin.isCollectionEnabled(target as CrashlyticsPlugin, AppInstance.getInstance())
                    }
                    source.setResult(fields)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            8 -> {
                val container = target as ViewGroup
                val effect = secondArg as androidx.fragment.app.d_2
                // The view's transition is ended on its container before the effect is passed on.
                container.endViewTransition(firstArg as View?)
                effect.c.a.c(effect)
            }
            9 -> {
                val inRecord = target as A0_2
                val outRecord = firstArg as A0_2
                val record = secondArg as l
                val owner = inRecord.c
                val previous = outRecord.c
                val animator = o0_2.a
                // The callback is read from previous when record.o is true and from owner
                // otherwise.
                if (record.o) previous.getEnterTransitionCallback() else owner.getEnterTransitionCallback()
            }
            10 -> v0_2.g(secondArg as Rect, firstArg as View?)
            11 -> {
                val source = secondArg as TaskCompletionSource<Any?>
                try {
                    val firebaseApp = firstArg as AppInstance
                    val messaging = firebaseApp.get(RemoteConfigProvider::class.java) as RemoteConfigProvider
                    val remoteMessage = messaging.getDefault()
                    // The config properties are copied into a new mutable map, so adding
                    // "parameters" below leaves the plugin's own map untouched and replaces any
                    // entry already under that key.
                    val data = HashMap<String, Any?>(RemoteConfigPlugin.configProperties(remoteMessage))
                    data["parameters"] = RemoteConfigPlugin.parameterMap(remoteMessage.getAll())
                    source.setResult(data)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            12 -> {
                val source = secondArg as TaskCompletionSource<Any?>
                try {
                    val parameters = target as Map<*, *>
                    val profiling = firstArg as RemoteConfig
                    val request = SignalSetBuilder()
                    request.values = HashMap()
                    // Each value becomes text or null: a String is kept as it is, a Long or Double
                    // goes through toString, an Int is widened to Long first (7 becomes "7"), and
                    // null stays null. A value of any other type, such as a Boolean, is skipped
                    // and its key is left out.
                    for ((key, value) in parameters) {
                        when (value) {
                            is String -> request.values[key as String?] = value
                            is Long -> request.values[key as String?] = value.toString()
                            is Int -> request.values[key as String?] = value.toLong().toString()
                            is Double -> request.values[key as String?] = value.toString()
                            null -> request.values[key as String?] = null
                        }
                    }
                    // The call is submitted to the executor of profiling, and Tasks.await blocks
                    // until it finishes; a failure comes out of await as an exception and fails
                    // the source.
                    val call = IndexedCallable(4, profiling, SignalSet(request))
                    Tasks.await(Tasks.call(profiling.executor, call))
                    // The source is set to null on success, because only completion matters to the
                    // waiter.
                    source.setResult(null)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            // From here on each branch only forwards the three argument fields, cast to that
            // method's parameter types, to one static method; the casts are nullable, so null
            // arguments pass through unchanged.
            13 -> com.applovin.impl.adview.a_2.m(target as com.applovin.impl.adview.a_2?, firstArg as String?, secondArg as String?)
            14 -> b1_2.a(target as b1_2?, firstArg as com.applovin.impl.sdk.ad.b?, secondArg as AdCallback?)
            15 -> b1_2.b(target as b1_2?, firstArg as List<*>?, secondArg as AdCallback?)
            16 -> b8_2.e(target as b8_2?, firstArg as com.applovin.impl.sdk.network.e_2?, secondArg as AppLovinPostbackListener?)
            17 -> g5_2.e(target as g5_2?, firstArg as u4_2?, secondArg as t4.a_2?)
            18 -> j4_2.d(target as j4_2?, firstArg as Executor?, secondArg as j4_2.b?)
            19 -> l2.B(target as MaxAdReviewListener?, firstArg as String?, secondArg as MaxAd?)
            20 -> MaxAdViewImpl.b(target as MaxAdViewImpl?, firstArg as com.applovin.impl.mediation.ads.a_2.a_3?, secondArg as com.applovin.impl.mediation.d_2.b?)
            21 -> MaxFullscreenAdImpl.b.a(target as MaxFullscreenAdImpl.b?, firstArg as String?, secondArg as MaxError?)
            22 -> com.applovin.impl.sdk.network.b.e(target as com.applovin.impl.sdk.network.b?, firstArg as com.applovin.impl.sdk.network.d_2?, secondArg as AppLovinPostbackListener?)
            23 -> com.applovin.impl.v0_2.b(target as com.applovin.impl.v0_2?, firstArg as r0_2?, secondArg as Activity?)
            24 -> v3_2.b(target as v3_2?, firstArg as View?, secondArg as List<*>?)
            25 -> v3_2.c(target as v3_2?, firstArg as String?, secondArg as Runnable?)
            26 -> z1_2.b(target as z1_2?, firstArg as y1_2?, secondArg as List<*>?)
            27 -> c7_2.b(target as c7_2?, firstArg as rj?, secondArg as vg?)
            28 -> d5_2.b(target as d5_2?, firstArg as ImpressionDataListener?, secondArg as ImpressionData?)
            else -> dl.o(target as dl?, firstArg as LevelPlayAdInfo?, secondArg as LevelPlayAdError?)
        }
    }
}
