/*
 * Shows toasts from any thread through the application context in MyApplication.instance, and
 * shows nothing while that instance is null. Every alias funnels into show(CharSequence?) or
 * show(res), and show(res) resolves the string and passes it back to show. Both end in
 * showWithDuration, which drops a null or empty text and hands the toast to runOnMain.
 * showWithIcon builds its own centred TextView toast and has no empty-text check. runOnMain runs
 * the block at once on the main thread and otherwise posts it to a main-looper Handler.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeza.android.common_lib.base.MyApplication

/**
 * Toasts from anywhere (any thread), over the application context. A null or empty text shows nothing.
 */
object ToastUtils {

    @JvmStatic
    fun show(msg: CharSequence?) {
        showWithDuration(msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun show(@StringRes res: Int) {
        // A null application gives a null string, which showWithDuration then drops, so a bad or
        // early call shows nothing.
        show(MyApplication.instance?.getString(res))
    }

    /** [duration] is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    @JvmStatic
    fun showWithDuration(msg: CharSequence?, duration: Int) {
        val app = MyApplication.instance ?: return
        if (msg.isNullOrEmpty()) return
        runOnMain { Toast.makeText(app, msg, duration).show() }
    }

    /** A toast with [icon] above the text. */
    @JvmStatic
    fun showWithIcon(@DrawableRes icon: Int, msg: String) {
        val app = MyApplication.instance ?: return
        runOnMain {
            val text = TextView(app)
            text.text = msg
            text.gravity = Gravity.CENTER
            text.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
            val toast = Toast(app)
            toast.view = text
            toast.duration = Toast.LENGTH_SHORT
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    /**
     * These aliases all end in the short toast of show, and none of them adds any behaviour of its
     * own.
     */
    @JvmStatic fun showToast(msg: String?) = show(msg)
    @JvmStatic fun showToast(@StringRes res: Int) = show(res)
    @JvmStatic fun showShort(msg: String?) = show(msg)
    @JvmStatic fun showShort(@StringRes res: Int) = show(res)
    @JvmStatic fun showMessage(msg: String?) = show(msg)
    @JvmStatic fun showMessageRes(@StringRes res: Int) = show(res)
    @JvmStatic fun showRes(@StringRes res: Int) = show(res)
    @JvmStatic fun showError(msg: String?) = show(msg)
    @JvmStatic fun showSuccess(@StringRes res: Int) = show(res)
    @JvmStatic fun toastD(@StringRes res: Int) = show(res)

    private fun runOnMain(block: () -> Unit) {
        // The loopers are compared so that a call already on the main thread shows the toast
        // synchronously, without a post.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
