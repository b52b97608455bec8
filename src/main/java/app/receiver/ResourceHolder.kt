/*
 * Serves as one of several unrelated helpers, chosen by constructor, and each keeps its data in
 * the shared target, state and loaded fields, tagged by kind. As kind 0 it tracks requests in a
 * weak set plus a pending list, with loaded as the paused flag. As kind 5 it widens a bounding box
 * with transformed points, and as kind 4 it picks an instance creator for a type. With a
 * Subchannel in state it reports transport lifecycle events. Methods cast the fields without
 * checking kind, so each must be called only on a holder built for it.
 */
package app.receiver

import androidx.lifecycle.G_2

import check.Checks

import collect.CollectionFactory

import com.google.gson.internal.k_2

import containers.ContainerFactory

import core.StreamBuffer

import defaults.DefaultFactory

import div.DivHostView

import errors.FailingCreator

import factory.DelegateCreator
import factory.TypeCreator

import failures.MessageCreator

import java.io.InputStream
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.util.ArrayDeque
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.ScheduledFuture

import loader.LoaderCallback

import preconditions.StateChecks

import reflection.ConstructorAccess

import request.Request

import rpc.CallStatus
import rpc.RegisteredChannel
import rpc.TransportAttributes

import streams.StreamHolder

import tasks.InUseTask

import text.LabelView

import transport.ClientTransport
import transport.ListenerTask
import transport.MessageSource
import transport.StatusTask
import transport.Subchannel
import transport.TransportListener

import typing.TypeKey

import util.Snapshots

class ResourceHolder:MessageSource, TransportListener, G_2 {
    /**
     * Records which constructor built the holder; only toString reads it.
     */
    val kind:Int
    /**
     * Main payload, whose type depends on the constructor: a weak request set, a matrix, a creator
     * map, a view, a loader, a string or a transport.
     */
    val target:Any?
    var state:Any? = null
    /**
     * Meaning depends on the use: paused for request tracking, affine for the matrix, shut down
     * for the transport, raw-type fallback allowed for the creator lookup, already run for the
     * stream source, and finished for the loader.
     */
    var loaded=false
    companion object {
        /**
         * Interfaces are tested first because their modifiers also carry the abstract bit, so the
         * interface message would otherwise never be chosen. Returns null for a concrete class.
         */
        @JvmStatic
        fun checkInstantiable(c: Class<*>): String? {
            val modifiers = c.getModifiers()
            if (Modifier.isInterface(modifiers)) {
                return ("Interfaces can't be instantiated! Register an InstanceCreator"
                    + " or a TypeAdapter for this type. Interface name: " + c.getName())
            }
            if (Modifier.isAbstract(modifiers)) {
                return ("Abstract classes can't be instantiated! Register an InstanceCreator"
                    + " or a TypeAdapter for this type. Class name: " + c.getName())
            }
            return null
        }
    }

    /**
     * Request tracker: the weak-keyed set lets requests that are no longer referenced elsewhere
     * drop out, while the list holds strong references to requests waiting to resume.
     */
    constructor() {
        kind = 0
        target = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
        state = ArrayList<Any?>()
    }
    /**
     * expandBounds reads the bounds array as minX, maxX, minY, maxY; affine true skips the divide
     * by w.
     */
    constructor(affine:Boolean,matrix:DoubleArray,bounds: DoubleArray) {
        this.kind = 5
        state = bounds
        this.target=matrix
        loaded=affine
    }
    /**
     * loaded starts true, so the last fallback in getConstructor is DelegateCreator over the raw
     * type rather than a failure.
     */
    constructor(creators:Map<*, *>, filters:List<*>) {
        this.kind = 4
        target = creators
        this.state=filters
        loaded=true
    }
    constructor(value: DivHostView) {
        kind = 1
        state =
     ArrayList<Any?>()
        target= value
    }
    /**
     * Sets all three fields as given and leaves loaded false.
     */
    constructor(kind:Int, state: Any?, target:Any?){
        this.kind = kind
        this.state=state
        this.target=target
    }
    constructor(textView: LabelView){
        kind = 3
        target=textView
    }
    /**
     * loaded stays false until a() hands the result to the callback.
     */
    constructor(loader: androidx.loader.content.e_2, callback:LoaderCallback){
        this.kind = 9
        loaded=false
        target=loader
        this.state=callback
    }
    constructor(value: Any?){
        kind = 8
        target=value
    }

    constructor(first:String,second:String, flag:Boolean){
        this.kind = 2
        target = first
        this.state=second
        loaded=flag
    }

    /**
     * Sets loaded before posting the status task, and onTerminated requires that flag, so shutdown
     * must come before termination.
     */
    override fun shutdown(shutdownCause: CallStatus) {
        val transport = state as Subchannel

        transport.logger.logFormatted(
            2,
            "{0} SHUTDOWN with {1}",
            (target as ClientTransport).logId(),
            Subchannel.describe(shutdownCause)
        )
        loaded = true

        transport.executor.execute(StatusTask(19,this,shutdownCause))
    }

