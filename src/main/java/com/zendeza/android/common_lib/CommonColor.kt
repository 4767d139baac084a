/*
 * Holds shared color strings, a main and a lighter shade for each status, plus grays, white and
 * transparent.
 */
package com.zendeza.android.common_lib

object CommonColor {

    /**
     * 各种状态
     */
    val errColor = "#E93939"
    val errColor2 = "#F7AAAA"

    val warnColor = "#FF9E52"
    val warnColor2 = "#FFEEE1"

    val successColor = "#09AD85"
    val successColor2 = "#9CDDCD"

    val blueColor = "#FF53A4EE"
    val blueColor2 = "#AACCEC"

    /**
     * 黑白
     */
    val blackColor = "#000000"
    val titleColor = "#333333"
    val contentColor = "#666666"
    val descColor = "#999999"

    val whiteColor = "#FFFFFF"
    /**
     * Alpha 00 in this eight-digit form makes the white fully transparent.
     */
    val transColor = "#00FFFFFF"

    val acBgColor = "#DDDDDD"
}
