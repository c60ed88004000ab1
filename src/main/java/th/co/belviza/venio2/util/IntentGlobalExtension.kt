/*
 * Extension functions on Activity and Fragment that open the customer create/edit, plan events,
 * share-fragment detail and conversation screens. Each one builds an explicit intent, stores its
 * arguments as extras under fixed string keys, and starts the screen for a result. The keys must
 * match what the target activity reads, and the request code comes back in onActivityResult so the
 * caller can tell which launch returned. Fragment versions get their context from requireContext,
 * so they throw if the fragment is not attached.
 */
package th.co.belviza.venio2.util

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import th.co.belviza.venio2.activity.CreateEditCustomerContactActivity
import th.co.belviza.venio2.activity.PlanEventsActivity
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentConversationActivity
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentShowDetailActivity
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.vwCustomerModel

/**
 * Puts state and customerId as extras and uses intentNo as the request code. A null customerId is
 * still stored under its key.
 */
fun Activity.invokeToCreateEditCustomer(
    intentNo: Int,
    customerId: Long?,
    state: AppEnumerator.CreateEditCustomerContactActivityState
) {
    val intent = Intent(this, CreateEditCustomerContactActivity::class.java)
    intent.putExtra("state", state)
    intent.putExtra("customerId", customerId)
    startActivityForResult(intent, intentNo)
}


/**
 * Same as the three-argument version, but also stores typeLayout under the key "stateLeyout". The
 * receiving activity must read exactly that key.
 */
fun Activity.invokeToCreateEditCustomer(
    intentNo: Int,
    customerId: Long?,
    state: AppEnumerator.CreateEditCustomerContactActivityState,
    typeLayout : Int
) {
    val intent = Intent(this, CreateEditCustomerContactActivity::class.java)
    intent.putExtra("state", state)
    intent.putExtra("customerId", customerId)
    intent.putExtra("stateLeyout", typeLayout)
    startActivityForResult(intent, intentNo)
}

/**
 * Started from the fragment, so the result arrives in the fragment's own onActivityResult rather
 * than only in its host activity's.
 */
fun Fragment.invokeToCreateEditCustomer(
    intentNo: Int,
    customerId: Long?,
    state: AppEnumerator.CreateEditCustomerContactActivityState
) {
    val intent = Intent(this.requireContext(), CreateEditCustomerContactActivity::class.java)
    intent.putExtra("state", state)
    intent.putExtra("customerId", customerId)
    startActivityForResult(intent, intentNo)
}

/**
 * No extras are sent, so the request code alone tells the caller that this screen returned.
 */
fun Fragment.invokeToCreatePlan(
    intentNo: Int,
) {
    val intent = Intent(this.requireContext(), PlanEventsActivity::class.java)
    startActivityForResult(intent, intentNo)
}

/**
 * For example, with useFragmentIdReference false and fragmentReplaceId 7 the request code is 1509;
 * with it true the request code is 7. Only in the second case can the caller tell detail screens
 * apart by request code.
 */
fun Activity.invokeToShareFragment(
    fragmentReplaceId: Int,
    addressModel: AddressModel?,
    placeModel: PlaceModel?,
    picture:String?,
    vwCustomer:vwCustomerModel?,
    useFragmentIdReference : Boolean = false
) {
    val intent = Intent(this, ShareFragmentShowDetailActivity::class.java)
    intent.putExtra("fragmentReplaceId", fragmentReplaceId)
    intent.putExtra("addressModel",addressModel)
    intent.putExtra("placeModel",placeModel)
    intent.putExtra("picture",picture)
    intent.putExtra("vwCustomer",vwCustomer)
    // 1509 is the shared request code when the fragment id is not used
    startActivityForResult(intent, if(!useFragmentIdReference) 1509 else fragmentReplaceId)
}

/**
 * Sends only the fragment id and an optional customerId. Unlike the other share overloads, the
 * request code is taken directly from requestCode.
 */