    /**
     * Passes the held loader and the result to the callback, then marks the load finished.
     */
    override fun a(value: Any?) {
        val reader = state as LoaderCallback
        reader.onLoadFinished(target as androidx.loader.content.e_2,value)
        loaded = true
    }

    /**
     * Logs READY at level 2, then posts ListenerTask with code 0 on the subchannel's executor;
     * onTerminated posts code 1.
     */
    override fun start() {
        val transport = state as Subchannel

        transport.logger.log(2, "READY")
        transport.executor.execute(ListenerTask(this,0))
    }

    /**
     * Posts the in-use change for this transport through the subchannel's executor instead of
     * acting on the caller's thread.
     */
    override fun onInUse(inUse: Boolean) {
        val transport = state as Subchannel
        transport.executor.execute(InUseTask(transport, target as ClientTransport, inUse))
    }

    /**
     * Removes the request from both the weak set and the pending list and clears it if it was in
     * either. A null request counts as removed and returns true. Both removals run before the
     * check, so a request held in both collections leaves both.
     */
    @Suppress("UNCHECKED_CAST")
    fun discard(request: Request?): Boolean {
        if(request==null){
            return true
        }
        val removed2 = (target as MutableSet<Any?>).remove(request)
        val removed1 = (state as ArrayList<Any?>).remove(request)
        val removed = removed1 || removed2
        if (removed) {
            request.clear()
        }
        return removed
    }
    /**
     * Maps (aX, aY) through a 4x4 matrix with z taken as 0: indices 0, 4 and 12 give x, 1, 5 and
     * 13 give y, and 3, 7 and 15 give w. The result widens the bounds in state. Example:
     * matrix[0]=1, matrix[4]=0, matrix[12]=10, affine, aX=2 gives x1=12, and bounds [0, 5, …]
     * become [0, 12, …].
     */
    fun expandBounds(aX: Double, aY: Double) {
        val matrix = target as DoubleArray
        // Projective matrices divide by w, affine ones keep a scale of 1.
        var iw = 1.0
        if (!loaded) {
            iw = 1.0 / (matrix[7] * aY + matrix[3] * aX + matrix[15])
        }
        val x1 = (matrix[4] * aY + matrix[0] * aX + matrix[12]) * iw
        val y1 = (matrix[5] * aY + matrix[1] * aX + matrix[13]) * iw
        (state as DoubleArray).let {
            if (x1 < it[0]) {
                it[0] = x1
            } else if (x1 > it[1]) {
                it[1] = x1
            }
            if (y1 < it[2]) {
                it[2] = y1
            } else if (y1 > it[3]) {
                it[3] = y1
            }
        }
    }
    /**
     * Removes this transport from the registry by its log id and posts an in-use false task before
     * posting ListenerTask with code 1.
     */
    override fun onTerminated() {
        StateChecks.check("transportShutdown() must be called before transportTerminated().", loaded)
        val transport = state as Subchannel
        val logger = transport.logger
        val client = target as ClientTransport
        logger.logFormatted(
            2,
            "{0} Terminated",
            client.logId()
        )
        val removed = transport.registry.entries.remove(client.logId().id) as RegisteredChannel?
        val executor = transport.executor
        executor.execute(InUseTask(transport, client, false))
        // Any registered element here ends in an exception.
        val iterator = transport.listeners.iterator()
        if (iterator.hasNext()) {
            Checks.verify(iterator.next())
            client.release()
            throw NullPointerException()
        }

        executor.execute(ListenerTask(this,1))
    }


    /**
     * Iterates the result of Snapshots.snapshot rather than the live set. Each request that is
     * neither complete nor cleared is cleared, then added to the pending list when paused or begun
     * again otherwise. Complete or cleared requests are left untouched.
     */
    @Suppress("UNCHECKED_CAST")
    fun    cleanUpClosed() {
        val iter: Iterator<Request> = (Snapshots.snapshot(target as Set<*>) as ArrayList<Request>).iterator()
        while (iter.hasNext()) {
            val request = iter.next()
            if (!request.isComplete() && !request.isCleared()) {
                request.clear()
                if (loaded) {
                    (state as MutableList<Any?>).add(request)
                } else {
                    request.begin()
                }
            }
        }
    }

