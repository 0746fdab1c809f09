/*
 * Serves two callbacks for RootActivity: as a result callback it passes an image to the activity
 * according to type, and as a task listener it saves a completed task's String result as the
 * notification token.
 */
package app.speedometer.notification

import android.graphics.Bitmap
import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.speedometer.activity.root.RootActivity
import callback.ResultCallback

class TokenCallback(
    private val activity: RootActivity,
    private val type: Int
) : OnCompleteListener<Any?>, ResultCallback {

    override fun onResult(result: Any?) {
        // type 1 delivers a content Uri, any other type a captured Bitmap
        when (type) {
            1 -> activity.deliverSelectedImage(result as Uri)
            else -> activity.deliverCapturedImage(result as Bitmap)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        if (!task.isComplete) return
        // Reading the result of a failed or cancelled task throws, and that exception or a
        // non-String result gives null, so nothing is saved.
        val token = try {
            task.result as? String
        } catch (e: Exception) {
            null
        } ?: return
        ApplicationSettingPref(activity).saveNotificationToken(token)
    }

}
