/*
 * newInstance stores the remaining social types and the target row position in fields, not in
 * arguments. onCreateView copies the types into the adapter and listens for taps. A tapped
 * InputStyleHintOverItem gets the row position written into it and goes to the listener given by
 * setOnPassingDataBack. The sheet then closes.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.adapter.reyclerview.SelectSocialAdapter
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback

/**
 * Lists the social account types still free to choose. The chosen type is passed back with the
 * position of the contact row it is meant for, and the sheet closes.
 */
class SelectSocialBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var listOfSocial = ArrayList<InputStyleHintOverItem>()
    private var position: Int? = null
    /**
     * Must be set before the user taps; when it is null the choice is dropped, but the sheet still
     * closes.
     */
    private var onPassingDataBack: OnPassingDataBack<Any?>? = null
    private val mAdapter = SelectSocialAdapter()

    fun setOnPassingDataBack(onPassingDataBack: OnPassingDataBack<Any?>) {
        this.onPassingDataBack = onPassingDataBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottomsheet_select_social, container, false)
        // The list is copied, but the items are not, so the position written on a tap lands on the
        // caller's own item object.
        mAdapter.itemList = ArrayList<BaseItem>(listOfSocial)
        mAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // A result of any other type is ignored, and the sheet stays open.
                if (result is InputStyleHintOverItem) {
                    // Tells the caller which contact row the chosen type belongs to; it can be
                    // null if newInstance was not used.
                    result.position = position
                    onPassingDataBack?.onCallBackInputStyleHintOverItem(result)
                    dismiss()
                }
            }
        }
        view.findViewById<RecyclerView>(R.id.rcv_select_social).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
        return view
    }

    companion object {
        fun newInstance(listOfSocial: ArrayList<InputStyleHintOverItem>, position: Int) =
            SelectSocialBottomSheetDialogFragment().apply {
                this.listOfSocial = listOfSocial
                this.position = position
            }
    }
}
