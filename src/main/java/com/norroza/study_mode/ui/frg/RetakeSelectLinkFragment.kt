/*
 * Lists retake items waiting for a sign-up choice in a paged RecyclerView and lets the user sign
 * up for, cancel, or pick a question for each row. Term, campus and search filters live in a view
 * model shared with the host activity, and any change to them reloads page 1. Row actions go
 * either through a confirm dialog or, for question rows, through RetakeSelectQuesActivity, whose
 * result runs selectQues and then applySelectLink. A successful sign-up or cancel reloads from
 * page 1, and pageNum is shared state that getRetakeLink writes before each request and setAdapter
 * reads afterwards.
 */
package com.norroza.study_mode.ui.frg

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHM
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.RetakeSelectLinkAdapter
import com.norroza.study_mode.base.InitFragment
import com.norroza.study_mode.data.ApplySelectQues
import com.norroza.study_mode.data.WaitSelectLinkPage
import com.norroza.study_mode.databinding.FragmentRetakeCourseBinding
import com.norroza.study_mode.net.RetrofitHelper
import com.norroza.study_mode.ui.ac.RetakeSelectQuesActivity
import com.norroza.study_mode.vm.RetakeSelectCourseModel
import unnamed.ToastUtils

class RetakeSelectLinkFragment : InitFragment() {
    private lateinit var binding: FragmentRetakeCourseBinding
    /**
     * Scoped to the activity, so this fragment reads the same term, campus and search state the
     * activity and its other fragments set.
     */
    private val viewModel: RetakeSelectCourseModel by viewModels({ requireActivity() })
    /**
     * Current page: getRetakeLink writes it, the paging callback increments it, and setAdapter
     * passes it to addData with each result.
     */
    private var pageNum = 1
    /**
     * Backing list given to the adapter; setAdapter checks it for emptiness after merging each
     * page.
     */
    private val record = arrayListOf<WaitSelectLinkPage>()
    private val adapter = RetakeSelectLinkAdapter(record)

    /**
     * 获取待选择接口
     */
    private fun getRetakeLink(pageNum: Int) {
        this.pageNum = pageNum
        launchBusiness({
            // Term list, term position and user id are non-null asserted, so they must be loaded
            // first. Campus is sent as null when the campus list is empty, and a blank search name
            // is sent as null.
            RetrofitHelper.courseStudyApi.getWaitSelectLink(
                termId = viewModel.termLst.value!![viewModel.terPos.value!!].termId,
                userInfoId = CommonRepository.commonData.userInfoId.value!!,
                campusId = if (viewModel.campus.value.isNullOrEmpty()) null
                else viewModel.campus.value!![viewModel.campusPos.value!!].id,
                practicalTacheName = viewModel.searchName.value.takeIf { !it.isNullOrEmpty() },
                page = this@RetakeSelectLinkFragment.pageNum
            )
        }, {
            // Stops the pull-to-refresh spinner for any page, not only page 1.
            binding.refresh.isRefreshing = false
            setAdapter(it.result)
        })
    }

