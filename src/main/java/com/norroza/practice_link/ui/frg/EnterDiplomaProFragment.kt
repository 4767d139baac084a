/*
 * Shows a paged list of diploma design entries for the current user, filtered by academic term,
 * campus, status and a search name. The term and campus pickers, the status menu, pull-to-refresh,
 * search edits and an OK result from the detail screen each reset pageNum to 1 and call getData.
 * Adapter paging raises pageNum instead. getData builds its request from the shared view model's
 * calendar and campus lists at the selected positions, so both lists must be loaded first, and the
 * campus and calendar observers check for that. Each response goes to the adapter together with
 * the page number it was fetched for.
 */
package com.norroza.practice_link.ui.frg

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.showMenuPop
import com.zendeza.android.common_lib.ktx.showSinglePop
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.practice_link.R
import com.norroza.practice_link.adapter.EnterDiplomaProAdapter
import com.norroza.practice_link.base.InitFragment
import com.norroza.practice_link.data.model.EnterDiplomaDesign
import com.norroza.practice_link.data.model.ReqEnterDiplomaPro
import com.norroza.practice_link.data.vm.PracticeLinkModel
import com.norroza.practice_link.databinding.FragmentEnterDiplomaProBinding
import com.norroza.practice_link.net.RetrofitHelper
import com.norroza.practice_link.ui.ac.EnterApprovedActivity

class EnterDiplomaProFragment: InitFragment() {

    private lateinit var viewBinding: FragmentEnterDiplomaProBinding
    // Shared with the hosting activity
    private val viewModel by viewModels<PracticeLinkModel>({ requireActivity() })

    /**
     * Indexes into the calendar list, campus list and status list. Starting at 0 picks the first
     * entry, which for status is the "all" option with id -1.
     */
    var calendarPos = 0
    var campusPos = 0
    var statusPos = 0

    /**
     * Page sent with each request, starting at 1.
     */
    var pageNum = 1
    /**
     * Handed to the adapter, and setAdapter checks this same list to decide whether the empty
     * label shows.
     */
    private val dataLst = arrayListOf<EnterDiplomaDesign>()
    private val adapter = EnterDiplomaProAdapter(dataLst).apply {
        // Item clicks serialize the tapped record to JSON under the "record" extra and open the
        // approval screen through the detail launcher.
        mListener = { v, data -> detail.launch(Intent(requireActivity(),EnterApprovedActivity::class.java).apply {
            putExtra("record", GsonUtil.toJson(data))
        }) }
        // Loads the next page while keeping every filter as it is.
        onPaging = {
            pageNum += 1
            getData()
        }
    }

    /**
     * Any non-OK result leaves the list untouched. On OK the list reloads from page 1.
     */
    private val detail = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        if (it.resultCode == RESULT_OK){
            pageNum = 1
            getData()
        }
    }

    /**
     * Menu options for the status filter. createStatus fills it, and each entry's position matches
     * statusPos.
     */
    private val status = arrayListOf<BaseData>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentEnterDiplomaProBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.rvList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvList.adapter = adapter
        viewBinding.cvTitle.initTitle(getString(R.string.毕设录题),requireActivity())
        viewBinding.tvStuNum.setRepeatClick {
            viewBinding.tvStuNum.showSinglePop(viewModel.calendar.value,requireContext().getString(R.string.学年学期)){ pos->
                calendarPos = pos
                pageNum = 1
                getData()
            }
        }
        viewBinding.tvCampus.setRepeatClick {
            viewBinding.tvCampus.showSinglePop(viewModel.campus.value,requireContext().getString(R.string.校区)){ pos->
                campusPos = pos
                pageNum = 1
                getData()
            }
        }
        viewBinding.tvType.setRepeatClick {
            viewBinding.tvType.showMenuPop(status,""){ pos->
                statusPos = pos
                pageNum = 1
                getData()
            }
        }
        viewBinding.refresh.setOnRefreshListener {
            pageNum = 1
            getData()
        }
        viewBinding.edtSearchName.afterTextChanged {
            pageNum = 1
            getData()
        }

        // Labels the campus picker from the current position. It loads only when calendar is also
        // non-null, because getData dereferences both lists with !!.
        viewModel.campus.observe(viewLifecycleOwner){
            viewBinding.tvCampus.text = viewModel.campus.value!![campusPos].nameStr
            if (viewModel.calendar.value != null){
                getData()
            }
        }
        // Mirrors the campus observer, so the first load happens once whichever of the two lists
        // arrives second.
        viewModel.calendar.observe(viewLifecycleOwner){
            viewBinding.tvStuNum.text = viewModel.calendar.value!![calendarPos].nameStr
            if (viewModel.campus.value != null){
                getData()
            }
        }
        viewBinding.edtSearchName.afterTextChanged {
            pageNum = 1
            getData()
        }
        // Sets the status label from statusPos, which is still 0 here, so it shows "all".
        createStatus()
        // LiveData observers dispatch only after the view lifecycle starts, which is after
        // onViewCreated returns. That means this position is in place before the calendar observer
        // first reads it.
        calendarPos = viewModel.calendarPos
    }



    /**
     * Ids 0 to 3 are sent as the status filter as they are. The -1 entry is turned into null in
     * getData.
     */
    private fun createStatus() {
        status.add(BaseData().apply {
            id = -1
            name = getString(com.norroza.practice_link.R.string.全部)
            nameStr = getString(com.norroza.practice_link.R.string.全部)
        })
        status.add(BaseData().apply {
            id = 0
            name = getString(com.norroza.practice_link.R.string.待审核)
            nameStr = getString(com.norroza.practice_link.R.string.待审核)
        })
        status.add(BaseData().apply {
            id = 1
            name = getString(com.norroza.practice_link.R.string.已通过)
            nameStr = getString(com.norroza.practice_link.R.string.已通过)
        })
        status.add(BaseData().apply {
            id = 2
            name = getString(com.norroza.practice_link.R.string.未通过)
            nameStr = getString(com.norroza.practice_link.R.string.未通过)
        })
        status.add(BaseData().apply {
            id = 3
            name = getString(com.norroza.practice_link.R.string.已取消)
            nameStr = getString(com.norroza.practice_link.R.string.已取消)
        })
        viewBinding.tvType.text = status[statusPos].nameStr
    }

    /**
     * Uses the current filters, search text and pageNum. The third and fourth lambdas turn the
     * refresh indicator on and off around the call.
     */
    fun getData(){
        launchBusiness({
            RetrofitHelper.practiceApi.getDiplomaEnterList(
                ReqEnterDiplomaPro(
                    CommonRepository.commonData.userInfoId.value!!.toLong(),
                    viewModel.calendar.value!![calendarPos].studentYearId!!,
                    viewModel.calendar.value!![calendarPos].termId!!,
                    viewModel.campus.value!![campusPos].id,
                    viewBinding.edtSearchName.text.toString(),
                    // A negative id means "all", sent as no status filter
                    if (status[statusPos].id >= 0) status[statusPos].id.toInt() else null
                ),
                pageNum)
        },{ setAdapter(it.result) },{ viewBinding.refresh.isRefreshing = true},{viewBinding.refresh.isRefreshing = false })
    }

    /**
     * Passes the page number the results belong to, then shows tvNoData only if dataLst is empty
     * after the adapter has taken them.
     */
    private fun setAdapter(it: BaseResList<EnterDiplomaDesign>) {
        adapter.addData(it,pageNum)
        viewBinding.tvNoData.show(dataLst.isEmpty())
    }
}
