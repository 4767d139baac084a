/*
 * Shows one change notice, looked up by the titleId passed in the intent extras. The notice is
 * fetched through RetrofitHelper.practiceApi, and each field becomes a key/value row. Who made the
 * change and when go into llInfo. The before and after serial numbers and title names go into
 * llChanged. Rows whose text carries "##" act as section headings.
 */
package com.norroza.practice_link.ui.ac

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.norroza.practice_link.R.string
import com.norroza.practice_link.base.InitActivity
import com.norroza.practice_link.data.model.SelectQuesNotice
import com.norroza.practice_link.databinding.ActivityDiplomaDesignChangedBinding
import com.norroza.practice_link.net.RetrofitHelper

@Route(path = "/practice_link/select_changed")
class DiplomaDesignChangeActivity : InitActivity() {
    /**
     * Assigned in onCreate before createInit runs, so later code can rely on it.
     */
    private lateinit var binding: ActivityDiplomaDesignChangedBinding

    /**
     * Set only when extras exist; getDetails unwraps it with !!, so it must be set before that
     * call.
     */
    private var titleId: Long? = null

    /**
     * A key containing "##" becomes a heading: the marker is stripped and no colon is added, and
     * the text is black at 15sp. Otherwise a full-width colon is appended, so "Name" shows as
     * "Name：".
     */
    private fun createInfoItem(k: String, v: String): View {
        // With a null parent, the inflated row is returned unattached, and the caller adds it to a
        // layout.
        val itemInfo =
            LayoutInflater.from(this).inflate(R.layout.cm_item_left_text_k_v, null, true)
        val tvKey = itemInfo.findViewById<TextView>(R.id.tvKey)
        val tvValue = itemInfo.findViewById<TextView>(R.id.tvValue)
        if (k.contains("##")) {
            tvKey.txtNotNull(k.replace("##", ""))
            tvKey.setTextColor(Color.parseColor(CommonColor.blackColor))
            tvKey.textSize = 15f
        } else {
            tvKey.txtNotNull("${k}：")
        }
        if (v.contains("##")) {
            tvValue.txtNotNull(v.replace("##", ""))
        } else {
            tvValue.txtNotNull(v)
        }
        return itemInfo
    }

    /**
     * A null result adds no rows, so both sections stay empty.
     */
    private fun showDetails(res: SelectQuesNotice?) {
        if (res != null) {
            binding.llInfo.addView(createInfoItem(getString(string.变更人), res.userName))
            binding.llInfo.addView(
                createInfoItem(
                    getString(string.变更时间), res.changeTime.toYDMHMS()
                )
            )
            // The first section shows the "before" values, the second the "after" values.
            binding.llChanged.addView(createInfoItem("##${getString(string.变更前)}", ""))
            binding.llChanged.addView(
                createInfoItem(
                    getString(string.序号), res.beforeSerialNumber.toString()
                )
            )
            binding.llChanged.addView(
                createInfoItem(
                    getString(string.题目名称),
                    res.beforeTitleName
                )
            )
            binding.llChanged.addView(createInfoItem("##${getString(string.变更后)}", ""))
            binding.llChanged.addView(
                createInfoItem(
                    getString(string.序号), res.afterSerialNumber.toString()
                )
            )
            binding.llChanged.addView(
                createInfoItem(
                    getString(string.题目名称), res.afterTitleName
                )
            )
        }
    }

    override fun init() {
        super.init()
        val prevIntent = intent.extras
        if (prevIntent != null) {
            // Bundle.getLong returns 0 when the key is absent, so any extras bundle yields a
            // non-null id.
            titleId = prevIntent.getLong("titleId")
            getDetails()
        }
        // The title is set whether or not extras were present.
        binding.cvTitle.initTitle(getString(string.查看详情), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiplomaDesignChangedBinding.inflate(layoutInflater)
        createInit(binding)
    }

    private fun getDetails() {
        // The request runs inside launchBusiness; the success lambda passes the response's result
        // to showDetails.
        launchBusiness({
            RetrofitHelper.practiceApi.getSelectChangeNotice(titleId!!)
        }, { showDetails(it.result) }, { showLoading(false) }, {
            dismissLoading()
        })
    }

}