    private fun setAdapter(pageData: BaseResList<WaitSelectLinkPage>) {
        // Reattached on every page load. id 0 means cancel sign-up; 1 (sign up) and 2 (pick a
        // question) go on by the row's type.
        adapter.listener = { id, data ->
            if (id == 0) {
                showConfirmAlert(R.string.取消提示) {
                    it.dismiss()
                    cancelApply(data)
                }
            } else {
                // Question rows open the selection screen. getOrNull with a -1 fallback puts null
                // extras instead of throwing when a term or campus position is unset.
                if (data.type == 2/*选题*/) {
                    val intent = Intent(activity, RetakeSelectQuesActivity::class.java)
                    intent.putExtra("termId", viewModel.termLst.value?.getOrNull(viewModel.terPos.value ?: -1)?.termId)
                    intent.putExtra("campusId", viewModel.campus.value?.getOrNull(viewModel.campusPos.value ?: -1)?.id)
                    intent.putExtra(
                        "studentYearId",
                        viewModel.termLst.value?.getOrNull(viewModel.terPos.value ?: -1)?.studentYearId
                    )
                    // Comes back as "dataId" in the result and is how the select callback finds
                    // this row again.
                    intent.putExtra("dataId", data.arrangementsId)
                    select.launch(intent)
                } else {
                    showConfirmAlert(R.string.报名提示) {
                        it.dismiss()
                        applySelectLink(data)
                    }
                }
            }
        }
        // Pre-increment: after page 1, the request asks for page 2, and getRetakeLink stores that
        // value.
        adapter.onPaging = {
            getRetakeLink(++pageNum)
        }
        adapter.addData(pageData, pageNum)
        // Shows the empty hint only when no rows remain after merging this page.
        binding.tvNoData.show(record.isEmpty())
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentRetakeCourseBinding.inflate(inflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hint stays visible until the first page arrives.
        binding.tvNoData.show(true)
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.adapter = adapter
        binding.rlTop.show(false)
        // A negative position means nothing is selected, so no request is sent. A valid change
        // restarts at page 1.
        viewModel.terPos.observe(viewLifecycleOwner) {
            if (it >= 0) getRetakeLink(1)
        }
        viewModel.campusPos.observe(viewLifecycleOwner) {
            if (it >= 0) getRetakeLink(1)
        }
        viewModel.retakeTime.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            binding.tvTime.show(true)
            binding.tvTime.txtKeyValue(R.string.报名时间, "${it.signUpStartTime.toYDMHM()}~${it.signUpEndTime.toYDMHM()}")
        }
        binding.tvType.setOnClickListener {
        }
        // Unlike the position observers, every emission reloads, including an empty name.
        viewModel.searchName.observe(viewLifecycleOwner) {
            getRetakeLink(1)
        }
        binding.edtSearch.afterTextChanged {
            getRetakeLink(1)
        }
        binding.refresh.setOnRefreshListener {
            getRetakeLink(1)
        }
    }


    /**
     * 申报选择
     */
    private fun applySelectLink(data: WaitSelectLinkPage, quesId: Long? = null) {
        launchBusiness({
            // For tacheTypeCode "004" the question id replaces arrangementsId and the last flag is
            // 0. Other codes send arrangementsId with flag 1.
            RetrofitHelper.courseStudyApi.applySelectLink(
                data.reEnrollmentExpenseId, data.reEnrollmentStatusId, CommonRepository.commonData.userInfoId.value!!,
                if (data.tacheTypeCode == "004"/*选题*/) quesId else data.arrangementsId,
                if (data.tacheTypeCode != "004") 1 else 0
            )
        }, {
            // Compared with true, so a null result counts as failure and shows the server message.
            if (it.result == true) getRetakeLink(1) else ToastUtils.showMessage(it.statusMessage)
        })
    }

    /**
     * 重考报名：对应的补考环节取消报名接口
     */
    fun cancelApply(data: WaitSelectLinkPage) {
        launchBusiness({
            // Sends dataId rather than arrangementsId, with flag 1 for rows not of type 2 and 0
            // for question rows.
            RetrofitHelper.courseStudyApi.cancelApplySelectLink(
                data.reEnrollmentExpenseId, CommonRepository.commonData.userInfoId.value!!,
                data.dataId, if (data.type != 2) 1 else 0
            )
        }, {
            if (it.result == true) {
                ToastUtils.showMessageRes(R.string.取消成功)
                getRetakeLink(1)
            } else ToastUtils.showMessage(it.statusMessage)
        })
    }

    /**
     * Registered in a property initializer, so registration happens before the fragment starts, as
     * the Activity Result API requires.
     */
    private val select =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ac ->
            val data = ac.data
            // A missing extra gives -1, and a result with no intent yields null. Neither matches a
            // row, so nothing happens.
            val get = record.find { data?.getLongExtra("dataId", -1) == it.arrangementsId }
            if (get != null) {
                // The chosen question arrives as JSON under "obj".
                val ques = GsonUtil.jsonToObj(data?.getStringExtra("obj"), ApplySelectQues::class.java)
                selectQues(get, ques)
            }
        }

    /**
     * 申报选择
     */
    private fun selectQues(data: WaitSelectLinkPage, ques: ApplySelectQues) {
        // Two steps: the question choice is saved first, and only on success is the row signed up
        // with its titleId.
        launchBusiness({
            RetrofitHelper.courseStudyApi.selectQues(ques)
        }, {
            if (it.result == true) applySelectLink(data, ques.titleId) else ToastUtils.showMessage(it.statusMessage)
        })
    }

}
