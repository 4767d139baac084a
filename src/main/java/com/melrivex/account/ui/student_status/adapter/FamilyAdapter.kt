/*
 * Shows family member rows in a RecyclerView and overlays any pending edits that the user
 * repository holds for each member. For each row, the holder first looks for a matching pending
 * change entry, then chooses one of three displays: a deleted member with every line in the error
 * color, changed fields in the error color with unchanged fields taken from the row's own data, or
 * the plain stored values. The modify and delete buttons report through mListener. setEditable and
 * setVisibleItem both rebind every row through notifyDataSetChanged.
 */
package com.melrivex.account.ui.student_status.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.account.R
import com.zendeza.android.common_lib.CommonData
import com.zendeza.android.common_lib.ktx.txtColor
import com.zendeza.android.common_lib.utils.show
import com.melrivex.account.ui.student_status.model.SysFamily
import com.melrivex.account.utils.CommonColor
import com.melrivex.account.utils.UserRepository

/**
 * mDataList is read by position at bind time, so a change to the list appears only after one of
 * the notify calls.
 */
class FamilyAdapter(private var mDataList: MutableList<SysFamily>) :
    RecyclerView.Adapter<FamilyAdapter.ViewHolder>() {
    private var editable = true
    /**
     * Notifying the whole data set makes every visible row run setData again, which is where
     * llBottom picks up the new editable value.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
        notifyDataSetChanged()
    }

    /**
     * The first argument is 1 when modify is tapped and -1 when delete is tapped; while this is
     * null, taps do nothing.
     */
    var mListener: ((type: Int, item: SysFamily) -> Unit)? = null

    private var visibly = HashMap<String, Boolean>()

    @SuppressLint("NotifyDataSetChanged")
    fun setVisibleItem(visible: HashMap<String, Boolean>) {
        this.visibly = visible
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // setData rewrites every text and color on each bind, so a recycled view keeps nothing
        // from the row it showed before.
        holder.setData(mDataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_u_family_info, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val txt1 = view.findViewById<TextView>(R.id.tvTxt1)
        private val txt2 = view.findViewById<TextView>(R.id.tvTxt2)
        private val txt3 = view.findViewById<TextView>(R.id.tvTxt3)
        private val txt4 = view.findViewById<TextView>(R.id.tvTxt4)
        private val txt5 = view.findViewById<TextView>(R.id.tvTxt5)
        private val modify = view.findViewById<TextView>(R.id.btnModify)
        private val delete = view.findViewById<TextView>(R.id.btnDelete)
        private val llBottom = view.findViewById<LinearLayout>(R.id.llBottom)

        @SuppressLint("SetTextI18n")
        fun setData(data: SysFamily) {
            val resources = itemView.context.resources
            // All five lines are reset to the content color before any error coloring. Holders are
            // reused, so without this a plain row bound after a changed row would stay in the
            // error color.
            txt1.txtColor(CommonColor.contentColor)
            txt2.txtColor(CommonColor.contentColor)
            txt3.txtColor(CommonColor.contentColor)
            txt4.txtColor(CommonColor.contentColor)
            txt5.txtColor(CommonColor.contentColor)

            // When no waiting info is loaded, item is null and the row falls through to the plain
            // display.
            val info = UserRepository.userData.waitUserInfo.value

            //找出当前item的修改前/修改后对象
            val item = info?.local?.sysFamilyMemberBOS?.firstOrNull(){
                // The first pending entry is used whose familyMemberId field equals this member's id
                // as a string, or whose userName, unit and relationshipId fields all match.
                val after = it.afterFamilyMemberBO
                // For example, a row whose familyMemberId is 12 matches an entry containing the
                // field familyMemberId with the value "12", whatever its other fields hold.
                after?.any { it.field == "familyMemberId" && it.value == data.familyMemberId.toString() } == true ||
                        (after?.any { it.field == "userName" && it.value == data.userName } == true &&
                                after?.any { it.field == "unit" && it.value == data.unit } == true &&
                                after?.any { it.field == "relationshipId" && it.value == data.relationshipId.toString() } == true)
            }

            val afterFamilyMemberBO = item?.afterFamilyMemberBO

            if (afterFamilyMemberBO != null) {
                val relat =
                    CommonData.relations(itemView.context).firstOrNull {
                        // The pending relationshipId wins over the stored one. If no pending value
                        // exists, data.relationshipId is used, and the name is left empty when no
                        // relation has that id.
                        it.id.toInt() == (afterFamilyMemberBO.firstOrNull { it.field == "relationshipId" }?.value?.toInt() ?: data.relationshipId)
                    }

                // A deletion is an entry flagged update whose delFlag value is "2". In that case
                // the text comes only from the pending entries, with no fallback to data.
                if (afterFamilyMemberBO.firstOrNull { it.update && it.field == "delFlag" && it.value == "2" } != null) {
                    txt1.txtColor(CommonColor.errColor)
                    txt2.txtColor(CommonColor.errColor)
                    txt3.txtColor(CommonColor.errColor)
                    txt4.txtColor(CommonColor.errColor)
                    txt5.txtColor(CommonColor.errColor)

                    txt1.text =
                        "* ${resources.getString(R.string.与本人关系)}：${relat?.name ?: ""}"
                    txt2.text =
                        "* ${resources.getString(R.string.username)}：${afterFamilyMemberBO.firstOrNull { it.field == "userName" }?.value}"
                    txt3.text =
                        "* ${resources.getString(R.string.工作或学习单位)}：${afterFamilyMemberBO.firstOrNull { it.field == "unit" }?.value}"
                    txt4.text =
                        "${resources.getString(R.string.职务)}：${afterFamilyMemberBO.firstOrNull { it.field == "post" }?.value}"
                    txt5.text =
                        "${resources.getString(R.string.电话)}：${afterFamilyMemberBO.firstOrNull { it.field == "telephone" }?.value}"
                }else {
                    // Only entries flagged update color their line. Entries without the flag still
                    // supply values for the text below.
                    afterFamilyMemberBO.filter { it.update }.forEach {
                        if (it.field == "relationshipId") {
                            txt1.txtColor(CommonColor.errColor)
                        }
                        if (it.field == "userName") {
                            txt2.txtColor(CommonColor.errColor)
                        }
                        if (it.field == "unit") {
                            txt3.txtColor(CommonColor.errColor)
                        }
                        if (it.field == "post") {
                            txt4.txtColor(CommonColor.errColor)
                        }
                        if (it.field == "telephone") {
                            txt5.txtColor(CommonColor.errColor)
                        }
                    }

                    txt1.text =
                        "* ${resources.getString(R.string.与本人关系)}：${relat?.name ?: ""}"
                    // Each line prefers the pending value and otherwise falls back to data. For
                    // example, if only unit has a pending update, txt3 shows the new unit in the
                    // error color while the other lines show the stored values in the content
                    // color.
                    txt2.text =
                        "* ${resources.getString(R.string.username)}：${afterFamilyMemberBO.firstOrNull { it.field == "userName" }?.value ?: data.userName}"
                    txt3.text =
                        "* ${resources.getString(R.string.工作或学习单位)}：${afterFamilyMemberBO.firstOrNull { it.field == "unit" }?.value ?: data.unit}"
                    txt4.text =
                        "${resources.getString(R.string.职务)}：${afterFamilyMemberBO.firstOrNull { it.field == "post" }?.value ?: data.post}"
                    txt5.text =
                        "${resources.getString(R.string.电话)}：${afterFamilyMemberBO.firstOrNull { it.field == "telephone" }?.value ?: data.telephone}"
                }
            } else {
                // With no pending entry, the relation name is looked up directly by the stored id.
                val relat =
                    CommonData.relations(itemView.context).firstOrNull { it.id.toInt() == data.relationshipId }
                txt1.text = "* ${resources.getString(R.string.与本人关系)}：${ relat?. name?:""}"
                txt2.text = "* ${resources.getString(R.string.username)}：${data.userName}"
                txt3.text = "* ${resources.getString(R.string.工作或学习单位)}：${data.unit}"
                txt4.text = "${resources.getString(R.string.职务)}：${data.post}"
                txt5.text = "${resources.getString(R.string.电话)}：${data.telephone}"
            }
            // The listeners are set again on every bind, so each click passes the data of the row
            // currently shown rather than the row this holder first displayed.
            modify.setOnClickListener {
                mListener?.invoke(1, data)
            }
            delete.setOnClickListener {
                mListener?.invoke(-1, data)
            }
            // The bottom button row's visibility follows the adapter-wide editable flag through
            // show.
            llBottom.show(editable)

        }
    }
}
