/*
 * Merges picker results into the image list shared with the adapter, appending only new paths and
 * then redrawing the whole adapter.
 */
package com.zendeza.android.common_lib.base

import android.annotation.SuppressLint
import com.zendeza.android.common_lib.adapter.EditableImgAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * ToSelector Result
 */
class ToSelectorResultListener(
    private val adapter: EditableImgAdapter,
    private val pic: ArrayList<ImgBean>
) : OnResultCallbackListener<LocalMedia> {
    @SuppressLint("NotifyDataSetChanged", "SuspiciousIndentation")
    override fun onResult(result: ArrayList<LocalMedia>) {
        for (row in result) {
            // Rows added earlier in this loop are already in pic, so repeats within one result are
            // skipped too.
            val index = pic.indexOfFirst { it.path == row.realPath }
            if (index == -1)
                pic.add(ImgBean(null, row.realPath))
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Cancelling leaves the list unchanged.
     */
    override fun onCancel() {
    }
}
