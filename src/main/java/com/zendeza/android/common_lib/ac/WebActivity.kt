/*
 * Shows a page in a WebView on a routed screen. onCreate passes the layout to createInit, and the
 * init override then sets up the WebView. It turns JavaScript and DOM storage on, blocks
 * cross-access from file URLs, fits wide pages to the view and refuses pages with certificate
 * errors. Last it sets the title bar and loads a normalised form of the "url" extra.
 */
package com.zendeza.android.common_lib.ac

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.widget.CustomTitleBar

/**
 * Shows a web page: extras "title" (the title bar) and "url" (also sent as the Referer header).
 */
@Route(path = CommonRoute.acWeb)
class WebActivity : UIActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_web)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun init() {
        super.init()
        // All setup happens here and not in onCreate, so the view must already exist in the layout
        // passed to createInit.
        val web = findViewById<WebView>(R.id.wbWebView)
        web.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = true
            useWideViewPort = true
            loadWithOverviewMode = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            defaultTextEncodingName = "UTF-8"
            domStorageEnabled = true
        }
        web.webViewClient = object : WebViewClient() {
            // a page with a bad certificate is not shown
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }
        }
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(intent.getStringExtra("title") ?: "", this)
        var url = intent.getStringExtra("url") ?: ""
        // With no url the title is still set, but nothing is ever loaded.
        if (url.isEmpty()) return
        if (!url.contains("http")) url = "http://$url"
        // a wrapped file url that is not https is loaded without "&ssl=1"
        if (!url.contains("furl=https")) url = url.replace("&ssl=1", "")
        // The header map carries the final url, after both rewrites above.
        web.loadUrl(url, mapOf("Referer" to url))
    }

}
