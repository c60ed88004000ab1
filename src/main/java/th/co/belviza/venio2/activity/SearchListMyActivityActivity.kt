/*
 * Shows a searchable list of the members of one team. On a fresh launch the activity reads the
 * "TeamId" extra and, when one is given, fetches the group teams through Retrofit. It keeps the
 * users of the team whose id matches, then turns them into list items with ItemConverter.
 * setRecyclerView installs the full list and searchListHandler narrows it by keyword. Tapping a
 * member opens MyTeamActivity. The team id and member list go into the saved-state bundle so a
 * recreated activity can rebuild the list without fetching again.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TeamMemberDetailItem
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.GroupTeamVenioModel
import th.co.belviza.venio2.model.vwUserInfoModel
import th.co.belviza.venio2.util.inActiveCursor

class SearchListMyActivityActivity : BaseActivity() {

    private var imvBackButton: ImageView? = null
    private var edtSearch:EditText?=null
    private var rcvData: RecyclerView? = null

    private var rcvAdapter = MyActivityRecyclerAdapter()
    /**
     * A value of -1 means no team was requested; both initial and onRestoreInstanceState skip the
     * network fetch in that case.
     */
    private var teamId = -1

    /**
     * Source for listDataBuilder; it is replaced wholesale by each successful fetch or restore,
     * never merged.
     */
    private var listOfTeamMember: ArrayList<vwUserInfoModel> = ArrayList()

    private fun bindView() {
        imvBackButton = findViewById(R.id.imv_backbutton_myactivity_searchlist)
        edtSearch = findViewById(R.id.edt_search_myactivity_searchlist)
        rcvData = findViewById(R.id.rcv_listdata_myactivity_searchlist)
    }

    private fun getGroupTeams() {
        val apii: APIInterface = APIClient.getClient(true).create(APIInterface::class.java)
        // The query argument is null when teamId is -1, though the callers here only reach this
        // with a real id.
        apii.getGroupTeams(if (teamId != -1) teamId else null)
            .enqueue(object : Callback<ArrayList<GroupTeamVenioModel>> {

                // On failure the list and adapter are left as they were and only a short generic
                // toast is shown.
                override fun onFailure(call: Call<ArrayList<GroupTeamVenioModel>>?, t: Throwable?) {
                    if (call != null) {
                        call.cancel()
                    }
                    Toast.makeText(
                        this@SearchListMyActivityActivity,
                        R.string.dialog_somethingwrong_content,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onResponse(call: Call<ArrayList<GroupTeamVenioModel>>?, response: Response<ArrayList<GroupTeamVenioModel>>?) {
                    // A non-successful response or a null body leaves the member list and adapter
                    // untouched.
                    if (response!!.isSuccessful) {
                        if (response.body() != null) {
                            var dat: GroupTeamVenioModel? =null
                            // first team whose id matches the requested one
                            for (o1 in response.body()!!){
                                if(o1?.teamId == teamId){
                                    dat = o1
                                    break
                                }
                            }
                            // If no team matches, for example a request for 7 when the response
                            // holds teams 3 and 5, the list becomes empty and the adapter shows
                            // nothing.
                            listOfTeamMember = dat?.user ?: ArrayList()

                            // The full list is installed first so that searchListHandler can then
                            // narrow it, if the search box already holds text.
                            setRecyclerView()
                            searchListHandler()
                        }
                    }
                }
            })
    }

    private fun initial(savedInstanceState: Bundle?) {
        imvBackButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        edtSearch?.inActiveCursor()
        // Only a fresh launch reads the intent; on recreation teamId comes from
        // onRestoreInstanceState instead.
        if(savedInstanceState == null){
            teamId = intent.getIntExtra("TeamId",-1)
            if(teamId != -1){
                getGroupTeams()
            }
        }
    }


    /**
     * Builds a fresh list on every call, one item per member in member order, so filtering never
     * alters listOfTeamMember.
     */
    private fun listDataBuilder(): ArrayList<BaseItem> {
        val mData = arrayListOf<BaseItem>()
        listOfTeamMember.map{ ItemConverter.createTeamMemberDetail(
            it.userId,
            it.fullname,
            it.role,
            it.pictureUrl
        ) }.toMutableList().forEach { mData.add(it) }
        return mData
    }

    private fun searchListHandler() {
        // This applies any text already in the box at once, for example text kept across
        // recreation; blank text leaves the full list from setRecyclerView.
        if(!edtSearch?.text.isNullOrBlank()) {
            // Matching is a case-insensitive substring test on fullname or role; the keyword "an"
            // matches fullname "Anna" and role "Manager".
            val keyword = edtSearch?.text.toString().lowercase()
            val listDataRecyclerView: MutableList<BaseItem> =
                listDataBuilder().filter { it is TeamMemberDetailItem
                        && (
                            (it).fullname?.lowercase()?.contains(keyword) == true
                            || (it).role?.lowercase()?.contains(keyword) == true)
                    }
                    .toMutableList()
            rcvAdapter.setItemList(listDataRecyclerView as ArrayList<BaseItem?>)
            rcvAdapter.notifyDataSetChanged()
        }
        // Each edit rebuilds and refilters the whole list. Clearing the box gives an empty
        // keyword, and contains("") is true, so every item with a non-null fullname or role shows
        // again. Items where both are null stay hidden.
        edtSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable) {
                val keyword = edtSearch?.text.toString().lowercase()
                val listDataRecyclerView: MutableList<BaseItem> =
                    listDataBuilder().filter { it is TeamMemberDetailItem
                            && (
                            (it).fullname?.lowercase()?.contains(keyword) == true
                                    || (it).role?.lowercase()?.contains(keyword) == true)
                        }
                        .toMutableList()
                rcvAdapter.setItemList(listDataRecyclerView as ArrayList<BaseItem?>)
                rcvAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun setRecyclerView(){
        rcvAdapter.setItemList(listDataBuilder())
        rcvData?.layoutManager = LinearLayoutManager(this)
        // Only TeamMemberDetailItem results open MyTeamActivity; any other clicked result is
        // ignored.
        rcvAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if(result is TeamMemberDetailItem){
                    val intent = Intent(this@SearchListMyActivityActivity,MyTeamActivity::class.java)
                    intent.putExtra("memberUserId",result.memberUserId)
                    startActivity(intent)
                }
            }
        })
        rcvData?.adapter = rcvAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_list_my_activity)
        bindView()
        initial(savedInstanceState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // These keys must match the ones written in onSaveInstanceState.
        teamId = savedInstanceState.getInt("teamId",-1)
        listOfTeamMember = savedInstanceState.getParcelableArrayList("listOfTeamMember")!!
        // An empty restored list skips adapter setup and fetches the team again when one is given.
        if(listOfTeamMember.isNotEmpty()){
            setRecyclerView()
            searchListHandler()
        } else if(teamId != -1){
            getGroupTeams()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // On API 23 and later an oversized bundle is rethrown as a new exception tagged with the
        // package name. On older versions it is caught and ignored.
        try {
            outState.putInt("teamId",teamId)
            outState.putParcelableArrayList("listOfTeamMember",listOfTeamMember)

        } catch (e: TransactionTooLargeException) {
            // the bundle is too large
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("$packageName error save instance state")
            }
        }
    }
}
