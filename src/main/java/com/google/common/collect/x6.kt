/*
 * Adapts one stored target object to many callback and helper interfaces, and mode chooses how
 * target is cast and used when a method serves more than one role. Each method casts target to the
 * type it expects, so calling a method that does not match the target given at construction throws
 * ClassCastException. Task listeners count down a latch of count 1 on success, failure or
 * cancellation, so a thread waiting on it wakes after the first outcome. As a property delegate,
 * setValue replaces target with a weak reference that getValue reads back. Ad-load callbacks show
 * or hide a banner, or store or clear a loaded interstitial in a holder.
 */
package com.google.common.collect

import ads.InterstitialHolder
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.BaseBundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.unity3d.scar.adapter.v2000.scarads.ScarRewardedAdListener
import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.components.AlarmControlView
import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.interfaces.DragListener
import com.meldaro.kids.breastfeeding.storages.api.local.backup.create.BackupCallback
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.backup.BaseOrmLiteBackupProvider
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.backup.OrmLiteBackupProvider
import com.meldaro.kids.breastfeeding.support.config.Logger
import com.meldaro.kids.breastfeeding.support.utils.AppUtils
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.util.Calendar
import java.util.EnumSet
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import util.TaskPair

/**
 * mode is fixed at construction and only read by methods that serve several roles, and setValue is
 * the only method that reassigns target.
 */
class x6(var target: Any?, val mode: Int) : com.google.common.util.concurrent.w, com.google.firebase.components.d, Continuation<Any, Any>, OnSuccessListener<Any>, OnFailureListener, OnCanceledListener, ObjectConstructor<Any>, OnUserEarnedRewardListener, BackupCallback, ReadWriteProperty<Any?, Any?>, DragListener, BannerAdEventListener, InterstitialAdLoadListener {

    /**
     * Mode 19 keeps an immutable copy of the given list as target.
     */
    constructor(list: ImmutableList<*>) : this(ImmutableList.copyOf(list), 19)
    /**
     * Mode 0 wraps a reflective field and makes it accessible at once, so setFieldValue can write
     * non-public fields.
     */
    constructor(field: Field) : this(field, 0) {
        field.isAccessible = true
    }
    /**
     * Mode 16 starts with a null target, and every other mode gets a fresh latch of count 1, which
     * a single countDown releases.
     */
    constructor(mode: Int) : this(if (mode == 16) null else CountDownLatch(1), mode)

    /**
     * Mode 21 reads target as a File, and any other mode treats it as a ParcelFileDescriptor whose
     * auto-closing stream closes the descriptor when that stream is closed.
     */
    @Throws(IOException::class)
    fun openChannel() : FileChannel {
        return when (mode) {
            21 -> (target as File).inputStream().channel
            else -> {
                val pfd = target as ParcelFileDescriptor
                // A stat size of -1 means the descriptor is not a regular file, so it is closed
                // here before the exception, because the caller never receives it.
                if (pfd.getStatSize() == -1L) {
                    pfd.close()
                    throw IllegalArgumentException("Not a file: $pfd")
                } else {
                    ParcelFileDescriptor.AutoCloseInputStream(pfd).channel
                }
            }
        }
    }

