/*
 * Builds the home screen's bottom tabs from the permission list held in CommonRepository: each
 * time that list changes, the observer clears and refills the fragment and tab lists, sets a fresh
 * ViewPager2 adapter and links the TabLayout to it again. It also fetches the server version into
 * resVersion, whose observer decides whether to show an update dialog that can download an APK
 * into the cache directory. A left drawer lists the user's departments, and choosing one from the
 * first adapter sets newRefresh so the next permission change recreates the activity. The drawer
 * header shows the current user's name and avatar, and Back must be pressed twice within 1500 ms
 * to leave.
 */
package com.melrivex.edu.admin

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysVersion
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.dialog.CMDownloadDialog
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.glidePrivate
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.Utils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.account.data.LoginRepository
import com.melrivex.account.ui.setting.SetHeaderActivity
import com.melrivex.class_schedule.ui.frg.ClassScheduleFragment
import com.melrivex.edu.admin.adapter.UserDeptAdapter
import com.melrivex.edu.admin.dialog.VersionDialog
import com.melrivex.edu.admin.ui.home.HomeFragment
import com.melrivex.edu.admin.ui.home.HomeViewModel
import com.melrivex.edu.admin.ui.message.MessageFragment
import com.melrivex.edu.admin.ui.my.PersonCenterFragment
import java.io.File
import kotlinx.android.synthetic.main.activity_home.*
import unnamed.CacheManager
import unnamed.Logger
import unnamed.ToastUtils

@Route(path = "/main/HomeActivity")
class HomeActivity : UIActivity() {

    lateinit var homeViewModel: HomeViewModel

    /**
     * Holds the pages the adapter serves by position; the adapter reads this same list, so
     * clearing it also changes what the adapter reports.
     */
    val fragments = arrayListOf<UIFragment>()
    override fun init() {
        super.init()
        homeViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            HomeViewModel::class.java
        )

