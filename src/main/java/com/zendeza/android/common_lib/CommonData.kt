/*
 * Shared constants: selectable area codes, the family relations offered in pickers, addresses of
 * the privacy, agreement and about pages, and file extension lists by kind.
 */
package com.zendeza.android.common_lib

import android.content.Context
import com.zendeza.android.common_lib.base.BaseData

object CommonData {

    /**
     * Kept as digit strings without a plus sign, in the order they are offered.
     */
    val areaCode = arrayListOf("86", "60", "66")

    /**
     * Builds a new list on each call, with ids 0 to 8 in fixed order and both name fields holding
     * the same localized string from the given context, so the id stays fixed while the text
     * follows the context's language.
     */
    fun relations(con: Context): ArrayList<BaseData> =
        arrayListOf(
            BaseData().apply {
                this.id = 0L
                this.name = con.getString(R.string.父亲)
                this.nameStr = con.getString(R.string.父亲)
            },
            BaseData().apply {
                this.id = 1L
                this.name = con.getString(R.string.母亲)
                this.nameStr = con.getString(R.string.母亲)
            },
            BaseData().apply {
                this.id = 2L
                this.name = con.getString(R.string.兄弟)
                this.nameStr = con.getString(R.string.兄弟)
            },
            BaseData().apply {
                this.id = 3L
                this.name = con.getString(R.string.姐妹)
                this.nameStr = con.getString(R.string.姐妹)
            },
            BaseData().apply {
                this.id = 4L
                this.name = con.getString(R.string.爷爷)
                this.nameStr = con.getString(R.string.爷爷)
            },
            BaseData().apply {
                this.id = 5L
                this.name = con.getString(R.string.奶奶)
                this.nameStr = con.getString(R.string.奶奶)
            },
            BaseData().apply {
                this.id = 6L
                this.name = con.getString(R.string.外公)
                this.nameStr = con.getString(R.string.外公)
            },
            BaseData().apply {
                this.id = 7L
                this.name = con.getString(R.string.外婆)
                this.nameStr = con.getString(R.string.外婆)
            },
            BaseData().apply {
                this.id = 8L
                this.name = con.getString(R.string.其他)
                this.nameStr = con.getString(R.string.其他)
            }
        )

    // privacy policy page
    val p = "https://www.company.example/appstatic/help/app_eduPrivacy.html"
    // user agreement page
    val u = "https://www.company.example/appstatic/help/app_eduenrollUser.html"
    val about = "https://www.company.example/appstatic/help/app_eduAboutUs.html"

    /**
     * Each kind is one comma-separated string of lowercase extensions without dots, so a check
     * must split it and compare against an extension in the same form.
     */
    val pictures = "png,jpg,jpeg,gif,bmp,webp,svg"
    val video = "mp4,mov,mkv,avi,wmv,flv"
    val audio = "mp3,aac,wav,flac,ogg,amr"
    val documents = "pdf,doc,docx,txt,rtf,odt,ppt,pptx,xls,xlsx,csv,html"
}
