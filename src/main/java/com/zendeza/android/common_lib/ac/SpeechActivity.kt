/*
 * Reads a block of lines from a text file the user picks and speaks it aloud with the platform
 * text-to-speech engine. The picker's result is turned into a filesystem path in the path field.
 * The length and page fields choose how many lines make a page and which page to read. Tapping
 * read loads that page into the content field and hands it to the engine. Finishing an utterance
 * stores the page number and, with auto checked, advances the page field. The engine is created in
 * init, stopped in onStop and shut down in onDestroy.
 */
package com.zendeza.android.common_lib.ac

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.base.UIActivity

import kotlinx.android.synthetic.main.activity_speech.*

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

import unnamed.CacheManager
import unnamed.CloseUtil
import unnamed.StringUtil
import unnamed.UriPathUtil

@Route(path = "/common/speech")
class SpeechActivity : UIActivity(), TextToSpeech.OnInitListener {

    private var mTextToSpeech: TextToSpeech? = null
    /**
     * Lines per page; it works with page to pick the line range that readFileLine returns.
     */
    private var length = 50
    private var page = 1
    override fun init() {
        super.init()
        initTextToSpeech()
        cvTitle.setOnBackClick {
            onBackPressed()
        }
        btnChoice.setOnClickListener {
            if (hasSDPermission())
                toGallery()
            else
                requestSDPermission()
        }
        btnReading.setOnClickListener {
            if (hasSDPermission()) {
                if (edtPath.text == null || edtPath.text?.length == 0) return@setOnClickListener
                val file =  File(edtPath.text.toString())
                val readStrLine = readFileLine(file, (page - 1) * length + 1, page * length, "utf-8")
                edtContent.setText(readStrLine)
                read(readStrLine ?: "no content")
            } else
                requestSDPermission()
        }
        edtPath.afterTextChanged {
            btnReading.isEnabled = !(edtPath.text.toString().isEmpty())
        }
        edtLength.afterTextChanged {
            // Text that is empty or not a number leaves the previous value in place. The content
            // is cleared so it never shows a page that no longer matches the fields.
            length = it.toIntOrNull() ?: length
            edtContent.setText("")
        }
        edtPage.afterTextChanged {
            page = it.toIntOrNull() ?: page
            edtContent.setText("")
        }
    }

    private fun initTextToSpeech() {
        // The saved page is restored first; a negative stored value is reset to 1.
        page = CacheManager.getInstance().getInt("page")
        if (page < 0) page = 1
        // The engine initialises asynchronously and reports back through onInit, where the
        // language is set.
        mTextToSpeech = TextToSpeech(this, this)
        mTextToSpeech?.setPitch(1.0f)
        mTextToSpeech?.setSpeechRate(1.0f)
        mTextToSpeech?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onDone(utteranceId: String?) {
                runOnUiThread {
                    // Remember the page, then advance to the next one when auto-reading is on
                    CacheManager.getInstance().putInt("page", page)
                    // ++page changes the field before setText, so the page listener parses the
                    // same number again and clears the content.
                    if (auto.isChecked) edtPage.setText((++page).toString())
                    shortToast("onDone $utteranceId")
                }
            }

            override fun onError(utteranceId: String?) {
                runOnUiThread { shortToast("onError $utteranceId") }
            }

            override fun onStart(utteranceId: String?) {
                runOnUiThread { shortToast("onStart $utteranceId") }
            }

        })
    }

    private fun read(str: String) {
        if (mTextToSpeech != null)
            // While the engine is still speaking, new text is dropped rather than queued. A call
            // that gets through uses QUEUE_FLUSH, which discards anything left in the queue.
            if (!mTextToSpeech!!.isSpeaking) {
                mTextToSpeech!!.speak(
                    str,
                    TextToSpeech.QUEUE_FLUSH,
                    null
                )
            }
    }

    // Returns lines st..end (1-based, inclusive) of the file, each followed by a newline
    private fun readFileLine(
        path: File?,
        st: Int,
        end: Int,
        charsetName: String?
    ): String? {
        var reader: BufferedReader? = null
        if (path == null) return null
        // A reversed range gives null, which the read button turns into the spoken fallback text.
        if (st > end) return null
        try {
            val sb = StringBuilder()
            reader =
                if (StringUtil.isEmpty(charsetName)) {
                    BufferedReader(FileReader(path))
                } else {
                    BufferedReader(
                        InputStreamReader(
                            FileInputStream(path),
                            charsetName
                        )
                    )
                }
            var i = 1
            var line: String?
            while (reader?.readLine().also { line = it } != null) {
                // Reading stops once the range has passed, so the rest of a large file is never
                // read. A file shorter than st yields an empty string, not null.
                if (i > end) break
                if (i in st..end) {
                    sb.append(line + "\n")
                }
                i++
            }
            return sb.toString()
        } catch (e: IOException) {
            // After an IOException, the finally block still closes the reader and the method
            // returns null.
            e.printStackTrace()
        } finally {
            CloseUtil.close(reader)
        }
        return null
    }

    private fun toGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        files.launch(intent)
    }

    /**
     * This is registered in a property initializer, so registration runs while the activity is
     * being constructed, before it is started.
     */
    private val files =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                val path = UriPathUtil.getPath(this, data?.data)
                edtPath.setText(path)
                edtContent.setText("")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_speech)
    }

    override fun onInit(status: Int) {
        // A failed init status is ignored without any message. A missing or unsupported language
        // shows a toast but leaves the engine in place.
        if(status== TextToSpeech.SUCCESS){
            val result=mTextToSpeech!!.setLanguage(Locale.CHINA)
            if(result==TextToSpeech.LANG_MISSING_DATA||result==TextToSpeech.LANG_NOT_SUPPORTED){
                Toast.makeText(this,"数据丢失或不支持",Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        mTextToSpeech?.apply {
            stop()
        }

    }

    override fun onDestroy() {
        mTextToSpeech?.apply {
            stop()
            shutdown()
            // Clearing the reference after shutdown means the null check in read skips any later
            // speech.
            mTextToSpeech = null
        }
        super.onDestroy()
    }
}
