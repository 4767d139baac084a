/*
 * Shows a source class schedule in llContent and, once a timetable is checked in it, offers an
 * action that opens StopLessonActivity with that timetable and the current campus, term and week.
 * onCreate inflates the binding and passes it to createInit, and init reads binding, so binding
 * must be assigned first. The fragment's onCheckTable callback decides whether tvAdjustArea or
 * tvAdjustRecord is shown. ClassScheduleViewModel values are read only when the action is clicked.
 */
package com.melrivex.class_schedule.ui.ac

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.utils.GsonUtil
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.databinding.ActivityAdjustSourceTableBinding
import com.melrivex.class_schedule.ui.frg.ClassScheduleViewModel
import com.melrivex.class_schedule.ui.frg.SourceClassScheduleFragment

@Route(path = "/class_schedule/stopTable")
class StopSourceTableActivity :InitActivity() {

    private lateinit var binding:ActivityAdjustSourceTableBinding

    private lateinit var viewModel: ClassScheduleViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdjustSourceTableBinding.inflate(layoutInflater)
        createInit(binding)
    }

    override fun init() {
        super.init()
        viewModel = ViewModelProvider(this,ViewModelProvider.NewInstanceFactory()).get(ClassScheduleViewModel::class.java)
        viewModel.initData()
        binding.backIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.txtTitle.txtRes(R.string.停课)
        binding.tvAdjustRecord.txtRes(R.string.停课记录)
        binding.tvAdjustRecord.setOnClickListener {
            startActivity(StopRecordActivity::class.java)
        }
        binding.tvAdjustArea.txtRes(R.string.停课)
        // tvAdjustArea starts hidden even though its text is set above, and it appears only once
        // onCheckTable reports a non-null table.
        binding.tvAdjustTime.show(false)
        binding.tvAdjustArea.show(false)
        val ft = supportFragmentManager.beginTransaction()
        val sourceFrg = SourceClassScheduleFragment().also {
            it.onCheckTable = { timeTable ->
                timeTable?.apply {
                    binding.tvAdjustArea.show(true)
                    binding.tvAdjustRecord.show(false)
                    // The listener is replaced on every non-null check and captures that timetable
                    // as this, so a click sends the most recently checked table.
                    binding.tvAdjustArea.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("table", GsonUtil.toJson(this))
                        // campusId is put only when the campus list is non-empty, and campusPos
                        // indexes into it.
                        if(viewModel.campus.value?.isNotEmpty() == true){
                            bundle.putLong("campusId",viewModel.campus.value!![viewModel.campusPos].id)
                        }
                        // Needs both terms and termPos to hold values; for example, termPos 1
                        // sends terms[1].schoolCarlendarId as calendarId.
                        val calendarId = viewModel.terms.value!![viewModel.termPos.value!!].schoolCarlendarId
                        bundle.putInt("calendarId",calendarId)
                        bundle.putInt("nowWeek",viewModel.nowWeek)
                        startActivity(StopLessonActivity::class.java, bundle)
                    }
                }?: let {
                    binding.tvAdjustArea.show(false)
                    binding.tvAdjustRecord.show(true)

                }
            }
        }
        ft.replace(R.id.llContent,sourceFrg)
        ft.commit()
    }
}
