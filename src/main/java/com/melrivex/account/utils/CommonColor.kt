/*
 * Groups fixed hex color strings under one object; all use #RRGGBB except transColor, whose
 * leading 00 alpha makes it fully transparent.
 */
package com.melrivex.account.utils

object CommonColor {
    /** 红色 */
    val errColor = "#E93939"

    /** 黄色 */
    val warnColor = "#FF9E52"

    /** 绿色 */
    val successColor = "#09AD85"

    /** 主文字颜色，一般标题颜色 */
    val titleColor = "#333333"

    /** 正文文字，描述性文字 */
    val contentColor = "#666666"

    /** 小字颜色 */
    val descColor = "#999999"

    /** 白色 */
    val whiteColor = "#FFFFFF"

    /** 透明白色 */
    val transColor = "#00FFFFFF"

    val acBgColor = "#DDDDDD"
}
