/*
 * Shows a loading dialog that cannot be cancelled, has no title and a transparent background, and
 * whose text cycles the loading string with zero to three dots once a second. The views are bound
 * in onCreateView, and the timer that updates the text starts in onActivityCreated. The timer is
 * disposed before any restart and again in onDestroy. A companion flag makes show() do nothing
 * while the dialog is up, and dismiss, cancel and destroy each reset it so the single shared
 * instance can be shown again.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import th.co.belviza.venio2.R

class ProgressLoadingDialogFragment : DialogFragment() {

    companion object {
        /**
         * Shared by every instance: while set, show() does nothing, and only dismiss(),
         * onCancel() or onDestroy() clears it.
         */
        private var isShown = false

        @SuppressLint("StaticFieldLeak")
        val instance: ProgressLoadingDialogFragment = ProgressLoadingDialogFragment()
    }

    private var progressLoading: ProgressBar? = null
    private var tvLoading: TextView? = null

    private var disposableInterval: Disposable? = null

    private var linContainer: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so it applies to that dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LoadingProgressDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        isCancelable = false
        val view = inflater.inflate(R.layout.fragment_layout_loading_dialog, container, true)
        bindView(view)
        return view
    }

    private fun bindView(view: View) {

        linContainer = view.findViewById(R.id.lin_container)
        progressLoading = view.findViewById(th.co.velreria.empeo.R.id.progressBar)
        tvLoading = view.findViewById(R.id.tv_loading)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        val arrTitle = arrayListOf(getString(R.string.dialog_progress_loading),
                "${getString(R.string.dialog_progress_loading)} .",
                "${getString(R.string.dialog_progress_loading)} . .",
                "${getString(R.string.dialog_progress_loading)} . . .")
        // Any earlier timer is disposed first, so a second call does not leave two timers writing
        // the text.
        disposableInterval?.dispose()
        disposableInterval = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    // The tick count modulo 4 picks the frame: ticks 0 to 3 show 0 to 3 dots, and
                    // tick 4 wraps back to the plain string. The first tick arrives after one
                    // second.
                    tvLoading?.text = arrTitle[it.toInt() % arrTitle.size]
                },{ })
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Returns false only if the FragmentManager call throws. It also returns true when the flag
     * was already set and nothing was shown.
     */
    fun show(supportFragment: FragmentManager): Boolean {

        var isDone = true

        try {
            if (!isShown) {
                show(supportFragment, this::class.java.name)
                // The flag is set only after show() returns, so a call that throws leaves it clear
                // for a retry.
                isShown = true
            }
        } catch (e: Exception) {
            isDone = false
        }

        return isDone
    }

    override fun onCancel(dialog: DialogInterface) {
        // Clearing the flag lets a later show() call display the dialog again.
        isShown = false
        super.onCancel(dialog)
    }

    override fun onDestroy() {
        // Stops the timer so it does not keep updating the text after destruction.
        disposableInterval?.dispose()
        isShown = false
        super.onDestroy()
    }

    override fun dismiss() {
        // The flag is cleared before super.dismiss(), so even if that call throws, show() still
        // works afterwards.
        isShown = false
        try {
            super.dismiss()
        } catch (ex: NullPointerException) {

            Log.e("exception", ex.message.toString())
        }
    }
}
