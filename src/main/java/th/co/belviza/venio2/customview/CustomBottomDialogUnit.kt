/*
 * Shows a bottom sheet listing units and sends the one the user taps over EventBus. newInstance
 * puts the list into the fragment arguments, and onCreateView reads it back, finds the
 * RecyclerView and builds the adapter with a click callback. A click waits about 250 ms, posts the
 * clicked UnitModel unchanged to the default EventBus and dismisses the sheet.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.CustomBottomDialogUnitAdapter
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.UnitModel

class CustomBottomDialogUnit : BottomSheetDialogFragment() {

    private var model: ArrayList<UnitModel>? = null
    private var position: Int? = null

    private var rcvFilter: RecyclerView? = null

    private fun initArguments() {
        arguments?.let {
            // The cast to a non-null ArrayList throws when "model" is absent, so the arguments
            // must come from newInstance; an empty list is accepted and shows no rows.
            model = it.getParcelableArrayList<UnitModel>("model") as ArrayList<UnitModel>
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

            // A new empty list stands in when model is null, so the adapter always gets a list.
            val adapter = CustomBottomDialogUnitAdapter(model ?: ArrayList())
            rcvFilter?.removeAllViewsInLayout()
            // Disabled so the list does not pass its scrolling to the enclosing bottom sheet as
            // nested scrolls.
            rcvFilter?.isNestedScrollingEnabled = false
            rcvFilter?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            rcvFilter?.adapter = adapter


            adapter.onRecyclerClickCallback = object : OnRecyclerClickCallback<UnitModel>, OnItemRecyclerClick {
                override fun onRecyclerClickCallback(result: UnitModel) {

                }

                override fun onItemRecyclerClick(v: View?, pos: Int?) {

                }

                // Only this override does work; the two empty ones above mean clicks arriving
                // through them post nothing.
                override fun onRecyclerClickCallbackWithAdapterPosition(b: UnitModel, position: Int) {

                    // Posts the selection when the timer finishes, then closes the sheet
                    object : CountDownTimer(250, 1000) {
                        /**
                         * With a 1000 ms interval over a 250 ms run a tick may never come, so b
                         * is posted in onFinish, about 250 ms after the click, just before
                         * dismiss.
                         */
                        override fun onTick(millisUntilFinished: Long) {

                        }

                        override fun onFinish() {
                            // The clicked UnitModel goes out unchanged, and EventBus delivers it
                            // to the subscribers registered for its type.
                            EventBus.getDefault().post(b)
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
        // setView depends on the two steps before it: the list from initArguments and the
        // RecyclerView from initView.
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
         * Storing the list in the arguments Bundle lets the framework hand it back when it
         * re-creates the fragment.
         */
        fun newInstance(model: ArrayList<UnitModel>): CustomBottomDialogUnit {
            val dialog = CustomBottomDialogUnit()
            val arguments = Bundle()
            arguments.apply {
                putParcelableArrayList("model", model)
            }
            dialog.arguments = arguments
            return dialog
        }
    }

}
