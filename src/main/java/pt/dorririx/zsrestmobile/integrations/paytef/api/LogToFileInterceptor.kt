package pt.dorririx.zsrestmobile.integrations.paytef.api

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs the HTTP traffic like HttpLoggingInterceptor, but appends each line to a log file in
 * logPath (the app's files folder when logPath is empty).
 */
class LogToFileInterceptor(private val context: Context, private val logPath: String) : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    var level: Level = Level.NONE

    /**
     * Recomputed on every write, so the folder is made again if it was deleted while the app runs.
     */
    private val logFile: File
        get() {
            val dir = if (logPath.isEmpty()) context.filesDir else File(logPath)
            dir.mkdirs()
            return File(dir, LOG_FILE_NAME)
        }

    private val delegate = HttpLoggingInterceptor { message -> writeLine(message) }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Copied on every request, so a change of level applies from the next request. Each Level
        // name must exist in HttpLoggingInterceptor.Level, or valueOf throws.
        delegate.level = HttpLoggingInterceptor.Level.valueOf(level.name)
        return delegate.intercept(chain)
    }

    /**
     * Synchronized so lines from requests on other threads do not interleave in the file.
     */
    @Synchronized
    private fun writeLine(message: String) {
        val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
        try {
            logFile.appendText("$timestamp $message\n")
        } catch (e: Exception) {
            // A log that cannot be written must not break the request.
        }
    }

    companion object {
        private const val LOG_FILE_NAME = "paytef_http.log"
    }
}
