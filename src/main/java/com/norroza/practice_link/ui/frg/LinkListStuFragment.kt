/*
 * Shows a student's practice links (military training, internship, course design, graduation
 * design and other) as a paged list, filtered by school year and term, campus, link type and two
 * search boxes. Every filter pick, text edit, pull-to-refresh or upload confirmation sets pageNum
 * back to 1 and calls getData, while each adapter's paging callback raises pageNum and calls
 * getData again. getData uses typePos to choose between the graduation-design endpoint and adapter
 * and the general link-list endpoint and adapter. Calendar and campus come from the
 * activity-scoped view model, and the first load waits until both are set.
 */
package com.norroza.practice_link.ui.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.showSinglePop
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.ClearEditText
import com.norroza.practice_link.R
import com.norroza.practice_link.adapter.DiplomaDesignLinkAdapter
import com.norroza.practice_link.adapter.StuLinkListAdapter
import com.norroza.practice_link.base.InitFragment
import com.norroza.practice_link.data.model.DiplomaProDesign
import com.norroza.practice_link.data.model.LinkList
import com.norroza.practice_link.data.model.ReqStuDiplomaDesign
import com.norroza.practice_link.data.vm.PracticeLinkModel
import com.norroza.practice_link.databinding.FragmentLinkListBinding
import com.norroza.practice_link.dialog.UploadFilesDialog
import com.norroza.practice_link.net.RetrofitHelper
import com.norroza.practice_link.ui.ac.DiplomaDesignDetailsActivity
import com.norroza.practice_link.ui.ac.LinkListDetailsActivity
import com.norroza.practice_link.ui.ac.PracticeEvidenceActivity

/**
 * 学生端
 * 实习、课程设计等列表
 */
class LinkListStuFragment : InitFragment() {
    /**
     * Scoped to the activity, so the calendar and campus lists and calendarPos are shared with
     * that activity rather than owned by this fragment.
     */
    private val viewModel: PracticeLinkModel by viewModels({ requireActivity() })
    private lateinit var binding: FragmentLinkListBinding
    private val types = ArrayList<BaseData>()
    /**
     * typePos, campusPos and calendarPos are indexes into types, viewModel.campus and
     * viewModel.calendar, not ids. pageNum counts from 1 and is shared by both adapters.
     */
    private var typePos = 0
    private var campusPos = 0
    private var calendarPos = 0
    private var pageNum = 1

    /**
     * The empty-state check reads these lists right after addData.
     */
    private val dataLst = arrayListOf<LinkList>()
    private val designLst = arrayListOf<DiplomaProDesign>()

    //军训、实习、课程设计等适配器
    private val adapter =
        StuLinkListAdapter(dataLst).apply {
            // Action code 0 opens details with the item as JSON, 1 opens the upload dialog and 2
            // opens evidence by arrangementsId. Any other code does nothing.
            mListener = { i, data ->
                when (i) {
                    0 -> startActivity(LinkListDetailsActivity::class.java, Bundle().apply { putString("obj", GsonUtil.toJson(data)) })
                    1 -> {
                        showUpload(data)
                    }

                    2 -> startActivity(PracticeEvidenceActivity::class.java, Bundle().apply {
                        putLong("arrangementsId", data.arrangementsId)
                    })
                }
            }

            // Raises the shared page counter before fetching, so the next request asks for the
            // following page with the current filters.
            onPaging = {
                pageNum++
                getData()
            }
        }

    /**
     * The action code is ignored, so every click opens the design details with the item as JSON.
     * Paging works the same way as for the link adapter.
     */
    private val designAdapter = DiplomaDesignLinkAdapter(designLst).apply { mListener = { i, data -> startActivity(DiplomaDesignDetailsActivity::class.java, Bundle().apply { putString("design", GsonUtil.toJson(data)) }) };onPaging = { pageNum++;getData() } }

    /**
     * List order matters because typePos indexes it: position 3 has id 4 (graduation design) and
     * position 4 has id 3. binding must already exist, so this runs from onViewCreated.
     */
    private fun createType() {
        types.clear()
        types.add(BaseData().apply {
            id = 0
            name = getString(R.string.军训)
            nameStr = getString(R.string.军训)
        })
        types.add(BaseData().apply {
            id = 1
            name = getString(R.string.实习)
            nameStr = getString(R.string.实习)
        })
        types.add(BaseData().apply {
            id = 2
            name = getString(R.string.课程设计)
            nameStr = getString(R.string.课程设计)
        })
        types.add(BaseData().apply {
            id = 4
            name = getString(R.string.毕业设计)
            nameStr = getString(R.string.毕业设计)
        })
        types.add(BaseData().apply {
            id = 3
            name = getString(R.string.其他环节)
            nameStr = getString(R.string.其他环节)
        })
        binding.tvType.text = types[typePos].nameStr
    }

