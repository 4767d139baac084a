/*
 * Builds the home screen: a top banner, a grid of feature tiles filtered by the user's
 * permissions, and an optional school-notice list with an unread count. Flow starts in
 * onViewCreated, which watches the shared permissions LiveData and reruns initHome on each change.
 * initHome sets up the banner, rebuilds the apps list from permission keys and binds it to a grid
 * whose click handler routes by each tile's drawable id. The notice section is added only with its
 * permission; it observes HomeViewModel results and then asks the view model to load them.
 */
package com.melrivex.edu.admin.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.Applications
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.zendeza.android.common_lib.widget.banner.MZBannerView
import com.zendeza.android.common_lib.widget.banner.transformer.ZoomOutPageTransformer
import com.gyf.immersionbar.ImmersionBar
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.edu.admin.R
import com.melrivex.edu.admin.adapter.AppsAdapter
import com.melrivex.edu.admin.ui.school_notice.SchoolNoticeAdapter
import com.melrivex.edu.admin.ui.school_notice.SchoolNoticeDetailsActivity
import unnamed.BannerHolder
import unnamed.Logger

class HomeFragment : UIFragment() {
    /**
     * Scoped to the hosting activity rather than this fragment, so its state, including
     * drawLayoutOpen, is shared with anything else using the same activity-scoped HomeViewModel
     * and outlives this fragment's view.
     */
    internal val homeViewModel by viewModels<HomeViewModel>({ requireActivity() })
    /**
     * Tiles for the grid; cleared and refilled on every initHome call so a permission change never
     * leaves duplicate or revoked tiles behind.
     */
    private val apps = arrayListOf<Applications>()
    private var bannerView = java.util.ArrayList<View>()

    @SuppressLint("SetTextI18n")
    private fun createSchoolNotice() {
        // The notice block is hidden by default in the layout and only revealed here, once the
        // notice permission has been found.
        requireView().findViewById<RelativeLayout>(R.id.rlSchoolNotice).show(true)
        requireView().findViewById<TextView>(R.id.tvMore).setOnClickListener {
            toRouteActivity("/main/SchoolNoticeList", Bundle())
        }
        requireView().findViewById<RecyclerView>(R.id.rvNotice).layoutManager = LinearLayoutManager(mContext)

        // Null counts are skipped, so the label keeps its previous text until a real value
        // arrives.
        homeViewModel.getResNotReadCount().observe(this.viewLifecycleOwner) {
            it?.also {
                requireView().findViewById<TextView>(R.id.tvCount).text = "${getString(R.string.not_read)}（$it）"
            }
        }
        homeViewModel.getResSchoolNotice().observe(this.viewLifecycleOwner) {
            // The no-data hint shows only for a non-null response with an empty row list; a null
            // response hides it and the adapter below gets an empty list instead.
            requireView().findViewById<TextView>(R.id.tvNoData).show(it?.rows?.isEmpty() == true)
            // A new adapter is built on every emission rather than updating the old one, so the
            // list always mirrors the latest response.
            requireView().findViewById<RecyclerView>(R.id.rvNotice).adapter =
                SchoolNoticeAdapter(it?.rows ?: arrayListOf()).apply {
                    // Tapping a notice first marks it read through the view model, then opens its
                    // details; noticeId and type must be non-null or the `!!` throws.
                    mListener = { _, data ->
                        homeViewModel.readOne(data.noticeId!!)
                        startActivity(SchoolNoticeDetailsActivity::class.java, Bundle().apply {
                            // A missing bizId is passed as -1 so the details screen always
                            // receives a long under "id".
                            putLong("id", data.bizId ?: -1L)
                            putInt("type", data.type!!)
                        })
                    }
                }
        }
        // Called after both observers are attached, so the list and the unread count are fetched
        // with their observers already in place.
        notifyNotice()
    }

    private fun initBanner(imgs: List<String>) {
        // The banner is reconfigured in full on each call, since initHome can run again whenever
        // permissions change.
        requireView().findViewById<MZBannerView>(R.id.vpBanner).also {
            it.isFocusableInTouchMode = true
            it.requestFocus()
            bannerView.clear()
            it.setIndicatorVisible(false)
            it.clipChildren = true
            it.setTransfomer(ZoomOutPageTransformer())
            // Autoplay starts only with two or more images; with the single image initHome passes,
            // the banner stays still.
            if (imgs.size > 1) {
                it.start()
            }
        }
        setBannerAdapter(imgs)
    }