        // The index of each key fixes the tab order: home, message, timetable, then my.
        val permissions = arrayListOf<String>()
        permissions.add("Home_tabBar_home")
        permissions.add("Home_tabBar_message")
        permissions.add("Home_tabBar_timetable")
        permissions.add("Home_tabBar_my")
        // Runs on every emission, so both lists are cleared first; otherwise tabs from the
        // previous permission set would remain.
        CommonRepository.commonData.permissions.observe(this, Observer {
            fragments.clear()
            tabs.clear()
            // newRefresh is set only by a department click in the first drawer adapter, so a
            // permission change after switching department rebuilds the whole activity.
            if (newRefresh) {
                recreate()
            }

            // Only tabs whose permission key appears in the granted permissions are shown
            val json = GsonUtil.toJson(it)
            if (json.contains(permissions[0])) {
                fragments.add(HomeFragment())
                tabs.add(Pair(getString(R.string.main), R.drawable.main_tab))
            }
            if (json.contains(permissions[1])) {
                fragments.add(MessageFragment())
                tabs.add(Pair(getString(R.string.MESSAGES), R.drawable.message_tab))
            }
            if (json.contains(permissions[2])) {
                fragments.add(ClassScheduleFragment())
                tabs.add(Pair(getString(R.string.classSchedule), R.drawable.class_tab))
            }
            if (json.contains(permissions[3])) {
                fragments.add(PersonCenterFragment())
                tabs.add(Pair(getString(R.string.Home_tabBar_my), R.drawable.my_tab))
            }

            // With no tab granted, the user is only warned, unless the department list is also
            // empty; then the code opens login, clears the departments and finishes, though the
            // code after this block still runs.
            if (fragments.isEmpty()) {
                shortToast(getString(R.string.暂无权限))
                if (DeptRepository.default.deptList.isEmpty()) {
                    toRouteActivity("/account/LoginActivity")
                    DeptRepository.default.clear()
                    finish()
                }
            }
            // A new adapter is created on each emission so its item count matches the refilled
            // fragments list.
            homeVP.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int {
                    return fragments.size
                }

                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

            }
            // Swiping is off, so tab clicks are the only way to change page.
            homeVP.isUserInputEnabled = false
            homeTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                // Position 0 is the home page only when the home key was granted; any other
                // position sets homeRefresh and closes the drawer.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.position == 0) {
                        if (CommonRepository.commonData.homeRefresh.value == true) {
                            CommonRepository.commonData.homeRefresh.value = false
                        }
                    } else {
                        CommonRepository.commonData.homeRefresh.value = true
                        homeViewModel.drawLayoutOpen.value = false
                    }
                }
            })

            // Tab text and icon come from tabs at the same index as the page in fragments, which
            // keeps the two lists in step.
            TabLayoutMediator(homeTab, homeVP, true, false) { t, p ->
                t.setText(tabs[p].first)
                t.setIcon(tabs[p].second)
            }.attach()
        })
        // The fetched value lands in resVersion, which the observer just below turns into a
        // checkVersion(version) call.
        checkVersion()
        initLeft()
        CommonRepository.commonData.resVersion.observe(this) {
            it?.let {
                checkVersion(it)
            }
        }
    }

    /**
     * Parallel to fragments: entry p holds the title and icon for page p.
     */
    private val tabs = arrayListOf<Pair<String, Int>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_home)
    }

    private var versionDialog: VersionDialog? = null

    /**
     * Shows the dialog when checking is on and the server version differs from the app's. A forced
     * update always shows; otherwise, for example with server 2.1, app 2.0 and ignoreVersion 2.1,
     * nothing is shown.
     */
    private fun checkVersion(version: SysVersion) {
        if (version.versionSwitchBO.checkUpdate == 1) {
            val appVersionName = Utils.getAppVersionName(this)
            if (version.versionInfoBO.versionNumber != appVersionName) {
                if (version.versionSwitchBO.forceUpdate == 1) {
                    showVersion(version)
                } else {
                    val ignoreVersion = CacheManager.getInstance().getString("ignoreVersion")
                    if (ignoreVersion != version.versionInfoBO.versionNumber) {
                        showVersion(version)
                    }
                }
            }
        }
    }

    private fun showVersion(version: SysVersion) {
        versionDialog = VersionDialog().apply {
            title = this@HomeActivity.getString(R.string.发现新版本)
            versionName = "v " + version.versionInfoBO.versionNumber
            contentText = version.versionInfoBO.description
            // A forced update hides Cancel, so Ok and download is the only way out.
            cancelVisible = if (version.versionSwitchBO.forceUpdate == 1) View.GONE else View.VISIBLE
            onOk = {
                dismiss()
                this@HomeActivity.doDownload(version.versionInfoBO.packageUrl)
            }
            // Recording the version here is what suppresses the non-forced prompt for that same
            // version later.
            onCancel = {
                dismiss()
                CacheManager.getInstance().putString("ignoreVersion", version.versionInfoBO.versionNumber)
            }
            setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
        }
        // Consumes every key, Back included, so the dialog cannot be left by key press.
        versionDialog?.dialog?.setOnKeyListener { _, _, _ -> true }
        versionDialog?.show(supportFragmentManager, "version")
    }

    fun doDownload(url: String) {
        val dialog = CMDownloadDialog()
        dialog.title = getString(R.string.正在下载)
        dialog.setCancelable(false)
        dialog.dialog?.setCanceledOnTouchOutside(false)
        dialog.dialog?.setOnKeyListener { _, _, _ -> true }
        // The APK always goes to the same file name in cacheDir.
        dialog.startDown(url, File(cacheDir, "muma.apk").absolutePath)
        dialog.show(supportFragmentManager, "down")
    }

    /**
     * Starts at 0, so the first Back press always falls past the 1500 ms window and only shows the
     * toast.
     */
    private var firstTime: Long = 0

    // Back has to be pressed twice within 1.5 s to leave the app
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                val secondTime = System.currentTimeMillis()
                // The window is 950 + 550 = 1500 ms. A press at t and another at t + 1200 exits; a
                // second press at t + 1600 shows the toast again and restarts the window.
                return if (secondTime - firstTime > 950 + 550) {
                    ToastUtils.show(getString(R.string.pressAgainExit))
                    firstTime = secondTime
                    true
                } else {
                    // removeAll runs first, then the default Back handling finishes this activity.
                    MyApplication.getInstance()?.removeAll()
                    super.onKeyDown(keyCode, event)
                }
            }
        }
        // Other keys, and Back events that are not ACTION_DOWN, get default handling.
        return super.onKeyDown(keyCode, event)
    }

    private fun checkVersion() {
        launch {
            // Writing resVersion here triggers the observer set up in init.
            CommonRepository.commonData.resVersion.value = RetrofitHelper.commonApi.getVersion(0).result
        }
    }

    /**
     * Never reset here; a recreated activity is a new instance, so it starts false again.
     */
    private var newRefresh = false
    private fun initLeft() {

        rvSchool.layoutManager = LinearLayoutManager(this)
        val deptAdapter =
            UserDeptAdapter(DeptRepository.default.deptList).apply {
                setOnItemClickListener { _, any ->
                    newRefresh = true
                    DeptRepository.default.dept = any
                    homeViewModel.selectDept(any.deptId)
                }
            }
        rvSchool.adapter = deptAdapter
        CommonRepository.commonData.dept.observe(this) {
        }
        // drawLayoutOpen drives the drawer, and onDrawerClosed writes false back so the value
        // matches a drawer closed by hand.
        homeViewModel.drawLayoutOpen.observe(this, Observer {
            if (it) {
                drawer_layout.openDrawer(drawer_start, true)
            } else {
                drawer_layout.closeDrawers()
            }
        })
        drawer_layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
                Logger.info("onDrawerStateChanged  $newState")
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                Logger.verbose("onDrawerSlide  $slideOffset")
            }

            override fun onDrawerClosed(drawerView: View) {
                Logger.info("onDrawerClosed")
                homeViewModel.drawLayoutOpen.value = false
            }

            override fun onDrawerOpened(drawerView: View) {
                Logger.info("onDrawerOpened")
                // Rebuilds the list from the current deptList on each opening; clicks here switch
                // department without setting newRefresh.
                rvSchool.adapter =
                    UserDeptAdapter(DeptRepository.default.deptList).apply {
                        setOnItemClickListener { _, any ->

                            DeptRepository.default.dept = any
                            homeViewModel.selectDept(any.deptId)
                        }
                    }
            }
        })
        // Fills the header once now and again whenever headerRefresh emits.
        refresh()
        CommonRepository.commonData.headerRefresh.observe(this) {
            refresh()
        }
        ivHeader.setOnClickListener {
            startActivity(SetHeaderActivity::class.java)
        }
    }

    private fun refresh() {
        // With userName "abc" and fullName "Abc Def" the label reads "abc/Abc Def"; with only one
        // of them it shows that one, and a null avatar is passed as an empty string.
        LoginRepository.default.user?.run {
            tvName.text = userName
            if (!fullName.isNullOrEmpty()) {
                if (!userName.isNullOrEmpty()) {
                    tvName.append("/$fullName")
                } else {
                    tvName.text = fullName
                }
            }
            ivHeader.glidePrivate(avatar ?: "")
        }
    }

}
