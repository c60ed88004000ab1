/*
 * Wraps a SignaturePad from an inflated layout in a FrameLayout, tracks whether a completed stroke
 * exists, and forwards the pad's sign and clear events to replaceable lambda listeners.
 * Construction inflates the layout, reads the optional title attribute, and then wires the pad's
 * callbacks. Callers read the drawing back through getSignatureBitmap or getSignatureSvg, and can
 * toggle the signature icon.
 */
package com.velreria.uicomponent

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.github.gcacace.signaturepad.views.SignaturePad
import kotlinx.android.synthetic.main.widget_form_signature_canvas.view.*

class FormSignatureCanvas @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var onSignatureSignedListener = {}
    var onSignatureClearedListener = {}
    // Is false while a stroke is in progress, true after onSigned, and false again after onClear.
    var isSigned: Boolean = false
    var onItemClickListener = {}
    var titleText = ""

    var isRequireField: Boolean = false


    // Inflation must run first, because setupView reaches child views through synthetic accessors
    // that look them up in the inflated hierarchy.
    init {
        inflateLayout()
        setupStyleable(attrs)
        setupView()
    }


    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.widget_form_signature_canvas, this, true)
    }

    private fun setupStyleable(attrs: AttributeSet?) {
        // With no attributes, as when the view is built in code, titleText stays an empty string.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it, R.styleable.FormSignatureCanvas, 0, 0
            )
            titleText =
                typedArray.getString(R.styleable.FormSignatureCanvas_FormSignatureCanvasTitleText)
                    .orEmpty()

            // The TypedArray is recycled only after the title is read, because it cannot be used
            // after recycling.
            typedArray.recycle()
        }
    }

    private fun setupView() {

        signatureCanvas.setPenColor(Color.BLACK)

        signatureCanvas.setOnSignedListener(object : SignaturePad.OnSignedListener {
            override fun onStartSigning() {
                Log.d("Punoii", "onStartSigning")
                // Resetting here means a caller that checks isSigned in the middle of a stroke
                // sees false.
                isSigned = false
            }

            override fun onSigned() {
                Log.d("Punoii", "onSigned")
                isSigned = true
                onSignatureSignedListener()
            }

            override fun onClear() {
                Log.d("Punoii", "onClear")
                isSigned = false
                onSignatureClearedListener()
            }
        })
    }

    fun clearView() {
        signatureCanvas.clearView()
    }

    fun getSignatureBitmap(): Bitmap {
        // This looks up the same child view as the synthetic signatureCanvas accessor.
        val pad = findViewById<SignaturePad>(R.id.signatureCanvas)
        return pad.signatureBitmap
    }

    fun getSignatureSvg(): String? {
        val pad = findViewById<SignaturePad>(R.id.signatureCanvas)
        return pad.signatureSvg
    }

    fun hideLabel(){
        imvSignatureIcon.visibility = View.INVISIBLE

    }

    fun showLable(){
        imvSignatureIcon.visibility = View.VISIBLE

    }



}
