/*
 * Runs a slide-to-verify captcha. getImgCode fetches a background image and a jigsaw piece as
 * Base64, and init decodes them into two ImageViews and wires the listeners. While the
 * HorizontalSlider reports moves, the piece follows within bounds. On release, checkImgCode posts
 * the piece offset, scaled to the original image width, together with the token from objImg. The
 * response leads to setSuccess or setFail, and setFail calls reset after one second, which fetches
 * a new image.
 */
package com.zendeza.android.common_lib.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.zendeza.android.common_lib.Config
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.net.common.RetrofitUtils
import com.zendeza.android.common_lib.utils.launch
import com.zendeza.android.common_lib.utils.throwResponseError

import unnamed.Base64Util

/**
 * 校验滑块view
 */
class VerifySlider : LinearLayout {
    /**
     * Holds the current image pair and token. It is null until the first fetch completes, so a
     * check before then sends a null token.
     */
    private var objImg: ImageCode? = null
    private var location = FloatArray(0)
    private var slidPath: Path? = null
    private var paint: Paint? = null
    private var canvas: Canvas? = null
    /**
     * Left bound for the piece, and the origin of the offset that stopMove sends.
     */
    private var minX: Float = 0f
    private var minY: Float = 0f
    /**
     * Right edge used to clamp the piece; init sets it from the width of the image container.
     */
    private var maxX: Float = 0f
    private var viewWith: Int = 0
    private var viewHeight: Int = 0
    private var downX: Float = 0f
    private var isSlidable: Boolean = false
    private var successTxt = "验证成功"
    private var failTxt = "验证失败"
    private var successColor: Int = Color.parseColor("#09AD85")
    private var failColor: Int = Color.parseColor("#FF6B62")
    private var status: SliderStatus = SliderStatus.NORMAL
    private val tag = VerifySlider::class.java.name


    interface SliderEnd {
        fun onFaile(err: String?)
        fun onSuccess(response: String?)
    }

    /**
     * Receives the outcome one second after setSuccess or setFail runs.
     */
    private var sliderEnd: SliderEnd? = null

    /**
     * Reads widths from laid-out views, so it only gives useful bounds and ratio once layout has
     * happened; getImgCode calls it after the response arrives.
     */
    private fun init() {
        //最大是布局宽度
        maxX = findViewById<RelativeLayout>(R.id.rlPic).width.toFloat()

        objImg?.let { imgData ->

            //将Base64图片解码为字节
            val backArr = Base64Util.decode(imgData.originalImageBase64)
            val backBitmap = BitmapFactory.decodeByteArray(backArr, 0, backArr.size)

            val maskArr = Base64Util.decode(imgData.jigsawImageBase64)
            val maskBitmap = BitmapFactory.decodeByteArray(maskArr, 0, maskArr.size)

            // For example, a 310 px bitmap shown in a 155 px ivBg gives a ratio of 2, so a piece
            // at x = 60 is sent as 120. The !! throws if the background bytes do not decode to a
            // bitmap.
            ratio = backBitmap!!.width.toFloat() / findViewById<ImageView>(R.id.ivBg).width
            findViewById<ImageView>(R.id.ivBg).setImageBitmap(backBitmap)
            findViewById<ImageView>(R.id.ivModel).setImageBitmap(maskBitmap)

            // Runs again on every fetch, replacing the move, stop and refresh listeners with new
            // ones.
            setListener()
        }
    }

    /**原图与控件的宽度比*/
    private var ratio: Float = 1f

    private fun initLayout() {
        // 加载布局
        LayoutInflater.from(context).inflate(
            R.layout.verify_slider_layout,
            this,
            true
        )
    }

    @SuppressLint("Recycle")
    private fun initView(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.VerifySlider
        )

        typedArray.getColor(
            R.styleable.VerifySlider_status_color_list,
            Color.parseColor("#09AD85")
        )

        typedArray.getDrawable(R.styleable.VerifySlider_touch_button_drawable)
        typedArray.getResourceId(
            R.styleable.VerifySlider_status_success_txt,
            R.string.verifySuccess
        )
        typedArray.getResourceId(
            R.styleable.VerifySlider_status_fail_txt,
            R.string.verifyFailed
        )

