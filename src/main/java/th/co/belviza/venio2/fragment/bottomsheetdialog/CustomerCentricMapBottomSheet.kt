/*
 * Shows one customer filter group in a bottom sheet and reports the option the user picks.
 * newInstance stores the filter model and a position in the arguments. onCreateView reads them
 * back, relabels each key-value entry through setTopicCustomerCentric, finds the recycler, and
 * gives it an adapter built from the model. A tap that carries an adapter position is passed to
 * onDialogSelectedListener, and then the sheet closes.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.CustomBottomDialogCustomerFilterAdapter
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.NewCustomerCentricFilterModel
import th.co.belviza.venio2.util.setTopicCustomerCentric

class CustomerCentricMapBottomSheet : BottomSheetDialogFragment() {

    private var rcvFilter: RecyclerView? = null


    private var model: NewCustomerCentricFilterModel? = null
    private var position: Int? = null

    /**
     * The host sets this after newInstance. When it is null, a selection still dismisses the sheet
     * but reports nothing.
     */
    var onDialogSelectedListener : OnPassingDataBack<Any>? = null

    private fun initArguments() {
        arguments?.let {
            // Throws if the "model" key is missing, so the sheet must be created through
            // newInstance.
            model = it.getParcelable("model")!!
            model?.FilterKeyValue?.forEach { keyValueModel ->
                val value = keyValueModel.value ?: ""
                keyValueModel.value = setTopicCustomerCentric(value)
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

        // Falls back to an empty model, so the adapter can still be built when the arguments held
        // none.
        val adapter = CustomBottomDialogCustomerFilterAdapter(model ?: NewCustomerCentricFilterModel())

        rcvFilter?.apply {
            // Clears any child views left in the recycler before the new adapter is attached.
            removeAllViewsInLayout()

            isNestedScrollingEnabled = false
            layoutManager =  LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }

        // Of the three callbacks, only the one that carries a position does anything. The other
        // two are empty.
        adapter.onRecyclerClickCallback = (object : OnRecyclerClickCallback<NewCustomerCentricFilterModel>,OnItemRecyclerClick{
            override fun onItemRecyclerClick(v: View?, pos: Int?) {
            }

            override fun onRecyclerClickCallback(result: NewCustomerCentricFilterModel) {
            }

            override fun onRecyclerClickCallbackWithAdapterPosition(
                result: NewCustomerCentricFilterModel,
                positionChild: Int
            ) {
                onDialogSelectedListener?.let {
                    val filter = this@CustomerCentricMapBottomSheet.model
                    // Reports the group position taken from the model itself, using 0 when it is
                    // null, rather than the position argument.
                    it.onCallback(positionChild,filter?.position ?: 0, result)
                }
                this@CustomerCentricMapBottomSheet.dismiss()
            }
        })

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the dialog with the SheetDialog theme.
        return BottomSheetDialog(requireContext(),R.style.SheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.item_bottom_dialog_customer_map, container, false)
        // initView must run before setView. If rcvFilter is still null, setView creates the
        // adapter but attaches it to nothing.
        initArguments()
        initView(view)
        setEvent()
        setView()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Skipped once state is saved, because dismiss() commits a fragment transaction, which
        // throws after onSaveInstanceState.
        if (!isStateSaved) dismiss()
    }

    companion object {
        fun newInstance(model: NewCustomerCentricFilterModel,
                        position : Int) : CustomerCentricMapBottomSheet {
            val fragment = CustomerCentricMapBottomSheet()
            val args = Bundle()
            args.putParcelable("model", model)
            args.putInt("position",position)
            fragment.arguments = args
            return fragment
        }
    }

}
