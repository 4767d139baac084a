/*
 * Default routing helpers that all build an ARouter request from a path string or Uri, attach the
 * optional bundle with with(), then navigate. The fragment lookups cast the navigation result to
 * the requested class through TypeHelper, while the result variants navigate from the given
 * activity with a request code.
 */
package com.zendeza.android.common_lib.base.interfaces

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter as Router
import unnamed.TypeHelper

interface IRouteActivityCallback {

    fun toRouteActivity(uri: Uri, bundle: Bundle? = null) {
        Router.getInstance().build(uri).with(bundle).navigation()
    }

    fun toRouteActivity(cls: String, bundle: Bundle? = null) {
        Router.getInstance().build(cls).with(bundle).navigation()
    }

    /**
     * The navigation result is cast to clazz through TypeHelper and returned.
     */
    fun <T> getRouteFragment(cls: String, bundle: Bundle? = null, clazz: Class<T>): T {
        return TypeHelper.forClass(clazz).cast(Router.getInstance().build(cls).with(bundle).navigation())
    }

    /**
     * Same lookup as the overload above, but the request is built without with(), so no extras are
     * attached.
     */
    fun <T> getRouteFragment(cls: String, clazz: Class<T>): T {
        return TypeHelper.forClass(clazz).cast(Router.getInstance().build(cls).navigation())
    }

    fun routeActivityResult(cls: String, bundle: Bundle? = null, con: Activity, reqCode: Int) {
        Router.getInstance().build(cls).with(bundle).navigation(con, reqCode)
    }

    fun routeActivityResult(cls: Uri, bundle: Bundle? = null, con: Activity, reqCode: Int) {
        Router.getInstance().build(cls).with(bundle).navigation(con, reqCode)
    }
}
