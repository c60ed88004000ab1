/*
 * Shows a searchable list of group teams fetched from the server, where each row carries a team's
 * name and its members' picture URLs, and opens SearchListMyActivityActivity with the team id when
 * a row is tapped. onCreateView binds the views, and onActivityCreated then starts an asynchronous
 * request. A successful response is stored in listOfGroupTeam, the adapter is filled, and the
 * search handler is attached. Both the initial fill and every filter pass rebuild items from
 * listOfGroupTeam through listDataBuilder, so that list is the only data source, and one adapter
 * instance serves every pass.
 */
package th.co.belviza.venio2.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.SearchListMyActivityActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TeamProfilePictureItem
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.GroupTeamVenioModel
import th.co.belviza.venio2.util.inActiveCursor

class TabTeamMyActivityFragment : Fragment() {
    private var edtSearch: EditText? = null
    private var rcvData: RecyclerView? = null

    /**
     * Holds the last successful response. It stays empty until getGroupTeams succeeds, so
     * listDataBuilder returns an empty list before then.
     */
    private var listOfGroupTeam = ArrayList<GroupTeamVenioModel>()

    /**
     * Kept for the fragment's life, so filtering only swaps the adapter's item list instead of
     * creating a new adapter.
     */
    private var rcvAdapter: MyActivityRecyclerAdapter = MyActivityRecyclerAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tab_team_my_activity, container, false)
        // Runs before onActivityCreated, so edtSearch and rcvData are set before initial and the
        // network callback use them through safe calls.
        bindView(view)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initial()
    }

    private fun bindView(view: View?) {
        edtSearch = view?.findViewById(R.id.edt_search_tabteam_myactivity)
        rcvData = view?.findViewById(R.id.rcv_tabteam_myactivity)
    }

    private fun initial() {
        edtSearch?.inActiveCursor()

        // The request is asynchronous, so the list stays empty until onResponse runs.
        getGroupTeams()
    }

    private fun getGroupTeams() {
        val service = APIClient.getClient(true).create(APIInterface::class.java)
        service.getGroupTeams().enqueue(object : Callback<ArrayList<GroupTeamVenioModel>> {
            override fun onFailure(call: Call<ArrayList<GroupTeamVenioModel>>?, t: Throwable?) {
                // On failure nothing changes on screen, and the list keeps whatever it showed
                // before.
                call?.cancel()
            }

            override fun onResponse(
                call: Call<ArrayList<GroupTeamVenioModel>>?,
                response: Response<ArrayList<GroupTeamVenioModel>>?
            ) {
                // An unsuccessful response or a null body is ignored, which leaves the current
                // data and adapter untouched.
                if (response!!.isSuccessful && response.body() != null) {
                    val responseBody = response.body()!!

                    listOfGroupTeam = responseBody
                    // Shows the full list first; searchListHandler then narrows it if the field
                    // already holds text, for example text typed before the response arrived.
                    setRecyclerView()
                    searchListHandler()
                }
            }

        })
    }

    /**
     * Builds one item per team in response order, with member picture URLs in member order. A null
     * URL becomes "", so every member keeps a slot: a team whose second of three users has no
     * picture gives ["a", "", "c"].
     */
    private fun listDataBuilder(): ArrayList<BaseItem> {
        val listData = ArrayList<BaseItem>()
        listOfGroupTeam.forEach { item ->
            var listPictureUrls = ArrayList<String>()
            item.user.forEach { user ->
                val pictureUrl: String = user.pictureUrl?:""
                listPictureUrls.add(pictureUrl)
            }
            listData.add(
                ItemConverter.createTeamProfilePicture(
                    id = item.teamId!!,
                    teamName = item.teamName,
                    listPictureUrls = listPictureUrls
                )
            )
        }
        return listData
    }

    private fun searchListHandler() {
        // A blank field skips filtering here and leaves the full list set by setRecyclerView.
        if (!edtSearch?.text.isNullOrBlank()) {
            rcvAdapter.setItemList(
                listDataBuilder().filter { item ->
                    if (item is TeamProfilePictureItem)
                        // Case-insensitive substring match: the query "Sal" lowercases to "sal",
                        // which is found in "sales east", so team "Sales East" is kept.
                        item.teamName?.lowercase()?.contains(edtSearch?.text.toString().lowercase())!!
                    else
                        false
                } as ArrayList<out BaseItem?>
            )
            rcvAdapter.notifyDataSetChanged()
        }

        // Reruns the same filter after each edit. Clearing the field makes the query "", and
        // contains("") is true for every named team, so the full list returns.
        edtSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                rcvAdapter.setItemList(
                    listDataBuilder().filter { item -> if (item is TeamProfilePictureItem) item.teamName?.lowercase()?.contains(edtSearch?.text.toString().lowercase())!! else false } as ArrayList<out BaseItem?>
                )
                rcvAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun setRecyclerView(listData: ArrayList<BaseItem>? = null) {
        // With no argument, the items are rebuilt from listOfGroupTeam.
        rcvAdapter.setItemList(listData ?: listDataBuilder())
        rcvData?.layoutManager = LinearLayoutManager(context)

        //set on item click recycler view callbacks
        rcvAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // Only TeamProfilePictureItem clicks start navigation, and other results are
                // ignored.
                when (result) {
                    is TeamProfilePictureItem -> {
                        val intent =
                            Intent(context, SearchListMyActivityActivity::class.java).apply {
                                // The team id travels to the next screen under the key "TeamId".
                                putExtra("TeamId", result.teamId)
                            }
                        startActivity(intent)
                    }
                }
            }

        })

        rcvData?.adapter = rcvAdapter
    }
}