    /**
     * Tries, in order, enum collections, the type's no-args constructor, default collection or map
     * implementations, and finally the raw-type fallback; the first match wins. The registered
     * creators for the full type and the raw type are first passed to Checks.verify.
     */
    fun getConstructor(key: TypeKey<*>): k_2<*> {
        val type = key.type
        val creators = target as Map<*, *>
        Checks.verify(creators[type])
        val rawType = key.rawType
        Checks.verify(creators[rawType])

        // Enum collections are created from their element type.
        val special: k_2<*>? = if (EnumSet::class.java.isAssignableFrom(rawType)) {
            TypeCreator(type, 18)
        } else if (rawType == EnumMap::class.java) {
            DelegateCreator(type, 15)
        } else {
            null
        }
        if (special != null) {
            return special
        }

        com.google.gson.internal.d_2.e(state as List<*>)

        // Use the no-args constructor of the raw type if it has one.
        var factory: k_2<*>? = null
        // Interfaces and abstract classes skip this step, because their modifiers carry the
        // abstract bit.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val constructor = try {
                rawType.getDeclaredConstructor()
            } catch (exception: NoSuchMethodException) {
                null
            }
            if (constructor != null) {
                val accessor = ConstructorAccess.accessor
                // A failure to make the constructor accessible is not thrown. It becomes a
                // FailingCreator carrying the message, so the lookup still returns a creator.
                val errorMessage = try {
                    constructor.isAccessible = true
                    null
                } catch (exception: Exception) {
                    ("Failed making constructor '${ConstructorAccess.describe(constructor)}' accessible;" +
                        " either increase its visibility or write a custom InstanceCreator or TypeAdapter" +
                        " for its declaring type: ") + exception.message
                }
                factory = if (errorMessage != null) {
                    FailingCreator(errorMessage, 4, false)
                } else {
                    DelegateCreator(constructor, 16)
                }
            }
        }
        if (factory != null) {
            return factory
        }

        // Default implementations for collection and map interfaces.
        var defaultFactory: k_2<*>? = null
        // Example: a raw List is an interface, so it skips the constructor step and, being neither
        // a SortedSet, a Set nor a Queue, gets CollectionFactory(23). The SortedSet check must
        // come before Set, since every SortedSet is a Set.
        if (Collection::class.java.isAssignableFrom(rawType)) {
            defaultFactory = if (SortedSet::class.java.isAssignableFrom(rawType)) {
                CollectionFactory(22)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                ContainerFactory(22)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                DefaultFactory(22)
            } else {
                CollectionFactory(23)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            // Checks run from most to least specific. A parameterized map whose first type
            // argument is not a String, such as Map<Int, Any>, gets ContainerFactory(24).
            // Map<String, Any> and a raw Map get DefaultFactory(24).
            defaultFactory = if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                ContainerFactory(23)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                DefaultFactory(23)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                CollectionFactory(24)
            } else if (type is ParameterizedType &&
                    !String::class.java.isAssignableFrom(TypeKey<Any>(type.actualTypeArguments[0]).rawType)) {
                ContainerFactory(24)
            } else {
                DefaultFactory(24)
            }
        }
        if (defaultFactory != null) {
            return defaultFactory
        }

        // Reached only for types that no earlier step handled; interfaces and abstract classes
        // stop here with a message creator.
        val errorMessage = checkInstantiable(rawType)
        if (errorMessage != null) {
            return MessageCreator(errorMessage,1)
        }
        // When loaded is true, as the creator-map constructor sets it, the raw type goes to
        // DelegateCreator with code 14; otherwise a FailingCreator explains that the fallback is
        // disabled.
        return if (loaded) {
            DelegateCreator(rawType,14)
        } else {
            val message = (
                "Unable to create instance of $rawType; usage of JDK Unsafe is disabled. Registering an" +
                    " InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or" +
                    " enabling usage of JDK Unsafe may fix this problem.")
            FailingCreator(
                message, 3, false
            )
        }
    }

    /**
     * Locks on target and stores the future only while loaded is false, so a future passed after
     * the flag is raised is dropped.
     */
    fun setFuture(futrure:ScheduledFuture<*>){
        synchronized(target!!){
            if (!loaded) {
                state=futrure
            }
        }
    }
    /**
     * Returns the attributes unchanged when the subchannel has no listeners.
     */
    override fun verifyDrained(value: TransportAttributes): TransportAttributes {
        val iterator = (state as Subchannel).listeners.iterator()
        if (iterator.hasNext()) {
            Checks.verify(iterator.next())
            throw NullPointerException()
        }
        return value
    }
    /**
     * Runs the target Runnable once, on the first call, before polling. Each call then removes and
     * returns the head of the buffer's queue, or null when the queue is empty.
     */
    override fun next(): InputStream? {
        if (!loaded) {
            val run = target as Runnable
            run.run()
            loaded = true
        }
        return (((state as StreamHolder).buffer as StreamBuffer).queue as ArrayDeque<*>).poll() as InputStream?
    }
    /**
     * Kind 0 reports the request count and the paused flag, kinds 9 and 4 show their callback or
     * map, and every other kind uses the default text.
     */
    override fun toString():String{
        when(kind){
            9-> return (state as LoaderCallback ).toString()
            4-> return (target as Map<*, *> ).toString()
            0-> return super.toString() + "{numRequests=" + (target as Set<*>).size + ", isPaused=" + loaded + "}"
        }
        return super.toString()
    }
}
