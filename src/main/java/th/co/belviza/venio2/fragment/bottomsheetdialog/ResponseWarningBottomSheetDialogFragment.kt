/*
 * Shows a bottom sheet that turns a response code into a header, a description and a pair of gray
 * or blue backgrounds, and closes when its button is tapped. newInstance stores the code both in a
 * field and in the arguments, and onCreate reads it back from the arguments. onCreateView inflates
 * the layout and binds the annotated views with ButterKnifeLite, and onActivityCreated fills those
 * views. The lateinit view fields are only set by that bind call, so it must run before
 * setDetailBottomSheet.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R

class ResponseWarningBottomSheetDialogFragment: BottomSheetDialogFragment() {

    //Bind View
    @BindView(R.id.tv_header) lateinit var tvHeader: TextView
    /**
     * Each of these lateinit fields is assigned by ButterKnifeLite.bind in onCreateView. Reading
     * one before that throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.tv_desciption) lateinit var tvDesc: TextView
    @BindView(R.id.btn_dismiss) lateinit var btnDismiss: Button
    @BindView(R.id.lin_contain_content) lateinit var linContainContent: LinearLayout

    //Global ResponseCode
    var mResponseCode = 200

    companion object {
        private const val ARG_RESPONSE_CODE = "response_code"

        fun newInstance(responseCode: Int): ResponseWarningBottomSheetDialogFragment {
            val fragment = ResponseWarningBottomSheetDialogFragment()
            val bundle = Bundle()
            // The code is kept in this field and in the arguments bundle.
            bundle.putInt(ARG_RESPONSE_CODE, responseCode)
            fragment.mResponseCode = responseCode
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun setDetailBottomSheet() {
        //Create DataPair
        var dataPair = Pair("","")
        //Set BG
        var bgBorder = R.drawable.bg_button_animate_background
        var bgCusCard  = R.drawable.border_radius_background_blue_layout
        // Each branch picks a text pair and the two drawables. For example, 400 gives the 400
        // texts with gray backgrounds, while 401, 404 and 408 keep the blue ones. A code with no
        // branch, such as the default 200, falls to else: the header becomes "Error : 200", with
        // the 503 description and gray backgrounds.
        when(mResponseCode){
            400 ->{
                dataPair = Pair(getString(R.string.txt_dialog_topic_warning_400), getString(R.string.txt_dialog_desc_warning_400))
                //Set BG
                bgBorder = R.drawable.bg_button_animate_gray_background
                bgCusCard = R.drawable.border_radius_background_gray_layout
            }
            204 ->{
                // 204 has no description, so tvDesc is set to an empty string.
                dataPair = Pair(getString(R.string.txt_dialog_warning_204),"")
                //Set BG
                bgBorder = R.drawable.bg_button_animate_gray_background
                bgCusCard = R.drawable.border_radius_background_gray_layout
            }
            401 ->{
                dataPair = Pair(getString(R.string.txt_dialog_topic_warning_401),getString(R.string.txt_dialog_desc_warning_401))
                //Set BG
                bgBorder = R.drawable.bg_button_animate_background
                bgCusCard = R.drawable.border_radius_background_blue_layout
            }
            404 ->{
                dataPair = Pair(getString(R.string.txt_dialog_topic_warning_404),getString(R.string.txt_dialog_desc_warning_500))
                //Set BG
                bgBorder = R.drawable.bg_button_animate_background
                bgCusCard = R.drawable.border_radius_background_blue_layout
            }
            408 ->{
                dataPair = Pair(getString(R.string.txt_dialog_topic_warning_408),getString(R.string.txt_dialog_desc_warning_408))
                //Set BG
                bgBorder = R.drawable.bg_button_animate_background
                bgCusCard = R.drawable.border_radius_background_blue_layout
            }
            500 ->{
                dataPair = Pair(getString(R.string.txt_dialog_topic_warning_500),getString(R.string.txt_dialog_desc_warning_500))
                //Set BG
                bgBorder = R.drawable.bg_button_animate_gray_background
                bgCusCard = R.drawable.border_radius_background_gray_layout
            }
            502 ->{
                dataPair = Pair(getString(R.string.txt_dialog_topic_warning_502),getString(R.string.txt_dialog_desc_warning_502))
                //Set BG
                bgBorder = R.drawable.bg_button_animate_gray_background
                bgCusCard = R.drawable.border_radius_background_gray_layout
            }
            503 ->{
                dataPair = Pair(getString(R.string.txt_dialog_topic_warning_503),getString(R.string.txt_dialog_desc_warning_503))
                //Set BG
                bgBorder = R.drawable.bg_button_animate_gray_background
                bgCusCard = R.drawable.border_radius_background_gray_layout
            }
            else ->{
                dataPair = Pair("Error : ${mResponseCode}",getString(R.string.txt_dialog_desc_warning_503))
                //Set BG
                bgBorder = R.drawable.bg_button_animate_gray_background
                bgCusCard = R.drawable.border_radius_background_gray_layout
            }
        }

        tvHeader.text = dataPair.first
        tvDesc.text   = dataPair.second

        //Set BG
        linContainContent.setBackgroundResource(bgCusCard)
        btnDismiss.setBackgroundResource(bgBorder)

        //Set Click
        btnDismiss.setOnClickListener {
            // Dismissal waits 100 ms. Handler() binds to the calling thread's looper, which here
            // is the main thread that runs click listeners.
            Handler().postDelayed({ dismiss() }, 100)
        }
    }


    /**Removes the click listener of the outside touch area*/
    private fun stopOutsideClick() {
        val dialog: Dialog? = dialog
        // The lookup goes through the dialog window's decorView. If the dialog or its window is
        // null, the chain yields null and nothing is changed.
        val view: View? = dialog?.window?.decorView?.findViewById(R.id.touch_outside)
        view?.setOnClickListener(null)
    }

    override fun onDismiss(dialog: DialogInterface) {
            dismiss()
    }
    override fun onStart() {
        super.onStart()
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setDetailBottomSheet()
    }
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The code is read back from the arguments because a fragment recreated by the system
        // starts with the field at its default of 200. If the key is absent, the field's current
        // value is kept.
        arguments?.let { mResponseCode = it.getInt(ARG_RESPONSE_CODE, mResponseCode) }
        // setStyle has to be called before the dialog is created, so it belongs in onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.saveInputBottomSheetStyle)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.response_warnning_bottom_sheet_fragment, container, false)
        ButterKnifeLite.bind(this, view)
        return view
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
