/*
 * Screen for picking the source lesson of a class adjustment. A ClassScheduleViewModel is created
 * and initialised in init, and a SourceClassScheduleFragment placed in llContent reports the
 * selected lesson back through onCheckTable. While a lesson is selected, the area and time actions
 * are shown and the record action is hidden. Each action opens its next screen with the lesson as
 * JSON, plus the campus, term and week taken from the view model.
 */
package com.melrivex.class_schedule.ui.ac

import android.annotation.SuppressLint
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

/**
 * 调课——>选择源课表Ac
 */
@Route(path = "/class_schedule/adjustTable")
class AdjustSourceTableActivity : InitActivity() {

    private lateinit var binding: ActivityAdjustSourceTableBinding
    private lateinit var viewModel: ClassScheduleViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdjustSourceTableBinding.inflate(layoutInflater)
        createInit(binding)
    }

    @SuppressLint("SuspiciousIndentation")
    override fun init() {
        super.init()
        // NewInstanceFactory builds the view model with its no-argument constructor, and the
        // provider scopes it to this activity.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(ClassScheduleViewModel::class.java)
        viewModel.initData()

        binding.backIcon.setOnClickListener {
            // 直接退出
            onBackPressedDispatcher.onBackPressed()
        }

        binding.txtTitle.txtRes(R.string.调课)
        binding.tvAdjustRecord.txtRes(R.string.调课记录)
        // 跳转进入记录页面
        binding.tvAdjustRecord.setOnClickListener { startActivity(AdjustRecordActivity::class.java) }
        // Both adjust actions stay hidden until a lesson is selected.
        binding.tvAdjustArea.show(false)
        binding.tvAdjustTime.show(false)

        // 源课表Fragment
        val transaction = supportFragmentManager.beginTransaction()
        // replace drops any fragment already in llContent before adding the source table.
        transaction.replace(R.id.llContent, SourceClassScheduleFragment().apply {
            // 选中课程的回调
            onCheckTable = setOnCheckTable@{ item ->
                // 没有选中，不显示这些选项
                if (item == null) {
                    binding.tvAdjustArea.show(false)
                    binding.tvAdjustTime.show(false)
                    binding.tvAdjustRecord.show(true)
                    return@setOnCheckTable
                }

                // 调区域
                binding.tvAdjustArea.show(true)
                binding.tvAdjustTime.show(true)
                binding.tvAdjustRecord.show(false)

                // The listeners are set again on every selection, so each click sends the most
                // recently selected item.
                binding.tvAdjustArea.setOnClickListener {
                    // campusId is added only when the campus list is non-empty, and is taken at
                    // campusPos; calendarId expects terms and termPos to hold values by the time
                    // of the click.
                    startActivity(AdjustAreaActivity::class.java, Bundle().apply {
                        // 源课表
                        putString("table", GsonUtil.toJson(item))
                        // 传入管理页学校区域
                        viewModel.campus.value?.isNotEmpty().let { if (it == true) putLong("campusId", viewModel.campus.value!![viewModel.campusPos].id) }
                        // 管理页学期ID
                        putInt("calendarId", viewModel.terms.value!![viewModel.termPos.value!!].schoolCarlendarId)
                        putInt("nowWeek", viewModel.weekNum)
                    })
                }

                // 调时间
                binding.tvAdjustTime.setOnClickListener {
                    // Uses the same extras as the area action, but opens the target table screen
                    // for choosing a new time.
                    startActivity(AdjustTargetTableActivity::class.java, Bundle().apply {
                        // 源课表
                        putString("table", GsonUtil.toJson(item))
                        // 传入管理页学校区域
                        viewModel.campus.value?.isNotEmpty().let { if (it == true) putLong("campusId", viewModel.campus.value!![viewModel.campusPos].id) }
                        // 管理页学期ID
                        putInt("calendarId", viewModel.terms.value!![viewModel.termPos.value!!].schoolCarlendarId)
                        putInt("nowWeek", viewModel.weekNum)
                    })
                }
            }
        })
        transaction.commit()
    }
}
