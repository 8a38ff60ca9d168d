/*
 * Starts the app's background services at launch and supplies the app-wide image loader. onCreate
 * sets up performance logging, creates the notification channels and starts push registration. It
 * then queues the match-alert worker twice: once as a periodic job that keeps any existing
 * schedule, and once as a one-off job that runs when the device is online. Coil calls
 * newImageLoader to build one shared loader with memory and disk caching.
 */
package com.galbemex.app

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import com.galbemex.app.notifications.MatchAlertWorker
import com.galbemex.app.notifications.PushKind
import com.galbemex.app.notifications.PushRegistrar
import com.galbemex.app.util.PerfLog
import dagger.hilt.android.HiltAndroidApp
import okio.Path.Companion.toOkioPath
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltAndroidApp
class GalbeMexApp : Hilt_GalbeMexApp(), ImageLoaderFactory {

    @Inject lateinit var pushRegistrar: PushRegistrar

    override fun onCreate() {
        // Hilt performs field injection inside super.onCreate, so this call must stay first;
        // reading pushRegistrar before it would throw UninitializedPropertyAccessException.
        super.onCreate()
        PerfLog.init(this)
        // Ensure the notification channels exist on every launch.
        PushKind.createChannels(this)
        pushRegistrar.start()
        // Enqueue the local match-reminder worker. Runs every 15 min and
        // needs a connected network. An existing schedule is kept.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "match-alerts",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<MatchAlertWorker>(15, TimeUnit.MINUTES)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build(),
        )
        // The one-off request runs a check soon after each launch instead of waiting up to 15
        // minutes for the periodic run. REPLACE drops a still-pending one-off from an earlier
        // launch, so only one is queued.
        WorkManager.getInstance(this).enqueueUniqueWork(
            "match-alerts-now",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<MatchAlertWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build(),
        )
    }

    // Two-tier cache:
    //   – Memory: 25 % of the app's allowed heap.
    //   – Disk:   2 % of free disk, kept in the app's cache directory.
    // Policies stay ENABLED for both memory and disk.
    override fun newImageLoader(): ImageLoader =
        ImageLoader.Builder(this)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .memoryCache {
                // For example, with 256 MB available to the app, this cache holds about 64 MB of
                // decoded images.
                MemoryCache.Builder(this).maxSizePercent(0.25).build()
            }
            .diskCachePolicy(CachePolicy.ENABLED)
            .diskCache {
                // The cache lives under cacheDir, so the system may clear it when storage runs
                // low; with 10 GB free, 2 % is about 200 MB.
                DiskCache.Builder()
                    .directory(cacheDir.resolve("image_cache").toOkioPath())
                    .maxSizePercent(0.02)
                    .build()
            }
            .crossfade(100)
            .build()
}