        // Only the attribute-based constructors start the first fetch, so a view built with just a
        // Context shows no image until reset is called.
        getImgCode()
    }

    /**设置监听*/
    private fun setListener() {
        findViewById<HorizontalSlider>(R.id.customSlider)
            .setOnMoveListener(object : HorizontalSlider.MoveListener {
                // Clamps the piece to [minX, maxX - viewWith]. For example, with maxX = 300 and
                // viewWith = 0, moveX = 320 puts it at 300, and moveX = -5 puts it at minX.
                override fun onMove(moveX: Float) {
                    // A Handler built with no Looper binds to the calling thread's looper, so the
                    // position update runs on that thread's queue.
                    val handler = Handler()
                    handler.post {
                        if (moveX <= minX) {
                            findViewById<ImageView>(R.id.ivModel).x = minX
                        } else if (moveX >= maxX - viewWith) {
                            findViewById<ImageView>(R.id.ivModel).x = maxX - viewWith
                        } else {
                            findViewById<ImageView>(R.id.ivModel).x = moveX
                        }
                    }
                }

                override fun stopMove() {
                    //前端按控件宽度判断，再乘以缩放比
                    checkImgCode((findViewById<ImageView>(R.id.ivModel).x - minX) * ratio, 0F)
                }
            })

        //刷新
        findViewById<ImageView>(R.id.ivRefresh).setOnClickListener {
            getImgCode()
        }
    }

    /**
     * 重置验证
     * */
    fun reset(){
        // Returns the piece to minX and re-enables the slider before a new image is requested.
        status = SliderStatus.NORMAL
        findViewById<ImageView>(R.id.ivModel).x = minX

        val slider = findViewById<HorizontalSlider>(R.id.customSlider)
        slider.setEnabled(true)
        slider.setStatus(HorizontalSlider.STATUS.NORMAL)
        getImgCode()
    }

    fun setFail(e: String?){
        status = SliderStatus.FAIL

        findViewById<HorizontalSlider>(R.id.customSlider).apply {
            setEnabled(false)
            setStatus(HorizontalSlider.STATUS.FAIL)
        }

        // The one-second delay keeps the fail state visible; the callback fires before reset, and
        // reset then starts a new fetch.
        Handler(Looper.getMainLooper()).postDelayed({
            sliderEnd?.onFaile(e)
            reset()
        }, 1000L)
    }

    /**是否可以滑动*/
    fun setIsSlidable(isSlidable: Boolean) {
        this.isSlidable = isSlidable
        // This applies the isSlidable argument to the slider.
        findViewById<HorizontalSlider>(R.id.customSlider).isEnabled = isSlidable
    }


    /**
     * 设置校验结果监听对象
     * */
    fun setOnSliderEnd(onSliderEnd: SliderEnd) {
        sliderEnd = onSliderEnd
    }

    /**状态：正常、通过、失败*/
    enum class SliderStatus { NORMAL, SUCCESS, FAIL }

    /**
     * Leaves the slider disabled and does not reset, so the captcha stays solved until reset is
     * called.
     */
    fun setSuccess(data:String?){
        status = SliderStatus.SUCCESS

        //本次验证成功，不重置验证
        findViewById<HorizontalSlider>(R.id.customSlider).apply {
            isEnabled = false
        }

        Handler(Looper.getMainLooper()).postDelayed({
            sliderEnd?.onSuccess(data)
        }, 1000L)
        findViewById<HorizontalSlider>(R.id.customSlider).apply {

            setStatus(HorizontalSlider.STATUS.SUCCESS)
        }
    }


    /**校验滑块位置*/
    private fun checkImgCode(x: Float, y: Float) {
        // Always receives y = 0 from stopMove, so only the horizontal offset is checked.
        launch {
            val retrofit =
                RetrofitUtils.getRetrofitBuilder(Config.HOST).build().create(ImgCodeApi::class.java)

            val reqBody = VerifyCode(Point(x, y), objImg?.token)

            val res = retrofit.checkCode(reqBody)
            // Compares the status as a string; any other value, including a null one, goes to
            // setFail with the server message.
            if (res.statusCode == "200") {
                // Handing the outcome to the main looper lets setSuccess and setFail touch views
                // regardless of which thread the coroutine resumes on.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    setSuccess(res.result?.captchaVerification)
                }, 100L)
            }else{
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    setFail(res.statusMessage)
                }, 100L)
            }
        }
    }

    /**获取验证码*/
    private fun getImgCode() {
        launch {
            val retrofit =
                RetrofitUtils.getRetrofitBuilder(Config.HOST).build().create(ImgCodeApi::class.java)

            val res = retrofit.getCode()
            // Throws before objImg is replaced when the response is an error, so the previous
            // image and token stay in place.
            res.throwResponseError()

            objImg = res.result


            //待请求回来后，再执行其他操作
            init()
        }
    }


    /**
     * Inflates the layout only; no attributes are read and no image is fetched here.
     */
    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout()
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout()
        initView(attrs)
    }

}
