/*
 * Shows a dialog with title, total, course and score text, plus an optional extra layout supplied
 * by the caller. Each text property keeps its value in a backing field and, once the view exists,
 * writes it straight into its TextView. Values set before the view exists are applied in
 * onViewCreated. setContainer must be called before the view is created, because onViewCreated
 * reads containerId only once.
 */
package com.melrivex.score.widget

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.melrivex.score.R

class ScoreDialog : DialogFragment(R.layout.layout_sc_dialog) {


    var title: CharSequence = ""
        set(value) {
            field = value
            // view is null before the view is created and after it is destroyed, so a value set
            // then is only stored and shown later by onViewCreated.
            view?.findViewById<TextView>(R.id.tvTitle)?.text = field
        }

    var total: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<TextView>(R.id.tvTotal)?.text = field
        }

    var course: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<TextView>(R.id.tvCourse)?.text = field
        }

    var score: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<TextView>(R.id.tvScore)?.text = field
        }

    /**
     * Defaults to dismissing; a replacement lambda leaves the dialog open unless it dismisses it
     * itself.
     */
    var onCancel: () -> Unit = { dismiss() }
    private var callback: (() -> Unit)? = null
    private var containerId: Int? = null


    fun setContainer(@LayoutRes layoutId: Int, callback: () -> Unit) {
        this.containerId = layoutId
        this.callback = callback
    }


    override fun onStart() {
        super.onStart()
        // window can be null, so the transparent background is only applied when a window exists;
        // this runs on every start.
        requireDialog().window?.also {
            it.setBackgroundDrawableResource(com.zendeza.android.common_lib.R.color.transparent)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCancel.invoke()
        }
        requireView().findViewById<TextView>(R.id.tvTitle)?.text = title
        requireView().findViewById<TextView>(R.id.tvScore)?.text = score.toString()
        requireView().findViewById<TextView>(R.id.tvTotal)?.text = total.toString()
        requireView().findViewById<TextView>(R.id.tvCourse)?.text = course.toString()
        // Skipped when setContainer was never called; the callback runs after inflation, so it can
        // look up views of the inflated layout.
        containerId?.let {
            // The inflated view is added below the dialog's own rows; callback runs right after.
            layoutInflater.inflate(it, view as ViewGroup, true)
            callback?.invoke()
        }
    }
}
