/*
 * Lets the user pick the target lessons for a class swap. It reads the source lesson, calendar id
 * and week from the intent and passes them to the view model, then shows the target schedule
 * fragment. When the fragment reports a non-empty selection, the "previous" and "next" buttons
 * appear. "Next" adds the selection, target week and target calendar id to the incoming extras and
 * opens the date step; "previous" goes back.
 */
package com.melrivex.class_schedule.ui.ac

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.utils.GsonUtil
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.data.TimeItem
import com.melrivex.class_schedule.databinding.ActivityAdjustSourceTableBinding
import com.melrivex.class_schedule.ui.frg.TargetClassScheduleFragment
import com.melrivex.class_schedule.ui.frg.TargetClassScheduleViewModel

/**
 * 调课页面：选择调课的目标课表
 */
class AdjustTargetTableActivity: InitActivity() {

    private lateinit var viewModel: TargetClassScheduleViewModel

    private lateinit var binding: ActivityAdjustSourceTableBinding

    // 被调节的课目
    private var table: TimeItem? = null
    /**
     * Stays -1, and sourceWeek stays 1, when the intent carries no extras.
     */
    private var schoolCalendarId = -1
    private var sourceWeek = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAdjustSourceTableBinding.inflate(layoutInflater)
        createInit(binding)
    }

    override fun init() {
        super.init()

        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[TargetClassScheduleViewModel::class.java]

        intent.extras?.let {
            table = GsonUtil.fromJson(it.getString("table"), TimeItem::class.java)
            schoolCalendarId = it.getInt("calendarId")
            sourceWeek = it.getInt("nowWeek")

            // The view model must hold the source values before initData runs.
            viewModel.sourceTable = table
            viewModel.sourceWeek = sourceWeek
            viewModel.sourceSchoolCalendarId = schoolCalendarId
        }

        viewModel.initData()

        binding.backIcon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.txtTitle.txtRes(R.string.调课)

        binding.tvAdjustRecord.setOnClickListener {
            startActivity(AdjustRecordActivity::class.java)
        }
        // 上一步
        binding.tvAdjustTime.txtRes(R.string.上一步)
        // 下一步
        binding.tvAdjustArea.txtRes(R.string.下一步)

        // The buttons stay hidden until the fragment reports a selection.
        binding.tvAdjustRecord.show(false)
        binding.tvAdjustTime.show(false)
        binding.tvAdjustArea.show(false)

        val frg = supportFragmentManager.beginTransaction()
        val fragment = TargetClassScheduleFragment().apply {
            onCheckTable = { list ->
                if (list.isNullOrEmpty()) {
                    binding.tvAdjustArea.show(false)
                    binding.tvAdjustTime.show(false)
                } else {
                    binding.tvAdjustArea.show(true)
                    binding.tvAdjustTime.show(true)

                    // A listener is set on each non-empty selection, so a click always uses the
                    // most recent list.
                    binding.tvAdjustArea.setOnClickListener {
                        // The bundle keeps the source keys ("table", "calendarId", "nowWeek") next
                        // to the target keys; if the intent has no extras, no target data is
                        // added.
                        val bundle = intent.extras
                        bundle?.let {
                            it.putString("target", GsonUtil.toJson(list))
                            it.putInt("targetWeek", viewModel.weekNum)
                            // This requires terms and termPos to be loaded already, or the !!
                            // throws.
                            val schoolCalendarId = viewModel.terms.value!![viewModel.termPos.value!!].schoolCarlendarId
                            it.putInt("targetCalendarId", schoolCalendarId)
                        }
                        startActivity(AdjustDateActivity::class.java, bundle)
                    }
                    binding.tvAdjustTime.setOnClickListener {
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }
        frg.replace(R.id.llContent, fragment)
        frg.commit()
    }
}
