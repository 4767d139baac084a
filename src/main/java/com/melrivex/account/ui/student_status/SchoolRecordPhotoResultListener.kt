/*
 * Handles the picture picker's result for the school record photo: it shows ivPic2, hides tvPic2,
 * loads the first picked item's realPath into ivPic2 and saves that path on the optional object.
 * Cancelling leaves everything unchanged.
 */
package com.melrivex.account.ui.student_status

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zendeza.account.R
import com.zendeza.android.common_lib.ktx.glide
import com.zendeza.android.common_lib.ktx.show
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class SchoolRecordPhotoResultListener(
    private val activity: StuUserInfoActivity,
    private val bo: SysPersonalInformationBO?
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        activity.findViewById<ImageView>(R.id.ivPic2).show(true)
        activity.findViewById<AppCompatTextView>(R.id.tvPic2).show(false)
        // Only the first picked item is used; an empty result list makes first() throw.
        activity.findViewById<ImageView>(R.id.ivPic2).glide(result.first().realPath)
        // With a null bo the image still shows, but no path is kept for later use.
        bo?.schoolRecordPhoto = result.first().realPath
    }

    override fun onCancel() {

    }

}
