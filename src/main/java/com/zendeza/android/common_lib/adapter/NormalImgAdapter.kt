package com.zendeza.android.common_lib.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.ac.PhotoViewActivity
import com.zendeza.android.common_lib.ktx.glide
import com.zendeza.android.common_lib.ktx.glidePrivate
import com.zendeza.android.common_lib.ktx.waitSign
import com.zendeza.android.common_lib.utils.visible
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * 一般的图片展示数据适配器
 *
 * @property list ArrayList<String>
 * @property editable Boolean 是否可以删除
 * @property addable Boolean 是否有添加功能、列表的第一项为添加
 * @property max Int 最大照片数
 * @property onAddClick Function0<Unit>? 有添加功能时的监听
 * @constructor
 */
class NormalImgAdapter(private val list : ArrayList<String>)
    : RecyclerView.Adapter<NormalImgAdapter.VH>() {

    /**
     * 是否可以删除
     */
    var editable = true
        /**
         * The setter refreshes all rows because it changes the visibility of every delete icon.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
        field = value ; notifyDataSetChanged()
    }

    /**
     * 是否有添加功能、列表的第一项为添加
     */
    var addable = false
        /**
         * Toggling this adds or removes a leading cell and shifts all positions, so a full refresh
         * is needed.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
        field = value ; notifyDataSetChanged()
    }

    /**
     * max only limits when the add cell responds to clicks; it does not cap the list or the item
     * count.
     */
    var max = 6
        set(value) {
        field = value ; notifyDataSetChanged()
    }

    var onAddClick : (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return LayoutInflater.from(parent.context).inflate(R.layout.cm_item_pic, parent, false).let {
            VH(it)
        }
    }

    override fun getItemCount(): Int {
        // With addable on, one extra cell is counted for the add button at position 0.
        return if (addable) list.size + 1 else list.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: VH, position: Int) {
        // Index into list, skipping the add cell when addable.
        val index = if (addable) (position - 1).coerceAtLeast(0) else position
        // The add cell hides the delete icon but does not reset the corner shape or scale type,
        // so a reused holder can keep what an image row set.
        if (addable && position == 0) {
            holder.ivPic.setImageResource(R.drawable.cm_ic_add_pic)
            holder.ivDel.visible(false)
        } else {
            holder.ivPic.apply {
                shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(10f).build()
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            //删除图标
            holder.ivDel.visible(editable)
            holder.ivDel.setOnClickListener {
                // Removes by the image's list index.
                list.removeAt(index)
                notifyDataSetChanged()
            }
            // Indexes list by the image's list index.
            if (list[index].waitSign()) {
                holder.ivPic.glidePrivate(list[index])
            } else {
                holder.ivPic.glide(list[index])
            }
        }

        holder.ivPic.setOnClickListener {
            // At or above max the first cell no longer triggers onAddClick and goes to the photo
            // viewer branch.
            if (position == 0 && addable && list.size < max) {
                onAddClick?.invoke()
            } else {
                it.context.startActivity(Intent(it.context, PhotoViewActivity::class.java).apply {
                    putExtra("url",list[index])
                })
            }
        }
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPic: ShapeableImageView = itemView.findViewById(R.id.ivPic)
        val ivDel: ImageView = itemView.findViewById(R.id.ivDelete)
    }

}
