/*
 * Shows ImgBean images and, while editable, puts an add cell at adapter position 0 until the list
 * holds max images. While that cell is shown, adapter positions and list indexes differ by one.
 * getItemCount, getItemViewType, the ViewHolder and notifyAdded each apply the size < max test to
 * decide whether the cell is present. Tapping the add cell calls mListener, tapping an image opens
 * PhotoViewActivity with its path or uri string, and the delete icon removes that image. The add
 * and delete methods change the list passed to the constructor directly.
 */
package com.zendeza.android.common_lib.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.ac.PhotoViewActivity
import com.zendeza.android.common_lib.base.ImgBean
import com.zendeza.android.common_lib.ktx.glide
import com.zendeza.android.common_lib.ktx.glidePrivate
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.waitSign

/**
 * 可用于编辑行为的图片适配器，支持增加，删除
 *
 * @param mDataList ArrayList<ImgBean>
 * @property max Int
 * @property mListener Function0<Unit>?
 * @property editable Boolean
 * @property itemRes Int
 */
@SuppressLint("NotifyDataSetChanged")
class EditableImgAdapter(private var mDataList: ArrayList<ImgBean>)
    : RecyclerView.Adapter<EditableImgAdapter.ViewHolder>() {

    /**
     * Used only to decide whether the add cell appears; the add methods append without checking
     * it.
     */
    var max: Int = 6

    /**
     * Invoked when the add cell is tapped.
     */
    var mListener: (() -> Unit)? = null

    private var editable: Boolean = false

    /**
     * Layout inflated for every row; it must contain ivPic and ivDelete, because the ViewHolder
     * looks both up.
     */
    private var itemRes : Int = R.layout.cm_item_pic

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(itemRes, parent, false)
        return ViewHolder(view)
    }

    /**
     * Example with max 6: four images in edit mode give 5 rows, one of them the add cell; six
     * images give 6 rows and no add cell.
     */
    override fun getItemCount(): Int {
        //是编辑状态下且存储数量小于最大数
        return if (editable && mDataList.size < max) mDataList.size + 1 else mDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        //首个位置需要区分 0图片 1添加按钮
        return if (position == 0 && editable && mDataList.size < max) 1 else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    /**------------------------------增删除查改api------------------------------*/

    fun addData(p : String){
        mDataList.add(ImgBean(null,p))
        // The notified position accounts for the add cell shown ahead of the images.
        notifyAdded(1)
    }

    fun addData(u : Uri){
        mDataList.add(ImgBean(u,null))
        notifyAdded(1)
    }

    fun addDataLst(pathList : ArrayList<String>){
        pathList.forEach { path ->
            mDataList.add(ImgBean(null,path))
        }
        // The range starts at the first new item's adapter position.
        notifyAdded(pathList.size)
    }

    fun addDataList(uriList : ArrayList<Uri>){
        uriList.forEach { uri ->
            mDataList.add(ImgBean(uri,null))
        }
        notifyAdded(uriList.size)
    }

    /**
     * count is the number of items just appended, so start is the list index of the first new one.
     * With max 6, editable and 4 images, adding one gives start 4 and size 5, so an insert at
     * adapter position 5 is reported. Adding two gives size 6, the add cell vanishes and the whole
     * list is redrawn.
     */
    private fun notifyAdded(count: Int) {
        val start = mDataList.size - count
        if (editable && start < max && mDataList.size >= max) {
            // The add cell disappears once the limit is reached.
            notifyDataSetChanged()
        } else {
            // While the add cell is still shown, list index start sits at adapter position start +
            // 1.
            notifyItemRangeInserted(if (editable && mDataList.size < max) start + 1 else start, count)
        }
    }

    /**
     * 清空
     */
    fun clear(){
        mDataList.clear()
        notifyDataSetChanged()
    }

    fun getEditable(): Boolean {
        return editable
    }

    /**
     * 设置是否可编辑
     * @param value  true  可编辑
     */
    fun setEditable(value : Boolean){
        // Toggles the add cell and the delete icons, so every row is rebound.
        editable = value
        notifyDataSetChanged()
    }

    /**
     * 设置item布局
     * @param itemRes
     */
    fun setItemLayoutId(itemRes : Int){
        // The new id is used by onCreateViewHolder for holders created after this call.
        this.itemRes = itemRes
        notifyDataSetChanged()
    }

    /**
     * 根据位置删除
     * @param pos
     */
    fun deleteData(pos : Int){
        // pos is a list index, not an adapter position; the ViewHolder converts it before calling.
        mDataList.removeAt(pos)
        notifyDataSetChanged()
    }

    inner class ViewHolder constructor(private val v: View) : RecyclerView.ViewHolder(v) {
        private val img: ImageView = v.findViewById(R.id.ivPic)
        private val delete: ImageView = v.findViewById(R.id.ivDelete)
        fun setData(pos: Int) {
            // pos is the adapter position at bind time, and the click handlers below use that same
            // captured value.
            if (getEditable()) {
                //可编辑选项
                if (pos == 0 && mDataList.size < max) {
                    //添加按钮
                    img.setImageResource(R.drawable.cm_ic_add_pic)
                    img.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    delete.visibility = View.GONE
                } else {
                    //图片
                    img.scaleType = ImageView.ScaleType.CENTER_CROP
                    // While the add cell occupies position 0, the image at adapter position pos is
                    // list item pos - 1.
                    val data = mDataList[if (mDataList.size < max) pos - 1 else pos]
                    delete.show(getEditable())
                    data.path?.let {
                        // Paths for which waitSign() is true load through glidePrivate, other
                        // paths through glide. For a bean holding both a path and a uri, the uri
                        // load is issued last.
                        if (it.waitSign()) {
                            img.glidePrivate(it)
                        } else {
                            img.glide(it)
                        }
                    }
                    data.uri?.let {
                        img.glide(it)
                    }
                }
            } else {
                val data = mDataList[pos]
                img.scaleType = ImageView.ScaleType.CENTER_CROP
                delete.show(getEditable())
                data.path?.let {
                    if (it.waitSign()) {
                        img.glidePrivate(it)
                    } else {
                        img.glide(it)
                    }
                }
                data.uri?.let {
                    img.glide(it)
                }
            }
            v.setOnClickListener {
                // Type 0 is any image row; type 1 is only the add cell at position 0.
                if (getItemViewType(pos) == 0) {
                    v.context.startActivity(
                        Intent(v.context, PhotoViewActivity::class.java)
                            .putExtra(
                                "url",
                                (if (getEditable()) mDataList[if (mDataList.size == max) pos else pos - 1] else mDataList[pos])
                                    .let { it.path ?: it.uri?.toString() }
                            )
                    )
                } else {
                    mListener?.invoke()
                }
            }
            delete.setOnClickListener {
                if (getEditable()) {
                    // Converts the adapter position back to a list index, using the same size <
                    // max test as binding.
                    deleteData(if (mDataList.size < max) pos - 1 else pos)
                }
            }
        }

    }

}
