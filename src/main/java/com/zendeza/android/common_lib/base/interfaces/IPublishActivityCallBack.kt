/*
 * Contract for starting activities by class, with or without a request code, and setting a result
 * bundle.
 */
package com.zendeza.android.common_lib.base.interfaces

import android.os.Bundle

interface IPublishActivityCallBack {

    fun startActivity(cls: Class<*>, bundle: Bundle? = null)

    fun startActivityForResult(cls: Class<*>, bundle: Bundle, requestCode: Int)

    fun setResultOk(bundle: Bundle)

}
