/*
 * Lists retake courses for one term page by page, lets the user apply for or cancel a course, and
 * filters by campus and search text. A view model scoped to the host activity holds the filters
 * and results. Changes to the course name, campus or term position, the search box or a
 * pull-to-refresh all call getReCord(1). The view model's retakeCourse result then comes back
 * through setAdapter, which hands it to the adapter. Apply and cancel results show a toast and
 * reload from page one.
 */
package com.norroza.study_mode.ui.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHM
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.RetakeCourseAdapter
import com.norroza.study_mode.base.InitFragment
import com.norroza.study_mode.data.RetakeCoursePage
import com.norroza.study_mode.databinding.FragmentRetakeCourseBinding
import com.norroza.study_mode.net.RetakeApplyModel
import com.norroza.study_mode.net.RetrofitHelper
import unnamed.ToastUtils

/*重修课程报名页面
    */
class RetakeCourseFragment : InitFragment() {
    private lateinit var binding: FragmentRetakeCourseBinding

    /**
     * Scoped to the activity, so filter values such as courseName and campusPos are shared with
     * any other fragment of that activity that uses the same model.
     */
    internal val viewModel by viewModels<RetakeApplyModel>(ownerProducer = { requireActivity() })
    /**
     * Page last requested: reset to 1 on any filter change and raised by one when the adapter asks
     * for more.
     */
    private var pageNum = 1
    /**
     * Stays -1 when no "termId" argument is given, and that -1 is then sent with each list
     * request.
     */
    private var termId = -1L
    /**
     * Backing list handed to the adapter; whether it is empty decides if the no-data label shows.
     */
    private val record = ArrayList<RetakeCoursePage>()
    private val adapter = RetakeCourseAdapter(record)
    /**
     * Records the page before the request so setAdapter passes the same number on to the adapter;
     * a null course name is sent as an empty string.
     */
    private fun getReCord(page: Int) {
        pageNum = page
        viewModel.getRetakeCourseList(pageNum, viewModel.courseName.value?:"",termId)
    }

    /**
     * Runs for every list result, so both listeners are assigned again each time before the data
     * is added.
     */
    private fun setAdapter(pageData: BaseResList<RetakeCoursePage>?) {
        /*报名 取消报名*/
        adapter.listener = { position, data ->
            if (data.signUpState == 1) {
                // A signUpState of 1 means the course is already applied for, so the click offers
                // cancelling; any other state offers applying.
                val msg = getString(R.string.取消提示)
                showConfirmAlert(msg, confirm = { alertDialog ->
                    alertDialog.dismiss()
                    showLoading(true)
                    cancelApply(data.reEnrollmentExpenseId)
                })
            } else {
                val msg = getString(R.string.报名提示)
                showConfirmAlert(msg, confirm = { alertDialog ->
                    alertDialog.dismiss()
                    showLoading(true)
                    viewModel.applyRetakeCourse(data)
                })
            }
        }
        /*分页*/
        adapter.onPaging = {
            pageNum += 1
            getReCord(pageNum)
        }
        adapter.addData(pageData, pageNum)
        binding.tvNoData.show(record.isEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRetakeCourseBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Read before any observer is registered, so the first request already carries the
            // term.
            termId = arguments?.getLong("termId", -1L) ?: -1L
            // Shown until the first result arrives; setAdapter then sets it from the record list.
            tvNoData.show(true)
            rvList.layoutManager = LinearLayoutManager(mContext)
            rvList.adapter = adapter

            tvType.show(false)
            /*报名时间*/
            viewModel.retakeTime.observe(viewLifecycleOwner) {
                // A null value leaves the time label as it is; otherwise the label shows the start
                // and end times joined by "~".
                if (null != it) {
                    binding.tvTime.show(true)
                    binding.tvTime.txtKeyValue(
                        R.string.报名时间,
                        "${it.signUpStartTime.toYDMHM()}~${it.signUpEndTime.toYDMHM()}"
                    )
                }
            }

            tvType.setOnClickListener { showType() }
            viewModel.retakeCourse.observe(viewLifecycleOwner) {
                refresh.isRefreshing = false
                setAdapter(it)
            }

            // LiveData delivers its current value on registration, so a course name that is
            // already set triggers the first load here.
            viewModel.courseName.observe(viewLifecycleOwner) {
                getReCord(1)
            }

            // Only a non-null, non-negative position reloads; showType sets this value after a
            // campus is picked.
            viewModel.campusPos.observe(viewLifecycleOwner) {
                if (it != null && it >= 0) {
                    getReCord(1)
                }
            }
            viewModel.terPos.observe(viewLifecycleOwner) {
                if (it != null && it >= 0) {
                    getReCord(1)
                }
            }
            tvType.setOnClickListener { showType() }

            edtSearch.afterTextChanged {
                getReCord(1)
            }

            refresh.setOnRefreshListener {
                getReCord(1)
            }

            viewModel.applyRetakeCourse.observe(viewLifecycleOwner) {
                dismissLoading()
                // Only an explicit true counts as success; false or null shows the server's status
                // message.
                if (it.result == true) {
                    ToastUtils.showSuccess(R.string.报名成功)
                    getReCord(1)
                } else {
                    ToastUtils.showError(it.statusMessage)
                }
            }
            viewModel.cancelRetakeCourse.observe(viewLifecycleOwner) {
                dismissLoading()
                if (it.result == true) {
                    ToastUtils.showSuccess(R.string.取消成功)
                    getReCord(1)
                } else {
                    ToastUtils.showError(it.statusMessage)
                }
            }
        }
    }


    /*取消报名*/
    internal fun cancelApply(dataId: Long) {
        // Calls the cancel endpoint directly rather than through the view model, then reloads page
        // one on success.
        launchByLoading({
            RetrofitHelper.courseStudyApi.cancelApplyRetakeLink(dataId)
        }, {
            if (it.result == true) {
                ToastUtils.showSuccess(R.string.取消成功)
                getReCord(1)
            } else {
                ToastUtils.showError(it.statusMessage)
            }
        })
    }

    /*选择校区 类型*/
    private fun showType() {
        // Lists the campuses held by the view model, or an empty list if none have loaded;
        // mContext must be non-null here.
        val window = PopListUtils.showSinglePop(mContext!!, getString(R.string.校区), viewModel.campus.value ?: emptyList(), object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                viewModel.campusPos.value = pos
                // Labels the type view with the chosen campus name, indexing the same list the
                // popup was built from.
                binding.tvType.setText(viewModel.campus.value!![pos].nameStr)
            }
        })
        window.showAsDropDown(binding.tvType)
    }

}
