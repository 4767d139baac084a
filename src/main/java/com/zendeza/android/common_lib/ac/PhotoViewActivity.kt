/*
 * Shows one image full screen from the "url" extra, under a transparent status bar with dark text.
 * Paths that isPrivatePath accepts load through glidePrivate, and all others load through glide.
 */
package com.zendeza.android.common_lib.ac

import android.os.Bundle
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.ktx.glide
import com.zendeza.android.common_lib.ktx.glidePrivate
import com.zendeza.android.common_lib.ktx.isPrivatePath
import com.zendeza.android.common_lib.widget.photo.PhotoView
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/common/photoview")
class PhotoViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_view)
        //初始化沉浸式状态栏
        ImmersionBar.with(this)
            .transparentStatusBar() //透明状态栏，不写默认透明色
            .statusBarDarkFont(true, 0.3f) //状态栏字体是深色，不写默认为亮色
            .init() //必须调用方可应用以上所配置的参数

        // With no "url" extra, path is null and the view stays empty.
        val path = intent.getStringExtra("url")

        path?.let {
            if (it.isPrivatePath()) {
                findViewById<PhotoView>(R.id.photo_view).glidePrivate(it)
            } else {
                findViewById<PhotoView>(R.id.photo_view).glide(it)
            }
        }

        // The back button only closes this screen; it sets no result for the caller.
        findViewById<ImageButton>(R.id.back_btn).setOnClickListener {
            finish()
        }
    }

}
