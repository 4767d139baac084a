/*
 * Lets the user pick a server entry from Config.schoolList and optionally type a token, then opens
 * the /main/splash route and closes itself. The spinner passes each selected position straight to
 * Config.selectOne, so the choice is already stored when the button starts the splash route.
 */
package com.zendeza.android.common_lib.ac

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatButton

import com.zendeza.android.common_lib.Config
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.base.interfaces.IRouteActivityCallback
import com.zendeza.android.common_lib.widget.ClearEditText
import com.zendeza.android.common_lib.widget.CustomTitleBar

import com.alibaba.android.arouter.launcher.ARouter as Router

/**
 * @Description: IP配置界面
 */
class IpConfigActivity : UIActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_ip_config)

    }


    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick {
            onBackPressed()
        }
        // spinner
        findViewById<Spinner>(R.id.spIP).adapter =
            ArrayAdapter<String>(this, R.layout.item_textview, Config.schoolList)
        // Preselects the first entry. A spinner usually reports its initial selection to the
        // listener after layout, so Config.selectOne(0) can run even if the user changes nothing.
        findViewById<Spinner>(R.id.spIP).setSelection(0)
        findViewById<Spinner>(R.id.spIP).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    Config.selectOne(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}

            }

        // 确认按钮
        findViewById<AppCompatButton>(R.id.btnSubmit).setOnClickListener {
        // An empty token field routes with no extras. Otherwise the typed text goes to the splash
        // route as the "token" string extra.
        if (findViewById<ClearEditText>(R.id.edtToken).text.toString().isEmpty()) {
            this.toRouteActivity("/main/splash")
        } else {
            Router.getInstance().build("/main/splash")
                .withString("token", findViewById<ClearEditText>(R.id.edtToken).text.toString())
                .navigation()
        }
        // finish runs in both branches, so this screen leaves the back stack as soon as navigation
        // starts.
        finish()
        }
    }
}
