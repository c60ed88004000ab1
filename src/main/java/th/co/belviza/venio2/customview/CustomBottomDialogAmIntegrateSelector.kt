/*
 * Presents a list of AmIntegrationChannelModel items in a bottom sheet and reports the choice over
 * EventBus. newInstance packs a title and the list into arguments. onCreateView inflates the
 * layout and keeps the RecyclerView, then onActivityCreated reads the arguments and wires the
 * adapter, so setView relies on the view already existing. A tap waits 250 ms, posts the tapped
 * item and dismisses; a type -99 model is also posted whenever the fragment is destroyed, so
 * subscribers get it both after a choice and when the sheet closes without one.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.CustomBottomDialogAmIntegrateAdapter
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.AmIntegrationChannelModel

class CustomBottomDialogAmIntegrateSelector : BottomSheetDialogFragment() {
    private var rcvItem: RecyclerView? = null
    private var model: ArrayList<AmIntegrationChannelModel>? = null
    private var result: AmIntegrationChannelModel? = null
    var adapter: CustomBottomDialogAmIntegrateAdapter? = null
    var title: String? = null

    /**
     * Without arguments, title and model stay null and setView falls back to an empty header and
     * an empty list; the keys must match those written by newInstance.
     */
    private fun initArguments() {
        val bundle = arguments
        if (bundle != null) {
            title = bundle.getString("title")
            model =
                bundle.getParcelableArrayList<AmIntegrationChannelModel>("model") as ArrayList<AmIntegrationChannelModel>
        }
    }

    @SuppressLint("WrongConstant")
    private fun initView(view: View) {
        rcvItem = view.findViewById(R.id.rcvItem)
    }

    private fun setEvent() {


    }

    @SuppressLint("WrongConstant")
    private fun setView() {
        // view!! needs onCreateView to have returned a view, which holds by the time
        // onActivityCreated runs.
        view!!.findViewById<TextView>(R.id.textViewHeader)?.text =
            title ?: ""
        adapter =
            CustomBottomDialogAmIntegrateAdapter(model ?: ArrayList(), requireContext())
        rcvItem?.removeAllViewsInLayout()
        rcvItem?.isNestedScrollingEnabled = false
        rcvItem?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rcvItem?.adapter = adapter
        // Only the position-aware callback acts, because the other two overrides are empty, so a
        // tap registers only if the adapter calls onRecyclerClickCallbackWithAdapterPosition.
        adapter?.onRecyclerClickCallback = object :
            OnRecyclerClickCallback<AmIntegrationChannelModel>,
            OnItemRecyclerClick {
            override fun onItemRecyclerClick(v: View?, pos: Int?) {}

            override fun onRecyclerClickCallback(b: AmIntegrationChannelModel) {

            }

            override fun onRecyclerClickCallbackWithAdapterPosition(
                b: AmIntegrationChannelModel,
                pos: Int
            ) {
                // The 1000 ms interval is longer than the 250 ms run, so onTick may never fire;
                // the item is posted in onFinish, just before dismiss.
                object : CountDownTimer(250, 1000) {
                    override fun onFinish() {
                        EventBus.getDefault().post(b)
                        dismiss()
                    }

                    override fun onTick(millisUntilFinished: Long) {
                    }
                }.start()

            }

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initArguments()
        setEvent()
        setView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A BottomSheetDialog built with the SheetDialog style replaces the default dialog.
        return BottomSheetDialog(requireContext(), R.style.SheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        val rootView: View = inflater.inflate(R.layout.item_bottom_dialog_select, container, false)
        initView(rootView)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sentinel event (type -99) posted when the dialog goes away
        EventBus.getDefault().post(AmIntegrationChannelModel().apply { type = -99 })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
            title: String,
            model: ArrayList<AmIntegrationChannelModel>
        ): CustomBottomDialogAmIntegrateSelector {
            val fragment = CustomBottomDialogAmIntegrateSelector()

            val args = Bundle()
            args.putString("title", title)
            // The list is stored as a parcelable ArrayList, so AmIntegrationChannelModel must be
            // Parcelable; initArguments reads it back under the same key.
            args.putParcelableArrayList("model", model)
            fragment.arguments = args
            return fragment
        }
    }
}
