// Stand-in for the unavailable library ImageViewPopup (com.ceylonlabs.imageviewpopup): only the members this app calls.
package com.ceylonlabs.imageviewpopup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows one image in a dialog over a coloured background. */
class ImagePopup(private val context: Context) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private var backgroundColor = Color.BLACK
    private var fullScreen = false
    private var hideCloseIcon = false
    private var imageOnClickClose = false

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    fun setFullScreen(fullScreen: Boolean) {
        this.fullScreen = fullScreen
    }

    fun setHideCloseIcon(hideCloseIcon: Boolean) {
        this.hideCloseIcon = hideCloseIcon
    }

    fun setImageOnClickClose(imageOnClickClose: Boolean) {
        this.imageOnClickClose = imageOnClickClose
    }

    fun setLayoutOnTouchListener(listener: View.OnTouchListener) {
        imageView.setOnTouchListener(listener)
    }

    fun initiatePopup(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }

    /** Loads the image from [imageUrl] (with Glide, which the app already has). */
    fun initiatePopupWithPicasso(imageUrl: String) {
        Glide.with(context).load(imageUrl).into(imageView)
    }

    fun viewPopup() {
        val dialog = if (fullScreen) Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        else Dialog(context).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }
        val root = FrameLayout(context).apply { setBackgroundColor(backgroundColor) }
        (imageView.parent as? ViewGroup)?.removeView(imageView)
        root.addView(imageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (!hideCloseIcon) root.addView(ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener { dialog.dismiss() }
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        if (imageOnClickClose) imageView.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(root)
        dialog.show()
    }
}
