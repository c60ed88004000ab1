/*
 * Shows a NewCustomerCentricFilterModel as a list inside a bottom sheet and posts the tapped
 * choice over EventBus. newInstance stores the model and a position in arguments. onCreateView
 * reads them, rewrites each FilterKeyValue value through setTopicCustomerCentric and builds the
 * adapter, all before it returns the view. A tap waits 250 ms, stamps the adapter position onto
 * the model, posts it and dismisses the sheet.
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
import th.co.belviza.venio2.adapter.reyclerview.CustomBottomDialogCustomerFilterAdapter
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.NewCustomerCentricFilterModel
import th.co.belviza.venio2.util.setTopicCustomerCentric

class CustomBottomDialogCustomerFilter : BottomSheetDialogFragment() {
    private var model: NewCustomerCentricFilterModel? = null
    private var position: Int? = null

    private var rcvFilter: RecyclerView? = null

    private fun initArguments() {
        val bundle = arguments
        if (bundle != null) {
            // The cast needs a "model" argument of this type, as written by newInstance.
            model = bundle.getParcelable<Parcelable>("model") as NewCustomerCentricFilterModel
            // Values are rewritten in place before the adapter sees them, and a null value is
            // passed as an empty string, so null becomes setTopicCustomerCentric("").
            model?.FilterKeyValue?.forEach {
                it.value = setTopicCustomerCentric(it.value ?: "")
            }
            // getInt returns 0 when the key is absent.
            position = bundle.getInt("position")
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
        // With no model, an empty NewCustomerCentricFilterModel still lets the adapter be built.
        val adapter =
            CustomBottomDialogCustomerFilterAdapter(model ?: NewCustomerCentricFilterModel())
        rcvFilter?.removeAllViewsInLayout()
        rcvFilter?.isNestedScrollingEnabled = false
        rcvFilter?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rcvFilter?.adapter = adapter
        // Only the position-aware callback acts; the other two overrides are empty.
        adapter.onRecyclerClickCallback = object :
            OnRecyclerClickCallback<NewCustomerCentricFilterModel>, OnItemRecyclerClick {
            override fun onItemRecyclerClick(v: View?, pos: Int?) {}

            override fun onRecyclerClickCallback(b: NewCustomerCentricFilterModel) {

            }

            override fun onRecyclerClickCallbackWithAdapterPosition(
                b: NewCustomerCentricFilterModel,
                pos: Int
            ) {
                // The 1000 ms interval is longer than the 250 ms run, so onTick may never fire;
                // the event is posted in onFinish, just before dismiss.
                object : CountDownTimer(250, 1000) {
                    override fun onFinish() {
                        // apply sets position on the same b instance the adapter handed over, so
                        // subscribers read the tapped row's adapter position from the model, not
                        // the position argument given to newInstance.
                        EventBus.getDefault().post(b.apply { this.position = pos })
                        dismiss()
                    }

                    override fun onTick(millisUntilFinished: Long) {
                    }
                }.start()

            }

        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.SheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View =
            inflater.inflate(R.layout.item_bottom_dialog_customer_filter, container, false)
        // Arguments must be read before setView, which builds the adapter from model; the whole
        // setup runs here, while the sheet's view is being created.
        initArguments()
        initView(rootView)
        setEvent()
        setView()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(model: NewCustomerCentricFilterModel, position: Int): CustomBottomDialogCustomerFilter {
            val fragment =
                CustomBottomDialogCustomerFilter()

            val args = Bundle()
            args.putParcelable("model", model)
            args.putInt("position", position)
            fragment.arguments = args
            return fragment
        }
    }
}