    @SuppressLint("SuspiciousIndentation")
    private fun initHome() {
        initBanner(arrayListOf("https://cdn.example/file/test/adfa9d63-7e38-4290-b98e-dc9c2f1cfab4.png"))
        // Permission keys checked by index below; po[6] adds no tile but turns on the notice
        // section, so at most 14 tiles are built.
        val po = arrayListOf("system:app:authentication",
            "Home_Btn_classManage",
            "Home_Btn_myGrades",
            "Home_Btn_teachingEvaluation",
            "Home_Btn_examinationArrangement",
            "Home_Btn_myExamination",
            "Home_Btn_schoolNotices",
            "Home_Btn_courseSele",
            "Home_Btn_courseRebuild",
            "Home_Btn_courseFree",
            "Home_Btn_PracticeLink",
            "Home_Btn_courseSwitching",
            "Home_Btn_courseStop",
            "Home_Btn_courseFill",
            "Home_Btn_student_handbook")
        apps.clear()
        // Permissions are serialized to JSON text and each key is matched as a substring of that
        // text. The `!!` assumes the observed LiveData holds a value when this runs.
        val previlages = GsonUtil.toJson(CommonRepository.commonData.permissions.value!!)
        if (previlages.contains(po[0])) {
            apps.add(Applications().apply {
                id = R.drawable.index_identity_authentication_icon
                name = getString(R.string.身份认证)
            })
        }
        if (previlages.contains(po[1])) {
            apps.add(Applications().apply {
                id = R.drawable.index_class_manage_icon
                name = getString(R.string.班级管理)
            })
        }
        if (previlages.contains(po[2])) {
            apps.add(Applications().apply {
                id = R.drawable.index_stu_report_icon
                name = getString(R.string.我的成绩)
            })
        }
        if (previlages.contains(po[3])) {
            apps.add(Applications().apply {
                // The icon chosen here also picks the route on click: currentSelect 0 gives the
                // manager evaluation icon and "/teaching_evaluation/acWaitList"; any other value,
                // or no role, gives "/teaching_evaluation/main".
                id = if (DeptRepository.default.role.value?.currentSelect == 0)
                    R.drawable.index_evaluation_manager_report_icon else R.drawable.index_evaluation_report_icon
                name = getString(R.string.教学评价)
            })
        }
        if (previlages.contains(po[4])) {
            apps.add(Applications().apply {
                id = R.drawable.index_exam_manage_icon
                name = getString(R.string.考务安排)
            })
        }
        if (previlages.contains(po[5])) {
            apps.add(Applications().apply {
                id = R.drawable.index_stu_exam_manage_icon
                name = getString(R.string.我的考试)
            })
        }
        if (previlages.contains(po[6])) {
            // The notice section is built only after userInfoId emits, and again on each later
            // emission, which reloads the notices for the current user.
            CommonRepository.commonData.userInfoId.observe(viewLifecycleOwner) {
                createSchoolNotice()
            }

        }
        if (previlages.contains(po[7])) {
            apps.add(Applications().apply {
                // Same role check as evaluation: currentSelect 0 routes to
                // "/course_study/selection/selectionMain", otherwise to
                // "/course_study/selection/teacherSelection".
                id = if (DeptRepository.default.role.value?.currentSelect == 0)
                    R.drawable.index_course_manager_selected_icon else R.drawable.index_course_selected_icon
                name = getString(R.string.选课)
            })
        }
        if (previlages.contains(po[8])) {
            apps.add(Applications().apply {
                id = R.drawable.index_course_manager_backup_icon
                name = getString(R.string.重修)
            })
        }
        if (previlages.contains(po[9])) {
            apps.add(Applications().apply {
                id = R.drawable.index_course_exemption_icon
                name = getString(R.string.免修)
            })
        }
        if (previlages.contains(po[10])) {
            apps.add(Applications().apply {
                id = R.drawable.index_practice_link_icon
                name = getString(R.string.实践环节)
            })
        }
        if (previlages.contains(po[11])) {
            apps.add(Applications().apply {
                id = R.drawable.index_adjust_course_icon
                name = getString(R.string.调课)
            })
        }
        if (previlages.contains(po[12])) {
            apps.add(Applications().apply {
                id = R.drawable.index_stop_class_icon
                name = getString(R.string.停课)
            })
        }
        if (previlages.contains(po[13])) {
            apps.add(Applications().apply {
                id = R.drawable.index_repair_class_icon
                name = getString(R.string.补课)
            })
        }
        if (previlages.contains(po[14])) {
            apps.add(Applications().apply {
                id = R.drawable.index_handbook
                name = getString(R.string.stuHandbook)
            })
        }
        requireView().findViewById<RecyclerView>(R.id.rvApp).also {
            // Five tiles per row, so all 14 possible tiles take three rows.
            it.layoutManager = GridLayoutManager(mContext, 5)
            it.adapter = AppsAdapter(apps).apply {
                // Dispatch is by the tile's drawable id, so every icon assigned above must be
                // unique and have a matching branch here; an id with no branch is ignored on tap.
                listener = { parent, dt ->
                    when (dt.id) {
                        R.drawable.index_handbook -> {
                            //学生手册
                            toRouteActivity("/classManage/stuHandbook")
                        }
                        R.drawable.index_class_manage_icon -> {
                            //班级管理
                            toRouteActivity("/classManage/class_manage")
                        }
                        R.drawable.index_identity_authentication_icon -> {
                            // 身份认证
                            toRouteActivity("/identity/write")
                        }
                        R.drawable.index_stu_report_icon -> {
                            //check score
                            toRouteActivity("/score/my_score")
                        }
                        R.drawable.index_evaluation_manager_report_icon -> {
                            toRouteActivity("/teaching_evaluation/acWaitList")
                        }
                        R.drawable.index_evaluation_report_icon -> {
                            toRouteActivity("/teaching_evaluation/main")
                        }
                        R.drawable.index_adjust_course_icon -> {
                            //调课管理
                            toRouteActivity("/class_schedule/adjustTable")
                        }
                        R.drawable.index_exam_manage_icon -> {
                            //考试管理
                            toRouteActivity("/examManage/examPlan")
                        }
                        R.drawable.index_course_exemption_icon -> {
                            //我的课程免修免考
                            toRouteActivity("/course_study/exempt/exemptMain")
                        }
                        R.drawable.index_stu_exam_manage_icon -> {
                            //my考试
                            toRouteActivity("/examManage/myExam")
                        }
                        R.drawable.index_practice_link_icon -> {
                            //my实践环节
                            toRouteActivity("/practice_link/practice_link_main")
                        }
                        R.drawable.index_repair_class_icon -> {
                            //补课管理
                            toRouteActivity("/class_schedule/repairTable")
                        }
                        R.drawable.index_course_manager_backup_icon -> {
                            //重修记录
                            toRouteActivity("/course_study/rework/retakeRecord")
                        }
                        R.drawable.index_course_manager_selected_icon -> {
                            toRouteActivity("/course_study/selection/selectionMain")
                        }
                        R.drawable.index_stop_class_icon -> {
                            //停课管理
                            toRouteActivity("/class_schedule/stopTable")
                        }
                        R.drawable.index_course_selected_icon -> {
                            //教师选课
                            toRouteActivity("/course_study/selection/teacherSelection")
                        }
                        R.drawable.index_ques_bank_manage_icon -> {
                            //题库管理
                            toRouteActivity("/quesBank/quesBankList")
                        }
                        R.drawable.index_exam_patrol_manage_icon -> {
                            toRouteActivity("/examine/examining")
                        }
                    }
                }
            }

        }
    }

