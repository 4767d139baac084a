/*
 * Gives activities shared navigation helpers: launching an explicit class with optional extras,
 * launching for a result, returning a RESULT_OK bundle, and navigating by route path through the
 * ARouter navigator. The lifecycle overrides only pass through to AppCompatActivity, and
 * getRouteFragment and routeActivityResult defer to the default implementations in
 * IRouteActivityCallback. When an opened screen calls setResultOk, its bundle goes back to the
 * opener that used startActivityForResult.
 */
package com.zendeza.android.common_lib.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import com.zendeza.android.common_lib.base.interfaces.IPublishActivityCallBack
import com.zendeza.android.common_lib.base.interfaces.IRouteActivityCallback
import com.alibaba.android.arouter.launcher.ARouter as RouteNavigator

/**
 * Activity的基类
 */
abstract class BaseActivity : AppCompatActivity(), IRouteActivityCallback, IPublishActivityCallBack {
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun <T> getRouteFragment(cls: String, clazz: Class<T>): T {
        return super.getRouteFragment(cls, clazz)
    }

    override fun routeActivityResult(cls: String, bundle: Bundle?, con: Activity, reqCode: Int) {
        super.routeActivityResult(cls, bundle, con, reqCode)
    }

    /**
     * A null bundle leaves the Intent without extras, which is how the single-argument overload
     * launches.
     */
    override fun startActivity(cls: Class<*>, bundle: Bundle?) {
        val intent = Intent()
        intent.setClass(this, cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    fun startActivity(cls: Class<*>) {
        startActivity(cls, null)
    }

    /**
     * Unlike startActivity, the bundle is required here. The requestCode comes back unchanged in
     * the opener's onActivityResult, so it can tell which launch returned.
     */
    override fun startActivityForResult(cls: Class<*>, bundle: Bundle, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, cls)
        intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }

    /**
     * setResult has to come before finish so the opener receives RESULT_OK with the bundle as
     * Intent extras.
     */
    override fun setResultOk(bundle: Bundle) {
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * cls is a route path string, not a class. The ARouter navigator resolves it, attaches bundle
     * to the built request, and navigation() launches the target.
     */
    override fun toRouteActivity(cls: String, bundle: Bundle?) {
        RouteNavigator.getInstance().build(cls).with(bundle).navigation()
    }
}
