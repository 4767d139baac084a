/*
 * Gives ViewModel subclasses member extensions that write into an AccessLivedata, so writes happen
 * inside view models while the wrapper offers others only reads.
 */
package com.zendeza.android.common_lib.utils

import androidx.lifecycle.ViewModel

/**
 * Description：BaseViewModel Access版本
 */
open class BaseViewModel : ViewModel() {

    /**
     * Setting goes through LiveData.value, so it must run on the main thread.
     */
    var <T> AccessLivedata<T>.value: T?
        get() = liveData.value
        set(v) {
            liveData.value = v
        }

    /**
     * If several posts arrive before the main thread runs, only the last value is delivered.
     */
    fun <T : Any> AccessLivedata<T>.postValue(value: T) {
        liveData.postValue(value)
    }

}
