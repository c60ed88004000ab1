/*
 * Lets the user type a place keyword, run a search with the keyboard's search action, and pick a
 * result. The picked result goes back to the hosting activity as the "searchMapLocationModel"
 * extra with RESULT_OK, and that activity then finishes. onCreateView inflates the binding, and
 * onActivityCreated then obtains the view model, sets up the search field, registers observers and
 * builds the error dialog. A successful search signals through LiveData, and the observer copies
 * listDataPlaceMapLocation into the reused adapter and refreshes the list. Error events show the
 * prebuilt dialog.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.SearchMapLocationAdapter
import th.co.belviza.venio2.databinding.FragmentSearchMapLocationBinding
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.SearchMapLocationModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.setHideSoftKeyBoard
import th.co.belviza.venio2.viewmodel.SearchMapLocationViewModel

class SearchMapLocationFragment : Fragment() {
    companion object {
        fun newInstance(): SearchMapLocationFragment = SearchMapLocationFragment()
    }

    /**
     * Both are lateinit: the view model is set in onActivityCreated and the binding in
     * onCreateView.
     */
    lateinit var searchMapLocationViewModel: SearchMapLocationViewModel
    lateinit var bindingView: FragmentSearchMapLocationBinding

    private fun bindingView() {
        bindingView.apply {
            this.edtSearch.apply {
                this.requestFocus()
                // Only IME_ACTION_SEARCH is handled, and returning true consumes it. Every other
                // action returns false so the default editor handling still runs.
                this.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                    when(actionId){
                        EditorInfo.IME_ACTION_SEARCH -> {
                            // The current text is stored on the view model as the keyword, then
                            // the search is requested and the soft keyboard is hidden.
                            searchMapLocationViewModel.searchKeyword = this.text.toString()
                            searchMapLocationViewModel.getPlaceSearchMapLocation()
                            setHideSoftKeyBoard(requireActivity(), this)
                            return@OnEditorActionListener true
                        }
                    }
                    return@OnEditorActionListener false
                })
                this.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int,
                                                   count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int,
                                               before: Int, count: Int) {
                    }
                })
            }
        }
    }


    /**
     * Built at the end of onActivityCreated, after the observers are registered. The safe call
     * means an error event that arrives while it is still null shows nothing.
     */
    private var dialogError: MaterialDialog? = null
    fun initViewModelObserver(){
        searchMapLocationViewModel.let {
            // Observed with the fragment itself as lifecycle owner, so these observers follow the
            // fragment's lifecycle rather than its view's.
            it.onErrorEvent.observe(this, Observer {
                dialogError?.show()
            })
            it.isCallApiGetPlaceSearchMapLocationSuccess().observe(this, Observer {

                rcvLocationAdapter.apply {
                    // Each successful search replaces the adapter's items with the view model's
                    // current result list.
                    this.itemList = searchMapLocationViewModel.listDataPlaceMapLocation as ArrayList<BaseItem>
                }
                bindingView.rcvLocation.apply {
                    // The layout manager, adapter and click callback are assigned again on every
                    // successful search, and notifyDataSetChanged redraws the rows.
                    layoutManager = LinearLayoutManager(this@SearchMapLocationFragment.context, LinearLayoutManager.VERTICAL, false)
                    adapter = rcvLocationAdapter
                    rcvLocationAdapter.notifyDataSetChanged()
                    rcvLocationAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
                        override fun onRecyclerClickCallback(result: Any) {
                            val intent = Intent()
                            // The clicked item is cast to SearchMapLocationModel and returned in
                            // the result Intent before the activity finishes.
                            intent.putExtra("searchMapLocationModel", result as SearchMapLocationModel)
                            requireActivity().setResult(Activity.RESULT_OK, intent)
                            requireActivity().finish()
                        }
                    })
                }

            })
        }
    }

    /**
     * Created once with the fragment and reused across searches, so only its item list changes.
     */
    private val rcvLocationAdapter = SearchMapLocationAdapter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        searchMapLocationViewModel = obtainViewModel(SearchMapLocationViewModel::class.java)
        bindingView.viewModel = searchMapLocationViewModel
        bindingView()
        initViewModelObserver()

        // Uses the helper's error builder with the "something wrong" title and "cannot connect
        // with server" content resources, then applies buildFontSize.
        dialogError = MaterialDialogHelper.getInstance().dialogErrorBuilder(
            requireContext(),
            R.string.dialog_somethingwrong_text,
            R.string.dialog_cannotconectwithserver_content
        ).buildFontSize()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_search_map_location, container, false)

        // Lets binding expressions in the layout observe LiveData with this fragment's lifecycle.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }
}
