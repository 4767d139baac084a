/*
 * Extension helpers on String for app-level parsing and formatting. They convert time text to
 * milliseconds, sort file paths into media types by extension against the lists in CommonData, and
 * detect or sign private OSS URLs through OSSConfig endpoints and OSSUtil. toSimpleColorSpan turns
 * marker-wrapped text into a colored SpannableString.
 */
package com.zendeza.android.common_lib.ktx

import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import androidx.annotation.RequiresApi
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.CommonData
import com.zendeza.android.common_lib.http.oss.OSSConfig
import com.zendeza.android.common_lib.http.oss.OSSUtil
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.zendeza.android.common_lib.utils.strDate2mSeconds
import java.net.URLDecoder
import java.time.Duration
import java.time.LocalTime

/**
 * 注:RequiresApi、targetSdkVersion、Build.VERSION.SDK_INT，他们三个都是关乎API版本兼容相关。
 *
 * 注意该api只能在8.0以上使用
 */
@RequiresApi(Build.VERSION_CODES.O)
fun String.HM2Long(): Long {
    // LocalTime.parse accepts ISO text such as "08:30" or "08:30:15" and throws
    // DateTimeParseException on anything else, for example "8:30".
    val time = LocalTime.parse(this)
    // The result is milliseconds since midnight, so "08:30" gives 8*3600000 + 30*60000 = 30600000.
    return Duration.between(LocalTime.MIDNIGHT, time).toMillis()
}

/**
 * 是否是视频
 */
fun String.isVideo() = split(".").last().lowercase().let {
    // The extension is the text after the last dot and is lowercased, so "a/b.MP4" checks "mp4". A
    // name without a dot checks the whole string.
    CommonData.video.contains(it)
}

/**
 * 是否是音频
 */
fun String.isAudio() = split(".").last().lowercase().let {
    CommonData.audio.contains(it)
}

/**
 * 是否是文档
 */
fun String.isDocument() = split(".").last().lowercase().let {
    CommonData.documents.contains(it)
}

/**
 * 是否是图片
 */
fun String.isPicture() = split(".").last().let {
    // Unlike the other type checks, the extension keeps its original case when matched.
    CommonData.pictures.contains(it)
}

fun String.privateSign():String{
    // The URL is percent-decoded as UTF-8 before being handed to OSSUtil to build a temporary
    // signed URL.
    val encoder: String = URLDecoder.decode(this, "utf-8")
    return when {
        contains(OSSConfig.PRIVATE_ENDPOINT) -> {
            OSSUtil.getPrivateTempUrl("example-bucket", encoder)
        }
        contains(OSSConfig.PRIVATE_ENDPOINT_NEW) -> {
            OSSUtil.getPrivateTempUrl("example-bucket", encoder)
        }
        else -> {
            OSSUtil.getPrivateTempUrl("example-bucket", encoder)
        }
    }
}
fun String.toSimpleColorSpan() :SpannableString {
    this.apply {
        // Markers are checked in order "##", "#*", "#&". Only the first kind found is colored, and
        // the text is returned with that marker removed.
        if (contains("##")){
            val startIndex = indexOf("##")
            val endIndex = lastIndexOf("##")
            val orderResult = replace("##","")
            // Worked example: "ab##cd##" gives startIndex 2, endIndex 6 and orderResult "abcd".
            // The substring is (2, 4), so "cd" gets successColor.
            return SpanStringUtils.setTextColor(
                orderResult,
                orderResult.substring(if (startIndex!=0) startIndex else 0, endIndex-2),
                Color.parseColor(CommonColor.successColor)
            )
        }else if (contains("#*")){
            val startIndex = indexOf("#*")
            val endIndex = lastIndexOf("#*")
            val orderResult = replace("#*","")
            return SpanStringUtils.setTextColor(
                orderResult,
                orderResult.substring(if (startIndex!=0) startIndex-1 else 0, endIndex-2),
                Color.parseColor(CommonColor.errColor)
            )
        }else if (contains("#&")){
            val startIndex = indexOf("#&")
            val endIndex = lastIndexOf("#&")
            val orderResult = replace("#&","")
            return SpanStringUtils.setTextColor(
                orderResult,
                orderResult.substring(if (startIndex!=0) startIndex-1 else 0, endIndex-2),
                Color.parseColor(CommonColor.warnColor)
            )
        }
        // Text with no marker is returned as an uncolored span.
        return SpannableString(this)
    }
}
/**
 * 年月日字符 转 时间戳
 * eg. yyyy-MM-dd to Long
 */
fun String.YMD2Long(): Long {
    return strDate2mSeconds(this, "yyyy-MM-dd")
}
/**
 * String 指定格式的时间字符串 转 时间戳
 * @param format 规定 String 的时间格式
 */
fun String.format2Long(format:String): Long {
    return strDate2mSeconds(this, format)
}

/**
 * 是否是私有路径
 */
fun String.isPrivatePath():Boolean{
    return contains(OSSConfig.PRIVATE_ENDPOINT) || contains(OSSConfig.PRIVATE_ENDPOINT_NEW)
}

/**
 * 判断是否是一个私有路径并且没有签名
 */
fun String.waitSign():Boolean{
    // Returns true only for a URL on a private endpoint that does not yet contain a "Signature"
    // query part, which marks it as still needing privateSign.
    if (contains(OSSConfig.PRIVATE_ENDPOINT) || contains(OSSConfig.PRIVATE_ENDPOINT_NEW)){
        if (contains("Signature")){
            return false
        }else return true
    }
    return false
}
