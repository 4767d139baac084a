/*
 * Bottom dialog whose rows pass taps, with the tapped view and the row's code, to the listener.
 * newInstance stores the three row visibilities in the arguments, onViewCreated reads them back,
 * and onStart pins the window to the bottom at full width and wrapped height.
 */
package com.zendeza.android.common_lib.popuwindow

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zendeza.android.common_lib.R

/**
 * A bottom sheet of choices: camera (16), gallery (32), sdcard file (64) and cancel (48); the listener gets
 * the tapped row and its code. Each of the first three rows is shown with the visibility given to
 * newInstance (View.VISIBLE, View.GONE...).
 */
class ChoicePicDialog : DialogFragment(R.layout.choie_pic_layout) {

    fun interface OnDialogItemListener {
        fun onItemClick(view: View, which: Int)
    }

    /**
     * The listener is not kept in the arguments. After recreation, taps do nothing until the
     * caller sets the listener again.
     */
    private var listener: OnDialogItemListener? = null

    fun setOnDialogItemListener(l: OnDialogItemListener) {
        listener = l
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the window layout has to be set once the dialog exists. A null
        // window skips the step.
        requireDialog().window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the dialog was created without newInstance, because the arguments are missing.
        val args = requireArguments()
        bind(view, R.id.tv_camera, CAMERA, args.getInt("camera"))
        bind(view, R.id.tv_gallery, GALLERY, args.getInt("gallery"))
        bind(view, R.id.tv_sdcard, SDCARD, args.getInt("sdcard"))
        // Cancel is always visible. The dialog never dismisses itself on a tap, so the listener
        // must close it, for Cancel too.
        bind(view, R.id.tv_cancel, CANCEL, View.VISIBLE)
    }

    private fun bind(root: View, id: Int, which: Int, visibility: Int) {
        root.findViewById<View>(id).apply {
            this.visibility = visibility
            // The listener is read at tap time, so setting it after the view exists still takes
            // effect.
            setOnClickListener { listener?.onItemClick(it, which) }
        }
    }

    companion object {
        const val CAMERA = 16
        const val GALLERY = 32
        const val CANCEL = 48
        const val SDCARD = 64

        @JvmStatic
        fun newInstance(camera: Int, gallery: Int, sdcard: Int): ChoicePicDialog? {
            val dialog = ChoicePicDialog()
            dialog.arguments = Bundle().apply {
                putInt("camera", camera)
                putInt("gallery", gallery)
                putInt("sdcard", sdcard)
            }
            return dialog
        }
    }
}
