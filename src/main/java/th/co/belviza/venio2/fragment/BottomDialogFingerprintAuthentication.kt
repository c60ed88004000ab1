/*
 * Builds a bottom-sheet dialog that shows the fingerprint-authentication layout for an activity.
 * Call initialize first: it stores the activity, inflates the layout into a themed
 * BottomSheetDialog and returns the same instance, so showDialog or dismissDialog can be chained.
 * If no activity is set, no dialog is built, and show or dismiss then does nothing.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import th.co.belviza.venio2.R
import th.co.belviza.venio2.ScreenUtils

class BottomDialogFingerprintAuthentication {

    private var bottomSheetDialog : BottomSheetDialog?=null
    private var activity: Activity? =null
    private var bottomSheetBehavior : BottomSheetBehavior<View>? = null

    private var tvFingerPrint: TextView?=null
    private var imvFingerPrint :ImageView?=null


    private fun initializeButtomSheet(peekHeight: Int?){
        if (activity!=null){
            bottomSheetDialog = BottomSheetDialog(activity!!, R.style.TodoCheckInSheetDialog)

            val view = activity!!.layoutInflater.inflate(R.layout.dialog_model_fingerprint_authenticate, null)

            bottomSheetDialog?.setContentView(view)

            // This has to come after setContentView: until then the view has no parent, and the
            // cast to View would fail.
            bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)

            val parentView = view.parent as View
            val displaymetrics = DisplayMetrics()

            // Any non-null peekHeight sets the peek height to the screen height from ScreenUtils.
            // The number passed in is only tested for null.
            if (peekHeight !=null){
                bottomSheetBehavior?.peekHeight = ScreenUtils(activity!!).height
            }
        }
    }

    fun initialize(activity : Activity, peekHeight : Int? =null) : BottomDialogFingerprintAuthentication{
        this.activity = activity
        initializeButtomSheet(peekHeight)
        return this
    }

    fun showDialog(){
        bottomSheetDialog?.show()
    }
    fun dismissDialog(){
        bottomSheetDialog?.dismiss()
    }

}
