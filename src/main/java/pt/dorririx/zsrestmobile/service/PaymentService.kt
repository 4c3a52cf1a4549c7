package pt.dorririx.zsrestmobile.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import pt.dorririx.zsrestmobile.R

/**
 * Foreground service held while a card payment runs in a terminal app, so the system keeps this
 * app's process (and the open bill waiting for the result) alive while the terminal app is on top.
 * PaymentHandler starts it before choosing the terminal; the screens stop it when the terminal's
 * answer arrives or when no terminal is enabled.
 */
class PaymentService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start command. Repeated start() calls reuse NOTIFICATION_ID, so one
        // notification is shown, replaced each time.
        startForeground(NOTIFICATION_ID, buildNotification())
        starting = false
        // A stop() that came before the service went foreground is carried out now.
        if (stopWhenStarted) {
            stopWhenStarted = false
            stopSelf()
        }
        // Not restarted after the process dies: the payment it was kept for is gone with it.
        return START_NOT_STICKY
    }

    private fun buildNotification(): Notification {
        // Notification channels exist from Android 8 (API 26) on. Creating an existing channel
        // again does not duplicate it, so this is done on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance: no sound, since the terminal app is on top while it shows.
            val channel = NotificationChannel(
                CHANNEL_ID,
                getString(R.string.pagamento),
                NotificationManager.IMPORTANCE_LOW
            )
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.card_white)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.ops_in_progress))
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "payment_service"
        private const val NOTIFICATION_ID = 1001

        /**
         * Set from start() until onStartCommand has called startForeground. Both run on the main
         * thread.
         */
        private var starting = false
        /**
         * Set by stop() while starting; onStartCommand clears it and stops the service.
         */
        private var stopWhenStarted = false

        fun start(context: Context) {
            starting = true
            // A pending stop left from an earlier payment must not end this new start.
            stopWhenStarted = false
            ContextCompat.startForegroundService(context, Intent(context, PaymentService::class.java))
        }

        /**
         * Stopping a service started with startForegroundService before it called startForeground
         * makes the system crash the app, so such a stop is left to onStartCommand.
         */
        fun stop(context: Context) {
            if (starting) {
                stopWhenStarted = true
            } else {
                // Already in the foreground, or never started: stopService does nothing for a
                // service that is not running.
                context.stopService(Intent(context, PaymentService::class.java))
            }
        }
    }
}
