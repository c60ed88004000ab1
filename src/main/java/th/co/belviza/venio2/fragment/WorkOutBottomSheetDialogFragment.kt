/*
 * Work-out variant of the work-in bottom sheet. It keeps the parent's flow but relabels the
 * subject, action state, hint and submit text to work out, and hides the work-from-home and
 * sales-report sections. It also records the current position as checkout coordinates and geocoded
 * location. newInstance puts the ActivityModel into the arguments under "activityModel", and
 * initial reads it back into workOutActivityModel. Submission goes through workOut or workOutHome;
 * on a successful response the progress and sheet dialogs close, the view refreshes and
 * notifyWorkInOutChanged runs, while a failure or error response only closes the progress dialog.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.View

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.util.GeocoderUtil

class WorkOutBottomSheetDialogFragment : WorkInBottomSheetDialogFragment() {

    var workOutActivityModel: ActivityModel? = null

    /**
     * Safe calls skip views that are still null at construction; initial and initialView set the
     * subject and submit text again.
     */
    init {
        tvSubject?.setText(R.string.bottomsheet_subject_workout)
        setTextSubmit()
        setSubmitEnabled(false)
    }

    override fun callWorkInOutHomeService(model: ActivityModel) {
        APIClient.getClient(true).create(APIInterface::class.java).workOutHome(model).enqueue(object : Callback<Void> {
            // A network failure only hides the progress dialog; the sheet stays open.
            override fun onFailure(call: Call<Void>, t: Throwable) {
                dialogProgress?.dismiss()
            }

            // A non-2xx response is handled like a failure: the progress dialog closes but the
            // sheet and view are left as they are.
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                dialogProgress?.dismiss()
                when {
                    response.isSuccessful -> {
                        dialog?.dismiss()
                        refreshView()
                        notifyWorkInOutChanged()
                    }
                }
            }

        })
    }

    /**
     * Same result handling as callWorkInOutHomeService, sent to the workOut endpoint instead of
     * workOutHome.
     */
    override fun callWorkInOutService(model: ActivityModel) {
        APIClient.getClient(true).create(APIInterface::class.java).workOut(model).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                dialogProgress?.dismiss()
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                dialogProgress?.dismiss()
                when {
                    response.isSuccessful -> {
                        dialog?.dismiss()
                        refreshView()
                        notifyWorkInOutChanged()
                    }
                }
            }

        })
    }

    override fun initial(savedInstanceState: Bundle?) {
        super.initial(savedInstanceState)
        setTextSubmit()
        arguments?.let {
            workOutActivityModel = it.getParcelable("activityModel")
        }
        tvSubject?.setText(R.string.bottomsheet_subject_workout)
        ctvActionState?.setContent(R.string.Work_Out)
        linWorkFromHome?.visibility = View.GONE
        edtDescription?.hint = getString(R.string.txt_hint_work_out)
        // Uses the parent's activityModel, not workOutActivityModel; the final setTextSubmit
        // leaves the submit label as Work_Out in both branches.
        if (activityModel?.isWorkFromHome == true) {
            imvHome?.visibility = View.VISIBLE
            tvSubmit?.setText(R.string.Work_Out)
        } else {
            imvHome?.visibility = View.GONE
        }
        setTextSubmit()
    }

    override fun initialView() {
        super.initialView()
        tvSubmit?.setText(R.string.Work_Out)
        setTextSubmit()
    }

    /**
     * Overwrites only the checkout fields; one currentPosition reading feeds both coordinates and
     * both geocoder lookups.
     */
    override fun setActivityModelLocation(model: ActivityModel) {
        val geocoderUtil = GeocoderUtil.instance
        val strLocationName = geocoderUtil.getLocationName(requireActivity(), currentPosition.latitude, currentPosition.longitude)
        val strLocation = geocoderUtil.getLocation(requireActivity(), currentPosition.latitude, currentPosition.longitude)
        model.checkoutLatitude = currentPosition.latitude
        model.checkoutLongitude = currentPosition.longitude
        model.checkoutLocation = strLocation
        model.checkoutLocationName = strLocationName
    }

    override fun setTextSubmit() {
        tvSubmit?.setText(R.string.Work_Out)
    }

    override fun visibleSaleReport() {
        linSaleReport?.visibility = View.GONE
    }

    companion object {

        fun newInstance(activity: ActivityModel?): WorkOutBottomSheetDialogFragment {
            val args = Bundle()
            args.putParcelable("activityModel", activity)
            val fragment = WorkOutBottomSheetDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
