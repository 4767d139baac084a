/*
 * Image-picker callback that saves the first chosen path as the photo of the repository's new
 * staff record and shows it in the header image view.
 */
package com.melrivex.account.ui.staff_info

import android.widget.ImageView
import com.zendeza.account.R
import com.zendeza.android.common_lib.ktx.glide
import com.melrivex.account.utils.UserRepository

class PhotoChosen(private val activity: StaffUserInfoActivity) : (ArrayList<String>) -> Unit {
    override fun invoke(pic: ArrayList<String>) {
        // An empty list throws here, and the write is skipped when newStaffInfo or its BO is null.
        UserRepository.userData.newStaffInfo.value?.sysPersonalInformationBO?.photoInfo = pic.first()
        activity.findViewById<ImageView>(R.id.ivHeader).glide(pic.first())
    }

}
