/*
 * Loads a paged news feed from the server into a HomeNewsFeedAdapter and reports progress through
 * one-shot events. initMethod stores the activity and builds two API interfaces. It then goes
 * through initSkeletonView, which fires onLoadMoreNotifyDataChanged and requests a fresh page that
 * replaces the list. A non-empty result is tagged as feed cards and appended, the first empty
 * result goes to setEmptyState, and later empty results raise onLoadEmpty. typeIdNewFeed, mSkip
 * and mPageLength form each request and are read when the call is made, so callers set them first.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Activity
import android.app.Application

import androidx.lifecycle.AndroidViewModel

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.reyclerview.HomeNewsFeedAdapter
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.venionew.FeedCardModel

class HomeDashBoardNewsFeedViewModel(context: Application) : AndroidViewModel(context) {

    private lateinit var apiInterface: APIInterface
    private lateinit var newApiInterface: APIInterface
    var activity: Activity? = null
    var typeIdNewFeed = 0
    var mSkip = 0
    var mPageLength = 5
    var isFirstTime = true
    var homeNewFeedAdapter = HomeNewsFeedAdapter()

    var onLoadFinish = SingleLiveEvent<Boolean>()
    var onLoadEmpty = SingleLiveEvent<Boolean>()
    var onLoadMoreNotifyDataChanged = SingleLiveEvent<Void>()
    var onEmptyState = SingleLiveEvent<Boolean>()

    /**
     * Posts true when the adapter list is null or has no items, false otherwise, so observers
     * learn whether any card is showing.
     */
    private fun checkEmptyState() {
        if (homeNewFeedAdapter.itemList == null || homeNewFeedAdapter.itemList.isEmpty()) {
            onEmptyState.postValue(true)
        } else
            onEmptyState.postValue(false)
    }

    private fun initApiInterFace() {
        apiInterface = APIClient.rxGetClient(true).create(APIInterface::class.java)
        newApiInterface = APIClient.rxGetNewClient(true, true).create(APIInterface::class.java)
    }

    /**
     * Marks every card as a feed-card row with the current typeIdNewFeed and appends it after the
     * existing rows. It then refreshes the whole adapter once and fires onLoadFinish.
     */
    private fun initDataBuilder(mModel: ArrayList<FeedCardModel>) {
        for (mDataItem in mModel) {
            val baseItem = mDataItem
            // Feed card item type
            baseItem.itemType = ItemType.TYPE_DASH_BOARD_NEW_FEED_ALL
            baseItem.typeIds = typeIdNewFeed
            homeNewFeedAdapter.itemList.add(baseItem)
        }
        homeNewFeedAdapter.notifyDataSetChanged()
        onLoadFinish.call()
    }

    /**
     * Works like initDataBuilder but tags rows as empty-state rows with the given type id. From
     * callServiceNewFeedsAll it only receives an empty list, so there just the refresh and
     * onLoadFinish take effect.
     */
    private fun setEmptyState(it: Int, mModel: ArrayList<FeedCardModel>) {
        for (mDataItem in mModel){
            val baseItem = mDataItem
            // Empty state item type
            baseItem.itemType = ItemType.TYPE_DASH_BOARD_NEW_FEED_EMPTY
            baseItem.typeIds = it
            homeNewFeedAdapter.itemList.add(baseItem)
        }
        homeNewFeedAdapter.notifyDataSetChanged()
        onLoadFinish.call()
    }

    /**
     * With isGetNewPageLength true the list is cleared inside onSuccess, so the page replaces rows
     * instead of appending. Example: mSkip 0 and mPageLength 5 request the first five cards.
     */
    fun callServiceNewFeedsAll(isGetNewPageLength: Boolean = false) {
        val apiHelper = ApiHelper.instance
        apiHelper.venioCallServiceList(apiHelper.getNewClientVenio(true).getNewsFeed(typeIdNewFeed, mSkip, mPageLength), object : ApiHelper.CallBackList<FeedCardModel> {
            override fun onSuccess(model: ArrayList<FeedCardModel>) {
                if (isGetNewPageLength) {
                    homeNewFeedAdapter.itemList.clear()
                    homeNewFeedAdapter.notifyDataSetChanged()
                }

                if (model.isEmpty()) {
                    // isFirstTime is set false here and never reset in this class, so only the
                    // first empty response goes through setEmptyState.
                    if (isFirstTime) {
                        isFirstTime = false
                        setEmptyState(typeIdNewFeed, model)
                    } else {
                        onLoadEmpty.call()
                    }
                    // Runs after the empty path because the list may still hold cards from earlier
                    // pages when no reset was asked for.
                    checkEmptyState()
                } else {
                    initDataBuilder(model)
                }
            }

            override fun onError() {
                print("")
                // On failure the list is left untouched, and onEmptyState still reports whether
                // anything is shown.
                checkEmptyState()
            }
        })
    }

    fun initMethod(a: Activity) {
        activity = a
        initApiInterFace()
        initSkeletonView()
    }

    fun initSkeletonView() {
        // Fired before the request starts, so the view hears it ahead of any loaded data.
        onLoadMoreNotifyDataChanged.call()
        callServiceNewFeedsAll(true)
    }


}
