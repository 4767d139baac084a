/*
 * Builds the personal center screen: it shows the logged-in user's name and avatar, shows or hides
 * entries by role type and permissions, and links each entry to an activity, a route or a password
 * dialog. onViewCreated fills the view once, then re-runs refreshData and initForm when
 * headerRefresh or role emit. A version check starts when appVersion is tapped: the tap sets its
 * isSelected flag and fetches into the shared resVersion holder. The resVersion observer passes
 * the result to checkVersion(SysVersion), which uses that flag to tell a tapped check from other
 * emissions. showVersion clears the flag, and its OK button may start an APK download through
 * doDownload.
 */
package com.melrivex.edu.admin.ui.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zendeza.android.common_lib.CommonData
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysVersion
import com.zendeza.android.common_lib.ac.WebActivity
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.dialog.CMDownloadDialog
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.glidePrivate
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.Utils
import com.zendeza.android.common_lib.utils.show
import com.zendeza.android.common_lib.utils.visible
import com.zendeza.android.common_lib.widget.CheckAccountPwdDialog
import com.google.android.material.imageview.ShapeableImageView
import com.gyf.immersionbar.ImmersionBar
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.account.data.LoginRepository
import com.melrivex.account.ui.feedback.ac.FeedbackMainActivity
import com.melrivex.account.ui.setting.ChangeRoleActivity
import com.melrivex.account.ui.setting.SetHeaderActivity
import com.melrivex.account.ui.staff_info.StaffInfoMainActivity
import com.melrivex.account.widget.CheckPwdDialog
import com.melrivex.edu.admin.R
import com.melrivex.edu.admin.dialog.VersionDialog

import java.io.File

import unnamed.CacheManager

class PersonCenterFragment : UIFragment() {

    /**
     * Only stores the getVersion(0) result into resVersion and shows nothing itself; the
     * resVersion observer in onViewCreated reacts to the new value.
     */
    private fun checkVersion() {
        launch {
            CommonRepository.commonData.resVersion.value =
                RetrofitHelper.commonApi.getVersion(0).result
        }
    }

    /**
     * Opens a download dialog and passes it the URL and target path through startDown before it is
     * shown; setCancelable(false) keeps the user from dismissing it.
     */
    fun doDownload(url: String) {
        val dialog = CMDownloadDialog()
        val title = mContext!!.getString(R.string.正在下载)
        dialog.title = title
        dialog.setCancelable(false)
        dialog.dialog?.setCanceledOnTouchOutside(false)
        dialog.dialog?.setOnKeyListener { _, _, _ ->
            return@setOnKeyListener true
        }

        // The APK goes to a fixed file name in the cache directory, so each download writes to the
        // same path.
        val pathFile = File(requireContext().cacheDir, "muma.apk").absolutePath
        dialog.startDown(url, pathFile)
        dialog.show(childFragmentManager, "down")
    }

    private fun initForm() {
        // Permissions are serialized to JSON and searched by substring, so the key matches
        // anywhere in that text.
        val perms = GsonUtil.toJson(CommonRepository.commonData.permissions.value)
        // roleType 0 shows only the student status entry, and any other value shows only the base
        // data entry; for example, roleType 2 shows tvUserBaseData and hides tvStudentStatus.
        requireView().findViewById<TextView>(R.id.tvUserBaseData)
            .show(DeptRepository.default.roleType != 0)
        requireView()
            .findViewById<TextView>(R.id.tvStudentStatus)
            .show(DeptRepository.default.roleType == 0)
        requireView()
            .findViewById<TextView>(R.id.tvJoin)
            .show(perms.contains("system:app:joinUniversity"))
    }

