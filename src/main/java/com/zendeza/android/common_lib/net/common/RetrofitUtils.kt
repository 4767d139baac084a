/*
 * Builds preset Retrofit builders that share one OkHttp setup. Each builder starts from
 * getOkHttpClientBuilder and adds the shared loggingInterceptor and the shared Gson converter. The
 * authenticated variant puts HttpAuthInterceptor ahead of logging. The plain and authenticated
 * variants install ResponseCallAdapterFactory, while the download variant adds a disk cache
 * instead. Callers still call build() on the returned builder.
 */
package com.zendeza.android.common_lib.net.common

import android.content.Context
import com.zendeza.android.common_lib.http.ResponseCallAdapterFactory
import com.zendeza.android.common_lib.net.interceptor.HttpAuthInterceptor
import com.zendeza.android.common_lib.net.interceptor.LoggingInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory as GsonConverter
import unnamed.NetworkInterceptor

object RetrofitUtils {

    /**
     * One LoggingInterceptor instance is shared by every client built here.
     */
    val loggingInterceptor: LoggingInterceptor = LoggingInterceptor()

    /**
     * Read as milliseconds: 20 * 1000 = 20000 ms, so read and connect each time out after 20 s.
     */
    const val DEFAULT_TIMEOUT = 20 * 1000

    /**
     * Lenient Gson that reads and writes dates in the "yyyy-MM-dd HH:mm:ss" pattern.
     */
    val gson: Gson =
        GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").setLenient()
            .create()


    @JvmStatic
    fun getRetrofitBuilder(baseUrl: String): Retrofit.Builder {
        val client = getOkHttpClientBuilder()
            .addInterceptor(loggingInterceptor)
            .build()

        val builder = Retrofit.Builder().client(client)
            .addConverterFactory(GsonConverter.create(gson)) //gsonfactory
            .addCallAdapterFactory(ResponseCallAdapterFactory())
            .baseUrl(baseUrl)

        return builder
    }

    @JvmStatic
    fun getRetrofitBuilder(baseUrl: String, auth: () -> String): Retrofit.Builder {
        // Application interceptors run in the order they are added, so the logger sees the request
        // after the Authorization header is set, which is why it masks that header.
        val okHttpClientBuilder =
            getOkHttpClientBuilder().addInterceptor(HttpAuthInterceptor(auth))
                .addInterceptor(loggingInterceptor)
        val client = okHttpClientBuilder.build()

        val builder = Retrofit.Builder().client(client).addConverterFactory(
            GsonConverter.create(gson)
        ) //gsonfactory
            .addCallAdapterFactory(ResponseCallAdapterFactory())
            .baseUrl(baseUrl)

        return builder
    }

    @JvmStatic
    fun getOkHttpClientBuilder(): OkHttpClient.Builder {
        val okHttpClientBuilder = OkHttpClient.Builder()
            .readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        // A network interceptor runs for each network attempt, after all application interceptors,
        // and is skipped for responses served from the cache.
        okHttpClientBuilder.addNetworkInterceptor(NetworkInterceptor())
        return okHttpClientBuilder
    }


    // jvmStatic 为kotlin 生成该函数的静态数据，用于java调用
    @JvmStatic
    fun getDownloadRetrofitBuilder(context: Context,baseUrl: String): Retrofit.Builder {
        val file = File(context.cacheDir, "cache")
        // The cache lives in cacheDir/cache and is limited to 100 * 1024 * 1024 = 104857600 bytes
        // (100 MiB).
        val cache: Cache = Cache(file, 100 * 1024 * 1024.toLong())
        val client = getOkHttpClientBuilder().cache(cache)
            .addInterceptor(loggingInterceptor)
            .build()

        // This builder has no ResponseCallAdapterFactory, so its calls are not adapted the way the
        // other builders' calls are.
        return Retrofit.Builder().client(client)
            .addConverterFactory(GsonConverter.create(gson)) //gsonfactory
            .baseUrl(baseUrl)
    }

}
