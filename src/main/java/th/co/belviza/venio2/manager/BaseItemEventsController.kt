/*
 * Binds a list of BaseItem rows to a RecyclerView and turns the adapter's click events into
 * selection changes and caller callbacks. A caller first calls one of the init overloads to store
 * the context, list, view, adapter and listener, then calls execute, which picks a layout manager
 * and wiring by the adapter's runtime class. Most click handlers route through
 * manageResultFromCallback, which flips isSelected on the shared listItem entries and keeps
 * listSelectedItem in step before notifying the adapter and the caller. Tag image lists instead
 * remove entries, and search lists are shown through a state wrapper that can display an empty
 * view.
 */
package th.co.belviza.venio2.manager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.itemdecorator.SpaceItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.CheckOutExpenseRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.CreateExpenseRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.CreateFeedbackRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.HomeFilterBottomSheetRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.PlanRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.SearchListRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.adapter.reyclerview.TagImageRecyclerAdapter
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnRecyclerPassingDataback
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.util.isInteger

/**
 * Open so subclasses can override execute and manageResultFromCallback; init and execute return
 * this so they can be chained.
 */
open class BaseItemEventsController {

    /**
     * Held as Any and narrowed by the when in execute; an adapter whose class matches no branch
     * gets no layout manager, list or callbacks, and execute just returns.
     */
    protected var adapter: Any? = null

    var context: Context? = null
    private var activity: Activity? = null

    var fragment: Fragment? = null

    protected var recyclerView: RecyclerView? = null

    /**
     * Must be non-null before execute for every matched adapter type, since each branch reads it
     * with !!; the same reference is handed to the adapter and read by the selection logic.
     */
    var listItem: ArrayList<BaseItem>? = null

    /**
     * Read only by the search-list position callback, which scans it for a customer whose
     * customerId matches a clicked row's numeric id.
     */
    var dataSource: ArrayList<*>? = null

    private var isAllowMultiSelect = false

    var onCallback: OnRecyclerPassingDataback<Any>? = null

    var onCustomCallbackListener: OnPassingDataBack<SearchListItem>? = null

    var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null

    /**
     * Filled by init from items already marked selected and updated by multi-select clicks; the
     * shown code never clears it, so it persists across repeated init calls.
     */
    protected val listSelectedItem: ArrayList<BaseItem> = ArrayList()

    /**
     * Last item chosen in single-select mode, passed to the caller after each such click.
     */
    private var selectedItem: BaseItem? = null

    var onRecyclerScrolling: OnPassingDataBack<Int>? = null

    /**
     * Set by the second init overload or built by initStateView; when present, plan lists are
     * attached through it instead of directly.
     */
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null

    /**
     * Looked up from the ApplicationContext singleton on every read and throws if that singleton's
     * mContext is null.
     */
    private val mContext: Context
        get() = ApplicationContext.instance.mContext!!

    /**
     * Call after init. Each call reassigns the layout manager, adapter and listeners, so running
     * it again after changing listItem rebinds the view.
     */
    open fun execute(): BaseItemEventsController {

        when (adapter) {

            is ListDialogRecyclerAdapter -> {
                // The when branch has already matched this type, so the cast succeeds and the
                // result is non-null.
                val recyclerAdapter = adapter as ListDialogRecyclerAdapter?

                recyclerView?.layoutManager = LinearLayoutManager(context)

                recyclerAdapter?.itemList = listItem!!
                recyclerView?.adapter = recyclerAdapter
                // Forwards each row click to the shared selection handler, which chooses single or
                // multi-select from isAllowMultiSelect.
                recyclerAdapter?.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {

                    override fun onRecyclerClickCallback(result: Any) {

                        manageResultFromCallback(result, recyclerAdapter!!)

                    }

                }
            }

            is SearchListRecyclerAdapter -> {
                val recyclerAdapter = adapter as SearchListRecyclerAdapter?

                recyclerView?.layoutManager = LinearLayoutManager(context)
                // Builds stateRecyclerWrapperAdapter around this adapter before anything is
                // attached, replacing any wrapper passed to init.
                initStateView()

                recyclerAdapter?.itemList = listItem!!

                // The view shows the wrapper rather than the search adapter itself, so the wrapper
                // can swap in the empty-state view when the list is empty.
                recyclerView?.adapter = stateRecyclerWrapperAdapter
                recyclerAdapter?.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {

                        manageResultFromCallback(result, recyclerAdapter!!)

                    }
                }

                // Second click channel for search rows: it resolves the row to a customer when it
                // can and always reports the row itself.
                recyclerAdapter?.onRecyclerClickCallbacksPosition = object : OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {
                        val item = result as? SearchListItem

                        if (item != null) {

                            // Only ids that isInteger accepts are parsed; for example id "42"
                            // becomes 42L and is compared with each customer's customerId, and the
                            // first match is sent to onCallback before the loop stops. A
                            // non-numeric id skips the lookup entirely.
                            if (isInteger(item.id)) {
                                val itemId = item.id?.toLong()

                                // A null dataSource, or one that is not an ArrayList, skips the
                                // customer lookup.
                                val customers = dataSource as? ArrayList<CustomerModel>
                                if (customers != null) {
                                    for (customer in customers) {
                                        if (customer.customerId == (itemId ?: -1L)) {
                                            onCallback?.onPassingDataBack(customer)
                                            break
                                        }
                                    }
                                }
                            }

                            // Runs whether or not a customer matched, so listeners receive every
                            // clicked search row.
                            onCustomCallbackListener?.onCallback(item)

                        }
                    }

                }

                // Clears decorations and picks the empty or normal view from the current list
                // contents.
                listItem?.let {
                    recyclerViewStateHandle(it)
                }


            }

