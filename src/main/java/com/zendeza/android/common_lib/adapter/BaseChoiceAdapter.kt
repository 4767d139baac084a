/*
 * Shows a list of BaseChoiceObj items as text rows and keeps each row's selection on the item
 * itself, in single or multiple mode. A row click in the ViewHolder calls selectItem, which
 * updates isSelect and rebinds every row. It then passes the item's index to the optional
 * listener. getSelectedArr and getSelectedPos read the selection back from the same list.
 * setSingleModel switches the mode and sets the icon drawn at the end of selected rows.
 */
package com.zendeza.android.common_lib.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.base.BaseChoiceObj
import com.zendeza.android.common_lib.ktx.txtRes

/**
 * 简单文字选择适配器
 *
 * @param T mDataList传入的集合泛型(需要继承BaseChoiceObj，方便对必要参数进行处理)
 * @property mDataList List<T>
 * @property mListener OnItemClickListener?
 * @property oneOrMore Int
 */
class BaseChoiceAdapter<T : BaseChoiceObj>(
    private var mDataList: List<T>
) : RecyclerView.Adapter<BaseChoiceAdapter<T>.ViewHolder>() {

    private var mListener: OnItemClickListener? = null

    //1单选，2多选
    private var oneOrMore = 1


    //刷新正在处理的数据
    private fun selectItem(position: Int) {
        // In single mode every item is cleared first, so the toggle below always leaves the
        // clicked item selected; clicking an item that is already selected keeps it selected
        // instead of clearing it.
        if (oneOrMore == 1) {
            for (i in mDataList) {
                i.isSelect = false
            }
        }
        mDataList[position].isSelect = !mDataList[position].isSelect
        notifyDataSetChanged()
    }

    //获取被选择的数据集合
    fun getSelectedArr(): List<T> {
        val arr = ArrayList<T>()
        for (i in mDataList) {
            if (i.isSelect) {
                arr.add(i)
            }
        }
        return arr
    }

    //获取被选择的数据（单选情况）
    fun getSelectedPos(): Int {
        // Gives the index of the first selected item, or -1 when none is selected; in multiple
        // mode any later selected items are ignored.
        val t = mDataList.indexOfFirst {
            it.isSelect
        }
        return if (t == -1) t else t
    }

    //参数1:单项还是多项切换，0多项，1单项
    //参数2:单个item的end位置的图片
    fun setSingleModel(oneOrMore: Int, endDrawable: Drawable?) {
        draw = endDrawable
        // Only the value 1 turns on single mode; any other value lets several items stay selected
        // at once.
        this.oneOrMore = oneOrMore
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.source_type_txt_item, parent,
                false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mDataList[position], mListener)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener
    }

    interface OnItemClickListener {
        fun onItemClicked(pos: Int)
    }

    inner class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        private val tvText: TextView = view.findViewById(R.id.tv_text)
        fun setData(data: T, listener: OnItemClickListener?) {
            tvText.isSelected = data.isSelect
            // A nonzero nameRes takes priority over nameStr, and the text it leaves in the view is
            // copied back into nameStr, so nameStr holds the resolved string afterwards.
            if (data.nameRes != 0) {
                tvText.txtRes(data.nameRes)
                data.nameStr = tvText.text.toString()
            } else {
                tvText.text = data.nameStr
            }
            // setCompoundDrawables draws nothing unless the drawable's bounds were set beforehand;
            // when draw is null, the row's compound drawables are left unchanged.
            if (draw != null) {
                tvText.setCompoundDrawables(null, null, if (data.isSelect) draw else null, null)
            }
            // The index comes from indexOf at click time, so it matches by equality. selectItem
            // runs before the listener, so the listener already sees the updated selection.
            itemView.setOnClickListener {
                selectItem(mDataList.indexOf(data))
                listener?.onItemClicked(mDataList.indexOf(data))
            }
        }

    }

    private var draw : Drawable? = null

}
