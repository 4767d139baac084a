/*
 * Lists exempt course records for the campus and course name held in a view model shared with the
 * host activity, and pages through them. Changes to the search text, the campus choice or the
 * campus list all funnel into a reload from page 1, and each response is handed to the adapter
 * along with the page number last requested. Choosing a record opens an application screen, and a
 * successful result reloads the list.
 */
package com.norroza.study_mode.ui.frg

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.ExemptAdapter
import com.norroza.study_mode.base.InitFragment
import com.norroza.study_mode.data.ExemptCourse
import com.norroza.study_mode.databinding.FragmentExemptCourseRecordBinding
import com.norroza.study_mode.net.ExemptViewModel
import com.norroza.study_mode.ui.ac.ExemptApplyActivity

class ExemptFragment : InitFragment() {

    /**
     * Scoped to the host activity, so campus, search and result data are shared with anything else
     * using that activity as owner.
     */
    private val viewModel: ExemptViewModel by viewModels({ requireActivity() })
    private lateinit var binding: FragmentExemptCourseRecordBinding
    /**
     * The last page requested; setAdapter passes it to the adapter so each response is paired with
     * the most recent request.
     */
    private var pageNum = 1
    private val record = arrayListOf<ExemptCourse>()
    private val adapter = ExemptAdapter(record)

    private val apply: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            getExempt(1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExemptCourseRecordBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvNoData.show(true)
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.adapter = adapter
        // Whenever the search text or the selected campus position changes, the list restarts from
        // page 1.
        viewModel.courseName.observe(viewLifecycleOwner) { getExempt(1) }
        viewModel.campusPos.observe(viewLifecycleOwner) { getExempt(1) }
        viewModel.campus.observe(viewLifecycleOwner) {
            // Setting position 0 also fires the campusPos observer, which reloads. It ensures the
            // value is non-null before the !! below. For example, a three-campus list arrives, and
            // the label shows the first campus.
            viewModel.campusPos.value = 0
            binding.tvType.show(!it.isNullOrEmpty())
            binding.tvType.text = it?.getOrNull(viewModel.campusPos.value!!)?.nameStr
        }
        binding.edtSearch.afterTextChanged {
            viewModel.courseName.value = it
        }
        viewModel.exemptCourse.observe(viewLifecycleOwner) {
            // Any response ends the pull-to-refresh spinner.
            binding.refresh.isRefreshing = false
            setAdapter(it)
        }
        binding.tvType.setOnClickListener { showCampus() }
        binding.refresh.setOnRefreshListener { getExempt(1) }
    }

    //region 列表数据
    private fun getExempt(pageNum: Int) {
        this.pageNum = pageNum
        viewModel.getExemptCourse(pageNum)
    }

    private fun setAdapter(pageData: BaseResList<ExemptCourse>) {
        // Reassigned on every response; only action type 1 is handled.
        adapter.listener = { type, any ->
            if (type == 1) {
                val ecr = any as ExemptCourse
                // Uses the selected campus, or the first one if no position is set; the result is
                // null when there is no campus list.
                ecr.campusId = viewModel.campus.value?.getOrNull(viewModel.campusPos.value ?: 0)?.id
                apply.launch(
                    Intent(
                        requireActivity(),
                        ExemptApplyActivity::class.java
                    ).apply { putExtra("obj", GsonUtil.toJson(ecr)) })
            }
        }
        // The field is incremented before the call, so after page 2 this requests page 3.
        adapter.onPaging = { this.getExempt(++pageNum) }
        adapter.addData(pageData, pageNum)
        binding.tvNoData.show(record.isEmpty())
    }
    //endregion

    //region 校区
    private fun showCampus() {
        val pop = PopListUtils.showSinglePop(
            requireContext(),
            getString(R.string.校区), viewModel.campus.value ?: emptyList(),
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    viewModel.campusPos.value = pos
                    // The position comes from the list the popup was built from, which assumes the
                    // campus list is still non-null when the user picks.
                    binding.tvType.text = viewModel.campus.value!![pos].nameStr
                }
            })
        pop.showAsDropDown(binding.tvType)
    }
    //endregion
}
