/*
 * Shows a vertical list of InputStringModel items in a bottom sheet and forwards the tapped item
 * to an InputStringOnClick listener. newInstance stores the items under "inputString" and the
 * topic flag under "isHideTopic" in the arguments. onCreateView binds the views, reads those
 * arguments, sets up the RecyclerView, loads the items into InputBottomSheetAdapter and installs
 * the click callback, in that order.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import th.co.velreria.empeo.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.InputBottomSheetAdapter
import th.co.belviza.venio2.listener.InputStringOnClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.venionew.InputStringModel

/**
 * The listener comes only from the constructor; newInstance never sets it.
 */
class InputBottomSheetDialogFragment(
    private var inputListener: InputStringOnClick? = null
) : BottomSheetDialogFragment() {
    @BindView(R.id.rcv_navi)
    lateinit var rcvInput: RecyclerView

    @BindView(th.co.belviza.venio2.R.id.tv_topic)
    lateinit var tvTopic: TextView

    @BindView(th.co.belviza.venio2.R.id.v_topic)
    lateinit var vTopic: View

    private val mAdapter = InputBottomSheetAdapter()

    private var mInputString = ArrayList<InputStringModel>()
    /**
     * Without arguments the topic stays hidden, but newInstance stores false by default, so its
     * sheets show the topic.
     */
    private var mIsHideTopic = true

    private fun initCallBackAdapter() {
        mAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // Only InputStringModel results are forwarded. With a null listener the tap is
                // dropped.
                if (result is InputStringModel) {
                    inputListener?.onClickItem(result)
                }
            }
        })
    }

    private fun initDataBuilder() {
        val dataList: ArrayList<BaseItem> = ArrayList()
        // A fresh list is given to the adapter, so the adapter never shares mInputString itself.
        dataList.addAll(mInputString)
        mAdapter.itemList = dataList
        mAdapter.notifyDataSetChanged()
    }

    @SuppressLint("WrongConstant")
    private fun initView() {
        rcvInput.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )
        rcvInput.adapter = mAdapter
    }

    private fun initial() {
        arguments?.let {
            // A Bundle without "inputString" makes this cast throw, because the target type is
            // non-null. With no arguments at all, the empty default list is kept.
            mInputString = it.get("inputString") as ArrayList<InputStringModel>
            if (it.get("isHideTopic") != null) {
                mIsHideTopic = it.get("isHideTopic") as Boolean
            }
        }

        if (mIsHideTopic) {
            tvTopic.visibility = View.GONE
            vTopic.visibility = View.GONE
        }

    }

    /**
     * The dialog is built directly with the SheetDialog theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), th.co.belviza.venio2.R.style.SheetDialog)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(th.co.belviza.venio2.R.layout.item_input_bottom_sheet, container, false)
        ButterKnifeLite.bind(this, view)
        // initial must run after binding because it changes tvTopic and vTopic. initView attaches
        // the adapter before initDataBuilder fills it.
        initial()
        initView()
        initDataBuilder()
        initCallBackAdapter()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(inputString: ArrayList<InputStringModel>, isHideTopic: Boolean = false): InputBottomSheetDialogFragment {
            val args = Bundle()
            val fragment = InputBottomSheetDialogFragment()
            // The list is stored as parcelables, so the arguments can be saved and restored with
            // the fragment.
            args.putParcelableArrayList("inputString", inputString)
            args.putBoolean("isHideTopic", isHideTopic)
            fragment.arguments = args
            return fragment
        }
    }
}
