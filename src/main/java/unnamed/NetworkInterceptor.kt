package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The network interceptor every client gets. Nothing in the app says more of what it did, so it
 * passes each request on unchanged.
 */
class NetworkInterceptor : Interceptor {

    /**
     * A pass-through, so removing it changes no request or response.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
