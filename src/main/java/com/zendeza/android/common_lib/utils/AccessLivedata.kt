/*
 * Wraps a MutableLiveData so outside callers can observe and derive values but not write them. The
 * backing field is internal, so only code in the same module, such as the BaseViewModel
 * extensions, sets it. The observer methods forward straight to the wrapped LiveData, and map and
 * switchMap build derived LiveData from it.
 */
package com.zendeza.android.common_lib.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

/**
 * Description：LiveData访问
 */
class AccessLivedata<T> {
    /**
     * Created once in either constructor and never replaced, so every observer and every derived
     * LiveData watches the same instance.
     */
    internal val liveData: MutableLiveData<T>
    /**
     * Starts with no value set, so observers are not called until something is written.
     */
    constructor() {
        liveData = MutableLiveData()
    }
    /**
     * Starts holding the given value, which an observer receives as soon as it becomes active.
     */
    constructor(value: T) {
        liveData = MutableLiveData(value)
    }

    /**
     * The result reruns transform on the main thread each time the wrapped value changes, but only
     * while the result itself has an active observer.
     */
    fun <R> map(transform: (T) -> R): LiveData<R>{
        return Transformations.map(liveData){
            transform(it)
        }
    }

    /**
     * For each new value, transform picks a source LiveData; the result then follows that source
     * and stops following the previous one.
     */
    fun <R> switchMap(transform: (T) -> LiveData<R>): LiveData<R> {
        return Transformations.switchMap(liveData){
            transform(it)
        }
    }

    fun hasActiveObservers(): Boolean {
        return liveData.hasActiveObservers()
    }

    fun hasObservers(): Boolean {
        return liveData.hasObservers()
    }

    @MainThread
    fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        liveData.observe(owner, observer)
    }

    @MainThread
    fun observeForever(observer: Observer<in T>) {
        liveData.observeForever(observer)
    }

    @MainThread
    fun removeObserver(observer: Observer<in T>){
        liveData.removeObserver(observer)
    }

    @MainThread
    fun removeObservers(owner: LifecycleOwner){
        liveData.removeObservers(owner)
    }
}
