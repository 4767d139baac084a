/*
 * Gathers route path strings for shared screens. The PDF and photo paths match the Route
 * annotations on those activities.
 */
package com.zendeza.android.common_lib.ac

object CommonRoute {
    // PDF浏览器
    const val acPdfViewer: String = "/common/acPdfViewer"

    // WEB
    const val acWeb: String = "/common/acWeb"

    // photoView
    const val acPhotoview: String = "/common/photoview"

    const val speech: String = "/common/speech"
}
