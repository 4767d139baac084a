/*
 * Shows a paged, pull-to-refresh list of links the current user may apply to be exempted from,
 * filtered by a campus and a link type picked from drop-down pop-ups. Campus options come from an
 * ExemptViewModel scoped to the activity. Each new campus list resets the campus choice and
 * reloads page 1. Any filter change, refresh or successful return from ExemptApplyActivity also
 * calls getExempt(1), while the adapter's paging callback asks for the next page.
 */
package com.norroza.study_mode.ui.frg

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.ExemptLinkAdapter
import com.norroza.study_mode.base.InitFragment
import com.norroza.study_mode.data.ExemptLinkPage
import com.norroza.study_mode.databinding.FragmentExemptLinkBinding
import com.norroza.study_mode.net.ExemptViewModel
import com.norroza.study_mode.net.RetrofitHelper
import com.norroza.study_mode.ui.ac.ExemptApplyActivity

/**
 * 可申请免签环节列表
 */
class ExemptLinkFragment : InitFragment() {
    private lateinit var binding: FragmentExemptLinkBinding

    /**
     * Index into viewModel.campus; reset to 0 whenever a new campus list is observed.
     */
    private var campusPos = 0 //校区
    private var typePos = 0 //环节类别

    /**
     * Scoped to the hosting activity, so this fragment reads the same ViewModel instance the
     * activity holds.
     */
    private val viewModel: ExemptViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Last requested page; getExempt stores it here and setAdapter hands it to addData.
     */
    private var pageNum = 1
    private val record = ArrayList<ExemptLinkPage>()
    private val adapter = ExemptLinkAdapter(record)

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started; only RESULT_OK triggers a reload from page 1.
     */
    private val applyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { ret ->
        if (ret.resultCode == Activity.RESULT_OK) {
            getExempt(1)
        }
    }

    /**
     * Saves the page before the request so onPaging and addData use the same number. The campus id
     * is null when the campus list is null or empty, and userInfoId must already be set or the !!
     * throws.
     */
    private fun getExempt(pageNum: Int) {
        this.pageNum = pageNum
        launchBusiness({
            RetrofitHelper.exemptApi.getCouldExemptLink(
                viewModel.campus.value?.takeIf { it.isNotEmpty() }?.get(campusPos)?.id,//校区
                viewModel.typeList[typePos].id, //申请类型
                CommonRepository.commonData.userInfoId.value!!, //用户
                pageNum //页数
            )
        }, {
            // The refresh spinner is cleared only in this success callback.
            setAdapter(it.result)
            binding.refresh.isRefreshing = false
        })
    }

    private fun setAdapter(pageData: BaseResList<ExemptLinkPage>) {
        // Listeners are reassigned on every loaded page, and only action 1 opens the apply screen.
        adapter.listener = { pos, data ->
            if (pos == 1) {
                val intent = Intent(requireActivity(), ExemptApplyActivity::class.java)
                // getOrNull leaves data.campusId untouched when no campus exists at campusPos.
                viewModel.campus.value?.getOrNull(campusPos)?.let {
                    data.campusId = it.id
                }
                intent.putExtra("link", GsonUtil.toJson(data))
                applyLauncher.launch(intent)
            }
        }

        // Pre-increment: with pageNum 2, page 3 is requested and stored.
        adapter.onPaging = {
            getExempt(++pageNum)
        }

        adapter.addData(pageData, pageNum)
        // record is the list given to the adapter, so it is checked after addData to toggle the
        // empty view.
        binding.tvNoData.show(record.isEmpty())

    }

    private fun showCampus() {
        PopListUtils.showSinglePop(requireContext(),
            getString(R.string.校区),
            viewModel.campus.value ?: emptyList(),
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    campusPos = pos
                    // Relies on the campus list still holding pos when the pop-up result arrives.
                    binding.tvCampus.text = viewModel.campus.value!![pos].nameStr
                    getExempt(1)
                }
            }).showAsDropDown(binding.tvCampus)
    }

    private fun showType() {
        PopListUtils.showSinglePop(requireContext(),
            getString(R.string.环节类别),
            viewModel.typeList,
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    typePos = pos
                    binding.tvType.text = viewModel.typeList[typePos].nameStr
                    getExempt(1)
                }
            }).showAsDropDown(binding.tvType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExemptLinkBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty view stays visible until a page with data arrives.
        binding.tvNoData.show(true)
        binding.rvList.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = this@ExemptLinkFragment.adapter
        }

        // Each emission keeps typePos but resets campusPos. It hides the campus selector and
        // divider when the list is null or empty, then relabels both filters and reloads page 1.
        viewModel.campus.observe(viewLifecycleOwner) {
            campusPos = 0
            binding.tvCampus.show(!it.isNullOrEmpty())
            binding.tvLine.show(!it.isNullOrEmpty())

            binding.tvCampus.text = it?.getOrNull(campusPos)?.nameStr
            binding.tvType.txtRes(viewModel.typeList[typePos].nameRes)
            getExempt(1)
        }

        binding.tvCampus.setOnClickListener { showCampus() }
        binding.tvType.setOnClickListener { showType() }
        binding.refresh.setOnRefreshListener {
            getExempt(1)
        }
    }
}