    /**
     * Access was granted in the constructor, so an IllegalAccessException is treated as impossible
     * and rethrown as an AssertionError.
     */
    fun setFieldValue(obj: Any?, value: Any?) {
        try {
            (target as Field).set(obj, value)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    /**
     * Passing false lets a task that is already running finish instead of interrupting it.
     */
    @Override
    override fun cancel() {
        (target as Future<*>).cancel(false)
    }

    @Override
    override fun isCancelled(): Boolean {
        return (target as Future<*>).isCancelled
    }

    /**
     * Reads the metadata of the service class in target and returns the registrar class names it
     * lists, and any lookup failure is logged and gives an empty list.
     */
    @Override
    override fun b(contextObject: Any): List<String> {
        val context = contextObject as Context
        val serviceClass = this.target as Class<*>
        var bundle: BaseBundle? = null
        try {
            val packageManager = context.getPackageManager()
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.")
            } else {
                val serviceInfo: ServiceInfo? =
                    packageManager.getServiceInfo(ComponentName(context, serviceClass), PackageManager.GET_META_DATA)
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", serviceClass.toString() + " has no service info.")
                } else {
                    bundle = serviceInfo.metaData
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("ComponentDiscovery", "Application info not found.")
        }
        return if (bundle == null) {
            Log.w(
                "ComponentDiscovery",
                "Could not retrieve metadata, returning empty list of registrars."
            )
            emptyList()
        } else {
            val arrayList = ArrayList<String>()
            // A key counts only if it has the components prefix and its value is exactly the
            // registrar marker. The 31-character prefix is then cut off, so
            // "com.google.firebase.components:com.example.Foo" gives "com.example.Foo".
            for (str in bundle.keySet()) {
                if ("com.google.firebase.components.ComponentRegistrar" == bundle!!.get(str) && str!!
                        .startsWith("com.google.firebase.components:")
                ) {
                    arrayList.add( str!!.substring(31))
                }
            }
            arrayList
        }
    }

    /**
     * Mode 14 and every other mode differ only in the provider class the pair's provider is cast
     * to. Success stamps the current time as the last backup date, and failure runs the fallback.
     */
    @Override
    override fun cloudBackupFinished(z: Boolean) {
        when (mode) {
            14 -> {
                val pair = (target as TaskPair)
                if (z) {
                    (pair.provider as BaseOrmLiteBackupProvider).breastFeedingSettings.backupLastDate =
                        Calendar.getInstance().getTime()
                } else {
                    (pair.fallback as Runnable).run()
                }
            }
            else -> {
                val pair = (target as TaskPair)
                if (z) {
                    (pair.provider as OrmLiteBackupProvider).breastFeedingSettings.backupLastDate =
                        Calendar.getInstance().getTime()
                } else {
                    (pair.fallback as Runnable).run()
                }
            }
        }
    }

    /**
     * The finished task is ignored, the result is whatever the stored Callable returns, and any
     * exception it throws propagates.
     */
    @Override
    override fun then(task: Task<Any>): Any? {
        return (target as Callable<*>).call()
    }

    /**
     * Mode 8 builds an instance through a no-argument constructor, and any other mode builds an
     * empty EnumSet from a generic type.
     */
    @Override
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        return when (mode) {
            8 -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke $constructor with no args", e)
                } catch (e2: InvocationTargetException) {
                    throw RuntimeException("Failed to invoke $constructor with no args", e2.targetException)
                } catch (e3: IllegalAccessException) {
                    throw AssertionError(e3)
                }
            }
            else -> {
                val setType = target as Type
                // For example, EnumSet<TimeUnit> passes both checks and gives an empty set of
                // TimeUnit, while a raw EnumSet or a type-variable argument throws
                // JsonIOException.
                if (setType !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumSet type: " + setType.toString())
                }
                val parameterizedType = setType as ParameterizedType
                val type = parameterizedType.actualTypeArguments[0]
                if (type !is Class<*>) {
                    throw JsonIOException("Invalid EnumSet type: " + setType.toString())
                }
                // The enum type argument is erased; only the Class object decides the set's element type
                EnumSet.noneOf(type as Class<TimeUnit>)
            }
        }
    }

    /**
     * Cancellation, failure and success each count the latch down, so a waiter is released
     * whatever the outcome.
     */
    @Override
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    @Override
    override fun onDragEnded() {
        val view = target as AlarmControlView
        // The animations restart only when the pill view's tag is not the Boolean true, so a null
        // or any other tag restarts them.
        if (true != view.pillView.tag) {
            view.startCircleAnimation()
            view.startPillAnimation()
        }
    }

    /**
     * Drag start gives haptic feedback and stops both animations that drag end may restart.
     */
    @Override
    override fun onDragStarted() {
        val view = target as AlarmControlView
        AppUtils.fastVibrate(view.getContext())
        view.stopCircleAnimation()
        view.stopPillAnimation()
    }

    @Override
    override fun onFailure(exception: Exception) {
        (target as CountDownLatch).countDown()
    }

    @Override
    override fun onSuccess(result: Any) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Mode 10, mode 11 and every other mode all make the same wrapper call, on listener classes
     * from different adapter packages.
     */
    @Override
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        when (mode) {
            10 -> {
                (target as ScarRewardedAdListener)._adListenerWrapper.onUserEarnedReward()
            }
            11 -> {
                (target as com.unity3d.scar.adapter.v2100.scarads.ScarRewardedAdListener)._adListenerWrapper.onUserEarnedReward()
            }
            else -> {
                (target as com.unity3d.scar.adapter.v2300.scarads.ScarRewardedAdListener)._adListenerWrapper.onUserEarnedReward()
            }
        }
    }

    /**
     * Returns null when nothing was set, when null was last set, or when the referent has been
     * garbage collected.
     */
    @Override
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return (target as WeakReference<*>?)?.get()
    }

    /**
     * Only a weak reference is kept, so this delegate does not keep the value reachable, and null
     * clears target.
     */
    @Override
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        target = if (value != null) WeakReference<Any?>(value) else null
    }

    /**
     * Clicks, impressions and leaving or returning to the application change nothing.
     */
    @Override
    override fun onAdClicked() {
    }

    /**
     * Mode 17 hides the banner in target, and any other mode clears the holder's interstitial
     * after logging the error description.
     */
    @Override
    override fun onAdFailedToLoad(error: AdRequestError) {
        when (mode) {
            17 -> {
                Logger.logError("YandexAd: banner onAdFailedToLoad ${error.description}")
                val banner = target as BannerAdView
                banner.visibility = View.GONE
            }
            else -> {
                Logger.logError("YandexAd: interstitial ad failed to load ${error.description}")
                val holder = target as InterstitialHolder
                holder.interstitialAd = null
            }
        }
    }

    /**
     * Makes the banner visible once it has loaded, and the message goes through the error log.
     */
    @Override
    override fun onAdLoaded() {
        Logger.logError("YandexAd: banner ad loaded")
        val banner = target as BannerAdView
        banner.visibility = View.VISIBLE
    }

    @Override
    override fun onImpression(data: ImpressionData?) {
    }

    @Override
    override fun onLeftApplication() {
    }

    @Override
    override fun onReturnedToApplication() {
    }

    /**
     * Stores the loaded interstitial in the holder, replacing any earlier one.
     */
    @Override
    override fun onAdLoaded(ad: InterstitialAd) {
        Logger.logError("YandexAd: interstitial ad loaded")
        val holder = target as InterstitialHolder
        holder.interstitialAd = ad
    }

}
