/*
 * Shows the user's current identity from DeptRepository's role value and lets a student or staff
 * member switch to the other one. A click shows loading, sets changed and launches setRole. The
 * screen then waits for the permissions LiveData to emit and redraws the role. Only when changed
 * is set does it call removeNow after one second and route to the home screen.
 */
package com.melrivex.account.ui.setting

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.base.interfaces.IRouteActivityCallback
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.glide
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.utils.CommonColor

@Route(path = "/account/acChangeRole")
/*
 * @desc: 切换角色
 */
class ChangeRoleActivity: UIActivity() {
    override fun init() {
        super.init()
        initRole()
        findViewById<CustomTitleBar>(R.id.cvTitle)
            .initTitle(getString(R.string.身份切换),this)
        findViewById<AppCompatButton>(R.id.btnChanged)
            ?.setOnClickListener {
                // Loading stays up until the permissions observer runs, since nothing else in this
                // activity dismisses it.
                showLoading(true)
                changed = true
                changeRole()
            }
        // Runs on every emission, including the current value delivered when the observer becomes
        // active, so it always redraws but navigates only after a click.
        CommonRepository.commonData.permissions.observe(this) {
            dismissLoading()
            initRole()
            if (changed) {
                changed = false
                // Because changed is cleared first, each click-driven emission posts at most one
                // delayed removeNow and home route.
                Handler(mainLooper).postDelayed({
                    MyApplication.instance?.removeNow()
                    toRouteActivity("/main/HomeActivity")
                },1000L)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_change_role)
    }

    /**
     * Set by the switch button and cleared by the permissions observer, so other emissions only
     * refresh the view.
     */
    private var changed = false
    private fun initRole() {
        DeptRepository.default.role.value?.let { role ->
            // currentSelect: 0 = student, 1 = staff, anything else = registered user
            val tag = StringBuilder().append("‘").append(
                when (role.currentSelect) {
                    0 -> {
                        findViewById<AppCompatButton>(R.id.btnChanged).show(true)
                        findViewById<ImageView>(R.id.ivIcons).glide(R.drawable.dra_role_student)
                        findViewById<AppCompatButton>(R.id.btnChanged).txtRes(R.string.切换到教职工)
                        getString(R.string.学生)
                    }
                    1 -> {
                        findViewById<AppCompatButton>(R.id.btnChanged).show(true)
                        findViewById<ImageView>(R.id.ivIcons).glide(R.drawable.dra_role_teacher)
                        findViewById<AppCompatButton>(R.id.btnChanged).txtRes(R.string.切换到学生)
                        getString(R.string.教职工)
                    }
                    else -> {
                        getString(R.string.注册用户)
                    }
                }
            ).append("’")
            findViewById<TextView>(R.id.tvRoles)?.also {
                // The quoted label, for example ‘学生’ when currentSelect is 0, is inserted into
                // 当前身份值. The same string is also the span target, so only that part gets
                // successColor.
                it.text = SpanStringUtils.setTextColor(
                    getString(R.string.当前身份值,"$tag"),
                    "$tag",
                    Color.parseColor(CommonColor.successColor))
            }

        }
    }

    private fun changeRole() {
        launch {
            DeptRepository.default
                .setRole(
                    if(DeptRepository.default.roleType == 0) {
                        1
                    } else {
                        0
                    }
                )
        }
    }


}
