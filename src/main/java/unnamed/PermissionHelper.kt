/*
 * Checks runtime permissions and, when any is missing, asks for them through a headless fragment
 * added to the activity found by unwrapping the context. Request collects the permissions, and
 * request either reports them all granted at once or adds the fragment. The fragment launches the
 * system dialog in onCreate, splits the answer into granted and refused lists for the callback,
 * then removes itself.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runtime permissions over the platform API: `with(context).permissions(..).request(callback)` asks through a
 * headless fragment of the context's activity and reports to the callback.
 */
object PermissionHelper {

    fun with(context: Context) = Request(context)

    /**
     * This is true for an empty array, so a request with no permissions reports onGranted with an
     * empty list and allGranted true.
     */
    fun hasPermissions(context: Context, permissions: Array<out String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** Opens this app's page of the system settings, where refused permissions can be granted by hand. */
    fun goToSettings(context: Context, permissions: List<String>) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    class Request(private val context: Context) {
        private var permissions: Array<out String> = emptyArray()

        fun permissions(permissions: Array<out String>): Request {
            this.permissions = permissions
            return this
        }

        fun request(callback: PermissionCallback) {
            if (hasPermissions(context, permissions)) {
                callback.onGranted(permissions.toList(), true)
                return
            }
            var base: Context? = context
            // Unwraps ContextWrapper layers until a FragmentActivity is found; an application or
            // service context ends the loop without one and throws below.
            while (base is ContextWrapper && base !is FragmentActivity) base = base.baseContext
            val activity = base as? FragmentActivity ?: throw IllegalArgumentException("PermissionHelper needs an activity context")
            val fragment = PermissionFragment()
            fragment.permissions = arrayOf(*permissions)
            fragment.callback = callback
            activity.supportFragmentManager.beginTransaction().add(fragment, PermissionFragment::class.java.name)
                .commitAllowingStateLoss()
        }
    }

    /** Asks once when created, hands the answer to the callback and removes itself. */
    class PermissionFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var callback: PermissionCallback? = null

        /**
         * The launcher is created as a field initialiser because it must be registered before the
         * fragment reaches the started state.
         */
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val granted = result.filterValues { it }.keys.toList()
            val denied = result.filterValues { !it }.keys.toList()
            if (granted.isNotEmpty()) callback?.onGranted(granted, denied.isEmpty())
            // doNotAskAgain is true when any refused permission gets no rationale. A partial grant
            // triggers both callbacks, onGranted first with allGranted false.
            if (denied.isNotEmpty()) callback?.onDenied(denied, denied.any { !shouldShowRequestPermissionRationale(it) })
            remove()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // recreated by the system without its request: nothing to ask
            if (callback == null) remove() else launcher.launch(permissions)
        }

        private fun remove() {
            // Removal happens after the callbacks, so each fragment serves a single request.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