    private fun refreshData() {
        // The switch icon is visible only with two or more identity types; a null or single-entry
        // list hides it, and a null role leaves it unchanged.
        DeptRepository.default.role.value?.let {
            requireView()
                .findViewById<ImageView>(R.id.ivChange)
                .visible(!it.identityTypeList.isNullOrEmpty() && it.identityTypeList!!.size > 1)
        }
        // With userName "u1" and fullName "F" the label reads "u1/F"; an empty userName gives "F",
        // and an empty fullName leaves just "u1".
        LoginRepository.default.user?.let {
            requireView().findViewById<TextView>(R.id.tvName).text = it.userName
            if (!it.fullName.isNullOrEmpty()) {
                if (!it.userName.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvName).append("/${it.fullName}")
                } else {
                    requireView().findViewById<TextView>(R.id.tvName).text = it.fullName
                }

            }
            // A null avatar is passed as an empty string.
            requireView().findViewById<ShapeableImageView>(R.id.ivHeader).glidePrivate(
                it.avatar ?: ""
            )
        }

    }

    /**
     * Builds a version dialog from a server result, and first clears appVersion's selected flag so
     * that later resVersion emissions open no dialog until the next tap.
     */
    private fun showVersion(it: SysVersion) {
        val oldVersionName = Utils.getAppVersionName(mContext!!)
        requireView().findViewById<TextView>(R.id.appVersion).isSelected = false
        val dialog = VersionDialog()
        // The title depends on a literal comparison with "1.0.17", not on the installed version
        // name.
        val title =
            if (it.versionInfoBO.versionNumber == "1.0.17") mContext!!.getString(
                R.string.版本信息
            ) else mContext!!.getString(R.string.发现新版本)
        dialog.title = title
        dialog.versionName = "v ${it.versionInfoBO.versionNumber}"
        dialog.contentText = it.versionInfoBO.description
        // The cancel button is visible only when checkUpdate is 1, forceUpdate is not 1 and the
        // version differs from the installed one, and hidden otherwise.
        dialog.cancelVisible =
            if (it.versionSwitchBO.checkUpdate == 1 && it.versionSwitchBO.forceUpdate != 1 && it.versionInfoBO.versionNumber != oldVersionName) View.VISIBLE else View.GONE
        // OK starts a download only when checkUpdate is 1 and the server version differs from the
        // installed one; otherwise it just closes the dialog.
        dialog.onOk = {
            dialog.dismiss()
            if (it.versionSwitchBO.checkUpdate == 1 && it.versionInfoBO.versionNumber != oldVersionName) doDownload(it.versionInfoBO.packageUrl)
        }
        // Cancel saves the offered version under "ignoreVersion", the key that
        // checkVersion(SysVersion) reads back.
        dialog.onCancel = {
            dialog.dismiss()
            CacheManager.getInstance().putString("ignoreVersion", it.versionInfoBO.versionNumber)
        }
        // With checkUpdate 1 and a different version the button reads update_in_the_background;
        // when checkUpdate is not 1 it uses the 确定 string resource.
        val confirmText = mContext!!.getString(
            if (it.versionSwitchBO.checkUpdate == 1) {
                // A matching version gets the "latest" label. OK then only closes the dialog.
                if (it.versionInfoBO.versionNumber != oldVersionName) R.string.update_in_the_background else R.string.latest_version
            } else {
                R.string.确定
            }
        )
        dialog.confirmText = confirmText
        // The dialog cannot be cancelled when forceUpdate is 1 or the server version equals the
        // installed one; for example, an unforced, newer version leaves it cancellable.
        dialog.setCancelable(
            !(it.versionSwitchBO.forceUpdate == 1
                    || it.versionInfoBO.versionNumber == oldVersionName)
        )
        dialog.dialog?.setCanceledOnTouchOutside(false)
        dialog.dialog?.setOnKeyListener { _, _, _ ->
            return@setOnKeyListener true
        }
        dialog.show(childFragmentManager, "version")
    }

    /**
     * The status bar is reset to white with dark icons on every resume.
     */
    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    /**
     * refreshData and initForm run once here, before the observers; headerRefresh then re-runs
     * refreshData and each role change re-runs initForm.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshData()
        initForm()
        CommonRepository.commonData.headerRefresh.observe(viewLifecycleOwner) {
            refreshData()
        }
        DeptRepository.default.role.observe(viewLifecycleOwner) {
            initForm()
        }
        requireView().findViewById<ImageView>(R.id.ivChange).setOnClickListener {
            startActivity(ChangeRoleActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.setting).setOnClickListener {
            toRouteActivity("/account/SettingsActivity")
        }
        requireView().findViewById<TextView>(R.id.about).setOnClickListener {
            startActivity(WebActivity::class.java, Bundle().apply {
                putString("title", getString(R.string.about_muma))
                putString("url", CommonData.about)
            })
        }
        requireView().findViewById<TextView>(R.id.feedback).setOnClickListener {
            startActivity(FeedbackMainActivity::class.java, Bundle().apply {
                putString("name", LoginRepository.default.user?.userName)
            })
        }
        requireView().findViewById<ShapeableImageView>(R.id.ivHeader).setOnClickListener {
            startActivity(SetHeaderActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.tvName).setOnClickListener {
        }
        // Returning true consumes the long press.
        requireView().findViewById<TextView>(R.id.tvName).setOnLongClickListener {
            return@setOnLongClickListener true
        }
        // The web page title is taken from the tapped view's own text.
        requireView().findViewById<TextView>(R.id.userAgreement).setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "title", requireView().findViewById<TextView>(R.id.userAgreement).text.toString()
            )
            bundle.putString("url", CommonData.u)
            startActivity(WebActivity::class.java, bundle)
        }
        requireView().findViewById<TextView>(R.id.Privacy).setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "title", requireView().findViewById<TextView>(R.id.Privacy).text.toString()
            )
            bundle.putString("url", CommonData.p)
            startActivity(WebActivity::class.java, bundle)
        }
        // The selected flag marks this check as tapped; checkVersion(SysVersion) reads it and
        // showVersion clears it.
        requireView().findViewById<TextView>(R.id.appVersion).setOnClickListener {
            requireView().findViewById<TextView>(R.id.appVersion).isSelected = true
            checkVersion()
        }
        // tvUserBaseData is visible only for a non-zero roleType; roleType 2 opens
        // UserBaseDataActivity directly, and any other value must pass the password dialog before
        // staff info opens.
        requireView().findViewById<TextView>(R.id.tvUserBaseData).setOnClickListener {
            if (DeptRepository.default.roleType == 2) {
                startActivity(UserBaseDataActivity::class.java)
            } else {
                val dialog = CheckAccountPwdDialog()
                val title = mContext!!.getString(R.string.校验密码title)
                dialog.title = title
                dialog.onOk = {
                    dialog.dismiss()
                    startActivity(StaffInfoMainActivity::class.java)
                }
                dialog.show(childFragmentManager, "my")
            }
        }
        // The student status route opens only from the dialog's OK callback, after the password
        // dialog.
        requireView().findViewById<TextView>(R.id.tvStudentStatus).setOnClickListener {
            val dialog = CheckPwdDialog()
            val title = mContext!!.getString(R.string.校验密码title)
            dialog.title = title
            dialog.onOk = {
                dialog.dismiss()
                toRouteActivity("/account/StudentStatusMainActivity")
            }
            dialog.show(childFragmentManager, "my")
        }
        requireView().findViewById<TextView>(R.id.tvJoin).setOnClickListener {
            toRouteActivity("/identity/join_school")
        }

        // A null value is skipped, so only a fetched result reaches checkVersion(SysVersion).
        CommonRepository.commonData.resVersion.observe(viewLifecycleOwner) {
            if (it != null) {
                checkVersion(it)
            }
        }
        // The version label is set to fixed text, not read from the package.
        requireView().findViewById<TextView>(R.id.tvVersionName).text =
            "V 1.0.17"
    }

    /**
     * Decides whether to show the dialog. With checkUpdate 1 and a version different from the
     * installed one, forceUpdate 1 always shows it; otherwise it opens only after a tap. A
     * matching version also opens only after a tap. When checkUpdate is not 1, only a tap opens it
     * and tvNew is left unchanged. For example: checkUpdate 1, forceUpdate 0, a differing version
     * and no tap mean no dialog.
     */
    private fun checkVersion(it: SysVersion) {
        if (it.versionSwitchBO.checkUpdate == 1) {

            val oldVersionName = Utils.getAppVersionName(mContext!!)

            if (it.versionInfoBO.versionNumber != oldVersionName) {
                if (it.versionSwitchBO.forceUpdate == 1) showVersion(it)
                else {
                    if (CacheManager.getInstance()
                            .getString("ignoreVersion") == it.versionInfoBO.versionNumber
                    ) {
                        if (requireView().findViewById<TextView>(R.id.appVersion).isSelected) {
                            showVersion(it)
                        }
                    } else {
                        if (requireView().findViewById<TextView>(R.id.appVersion).isSelected) {
                            showVersion(it)
                        }
                    }
                }
            } else {//已是最新版
                if (requireView().findViewById<TextView>(R.id.appVersion).isSelected) {
                    showVersion(it)
                }
            }
            // tvNew is shown whenever the server version differs from the literal "1.0.17".
            requireView()
                .findViewById<TextView>(R.id.tvNew)
                .visible(it.versionInfoBO.versionNumber != "1.0.17")
        } else {
            if (requireView().findViewById<TextView>(R.id.appVersion).isSelected) {
                showVersion(it)
            }
        }
    }

    /**
     * Inflates without attaching to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_personal_center, container, false)

}
