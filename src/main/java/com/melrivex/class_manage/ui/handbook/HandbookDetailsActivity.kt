/*
 * Shows a handbook page in an embedded WebView. init configures the view, removes three named
 * JavaScript interfaces and cancels any load that hits an SSL error. It then reads "name" and
 * "url" from the launching intent's extras to set the title and load the page. Every load sends
 * the page's own address as its Referer header.
 */
package com.melrivex.class_manage.ui.handbook

import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.LaunchActivity
import com.melrivex.class_manage.R
import com.melrivex.class_manage.http.RetrofitHelper
import kotlinx.android.synthetic.main.activity_handbook.*

class HandbookDetailsActivity : LaunchActivity() {
    // An empty url loads nothing.
    private fun showDetails(url: String) {
        val header: MutableMap<String, String> = HashMap()
        header["Referer"] = url
        if (url.isNotEmpty()) {
            if (!url.contains("http")) {
                wbWebView.loadUrl("http://$url", header)
            }
            // A url lacking "furl=https" has every "&ssl=1" removed, so
            // "...?draw=1&ssl=1&furl=http%3A..." becomes "...?draw=1&furl=http%3A...". A url
            // containing it, such as those StudentHandbookActivity builds, loads as given.
            if (!url.contains("furl=https")) {
                wbWebView.loadUrl(url.replace("&ssl=1", ""), header)
            } else wbWebView.loadUrl(url, header)
        }
    }

    override fun init() {
        super.init()

        cvTitle.setOnBackClick { onBackPressed() }

        wbWebView.settings.apply {
            // 启用js
            javaScriptEnabled = true
            // 允许访问文件
            allowFileAccess = true
            // 是否支持缩放
            builtInZoomControls = true
            // 不保存密码
            savePassword = false
            // 加载自适应
            useWideViewPort = true
            // Together with useWideViewPort, wide pages start zoomed out to fit the screen width.
            loadWithOverviewMode = true
            // 禁用File域
            allowFileAccessFromFileURLs = false
            // 禁用通过Js脚本访问file域
            allowUniversalAccessFromFileURLs = false
            // 设置编码格式
            defaultTextEncodingName = "UTF-8"
            // Lets loaded pages use localStorage and sessionStorage.
            domStorageEnabled = true
        }
        // 启用硬件加速
        wbWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // 移除存在风险的系统接口
        try {
            // Each removal has its own try, so a failure on one name still lets the later names be
            // removed.
            wbWebView.removeJavascriptInterface("searchBoxJavaBridge_")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            wbWebView.removeJavascriptInterface("accessibility")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            wbWebView.removeJavascriptInterface("accessibilityTraversal")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        wbWebView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Any SSL error cancels the request, so a page with a certificate problem is not
                // shown.
                handler?.cancel()
            }
        }

        // Without extras nothing is loaded; a missing "url" falls back to "", which showDetails
        // ignores.
        intent.extras?.apply {
            cvTitle.setTitle(getString("name"))
            showDetails(getString("url", ""))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity_handbook layout supplies the synthetic views cvTitle and wbWebView used in
        // init.
        createInit(R.layout.activity_handbook)
    }


    private fun getHandbook() {
        launchBusiness({
            RetrofitHelper.handbookApi.getHandbook(CommonRepository.commonData.dept.value!!)
        }, {

        })
    }
}