    fun getData() {
        // Position 3 is graduation design, which is sent as a request object with user, dept,
        // year, term and campus. The search boxes map to teacherName (edtSearchName) and titleName
        // (edtSearchLink). requireView means this must only run while the view exists.
        if (typePos == 3) {
            launchBusiness({
                RetrofitHelper.practiceApi.getStuDiplomaDesign(
                    ReqStuDiplomaDesign(studentUserInfoId = CommonRepository.commonData.userInfoId.value!!,
                    studentYearId = viewModel.calendar.value!![calendarPos].studentYearId!!,
                    termId = viewModel.calendar.value!![calendarPos].termId!!,
                    deptId = CommonRepository.commonData.dept.value!!,
                    schoolAreaId = viewModel.campus.value!![campusPos].id,
                    teacherName=requireView().findViewById<ClearEditText>(R.id.edtSearchName).text.toString(),
                    titleName = requireView().findViewById<ClearEditText>(R.id.edtSearchLink).text.toString()),pageNum)
            }, { setDiplomaDesignAdapter(it.result) }, { binding.refresh.isRefreshing = true }) { binding.refresh.isRefreshing = false }
        } else {
            // Other types send the list entry's id as arrangementsType, so position 4 sends 3.
            // Here edtSearchLink maps to practicalTacheName and edtSearchName to tacheName. In
            // both branches the last two lambdas turn the refresh indicator on and then off.
            launchBusiness({
                RetrofitHelper.practiceApi.getStuLinkList(
                    studentYearId = viewModel.calendar.value!![calendarPos].studentYearId,
                    termId = viewModel.calendar.value!![calendarPos].termId,
                    schoolAreaId = viewModel.campus.value!![campusPos].id,
                    practicalTacheName = requireView().findViewById<ClearEditText>(R.id.edtSearchLink).text.toString(),
                    arrangementsType = types[typePos].id,
                    tacheName = requireView().findViewById<ClearEditText>(R.id.edtSearchName).text.toString(),
                    pageNum = pageNum
                )
            }, { setAdapter(it.result) }, { binding.refresh.isRefreshing = true }) { binding.refresh.isRefreshing = false }
        }
    }

    private fun setAdapter(page: BaseResList<LinkList>) {
        // The adapter is set on every page, so the link list comes back after the design list was
        // shown.
        binding.rvList.adapter = adapter
        adapter.addData(page, pageNum)
        binding.tvNoData.show(dataLst.isEmpty())
    }

    private fun setDiplomaDesignAdapter(page: BaseResList<DiplomaProDesign>) {
        // The design adapter is attached only for the first page, and later pages are added to the
        // one already attached.
        if (pageNum==1)binding.rvList.adapter = designAdapter
        designAdapter.addData(page, pageNum)
        binding.tvNoData.show(designLst.isEmpty())
    }

    private fun showUpload(data: LinkList) {
        UploadFilesDialog().apply {
            arrangementsId = data.arrangementsId
            // After a successful upload, the dialog closes and the list reloads from page 1 with
            // the current filters.
            onConfirm = {
                this.dismiss()
                pageNum = 1
                getData()
            }
        }.show(childFragmentManager, "upload")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLinkListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.cvTitle.initTitle(getString(R.string.环节列表), requireActivity())

        binding.tvStuNum.setRepeatClick {
            binding.tvStuNum.showSinglePop(
                viewModel.calendar.value,
                requireContext().getString(R.string.学年学期)
            ) { i ->
                calendarPos = i
                pageNum = 1
                getData()
            }
        }

        binding.tvCampus.setRepeatClick {
            binding.tvCampus.showSinglePop(
                viewModel.campus.value,
                requireContext().getString(R.string.校区)
            ) { i ->
                campusPos = i
                pageNum = 1
                getData()
            }
        }
        binding.tvType.setRepeatClick {
            binding.tvType.showSinglePop(
                types,
                requireContext().getString(R.string.环节类型)
            ) { i ->
                typePos = i
                // The link-name search row is visible for every type except graduation design,
                // which shows the name row instead.
                requireView().findViewById<LinearLayoutCompat>(R.id.llLink).show(i!=3)
                requireView().findViewById<LinearLayoutCompat>(R.id.llName).show(i==3)
                pageNum = 1
                getData()
            }
        }
        // Every text change starts a new request from page 1.
        binding.edtSearchLink.afterTextChanged { pageNum = 1;getData() }
        binding.edtSearchName.afterTextChanged { pageNum = 1;getData() }
        binding.refresh.setOnRefreshListener { pageNum = 1;getData() }

        // Whichever LiveData arrives second starts the first load. For example, if campus arrives
        // while calendar is still null, only the campus label updates, and the load waits for the
        // calendar observer.
        viewModel.campus.observe(viewLifecycleOwner) {
            binding.tvCampus.text = viewModel.campus.value!![campusPos].nameStr
            if (viewModel.calendar.value!=null){
                getData()
            }
        }

        viewModel.calendar.observe(viewLifecycleOwner) {
            binding.tvStuNum.text = viewModel.calendar.value!![calendarPos].nameStr
            if (viewModel.campus.value!=null){
                getData()
            }
        }

        // The type label starts as types[0]. calendarPos is copied from the view model here,
        // before LiveData dispatches to these observers once the view lifecycle starts, so the
        // first calendar label and load use the shared position.
        createType()
        calendarPos = viewModel.calendarPos

    }
}
