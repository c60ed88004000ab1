/*
 * Shows a horizontal row of team activity entries fetched from a remote API for a user.
 * Construction inflates and binds the layout, registers on EventBus, configures the RecyclerView
 * and wires the click handlers. callServiceMyTeam hides the root while loading, then stores the
 * response list and fills the adapter, or reports empty through onEmptyViewListener. Tapping an
 * entry opens MyTeamActivityRedesignActivity for that member, and tapping see-all hands the stored
 * list to onPassingDataBack. A posted refresh event re-runs the request for the stored user.
 */
package th.co.belviza.venio2.customview.myactivity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.MyTeamActivityRedesignActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.reyclerview.CustomViewMySelfActivityAdapter
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnViewEmptyListener
import th.co.belviza.venio2.model.MyActivityTeam
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

class CustomMyActivityTeam : LinearLayout{


    @BindView(R.id.lin_root)
    lateinit var linRoot :LinearLayout

    @BindView(R.id.rcv_team)
    lateinit var rcvTeam : RecyclerView

    @BindView(R.id.id_rel_see_all)
    lateinit var relSeeAll : RelativeLayout

    private val myTeamAdapter = CustomViewMySelfActivityAdapter()
    /**
     * Holds the last successful response list; null body data is stored as an empty list, and the
     * see-all tap passes this list on.
     */
    var myActivityTeam : ArrayList<MyActivityTeam>? = arrayListOf()

    var onPassingDataBack : OnTeamCallBack<Any>? = null

    var onEmptyViewListener : OnViewEmptyListener<Any>? = null


    constructor(context: Context): super(context){

        initial(context)
    }

    constructor(context: Context,attrs: AttributeSet): super(context,attrs){

        initial(context)
    }

    /**
     * The isRegistered check matters because initial already registers in the constructor, and
     * EventBus throws when the same subscriber registers twice.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering on detach stops refresh events from reaching a detached view; re-attaching
     * registers it again.
     */
    override fun onDetachedFromWindow() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }

    private fun initCallBack() {
        myTeamAdapter.onRecyclerClickCallbacks  = object : OnRecyclerClickCallback<Any>{
            override fun onRecyclerClickCallback(result: Any) {

                // The cast relies on the adapter holding only MyActivityTeam items, which is all
                // that initDataMyCardItemModel adds.
                val data  = result as MyActivityTeam

                val  intent = Intent(context,MyTeamActivityRedesignActivity::class.java).apply {
                    // NEW_TASK lets startActivity succeed when context is not an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("userId",data.userId)
                    putExtra("fullName",data.fullName)
                }

                context.startActivity(intent)

            }
        }
    }

    private fun initDataMyCardItemModel(data : ArrayList<MyActivityTeam>){

        // Clearing first makes each load replace rows rather than append; three items followed by
        // a two-item load leaves two rows.
        myTeamAdapter.itemList.clear()
        data.withIndex().forEach {

            val item = it.value
            // Tags every item so the shared adapter renders it with the team item layout.
            item.itemType = ItemType.TYPE_CUSTOM_VIEW_MY_ACTIVITY_TEAM
            myTeamAdapter.itemList.add(item)
        }
        myTeamAdapter.notifyDataSetChanged()
    }

    @SuppressLint("WrongConstant")
    private fun initView(){

        rcvTeam.isNestedScrollingEnabled = false

        // Horizontal row; nested scrolling is off so it does not compete with an enclosing scroll
        // container.
        rcvTeam.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        rcvTeam.adapter = myTeamAdapter
    }

    private fun initial(context: Context){

        // Inflating with this as root attaches the layout's children to this view, and the bind
        // must happen before initView and setEvent touch the bound fields.
        val rootView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.inflate(R.layout.item_custom_myactivity_team,this)

        ButterKnifeLite.bind(this,rootView)

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }

        initView()
        setEvent()
        initCallBack()
    }

    private fun intentToChoosePeople(){
        onPassingDataBack?.onCallbackMyActivityTeam(myActivityTeam ?: arrayListOf())
    }

    private fun setEvent(){

        relSeeAll.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                intentToChoosePeople()
            }
        })
    }

    fun callServiceMyTeam(userId : String = AppStorage.userInfo.userId?:"", isThisAppIsEmpeo : Boolean = false){

        // The root stays invisible until a successful response; failure and unsuccessful statuses
        // only notify the empty listener.
        isLoading(true)

        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).getMyActivityTeam(userId).enqueue(object : Callback<MapArrayListVenioModel<MyActivityTeam>>{
            override fun onFailure(
                call: Call<MapArrayListVenioModel<MyActivityTeam>>,
                t: Throwable
            ) {
                onEmptyViewListener?.isEmptyView(true,3092)
            }

            override fun onResponse(
                call: Call<MapArrayListVenioModel<MyActivityTeam>>,
                response: Response<MapArrayListVenioModel<MyActivityTeam>>
            ) {
                if (response.isSuccessful){

                    isLoading(false)
                    // Both null and missing bodies give an empty list here, so myActivityTeam is
                    // never null after a successful status.
                    myActivityTeam = response?.body()?.data?: arrayListOf()

                    if (response?.body()?.data != null){
                        initDataMyCardItemModel(response?.body()?.data?: arrayListOf())
                    }

                    // Null and empty data both count as empty; a non-empty list fills the adapter
                    // and fires no empty callback.
                    if (response?.body()?.data ==null || response?.body()?.data!!.isEmpty()){
                        onEmptyViewListener?.isEmptyView(true,3092)
                    }
                } else {
                    onEmptyViewListener?.isEmptyView(true,3092)
                }
            }

        })
    }

    /**
     * INVISIBLE hides the content but keeps its layout space, unlike GONE.
     */
    fun isLoading(isLoading : Boolean){
        when(isLoading){
            true ->{
                linRoot.visibility = View.INVISIBLE
            }

            false ->{
                linRoot.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Delivered on the main thread, so the request and later view updates start there; it always
     * reloads for the stored user, not a userId passed to an earlier call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(model : OnRefreshMyActivityEventBusModel){

        callServiceMyTeam(AppStorage.userInfo.userId?:"", false)
    }
}
