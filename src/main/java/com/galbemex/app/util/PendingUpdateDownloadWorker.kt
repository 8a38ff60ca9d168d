/*
 * Resumes an APK update download as a WorkManager job. doWork reads the file name and version code
 * from its input, gets the singleton UpdateManager through a Hilt entry point, confirms that the
 * manifest still offers that version and then calls downloadUpdate. downloadUpdate streams the
 * body into a .tmp file in the cache directory, moves it onto the target and checks it against the
 * release hash. It reports by writing the manager's _downloadProgress, _transfer and
 * _downloadStatus directly. doWork then reads downloadStatus back to choose between retry and
 * success.
 */
package com.galbemex.app.util

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.galbemex.app.util.UpdateManager.DownloadStatus
import com.galbemex.app.util.UpdateManager.Transfer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Finishes an update download that failed while the app was in the background, once an unmetered
 * network is up. Progress and the outcome go to the app's [UpdateManager].
 */
class PendingUpdateDownloadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * The worker is built from its plain constructor rather than by injection, so doWork uses this
     * entry point to fetch UpdateManager from the application's singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface UpdateManagerEntryPoint {
        fun updateManager(): UpdateManager
    }

    /**
     * The job ends with success and no download when the input has no file name, or when the
     * manifest's latest version code differs from the queued one, so a superseded release is never
     * retried. A missing version code reads as 0. checkForUpdates runs only when requiredUpdate is
     * still empty.
     */
    override suspend fun doWork(): Result {
        val name = inputData.getString(KEY_FILE_NAME) ?: return Result.success()
        val versionCode = inputData.getInt(KEY_VERSION_CODE, 0)
        val manager = EntryPointAccessors.fromApplication(applicationContext, UpdateManagerEntryPoint::class.java)
            .updateManager()
        // The APK link comes from the update manifest; a newer release supersedes this download.
        val info = manager.requiredUpdate.value ?: manager.checkForUpdates()
        val url = info?.takeIf { it.latestVersionCode == versionCode }?.apkUrl ?: return Result.success()
        downloadUpdate(manager, name, url, versionCode, File(manager.context.cacheDir, name))
        return if (manager.downloadStatus.value is DownloadStatus.Failed) Result.retry() else Result.success()
    }

    fun downloadUpdate(manager: UpdateManager, name: String, url: String, versionCode: Int, target: File) {
        val tmp = File(manager.context.cacheDir, "$name.tmp")
        var connection: HttpURLConnection? = null
        var openInput: InputStream? = null
        var openOutput: FileOutputStream? = null
        try {
            // Tags the request with the version: version 42 adds ?v=42, or &v=42 when the link
            // already has a query.
            var requestUrl = if (!url.contains("?")) "$url?v=$versionCode" else "$url&v=$versionCode"
            // Follow up to five redirects by hand
            var redirects = 0
            while (redirects < 5) {
                val conn = URL(requestUrl).openConnection() as HttpURLConnection
                connection = conn
                conn.connectTimeout = 15000
                conn.readTimeout = 15000
                conn.instanceFollowRedirects = true
                conn.requestMethod = "GET"
                conn.setRequestProperty("User-Agent", "ExampleApp-Android")
                conn.connect()
                val code = conn.responseCode
                // A redirect with a Location header closes this connection and loops to the new
                // address. A redirect without one, or any other code, breaks out and keeps the
                // connection for the status check below.
                if (code == 301 || code == 302 || code == 303 || code == 307 || code == 308) {
                    val location = conn.getHeaderField("Location")
                    conn.disconnect()
                    if (!location.isNullOrBlank()) {
                        requestUrl = location
                        redirects++
                        continue
                    }
                }
                break
            }
            val conn = connection ?: throw Exception("Failed to open connection")
            if (conn.responseCode != 200) {
                manager._downloadStatus.value = DownloadStatus.Failed("Server returned HTTP ${conn.responseCode}")
                return
            }
            // contentLength is -1 when the server sends no length, and then both the reuse
            // shortcut here and the completeness check below are skipped.
            val contentLength = conn.contentLength
            // The target already holds a complete copy of the release (a copy that fails the hash is deleted)
            if (target.exists() && contentLength > 0 && target.length() == contentLength.toLong() &&
                manager.matchesReleaseHash(manager.requiredUpdate.value, versionCode, target)) {
                conn.disconnect()
                manager.completed(target)
                return
            }
            if (tmp.exists()) tmp.delete()
            val input = conn.inputStream.also { openInput = it }
            val output = FileOutputStream(tmp).also { openOutput = it }
            val buffer = ByteArray(8192)
            val total = contentLength.toLong()
            manager._transfer.value = Transfer(0L, total)
            var received = 0L
            var lastReported = 0L
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                received += read
                output.write(buffer, 0, read)
                // Reports after at least 131072 more bytes. With full 8192-byte reads the first
                // update comes after 16 reads, which is 0.125 of a 1,048,576-byte file. With no
                // known length only the byte count is published.
                if (received - lastReported >= 131072L) {
                    if (contentLength > 0) manager._downloadProgress.value = received.toFloat() / contentLength
                    manager._transfer.value = Transfer(received, total)
                    lastReported = received
                }
            }
            // Sends the final count, because the last stretch under 131072 bytes was not reported
            // inside the loop.
            manager._transfer.value = Transfer(received, total)
            output.flush()
            output.close()
            input.close()
            conn.disconnect()
            if (contentLength > 0 && received != total) {
                tmp.delete()
                manager._downloadStatus.value =
                    DownloadStatus.Failed("Incomplete download: received $received of $contentLength bytes")
                return
            }
            // The old target is removed first because File.renameTo is not guaranteed to replace
            // an existing file. If the rename still fails, the bytes are copied instead.
            if (target.exists()) target.delete()
            if (!tmp.renameTo(target)) {
                tmp.copyTo(target)
                tmp.delete()
            }
            // As for UpdateManager's own download, a file that fails the release hash is deleted.
            if (!manager.matchesReleaseHash(manager.requiredUpdate.value, versionCode, target)) {
                manager._downloadStatus.value = DownloadStatus.Failed("Download failed")
                return
            }
            manager.completed(target)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including a 15 s connect or read timeout, drops the partial .tmp and
            // reports Failed. localizedMessage may be null, hence the fallback text.
            if (tmp.exists()) tmp.delete()
            manager._downloadStatus.value = DownloadStatus.Failed(e.localizedMessage ?: "Download failed")
        } finally {
            // Covers early returns and exceptions. runCatching keeps a close on an already closed
            // or broken stream from throwing out of finally.
            runCatching { openOutput?.close() }
            runCatching { openInput?.close() }
            connection?.disconnect()
        }
    }

    companion object {
        const val KEY_FILE_NAME = "file_name"
        const val KEY_VERSION_CODE = "version_code"
    }
}