            is PlanRecyclerAdapter -> {
                val recyclerAdapter = adapter as PlanRecyclerAdapter?

                recyclerView?.layoutManager = LinearLayoutManager(context)


                recyclerAdapter?.itemList = listItem!!

                // Uses the wrapper only when one exists, so plan lists set up through the first
                // init overload attach the plan adapter directly.
                if (stateRecyclerWrapperAdapter == null) {
                    recyclerView?.adapter = recyclerAdapter
                } else {
                    recyclerView?.adapter = stateRecyclerWrapperAdapter
                }

                // Relays the adapter's integer scroll value to the caller's onRecyclerScrolling
                // listener unchanged.
                recyclerAdapter?.onRecyclerScrolling = object : OnPassingDataBack<Int> {
                    override fun onCallback(item: Int) {

                        onRecyclerScrolling?.onCallback(item)

                    }

                }

                recyclerAdapter?.onRecyclerClickCallback = object : OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {
                        manageResultFromCallback(result, recyclerAdapter!!)
                    }
                }

            }

            is TagImageRecyclerAdapter -> {
                // Tag images are laid out as a one-span horizontal grid, which gives a single row
                // scrolling sideways.
                val recyclerAdapter = adapter as TagImageRecyclerAdapter?

                recyclerView?.layoutManager = GridLayoutManager(context,1,GridLayoutManager.HORIZONTAL,false)


                recyclerAdapter?.itemList = listItem!!

                recyclerView?.adapter = recyclerAdapter

                // The delete callback delivers a two-element list, index 0 the adapter position as
                // Int and index 1 the item; the row is removed at once, without confirmation, and
                // the item is then passed to onRecyclerClickCallback.
                recyclerAdapter?.onImageDeleteClickCallback = object : OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {
                        val list = result as ArrayList<*>
                        val position = list[0] as Int
                        val item = list[1]

                        recyclerAdapter?.itemList?.removeAt(position)
                        recyclerAdapter?.notifyItemRemoved(position)

                        onRecyclerClickCallback?.onRecyclerClickCallback(item!!)
                    }
                }

                // The preview callback delivers only the position; the item is read from listItem
                // before the dialog so it can still be reported after removal.
                recyclerAdapter?.onImagePreviewClickedCallback = object : OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {
                        val position = result as? Int

                        if (position != null) {
                            val item = listItem?.get(position) as TagImageItem

                            // Removal happens only on the positive button; the negative handler
                            // does nothing, leaving the list untouched.
                            val materialDialog = MaterialDialogHelper.instance.dialogDecisionBuilder(
                                context!!,
                                R.string.dialog_confirm_remove_picture,
                                R.string.dialog_empty,
                                R.string.dialog_ok_button,
                                R.string.dialog_cancel_button
                            )
                                .onPositive { dialog: MaterialDialog, which: DialogAction ->
                                    recyclerAdapter?.itemList?.removeAt(position)
                                    recyclerAdapter?.notifyDataSetChanged()
                                    onRecyclerClickCallback?.onRecyclerClickCallback(item)

                                }
                                .onNegative { _: MaterialDialog, _: DialogAction -> }
                                .build()

                            // getDimension returns pixels and dividing by density converts back to
                            // dp; the textSize setter reads the value as sp, so for example 32px
                            // at density 2.0 gives 16 for both buttons.
                            val dialogContentTextSize =
                                materialDialog.context.resources.getDimension(R.dimen.text_medium) / materialDialog.context.resources.displayMetrics.density
                            materialDialog.getActionButton(DialogAction.POSITIVE).textSize =
                                dialogContentTextSize
                            materialDialog.getActionButton(DialogAction.NEGATIVE).textSize =
                                dialogContentTextSize

                            // Handler() binds to the calling thread's looper, so the dialog is
                            // shown on that thread 100 ms after this callback returns.
                            Handler().postDelayed({ materialDialog.show() }, 100)

                        }
                    }
                }

                // This callback also carries [position, item]; only items whose isUrl is exactly
                // false get the remove dialog, so true or null does nothing here.
                recyclerAdapter?.onImageClickedCallback = object : OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {
                        val list = result as ArrayList<*>
                        val position = list[0] as Int
                        val item = list[1] as TagImageItem

                        if (item.isUrl == false) {

                            val materialDialog = MaterialDialogHelper.instance.dialogDecisionBuilder(
                                context!!,
                                R.string.dialog_confirm_remove_picture,
                                R.string.dialog_empty,
                                R.string.dialog_ok_button,
                                R.string.dialog_cancel_button
                            )
                                .onPositive { dialog: MaterialDialog, which: DialogAction ->
                                    recyclerAdapter?.itemList?.removeAt(position)
                                    // Unlike the preview dialog, this path notifies only the
                                    // removed position, so the other rows keep their views.
                                    recyclerAdapter?.notifyItemRemoved(position)
                                    onRecyclerClickCallback?.onRecyclerClickCallback(item)

                                }
                                .onNegative { _: MaterialDialog, _: DialogAction -> }
                                .build()

                            val dialogContentTextSize =
                                materialDialog.context.resources.getDimension(R.dimen.text_medium) / materialDialog.context.resources.displayMetrics.density
                            materialDialog.getActionButton(DialogAction.POSITIVE).textSize =
                                dialogContentTextSize
                            materialDialog.getActionButton(DialogAction.NEGATIVE).textSize =
                                dialogContentTextSize

                            Handler().postDelayed({ materialDialog.show() }, 100)


                        }
                    }

                }
            }
            is CheckOutExpenseRecyclerAdapter -> {
                val recyclerAdapter = adapter as CheckOutExpenseRecyclerAdapter?

                recyclerView?.layoutManager = LinearLayoutManager(context)

                recyclerAdapter?.itemList = listItem!!

                recyclerView?.adapter = recyclerAdapter

                // Spacing is added only when the view has no decoration yet, so repeated execute
                // calls do not stack extra gaps between rows.
                if (recyclerView?.itemDecorationCount == 0)
                    recyclerView?.addItemDecoration(SpaceItemDecoration(6))

                recyclerAdapter?.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {
                        manageResultFromCallback(result, recyclerAdapter!!)

                    }
                }
            }
            is CreateExpenseRecyclerAdapter -> {
                val recyclerAdapter = adapter as CreateExpenseRecyclerAdapter?

                recyclerView?.layoutManager = LinearLayoutManager(context)

                recyclerAdapter?.itemList = listItem!!

                recyclerView?.adapter = recyclerAdapter

                if (recyclerView?.itemDecorationCount == 0)
                    recyclerView?.addItemDecoration(SpaceItemDecoration(20))

                // Create-expense clicks bypass manageResultFromCallback and reach the caller as
                // raw results, with no change to selection state.
                recyclerAdapter?.setOnRecyclerClickCallback(object : OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {

                        onRecyclerClickCallback?.onRecyclerClickCallback(result)

                    }
                })
            }

            is CreateFeedbackRecyclerAdapter -> {
                val recyclerAdapter = adapter as CreateFeedbackRecyclerAdapter?

                recyclerView?.layoutManager = LinearLayoutManager(context)

                recyclerAdapter?.itemList = listItem!!

                recyclerView?.adapter = recyclerAdapter

                recyclerAdapter?.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {
                        manageResultFromCallback(result, recyclerAdapter!!)
                    }
                }
            }
            is HomeFilterBottomSheetRecyclerAdapter -> {
                // Flexbox in row direction places filter items left to right and wraps them onto
                // new lines as space runs out.
                val recyclerAdapter = adapter as HomeFilterBottomSheetRecyclerAdapter?

                val layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW)

                recyclerView?.layoutManager = layoutManager

                recyclerAdapter?.itemList = listItem!!

                recyclerView?.adapter = recyclerAdapter

                recyclerAdapter?.onRecyclerClickCallback = object : OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {
                        manageResultFromCallback(result, recyclerAdapter!!)
                    }
                }
            }
        }

        return this
    }

    /**
     * Stores everything execute needs without touching the view; the parameter named activity
     * accepts any Context. Items already marked isSelected seed listSelectedItem, skipping ones
     * already present, so calling init twice with the same list adds no duplicates.
     */
    fun init(
        activity: Context,
        listItem: ArrayList<BaseItem>,
        recyclerView: RecyclerView,
        adapter: Any,
        onRecyclerClickCallback: OnRecyclerClickCallback<Any>,
        isAllowMultiSelect: Boolean = false
    ): BaseItemEventsController {

        this.context = activity
        this.listItem = listItem
        this.adapter = adapter
        this.isAllowMultiSelect = isAllowMultiSelect

        this.recyclerView = recyclerView
        this.onRecyclerClickCallback = onRecyclerClickCallback


        for (item in listItem) {
            if (item.isSelected && !listSelectedItem.contains(item)) {
                listSelectedItem += item
            }
        }
        return this
    }

    /**
     * Same as the other overload but also stores a state wrapper, which plan lists then attach
     * instead of the bare adapter; for search lists execute builds its own wrapper and replaces
     * this one.
     */
    fun init(
        activity: Context,
        listItem: ArrayList<BaseItem>,
        recyclerView: RecyclerView,
        stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter,
        adapter: Any,
        onRecyclerClickCallback: OnRecyclerClickCallback<Any>,
        isAllowMultiSelect: Boolean = false
    ): BaseItemEventsController {

        this.context = activity
        this.listItem = listItem
        this.adapter = adapter
        this.isAllowMultiSelect = isAllowMultiSelect

        this.recyclerView = recyclerView
        this.onRecyclerClickCallback = onRecyclerClickCallback


        for (item in listItem) {
            if (item.isSelected && !listSelectedItem.contains(item)) {
                listSelectedItem += item
            }
        }
        this.stateRecyclerWrapperAdapter = stateRecyclerWrapperAdapter
        return this
    }

    /**
     * Finds the clicked item by equality in listItem and updates selection; a result not found in
     * the list (index -1) is ignored with no notification and no callback.
     */
    open fun manageResultFromCallback(
        result: Any,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ) {
        val position = listItem?.indexOf(result)

        if (position != -1) {
            // Multi-select toggles the clicked item: with list [A, B, C] and A already selected,
            // clicking B selects it, makes listSelectedItem [A, B], refreshes position 1 and
            // passes the whole selection list; clicking B again unselects and removes it.
            if (isAllowMultiSelect) {
                val item = listItem?.get(position!!)

                item?.isSelected = !item!!.isSelected

                if (item!!.isSelected) {
                    if (!listSelectedItem.contains(item))
                        listSelectedItem.add(item)
                } else {
                    if (listSelectedItem.contains(item))
                        listSelectedItem.remove(item)
                }

                adapter.notifyItemChanged(position!!)

                // The caller receives the live listSelectedItem reference, so later clicks change
                // the list it holds.
                onRecyclerClickCallback?.onRecyclerClickCallback(listSelectedItem) ?: return

            } else {
                // Single select clears every flag first so exactly one item stays selected, then
                // refreshes the whole list because the previously selected row may be anywhere.
                listItem?.forEach { item ->
                    item.isSelected = false
                }

                listItem?.get(position!!)?.isSelected = true
                selectedItem = listItem?.get(position!!)
                // Exceptions from the refresh are swallowed, so the selection change and the
                // callback below still happen.
                try {
                    adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                }

                onRecyclerClickCallback?.onRecyclerClickCallback(selectedItem!!) ?: return
            }

        }
    }


    /**
     * Builds the wrapper that can show an empty-state layout carrying the No_result_found string;
     * the adapter must be a RecyclerView.Adapter or the !! below throws.
     */
    private fun initStateView() {

        recyclerView?.layoutManager = LinearLayoutManager(context)

        //Inflate empty state view
        val emptyView = LayoutInflater.from(context!!).inflate(
            R.layout.item_empty_state,
            recyclerView,
            false
        )

        // The layout was inflated against recyclerView for its layout params but not attached,
        // leaving the wrapper to decide when it appears.
        val tvContent = emptyView?.findViewById<TextView>(R.id.tv_content)
        tvContent?.setText(R.string.No_result_found)

        stateRecyclerWrapperAdapter =
            StateRecyclerWrapperAdapter((adapter as? RecyclerView.Adapter<*>)!!, emptyView, null, null)

    }

    /**
     * Removes every item decoration, walking from the last index down so each removal does not
     * shift indices still to be visited, then shows the empty view for an empty list and the
     * normal list otherwise.
     */
    private fun recyclerViewStateHandle(list: ArrayList<BaseItem>) {
        recyclerView?.let {
            for (i in it.itemDecorationCount - 1 downTo 0) {
                recyclerView?.removeItemDecorationAt(i)
            }
        }
        if (list.isEmpty()) {
            stateRecyclerWrapperAdapter?.setCurrentView(StateRecyclerWrapperAdapter.VIEW_EMPTY)
        } else {
            stateRecyclerWrapperAdapter?.setCurrentView(StateRecyclerWrapperAdapter.VIEW_NORMAL)
        }
    }

}
