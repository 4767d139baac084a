/*
 * Gives fragments the same launch helpers as BaseActivity, routed through the host activity that
 * onAttach stores. The helpers reach the host only through mActivity, so they do nothing before
 * attachment. The launchers also stop early if the host is finishing. Results from
 * startActivityForResult come back to this fragment, while setResultOk closes the whole host.
 */
package com.zendeza.android.common_lib.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zendeza.android.common_lib.base.interfaces.IRouteActivityCallback

abstract class BaseFragment : Fragment(), IRouteActivityCallback {
    /**
     * Both fields stay null until onAttach sets them.
     */
    var mContext: Context? = null
    var mActivity: AppCompatActivity? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The host must be an AppCompatActivity; any other host makes this cast throw
        // ClassCastException during attachment.
        mActivity = context as AppCompatActivity
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun <T> getRouteFragment(cls: String, clazz: Class<T>): T {
        return super.getRouteFragment(cls, clazz)
    }

    override fun routeActivityResult(cls: String, bundle: Bundle?, con: Activity, reqCode: Int) {
        super.routeActivityResult(cls, bundle, con, reqCode)
    }

    fun startActivity(cls: Class<*>, bundle: Bundle?) {
        mActivity?.let {
            // Launching from a host that is already finishing is skipped. Because let is inline,
            // this return leaves the whole method, not just the let block.
            if (it.isFinishing) {
                return
            }
            val intent = Intent()
            intent.setClass(it, cls)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            // This calls the Fragment's own startActivity; the host serves only as the Intent's
            // context for setClass.
            startActivity(intent)
        }
    }

    /**
     * Sets RESULT_OK on the host and finishes it, so the result goes to whoever started the host
     * activity, not to this fragment. With no host attached, nothing is sent.
     */
    fun setResultOk(bundle: Bundle) {
        val intent = Intent()
        intent.putExtras(bundle)
        mActivity?.setResult(Activity.RESULT_OK, intent)
        mActivity?.finish()
    }

    fun startActivity(cls: Class<*>) {
        startActivity(cls, null)
    }

    fun startActivityForResult(cls: Class<*>, bundle: Bundle, requestCode: Int) {
        mActivity?.let {
            if (it.isFinishing) {
                return
            }
            val intent = Intent()
            intent.setClass(it, cls)
            intent.putExtras(bundle)
            // Calling the Fragment's startActivityForResult, not the host's, routes the result
            // back to this fragment's onActivityResult with the same requestCode.
            startActivityForResult(intent, requestCode)
        }
    }

    override fun toRouteActivity(cls: String, bundle: Bundle?) {
        super.toRouteActivity(cls, bundle)
    }
}
