/*
 * Shows a bottom sheet listing the filter entries of one DealCentricFilterModel and reports the
 * tapped entry over EventBus instead of returning it. newInstance packs the model and a position
 * into the fragment arguments, and onCreateView reads them back, finds the RecyclerView and builds
 * the adapter with a click callback. A row click waits about 250 ms, marks that entry on the
 * model, posts the model to the default EventBus and dismisses the sheet.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.CustomBottomDialogDealFilterAdapter
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.DealCentricFilterModel
import th.co.belviza.venio2.util.setTopicCustomerCentric

class CustomBottomDialogDealFilter : BottomSheetDialogFragment() {

    private var model: DealCentricFilterModel? = null
    private var position: Int? = null

    private var rcvFilter: RecyclerView? = null

    private fun initArguments() {
        arguments?.let {
            // The cast is to a non-null type, so the arguments must hold a DealCentricFilterModel
            // under "model", as newInstance puts it; if that entry is missing, the cast throws.
            model = it.getParcelable<Parcelable>("model") as DealCentricFilterModel
            model?.apply {
                // Rewrites each entry's value in place through setTopicCustomerCentric, passing a
                // null value in as an empty string.
                filterKeyValue?.forEach { r -> r.value = setTopicCustomerCentric(r.value ?: "") }
            }
            position = it.getInt("position")

        }
    }

    @SuppressLint("WrongConstant")
    private fun initView(view: View) {
        rcvFilter = view.findViewById(R.id.rcv_filter)
    }

    private fun setEvent() {

    }

    @SuppressLint("WrongConstant")
    private fun setView() {
        // Falls back to a default-constructed DealCentricFilterModel when no model was read, so
        // the adapter always gets a model.
        val adapter = CustomBottomDialogDealFilterAdapter(model ?: DealCentricFilterModel())
        rcvFilter?.removeAllViewsInLayout()
        // Turned off so the list does not hand its scrolling to the enclosing bottom sheet as
        // nested scrolls.
        rcvFilter?.isNestedScrollingEnabled = false
        rcvFilter?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rcvFilter?.adapter = adapter


        adapter.onRecyclerClickCallback = object : OnRecyclerClickCallback<DealCentricFilterModel>, OnItemRecyclerClick {
            override fun onRecyclerClickCallback(result: DealCentricFilterModel) {

            }

            override fun onItemRecyclerClick(v: View?, pos: Int?) {

            }

            // Only this override does work; the other two are empty, so a click that arrives
            // through them posts nothing.
            override fun onRecyclerClickCallbackWithAdapterPosition(b: DealCentricFilterModel, c: Int) {

                // Posts the selection when the timer finishes, then closes the sheet
                object : CountDownTimer(250, 1000) {
                    /**
                     * The 1000 ms interval is longer than the 250 ms run, so a tick may never
                     * come; the post is in onFinish, about 250 ms after the click, before dismiss.
                     */
                    override fun onTick(millisUntilFinished: Long) {

                    }

                    override fun onFinish() {
                        // The model b is changed before posting: position is set to the clicked
                        // index c, and entry c gets isSelectSort = true. Tapping the third row
                        // gives c = 2 and marks filterKeyValue[2]; other entries are left as they
                        // were.
                        EventBus.getDefault().post(b.apply {
                            position = c
                            filterKeyValue?.get(c)?.key = filterKeyValue?.get(c)?.key
                            filterKeyValue?.get(c)?.isSelectSort = true}
                        )
                        dismiss()
                    }
                }.start()
            }
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.SheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.item_bottom_dialog_customer_filter, container, false)
        // The order matters: setView needs the model from initArguments and the RecyclerView from
        // initView.
        initArguments()
        initView(view)
        setEvent()
        setView()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Storing the model and position in the arguments Bundle lets the framework hand them back
         * when it re-creates the fragment.
         */
        fun newInstance(model: DealCentricFilterModel, position: Int): CustomBottomDialogDealFilter {
            val dialog = CustomBottomDialogDealFilter()
            val arguments = Bundle()
            arguments.apply {
                putParcelable("model", model)
                putInt("position", position)
            }
            dialog.arguments = arguments
            return dialog
        }
    }

}
