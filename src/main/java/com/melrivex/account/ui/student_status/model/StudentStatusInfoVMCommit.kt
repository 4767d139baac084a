package com.melrivex.account.ui.student_status.model

import com.zendeza.android.common_lib.http.oss.OSSUtil
import com.zendeza.android.common_lib.http.oss.ossPut
import com.melrivex.account.utils.UserRepository

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Submits the pending student record, uploading a local photo first so the record carries the
 * remote path.
 */
suspend fun StudentStatusInfoVM.commitStuInfo(localPath: String?, instructor: SysInstructor?) {

    // A local photo is uploaded first and replaced by its remote path
    if (!localPath.isNullOrEmpty() && !localPath.startsWith("http")) {
        // Keeps the text after the last dot as the extension, so "a.jpg" becomes "<uuid>.jpg".
        val fileName = UUID.randomUUID().toString() + "." + localPath.split(".").last()
        // If newStuInfo or its personal info is null, the right side never runs, so nothing is
        // uploaded.
        UserRepository.userData.newStuInfo.value?.sysPersonalInformationBO?.schoolRecordPhoto = withContext(Dispatchers.IO) {
            ossPut("mmkt-edu1", OSSUtil.getPrivatePath(fileName), localPath)
        }
    }
    // Paths that start with "http" are posted unchanged.
    commitRes.value = UserRepository.userData.postStuInfo(instructor)
}
