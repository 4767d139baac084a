/*
 * Binds SysCertificate records into certificate rows. Each row shows four labelled fields, a fixed
 * heading and a four-column image grid built from the comma-separated photo field. The certificate
 * name comes from matching the record's qualificationId against the SysCerType list passed in with
 * the data. Modify and delete taps go out through mListener, and setEditable shows or hides the
 * bottom button bar on every row by rebinding them all.
 */
package com.melrivex.account.ui.staff_info.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.account.R
import com.zendeza.android.common_lib.about_pro.SysCerType
import com.zendeza.android.common_lib.adapter.NormalImgAdapter
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.ktx.privateSign
import com.zendeza.android.common_lib.ktx.waitSign
import com.zendeza.android.common_lib.utils.show
import com.melrivex.account.ui.staff_info.model.SysCertificate

/**
 * @description:证书列表
 */
class CertificateListAdapter(private var mDataList: List<SysCertificate>, private var list: List<SysCerType>) :
    RecyclerView.Adapter<CertificateListAdapter.ViewHolder>() {

    /**
     * Read only inside setData, so a change reaches existing rows only through the full rebind in
     * setEditable.
     */
    private var editable: Boolean = true

    fun setEditable(editable: Boolean) {
        this.editable = editable
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mDataList[position])
    }

    /**
     * The Int argument is an action code rather than an adapter position: 1 for modify and -1 for
     * delete, paired with the row's record.
     */
    var mListener: ((position: Int, data: SysCertificate) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_u_cert_info, parent, false)
        )
    }

    override fun getItemCount(): Int = mDataList.size


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val txt1 = view.findViewById<TextView>(R.id.tvTxt1)
        private val txt2 = view.findViewById<TextView>(R.id.tvTxt2)
        private val txt3 = view.findViewById<TextView>(R.id.tvTxt3)
        private val txt4 = view.findViewById<TextView>(R.id.tvTxt4)
        private val txt5 = view.findViewById<TextView>(R.id.tvTxt5)

        private val modify = view.findViewById<TextView>(R.id.btnModify)
        private val delete = view.findViewById<TextView>(R.id.btnDelete)

        private val mLlBottom = view.findViewById<LinearLayout>(R.id.llBottom)
        private val rvPic = view.findViewById<RecyclerView>(R.id.rvPic)


        @SuppressLint("SetTextI18n")
        fun setData(data: SysCertificate) {
            val res = itemView.context.resources

            //图片
            rvPic.layoutManager = GridLayoutManager(itemView.context, 4)
            val images = arrayListOf<String>()

            // A null field gives no images, and empty pieces are dropped, so "a,,b" yields two
            // entries. Any piece for which waitSign() returns true is replaced by its
            // privateSign() result.
            data.qualificationPhoto?.split(",")?.forEach {
                if (it.isNotEmpty()) {
                    val imgUrl = if (it.waitSign()) it.privateSign() else it
                    images.add(imgUrl)
                }
            }
            // The grid is hidden when nothing survives the split.
            rvPic.show(images.isNotEmpty())
            // A fresh read-only image adapter is built on every bind, so a recycled holder never
            // keeps the previous record's pictures.
            rvPic.adapter = NormalImgAdapter(images).apply {
                editable = false
            }

            //证书名称
            txt1.text = res.getString(R.string.证书名称) + "：" + list.firstOrNull { it.id == data.qualificationId }?.nameStr
            txt2.text = res.getString(R.string.资格等级) + "：" + data.qualificationLevel
            // A null time skips toYMD, and the same "null" text appears.
            txt3.text = res.getString(R.string.获取日期) + "：" + (data.qualificationTime?.toYMD())
            txt4.text = res.getString(R.string.证书编号) + "：" + data.qualificationNumber

            txt5.text = res.getString(R.string.证书图片)

            // Listeners are reattached on each bind so a recycled row reports the record it
            // currently shows.
            modify.setOnClickListener { mListener?.invoke(1, data) }
            delete.setOnClickListener { mListener?.invoke(-1, data) }

            mLlBottom.show(editable)
        }
    }
}
