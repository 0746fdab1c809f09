package foreground

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Starts the service in the foreground as a location service (API 29 and later).
 */
@RequiresApi(Build.VERSION_CODES.Q)
fun Service.startForegroundLocationService(notificationId: Int, notification: Notification) {
    startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
}
