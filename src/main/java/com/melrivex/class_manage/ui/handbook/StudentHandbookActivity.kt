/*
 * Fetches the student handbook for the current department and shows its cover, title and synopsis.
 * init calls getHandbook, whose result goes to showDetails, which fills the views and sets the
 * click listeners. Tapping the cover image or the text placeholder opens HandbookDetailsActivity.
 * The URL it opens wraps the signed handbook address, forced to https and URL-encoded, inside
 * OFFICE_365.
 */
package com.melrivex.class_manage.ui.handbook

import android.os.Bundle
import java.net.URLEncoder
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.LaunchActivity
import com.zendeza.android.common_lib.ktx.glidePrivate
import com.zendeza.android.common_lib.ktx.privateSign
import com.zendeza.android.common_lib.ktx.show
import com.melrivex.class_manage.R
import com.melrivex.class_manage.data.model.ResHandbook
import com.melrivex.class_manage.http.RetrofitHelper
import kotlinx.android.synthetic.main.activity_stu_handbook.*

@Route(path = "/classManage/stuHandbook")
class StudentHandbookActivity : LaunchActivity() {
    // The template's %s receives the encoded file address as the furl parameter. The resulting
    // "furl=https" keeps HandbookDetailsActivity from removing "&ssl=1".
    private var OFFICE_365: String = "https://docviewer.example/?draw=1&ssl=1&p=1&furl=%s"

    private fun showDetails(result: ResHandbook?) {
        result?.apply {
            // Exactly one of the image and the text placeholder is visible: the image when
            // frontCover has content, the text when it is null or empty.
            ivCover.show(!(frontCover.isNullOrEmpty()))
            tvCover.show(frontCover.isNullOrEmpty())
            ivCover.glidePrivate(frontCover)
            tvTitle.text = title
            tvContent.text = synopsis

            tvCover.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("name", title)
                bundle.putString("url", String.format(OFFICE_365, URLEncoder.encode(studentHandbookUrl.privateSign().replace("http:", "https:"), "UTF-8")))
                startActivity(HandbookDetailsActivity::class.java, bundle)
            }

            // Builds the same bundle as the placeholder's listener, so both views open the same
            // page.
            ivCover.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("name", title)
                bundle.putString("url", String.format(OFFICE_365, URLEncoder.encode(studentHandbookUrl.privateSign().replace("http:", "https:"), "UTF-8")))
                startActivity(HandbookDetailsActivity::class.java, bundle)
            }

        }
    }

    override fun init() {
        super.init()

        cvTitle.setOnBackClick { onBackPressed() }

        getHandbook()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createInit(R.layout.activity_stu_handbook)
    }


    // Requires dept to hold a value, since the !! throws otherwise. A null result makes
    // showDetails do nothing.
    private fun getHandbook() {
        launchBusiness({
            RetrofitHelper.handbookApi.getHandbook(CommonRepository.commonData.dept.value!!)
        }, {
            showDetails(it.result)
        })
    }
}
