/*
 * Binds a list of File entries into swipeable rows, showing each name, a size line for files and
 * an icon chosen by file type. The caller passes the list and a delete flag when constructing the
 * adapter, and setShowCheck turns the checkbox column on or off for every row. Row taps, checkbox
 * toggles and the swipe delete button all report through one OnItemClickListener, using an integer
 * code to tell them apart.
 */
package com.zendeza.android.common_lib.ac.cache_folder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.ktx.glide
import com.zendeza.android.common_lib.ktx.isAudio
import com.zendeza.android.common_lib.ktx.isPicture
import com.zendeza.android.common_lib.ktx.isVideo
import com.zendeza.android.common_lib.ktx.to2Decimal as formatFloat
import com.zendeza.android.common_lib.widget.SwipeMenuLayout

import java.io.File

/**
 * A null mDataList shows no rows. When canDelete is true every row can be swiped; otherwise only
 * names starting with "mmkt" can.
 */
class CacheFilesAdapter(private var mDataList: ArrayList<File>?, private var canDelete: Boolean) :
    RecyclerView.Adapter<CacheFilesAdapter.ViewHolder>() {

    var mListener: OnItemClickListener? = null

    private var enable: Boolean = true

    /**
     * Holds a View visibility constant that is applied directly to each row's checkbox, so callers
     * pass View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    private var isShowCheck: Int = View.GONE

    @SuppressLint("NotifyDataSetChanged")
    fun setShowCheck(view: Int) {
        this.isShowCheck = view
        // The value is read only in setData, so every row has to be rebound to pick up the change.
        notifyDataSetChanged()
    }

    private var isShow: Int = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mDataList?.get(position), mListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_cache_files, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvName: TextView = view.findViewById(R.id.tvName)
        private val ivIcon: ImageView = view.findViewById(R.id.ivIcon)
        private val ckItem: CheckBox = view.findViewById(R.id.ckItem)
        private val tvDelete: TextView = view.findViewById(R.id.tv_delete)
        private val rlItem: RelativeLayout = view.findViewById(R.id.rlItem)
        private val swp: SwipeMenuLayout = view.findViewById(R.id.swpLayout)

        @SuppressLint("SetTextI18n")
        fun setData(data: File?, listener: OnItemClickListener?) {
            if (data != null) {
                swp.isSwipeEnable = enable

                // Unit thresholds: under 1024 bytes shows B, 1024 through 1048576 inclusive shows
                // K, and anything larger shows M. For example, 1048576 bytes is shown in K as
                // 1024, while 2097152 bytes is shown as 2 M.
                val sizeStr = if (data.length() < 1024) {
                    "B"
                } else if (data.length() in 1024..1048576) {
                    "K"
                } else {
                    "M"
                }

                val realSize = if (data.length() < 1024) {
                    data.length().toString()
                } else if (data.length() in 1024..1048576) {
                    (data.length().toFloat() / 1024).formatFloat()
                } else {
                    (data.length().toFloat() / 1024 / 1024).formatFloat()
                }

                // Directories show only their name. Files add a second line with the size, such as
                // "a.log" followed by "512 B".
                tvName.text = if (data.isDirectory) {
                    data.name
                } else {
                    "${data.name}\n$realSize $sizeStr"
                }
                when {
                    // The checks run in order, so a directory wins over the name tests. Only
                    // pictures load the file itself as the thumbnail.
                    data.isDirectory -> ivIcon.glide(R.drawable.cm_ic_folder)
                    data.name.isPicture() -> ivIcon.glide(data.absolutePath)
                    data.name.isVideo() -> ivIcon.glide(R.drawable.cm_ic_video)
                    data.name.isAudio() -> ivIcon.glide(R.drawable.cm_ic_music)
                    else -> ivIcon.glide(R.drawable.cm_ic_files)
                }

                ckItem.visibility = isShowCheck

                swp.isSwipeEnable = if (canDelete) {
                    true
                } else {
                    data.name.startsWith("mmkt")
                }

                // Code -1 asks the listener to delete this entry.
                tvDelete.setOnClickListener {
                    listener?.onItemClicked(data, -1)
                }

                rlItem.setOnClickListener {
                    // While checkboxes are visible, a tap toggles the box and reports code 1.
                    // Otherwise it reports code 0, which means a plain open.
                    if (ckItem.visibility == View.VISIBLE) {
                        ckItem.isChecked = !ckItem.isChecked
                        listener?.onItemClicked(data, 1)
                    } else {
                        listener?.onItemClicked(data, 0)
                    }
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClicked(data: File?, type: Int)
    }

    fun setSwipEnable(enable: Boolean) {
        this.enable = enable
    }
}