fun Fragment.invokeToShareFragment(
    fragmentReplaceId: Int,
    requestCode:Int,
    customerId:Long? = null
) {
    val intent = Intent(this.requireContext(), ShareFragmentShowDetailActivity::class.java)
    intent.putExtra("fragmentReplaceId", fragmentReplaceId)
    intent.putExtra("customerId",customerId)
    startActivityForResult(intent, requestCode)
}

/**
 * Adds enableBroadcast but sends no placeModel extra. The detail screen therefore receives
 * enableBroadcast only from this overload.
 */
fun Fragment.invokeToShareFragment(
    fragmentReplaceId: Int,
    addressModel: AddressModel?,
    picture:String?,
    vwCustomer:vwCustomerModel?,
    useFragmentIdReference : Boolean = false,
    enableBroadcast: Boolean = false
) {
    val intent = Intent(this.requireContext(), ShareFragmentShowDetailActivity::class.java)
    intent.putExtra("fragmentReplaceId", fragmentReplaceId)
    intent.putExtra("addressModel",addressModel)
    intent.putExtra("picture",picture)
    intent.putExtra("enableBroadcast",enableBroadcast)
    intent.putExtra("vwCustomer",vwCustomer)
    // 1509 is the shared request code when the fragment id is not used
    startActivityForResult(intent, if(!useFragmentIdReference) 1509 else fragmentReplaceId)
}

/**
 * Fragment counterpart of the Activity overload with the same parameters; it puts the same five
 * extras and picks the request code the same way.
 */
fun Fragment.invokeToShareFragment(
    fragmentReplaceId: Int,
    addressModel: AddressModel?,
    placeModel: PlaceModel?,
    picture:String?,
    vwCustomer:vwCustomerModel?,
    useFragmentIdReference : Boolean = false
) {
    val intent = Intent(this.requireContext(), ShareFragmentShowDetailActivity::class.java)
    intent.putExtra("fragmentReplaceId", fragmentReplaceId)
    intent.putExtra("addressModel",addressModel)
    intent.putExtra("placeModel",placeModel)
    intent.putExtra("picture",picture)
    intent.putExtra("vwCustomer",vwCustomer)
    // 1509 is the shared request code when the fragment id is not used
    startActivityForResult(intent, if(!useFragmentIdReference) 1509 else fragmentReplaceId)
}

/**
 * The Activity version requires customerName and flagCheckPageCustomerDetail, and it sends no
 * conversation, hide or deal extras.
 */
fun Activity.invokeToShareFragmentConversationActivity(
    intentNo:Int,
    state: ShareFragmentConversationActivity.State,
    customerId: Long,
    customerName:String,
    flagCheckPageCustomerDetail:Int,
    customerType:Int?
) {
    val intent = Intent(this, ShareFragmentConversationActivity::class.java)
    intent.putExtra("customerId",customerId)
    intent.putExtra("state",state)
    intent.putExtra("customerName",customerName)
    intent.putExtra("flagCheckPageCustomerDetail",flagCheckPageCustomerDetail)
    intent.putExtra("customerType",customerType)
    startActivityForResult(intent, intentNo)
}

/**
 * Defaults are conversationId -1, hideCustomerField false and null for the rest. Each value is put
 * as an extra even when left at its default, so the target always finds every key.
 */
fun Fragment.invokeToShareFragmentConversationActivity(
    intentNo:Int,
    state: ShareFragmentConversationActivity.State,
    customerId: Long,
    customerName:String? = null,
    conversationId:Long? = -1,
    hideCustomerField:Boolean? = false,
    dealId: Int? = null,
    customerType:Int?=null
    ) {
    val intent = Intent(this.requireContext(), ShareFragmentConversationActivity::class.java)
    intent.putExtra("customerId",customerId)
    intent.putExtra("customerName",customerName)
    intent.putExtra("state",state)
    intent.putExtra("conversationId",conversationId)
    intent.putExtra("hideCustomerField",hideCustomerField)
    intent.putExtra("dealId",dealId)
    intent.putExtra("customerType",customerType)
    startActivityForResult(intent, intentNo)
}
