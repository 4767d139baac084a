package com.zendeza.android.common_lib.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * JSON to and from objects with one shared Gson. A null or empty text gives null, or an empty list
 * for the list readers; malformed JSON throws JsonSyntaxException.
 */
object GsonUtil {

    private val gson = Gson()

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = gson.fromJson(json, clazz)

    @JvmStatic
    fun <T> jsonToObj(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    @JvmStatic
    fun <T> jsonToList(json: String?, clazz: Class<T>): List<T> = jsonToArrayList(json, clazz)

    @JvmStatic
    fun <T> jsonToArrayList(json: String?, clazz: Class<T>): ArrayList<T> =
        gson.fromJson<ArrayList<T>>(json, TypeToken.getParameterized(ArrayList::class.java, clazz).type)
            ?: arrayListOf()
}
