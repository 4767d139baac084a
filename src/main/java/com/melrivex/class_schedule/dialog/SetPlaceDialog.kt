/*
 * Full-screen dialog for setting the places of one lesson or of a run of consecutive lessons,
 * using a two-page pager switched by a radio group. Callers must assign lessonItems or
 * repairContinue, and onConfirm, before the view is created, because onViewCreated copies them
 * into the pages. Both pages receive the confirm callback, and the multiple-lesson page also
 * receives the data as JSON arguments.
 */
package com.melrivex.class_schedule.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.adapter.FragmentViewPagerAdapter
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.show
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.base.BaseDialogFragment
import com.melrivex.class_schedule.data.TimeItem
import com.melrivex.class_schedule.data.TimesList
import com.melrivex.class_schedule.databinding.DialogSetPlaceBinding
import com.melrivex.class_schedule.ui.frg.SetMultipleFragment
import com.melrivex.class_schedule.ui.frg.SetSingleFragment

class SetPlaceDialog : BaseDialogFragment() {

    private lateinit var binding: DialogSetPlaceBinding
    var lessonItems: TimeItem? = null
    var repairContinue: ArrayList<TimesList>? = null

    // 页面列表
    private val fragments = ArrayList<Fragment>()
    // 确定回调
    var onConfirm: ((ArrayList<TimesList>) -> Unit)? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSetPlaceBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The window is stretched to full screen, and the transparent background set in onStart
        // lets the dialog's own layout show through.
        requireDialog().window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onStart() {
        super.onStart()
        requireDialog().window?.apply {
            setBackgroundDrawableResource(CommonR.color.transparent)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 单节课
        fragments.add(SetSingleFragment().apply {
            // The callback is captured here, so an onConfirm assigned after onViewCreated never
            // reaches this page.
            callback = onConfirm
        })
        // 多节课
        fragments.add(SetMultipleFragment().apply {
            arguments = Bundle().apply {
                // Inside the Bundle block this still sets the SetMultipleFragment's callback,
                // because Bundle has no such property.
                callback = onConfirm
                if (lessonItems != null) putString("table", GsonUtil.toJson(lessonItems))
                if (repairContinue != null) putString("continue", GsonUtil.toJson(repairContinue))
            }
        })

        // 连续课程多于一节时显示类型选择
        if (lessonItems != null) binding.typeGroup.show(
            (lessonItems?.continueList?.size ?: 0) > 1
        )
        // This runs after the lessonItems check, so when both are set this one decides: three
        // continueList entries but one repairContinue entry hides the group.
        if (repairContinue != null) binding.typeGroup.show(repairContinue!!.size > 1)
        binding.pager.adapter = FragmentViewPagerAdapter(childFragmentManager, fragments)

        // Tapping the content layout closes the dialog without calling onConfirm.
        binding.contentLayout.setOnClickListener { dismiss() }

        // 选择回调
        binding.typeGroup.setOnCheckedChangeListener { _, i ->
            binding.pager.currentItem = when (i) {
                // Page 0 is the single-lesson page, and any other checked id shows page 1.
                R.id.rdSingle -> 0
                else -> 1
            }
        }
    }

}