    /**
     * Results arrive through the LiveData observed in createSchoolNotice, not as return values.
     */
    private fun notifyNotice() {
        homeViewModel.getSchoolNotice(1)
        homeViewModel.getNotReadCount()
    }

    private fun setBannerAdapter(pic: List<String>) {
        // The listener only evaluates the tapped image's URL and performs no navigation.
        requireView().findViewById<MZBannerView>(R.id.vpBanner).setBannerPageClickListener { view, position ->
            pic[position]
        }
        // Each page gets a fresh BannerHolder to render one image string.
        requireView().findViewById<MZBannerView>(R.id.vpBanner).setPages(pic) {
            BannerHolder()
        }
    }

    override fun onResume() {
        super.onResume()
        // Status bar styling is set on every resume so it is restored whenever this fragment
        // returns to the foreground, e.g. after a routed screen closes.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true,0.2f)
            .init()
        Logger.log("-----------onResume")
    }


    override fun onStart() {
        super.onStart()
        Logger.log("-----------onStart")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title bar's back button toggles the drawer flag in the shared view model instead of
        // navigating back; drawLayoutOpen must already hold a value or the `!!` throws.
        requireView().findViewById<CustomTitleBar>(R.id.cvTitle).apply {
            this.setOnBackClick {
                homeViewModel.drawLayoutOpen.also {
                    it.value = if (it.value!!) false else true
                }
            }
        }
        // Tied to the view lifecycle, so initHome runs only while the view exists and again on
        // each permission update.
        CommonRepository.commonData.permissions.observe(this.viewLifecycleOwner) {
            initHome()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied
        // when it is attached.
        val view = inflater.inflate(R.layout.fragment_home, null)
        return view
    }


}
