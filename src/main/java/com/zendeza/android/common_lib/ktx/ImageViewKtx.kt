/*
 * Image loading extensions for ImageView that pass a path, Uri or drawable resource to
 * ImageLoader. glidePrivate first URL-decodes the path and, for links on either private OSS
 * endpoint, swaps it for a temporary URL from OSSUtil.
 */
package com.zendeza.android.common_lib.ktx

import android.net.Uri
import android.widget.ImageView
import com.zendeza.android.common_lib.http.oss.OSSConfig
import com.zendeza.android.common_lib.http.oss.OSSUtil
import java.net.URLDecoder
import unnamed.ImageLoader

fun ImageView.glide(path: String?) {
    ImageLoader.load(context, this, path)
}

/**
 *  通过Glide加载图片 处理OSS私有空间链接，通过OSSUtil#getPrivateTempUrl()获取临时地址
 */
fun ImageView.glidePrivate(path: String?) {
    // A null path becomes an empty string before decoding, so loading still goes ahead with "".
    var imagePath = URLDecoder.decode(path ?: "", "utf-8")
    when {
        // The endpoint check runs on the raw path, but the decoded imagePath is what gets signed.
        path?.contains(OSSConfig.PRIVATE_ENDPOINT) ?: false -> {
            imagePath = OSSUtil.getPrivateTempUrl("mmkt-edu1", imagePath)
        }
        path?.contains(OSSConfig.PRIVATE_ENDPOINT_NEW) ?: false -> {
            imagePath = OSSUtil.getPrivateTempUrl("mmkt-edu1", imagePath)
        }
    }
    glide(imagePath)
}

fun ImageView.glide(uri: Uri) {
    ImageLoader.load(context, uri, this)
}

fun ImageView.glide(resId: Int) {
    ImageLoader.load(context, resId, this)
}
