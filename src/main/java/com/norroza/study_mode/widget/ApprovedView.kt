/*
 * Builds a RelativeLayout whose content comes from view_approved, inflated straight into it by
 * every constructor through init. Two private insertItem builders each inflate a detached
 * key/value row, one showing a text value and one showing images in a three-column grid, and
 * return it for the caller to add.
 */
package com.norroza.study_mode.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norroza.study_mode.R
import com.zendeza.android.common_lib.adapter.NormalImgAdapter

class ApprovedView : RelativeLayout {
    /**
     * Every constructor ends in init, so the layout is present whether the view is created in code
     * or from XML.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    @SuppressLint("SetTextI18n")
    private fun insertItem(k: String?, v: String?): View {
        var view: View = LayoutInflater.from(context).inflate(com.zendeza.android.common_lib.R.layout.cm_item_left_text_k_v, null)
        var tvKey = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvKey)
        var tvValue = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvValue)
        // A null key appears as "null：", because the string template prints null as text.
        tvKey.text = "$k："
        tvValue.text = v
        return view
    }


    @SuppressLint("SetTextI18n")
    private fun insertItem(k: String?, v: List<String>): View {
        var view: View = LayoutInflater.from(context).inflate(com.zendeza.android.common_lib.R.layout.cm_item_rv_k_v, null)
        var tvKey = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvKey)
        var rvRight = view.findViewById<RecyclerView>(com.zendeza.android.common_lib.R.id.rvRight)

        tvKey.text = "$k："
        rvRight.layoutManager = GridLayoutManager(context, 3)
        // The URLs are copied into a new ArrayList, so the adapter never holds the caller's list.
        var addPicDataSource: ArrayList<String> = ArrayList()
        for (url in v) {
            addPicDataSource.add(url)
        }
        var normalImgAdapter = NormalImgAdapter(addPicDataSource)
        // Editing is turned off before the adapter is attached.
        normalImgAdapter.editable = false
        rvRight.adapter = normalImgAdapter
        return view
    }

    private fun init(context: Context) {
        // attachToRoot is true, so the inflated children become children of this view.
        LayoutInflater.from(context).inflate(R.layout.view_approved, this, true)
    }
}
