/*
 * Binds customer rows in a RecyclerView, with each item's itemType deciding both the row layout
 * and which customer dates and labels appear. getItemViewType passes the itemType integer through
 * as the view type. onCreateViewHolder turns that value into a type A or type C holder.
 * onBindViewHolder then casts the item to CustomerCentricRedesignModel and dispatches on the
 * holder's class to setupItemTypeA, setupItemTypeB or setupItemTypeC. Each setup method fills
 * name, company, owner avatars, interests and a status label with a date, falling back through
 * several customer date fields and often ending at the current time. Most labels are read through
 * the imported companion context of CustomerCentricRecyclerAdapter, and a card click opens
 * CustomerDetailActivity.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Date
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.tabCustomerCentric.CustomerCentricItemTypeAViewHolder
import th.co.belviza.venio2.adapter.holder.tabCustomerCentric.CustomerCentricItemTypeBViewHolder
import th.co.belviza.venio2.adapter.holder.tabCustomerCentric.CustomerCentricItemTypeCViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.CustomerCentricRecyclerAdapter.Companion.context
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.CustomerCentricRedesignModel
import th.co.belviza.venio2.model.DealInterestModel
import th.co.belviza.venio2.util.TimeAgo
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.setMarginView
import th.co.belviza.venio2.util.setWidthHieghtView
import th.co.belviza.venio2.util.toStringDateTime

/**
 * Holders are recycled, so every setup method below rewrites visibility and text on each bind
 * instead of relying on layout defaults. itemList is the one data source shared by getItemCount,
 * getItemViewType and onBindViewHolder. It is a public var, so it can be filled or replaced from
 * outside.
 */
open class TabCustomerCentricAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every entry that gets bound must be a CustomerCentricRedesignModel, because onBindViewHolder
     * casts each one. Any other BaseItem subtype at a bound position throws ClassCastException.
     */
    var itemList = ArrayList<BaseItem>()
    var mContext: Context? = null
    /**
     * Places one owner avatar. right is passed as the fourth argument of setMarginView, with zero
     * in the other slots, and setCircleImage then loads url into img. The !! on img.context throws
     * if the view has no context. Callers pass 0, 32, 56 or 76 depending on the slot and the owner
     * count.
     */
    private fun initDataImageView(img: ImageView, right: Int, url: String) {
        setMarginView(img, 0, 0, right, 0)
        setCircleImage(img.context!!,
            url,
            img
        )
    }

    /**
     * Picks from item.itemType which customer date to show and which label goes into
     * tvCreateSince, then writes that date as relative text into tvDateSince. date starts at the
     * current time, and every branch also falls back to the current time when its field is null.
     * Labels come from the companion context, not mContext; while that context is null, the ?.
     * call makes the label text null. For the two prospect types it also overwrites name and
     * company, which is why setupItemTypeA calls it last.
     */
    @SuppressLint("NewApi")
    private fun setDataDate(
        holder: CustomerCentricItemTypeAViewHolder,
        item: CustomerCentricRedesignModel
    ) {
        var date: Date = Calendar.getInstance().time
        when (item.itemType) {
            // Unassigned leads count from their creation date.
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UNASSIGNED -> {
                holder.tvCreateSince?.text = context?.getString(R.string.text_customer_create_since)
                date = item.customer?.dateCreated ?: Calendar.getInstance().time
            }
            // New leads count from the assignment time held in customer.assign.
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NEW -> {
                holder.tvCreateSince?.text = context?.getString(R.string.text_customer_assign_since)
                date = item.customer?.assign?.dateTime ?: Calendar.getInstance().time
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_NEW -> {
                val customer = item.customer
                // A prospect that has a conversion date gets the converted label and that date;
                // otherwise it gets the created label and dateCreated. Example: conversion null
                // and dateCreated set gives the created label with dateCreated.
                date = if (customer?.conversion?.dateTime != null) {
                    val conversionDate = item.customer?.conversion?.dateTime
                        ?: Calendar.getInstance().time
                    holder.tvCreateSince?.text =
                        context?.getString(R.string.text_customer_converted_since)
                    conversionDate
                } else {
                    val createdDate = item.customer?.dateCreated
                        ?: Calendar.getInstance().time
                    holder.tvCreateSince?.text =
                        context?.getString(R.string.text_customer_create_since)
                    createdDate
                }
                // Replaces the contact-based name and company that setupItemTypeA wrote with the
                // customer name and its group.
                holder.tvName?.text = item.customer?.customerName ?: ""
                // The group name is shown only when customerGroup.companyId is non-null. Otherwise
                // the no-group string is used, even when a group name exists.
                if (item.customer?.customerGroup?.companyId != null) {
                    holder.tvCompany?.text =
                        item.customer?.customerGroup?.customerGroupName ?: ""
                } else {
                    holder.tvCompany?.text =
                        context?.getString(R.string.text_customer_no_group)
                }
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_ONGOING -> {
                holder.tvName?.text = item.customer?.customerName ?: ""
                // This case checks customerGroup itself, so a group whose name is null prints an
                // empty string rather than the no-group text.
                if (item.customer?.customerGroup != null) {
                    holder.tvCompany?.text =
                        item.customer?.customerGroup?.customerGroupName ?: ""
                } else {
                    holder.tvCompany?.text =
                        context?.getString(R.string.text_customer_no_group)
                }
                // Precedence is upcoming, then last deal, then last check-in, then conversion,
                // then creation, each with its own label. Example: upcoming and lastDeal null with
                // lastCheckin set gives the last-visited label and the check-in date. Each inner
                // branch re-reads the field it has just checked.
                date = if (item.customer?.upcoming?.dateTime == null) {
                    if (item.customer?.lastDeal?.dateTime != null) {
                        val lastDealDate = item.customer?.lastDeal?.dateTime
                            ?: Calendar.getInstance().time
                        holder.tvCreateSince?.text =
                            context?.getString(R.string.text_customer_last_deal)
                        lastDealDate
                    } else if (item.customer?.lastCheckin?.dateTime != null) {
                        val lastCheckinDate = item.customer?.lastCheckin?.dateTime
                            ?: Calendar.getInstance().time
                        holder.tvCreateSince?.text =
                            context?.getString(R.string.text_customer_last_visited)
                        lastCheckinDate
                    } else if (item.customer?.conversion?.dateTime != null) {
                        val conversionDate = item.customer?.conversion?.dateTime
                            ?: Calendar.getInstance().time
                        holder.tvCreateSince?.text =
                            context?.getString(R.string.text_customer_converted_since)
                        conversionDate
                    } else {
                        val createdDate = item.customer?.dateCreated
                            ?: Calendar.getInstance().time
                        holder.tvCreateSince?.text =
                            context?.getString(R.string.text_customer_create_since)
                        createdDate
                    }
                } else {
                    val upcomingDate = item.customer?.upcoming?.dateTime
                        ?: Calendar.getInstance().time
                    holder.tvCreateSince?.text =
                        context?.getString(R.string.text_customer_visited_since)
                    upcomingDate
                }
            }
            // With no upcoming visit, a recorded last check-in gives the last-visited label and
            // its date. Otherwise the creation date is used with the created label.
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEAR_BY -> {
                date = if (item.customer?.upcoming?.dateTime == null) {
                    if (item.customer?.lastCheckin?.dateTime != null) {
                        val lastCheckinDate = item.customer?.lastCheckin?.dateTime
                            ?: Calendar.getInstance().time
                        holder.tvCreateSince?.text =
                            context?.getString(R.string.text_customer_last_visited)
                        lastCheckinDate
                    } else {
                        val createdDate = item.customer?.dateCreated
                            ?: Calendar.getInstance().time
                        holder.tvCreateSince?.text =
                            context?.getString(R.string.text_customer_create_since)
                        createdDate
                    }
                } else {
                    val conversionDate = item.customer?.conversion?.dateTime
                        ?: Calendar.getInstance().time
                    holder.tvCreateSince?.text =
                        context?.getString(R.string.text_customer_visited_since)
                    conversionDate
                }
            }
            // Upcoming customers show the upcoming time with the visited-since label.
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_UP_COMING -> {
                date = item.customer?.upcoming?.dateTime ?: Calendar.getInstance().time
                holder.tvCreateSince?.text =
                    context?.getString(R.string.text_customer_visited_since)
            }
            // Customers not visited recently count from their last check-in.
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NOT_RECENTLY_VISITED -> {
                date = item.customer?.lastCheckin?.dateTime ?: Calendar.getInstance().time
                holder.tvCreateSince?.text =
                    context?.getString(R.string.text_customer_last_visited)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NOT_RECENTLY_VISITED -> {
                date = item.customer?.lastCheckin?.dateTime ?: Calendar.getInstance().time
                holder.tvCreateSince?.text =
                    context?.getString(R.string.text_customer_has_a_conversation_since)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NOT_RECENTLY_VISITED -> {
                date = item.customer?.lastCheckin?.dateTime ?: Calendar.getInstance().time
                holder.tvCreateSince?.text =
                    context?.getString(R.string.text_customer_last_visited)
            }
            // Ongoing leads take the conversion date, then the creation date, then now. They
            // always get the conversation label.
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_ONGOING -> {
                date = item.customer?.conversion?.dateTime ?: item.customer?.dateCreated
                        ?: Calendar.getInstance().time
                holder.tvCreateSince?.text =
                    context?.getString(R.string.text_customer_has_a_conversation_since)
            }
            // The date uses the same conversion, then creation, then now chain. The label depends
            // on other fields: an upcoming time gives the conversation label, and otherwise a
            // conversation gives visited-since. With neither, tvCreateSince is not written here
            // and keeps the text the reused holder already had.
            ItemType.TYPE_CUSTOMER_CENTRIC_UNQUALIFIED, ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NO_RECENT_ACTIVITIES -> {
                date = item.customer?.conversion?.dateTime ?: item.customer?.dateCreated
                        ?: Calendar.getInstance().time
                if (item.customer?.upcoming?.dateTime == null) {
                    if (item.customer?.conversation?.dateTime != null) {
                        holder.tvCreateSince?.text =
                            context?.getString(R.string.text_customer_visited_since)
                    }
                } else {
                    holder.tvCreateSince?.text =
                        context?.getString(R.string.text_customer_has_a_conversation_since)
                }
            }
            // The date follows conversion, then creation. The label is has-a-visited when there is
            // a last check-in or a conversion, and the conversation label only when both are null.
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UNQUALIFIED -> {
                date = item.customer?.conversion?.dateTime ?: item.customer?.dateCreated
                        ?: Calendar.getInstance().time
                if (item.customer?.lastCheckin?.dateTime != null) {
                    holder.tvCreateSince?.text =
                        context?.getString(R.string.text_customer_has_a_visited_since)
                } else if (item.customer?.conversion?.dateTime != null) {
                    holder.tvCreateSince?.text =
                        context?.getString(R.string.text_customer_has_a_visited_since)
                } else {
                    holder.tvCreateSince?.text =
                        context?.getString(R.string.text_customer_has_a_conversation_since)
                }
            }
        }
        // Every path reaches this point, so tvDateSince is rewritten on each bind. For a type with
        // no branch above, it shows the current moment.
        val dateSince: String = TimeAgo.convertTimeToText(date)
        holder.tvDateSince?.text = dateSince
    }

    /**
     * Builds the horizontal interest list for a type A row. Each customer interest's topicInterest
     * is copied into a fresh DealInterestModel, and the list goes to a new
     * CustomerInterestAdapter. Unlike the type B version, entries without a topic name are kept.
     * The list view is made visible even when the interests are null or empty; it then gets an
     * adapter over an empty list.
     */
    @SuppressLint("WrongConstant")
    private fun setDataInterestTypeA(
        holder: CustomerCentricItemTypeAViewHolder,
        item: CustomerCentricRedesignModel
    ) {
        val dealInterestList = ArrayList<DealInterestModel>()

        // The layout manager and the adapter are both replaced on every bind, so no scroll or item
        // state from a recycled row's list carries over.
        holder.rcvInterest?.layoutManager =
            LinearLayoutManager(
                holder.cvRoot?.context,
                RecyclerView.HORIZONTAL, false
            )

        if (item.customer?.customerInterestModels == null) {
            if (item.customer?.customerInterestModels?.size == 0) {
                return
            }
        }
        holder.rcvInterest?.visibility = View.VISIBLE
        var indexI = 0
        // indexI advances in step with forEach, so get(indexI) reads the same element the lambda
        // is visiting. Example: three interests use indices 0, 1 and 2 and give three models.
        item.customer?.customerInterestModels?.forEach {
            val interestModel = DealInterestModel()
            interestModel.topicInterest = item.customer?.customerInterestModels?.get(indexI)?.topicInterest
            indexI++
            dealInterestList.add(interestModel)
        }
        holder.rcvInterest?.adapter = CustomerInterestAdapter(dealInterestList)

    }

    /**
     * Shows up to three owner avatars plus a +N counter. All four views are made visible first and
     * then hidden according to the count, so a recycled holder never keeps a view hidden by an
     * earlier bind. Counts of 1 to 3 use right margins 0, 32 and 56 across the right, center and
     * left slots; four or more shift them to 32, 56 and 76. A null or empty owner list hides the
     * whole owner row.
     */
    @SuppressLint("SetTextI18n")
    private fun setDataOwnerTypeA(
        holder: CustomerCentricItemTypeAViewHolder,
        item: CustomerCentricRedesignModel
    ) {
        if ((item.customer?.userOwnerList?.size ?: 0) != 0) {
            holder.linOwner?.visibility = View.VISIBLE
            holder.imgRight?.visibility = View.VISIBLE
            holder.imgCenter?.visibility = View.VISIBLE
            holder.imgLeft?.visibility = View.VISIBLE
            holder.linMore?.visibility = View.VISIBLE
            val sizeOwner: Int?
            when (item.customer?.userOwnerList?.size) {
                1 -> {
                    holder.imgLeft?.visibility = View.GONE
                    holder.imgCenter?.visibility = View.GONE
                    holder.linMore?.visibility = View.GONE

                    // In every count the first owner takes the right slot. The !! throws if the
                    // layout has no imgRight.
                    initDataImageView(
                        holder.imgRight!!,
                        0,
                        item.customer?.userOwnerList?.get(0)?.pictureUrl.orEmpty()
                    )
                }

                2 -> {
                    holder.imgLeft?.visibility = View.GONE
                    holder.linMore?.visibility = View.GONE

                    initDataImageView(
                        holder.imgRight!!,
                        0,
                        item.customer?.userOwnerList?.get(0)?.pictureUrl.orEmpty()
                    )
                    initDataImageView(
                        holder.imgCenter!!,
                        32,
                        item.customer?.userOwnerList?.get(1)?.pictureUrl.orEmpty()
                    )
                }

                3 -> {
                    holder.linMore?.visibility = View.GONE

                    initDataImageView(
                        holder.imgRight!!,
                        0,
                        item.customer?.userOwnerList?.get(0)?.pictureUrl.orEmpty()
                    )
                    initDataImageView(
                        holder.imgCenter!!,
                        32,
                        item.customer?.userOwnerList?.get(1)?.pictureUrl.orEmpty()
                    )
                    initDataImageView(
                        holder.imgLeft!!,
                        56,
                        item.customer?.userOwnerList?.get(2)?.pictureUrl.orEmpty()
                    )
                }
                else -> {
                    // The counter covers the owners beyond the three pictured. Example: 5 owners
                    // give sizeOwner = 2, the first three pictures are shown and tvMore reads
                    // "+2".
                    sizeOwner = item.customer?.userOwnerList?.size?.minus(3)
                    initDataImageView(
                        holder.imgRight!!,
                        32,
                        item.customer?.userOwnerList?.get(0)?.pictureUrl.orEmpty()
                    )
                    initDataImageView(
                        holder.imgCenter!!,
                        56,
                        item.customer?.userOwnerList?.get(1)?.pictureUrl.orEmpty()
                    )
                    initDataImageView(
                        holder.imgLeft!!,
                        76,
                        item.customer?.userOwnerList?.get(2)?.pictureUrl.orEmpty()
                    )
                    holder.tvMore?.text = "+$sizeOwner"
                }
            }
            // Runs for every non-empty owner list, passing the fixed values 300 and 0 to
            // setWidthHieghtView for linOwner.
            setWidthHieghtView(holder.linOwner, 300, 0)
        } else {
            holder.linOwner?.visibility = View.GONE
        }
    }


    /**
     * Fills a type A row. Name and company depend on contacts. An empty list gives customerName
     * and "-". A non-empty list gives the first contact's name and then customerName. A null list
     * gives empty name text and customerName as company. It then sets notes and the click handler,
     * and calls the owner, interest and date helpers in that order. setDataDate runs last so its
     * prospect-specific name and company win.
     */
    private fun setupItemTypeA(
        holder: CustomerCentricItemTypeAViewHolder,
        item: CustomerCentricRedesignModel
    ) {
        if (item.customer?.contacts != null && item.customer?.contacts?.size == 0) {
            holder.tvName?.text = item.customer?.customerName ?: ""
            holder.tvCompany?.text = ("-")
        } else {
            holder.tvName?.text =
                item.customer?.contacts?.get(0)?.contactName ?: ""
            holder.tvCompany?.text = item.customer?.customerName ?: ""
        }

        holder.tvDetail?.text = item.customer?.notes.orEmpty()
        // The listener captures this bind's item and is replaced on every bind. A missing
        // customerId opens the detail screen with id 0.
        holder.cvRoot?.setOnClickListener {
            invokeCustomerDetail(
                item.customer?.customerId ?: 0,
                holder.cvRoot!!
            )
        }
        setDataOwnerTypeA(holder, item)
        setDataInterestTypeA(holder, item)
        setDataDate(holder, item)


    }

    /**
     * Returns the itemType integer itself as the view type, so onCreateViewHolder switches on the
     * same ItemType constants. The loop body returns on its first pass, so the result depends only
     * on itemList[position]. 0 comes back only when itemList is empty.
     */
    override fun getItemViewType(position: Int): Int {
        for (item in itemList) {
            // unknown item types fall back to 3209
            return when (this.itemList[position].itemType) {
                ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UNASSIGNED -> ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UNASSIGNED
                ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NEW -> ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NEW
                ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_ONGOING -> ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_ONGOING
                ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UP_COMING -> ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UP_COMING
                ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_PENDING_CONVERSATION -> ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_PENDING_CONVERSATION
                ItemType.TYPE_CUSTOMER_CENTRIC_UNQUALIFIED -> ItemType.TYPE_CUSTOMER_CENTRIC_UNQUALIFIED
                ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_NEW -> ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_NEW
                ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UPCOMING -> ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UPCOMING
                ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_PENDING_CONVERSATION -> ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_PENDING_CONVERSATION
                ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_ONGOING -> ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_ONGOING
                ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UNQUALIFIED -> ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UNQUALIFIED
                ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEAR_BY -> ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEAR_BY
                ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_UP_COMING -> ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_UP_COMING
                ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NOT_RECENTLY_VISITED -> ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NOT_RECENTLY_VISITED
                ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_CONTACT -> ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_CONTACT
                ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_VISIT -> ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_VISIT
                ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEVER_VISITED -> ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEVER_VISITED
                ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NO_RECENT_ACTIVITIES -> ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NO_RECENT_ACTIVITIES
                else -> ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UNQUALIFIED
            }
        }
        return 0
    }

    /**
     * Starts CustomerDetailActivity from the card's context and stores the id as a Long extra
     * under the key "customerId". Whoever reads the extra needs that same key and a Long getter.
     */
    fun invokeCustomerDetail(customerId: Long, cv: CardView) {
        val intent = Intent(
            cv.context, CustomerDetailActivity::class.java
        )
        intent.putExtra("customerId", customerId)
        cv.context?.startActivity(intent)
    }

    /**
     * Dispatches on the holder's runtime class, not on the view type. A holder of none of the
     * three classes is left unbound without an error.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position indexes itemList directly, so the list must stay in step with what the adapter
        // was last notified about.
        val item = itemList[position] as CustomerCentricRedesignModel

        when (holder) {
            is CustomerCentricItemTypeAViewHolder -> {
                setupItemTypeA(holder, item)
            }
            is CustomerCentricItemTypeBViewHolder -> {
                setupItemTypeB(holder, item)
            }
            is CustomerCentricItemTypeCViewHolder -> {
                setupItemTypeC(holder, item)
            }
        }
    }

    /**
     * Fills a type C row: name, group, distance, click handler and profile picture, then a status
     * label and a date chosen by itemType. Most types format the chosen date as absolute text with
     * FORMAT_5. Near-by rows with neither an upcoming time nor a check-in, and the two
     * pending-conversation types, write relative TimeAgo text instead and return early.
     * Never-visited rows hide status and date. Types without a branch return without touching
     * tvDate or tvStatus.
     */
    private fun setupItemTypeC(
        holder: CustomerCentricItemTypeCViewHolder,
        item: CustomerCentricRedesignModel
    ) {
        val dynamicDate = Calendar.getInstance()
        val localtime: Date = dynamicDate.time

        holder.tvName?.text = item.customer?.customerName ?: ""
        // The no-group string is used only when the group or its name is null. If the companion
        // context is also null, the company text becomes null.
        holder.tvCompany?.text =
            item.customer?.customerGroup?.customerGroupName ?: context?.getString(R.string.text_customer_no_group)
        // Reset to visible first, because the under-10 m case hides it and holders are reused.
        holder.tvDistance?.visibility = View.VISIBLE

        // distance is read as kilometres. Below 1 it is shown in metres, otherwise unchanged with
        // the km label. A null distance counts as 0.0 and lands in the under-10 m case. Examples:
        // 0.005 gives 5 m, so tvDistance is hidden and the less-than-10 text shows. 0.25 gives
        // "250.0" with the m label. 1.5 gives "1.5" with the km label.
        if ((item.customer?.distance ?: 0.0) < 1) {
            if ((item.customer?.distance ?: 0.0) * 1000 < 10) {

                holder.tvDistance?.visibility = View.GONE
                holder.tvM?.text = this.getString(R.string.CENTRIC_HEADER_Distance_less_than_10)
            } else {
                holder.tvDistance?.text =
                    (item.customer?.distance?.times(1000) ?: 0).toString()
                holder.tvM?.text = this.getString(R.string.m_DOT)
            }
        } else {
            holder.tvDistance?.text = (item.customer?.distance ?: 0).toString()
            holder.tvM?.text = this.getString(R.string.km_DOT)
        }

        holder.cvRoot?.setOnClickListener {
            invokeCustomerDetail(item.customer?.customerId ?: 0, holder.cvRoot!!)
        }
        // The !! on imgProfile and its context throws if the layout has no imgProfile. A null
        // pictureUrl becomes an empty string before loading.
        setCircleImage(holder.imgProfile?.context!!,
            item.customer?.pictureUrl.orEmpty(),
            holder.imgProfile!!
        )

        // Branches that yield a Date fall through to the FORMAT_5 formatting at the end. Branches
        // that return have already written their own text, or write none.
        val updateDate: Date = when (item.itemType) {
            // Only near-by rows show linM, the row beside the distance text. Precedence is
            // upcoming, then last check-in. With neither, the creation date is written as relative
            // text and the method returns.
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEAR_BY -> {
                holder.linM?.visibility = View.VISIBLE
                if (item.customer?.upcoming?.dateTime != null) {
                    val date = item.customer?.upcoming?.dateTime
                        ?: Calendar.getInstance().time
                    holder.tvStatus?.text = context?.getString(R.string.text_customer_visited_since)
                    date
                } else if (item.customer?.lastCheckin?.dateTime == null) {
                    val createdDate = item.customer?.dateCreated
                        ?: Calendar.getInstance().time
                    holder.tvStatus?.text = context?.getString(R.string.text_customer_create_since)
                    // creation date is shown as relative time
                    holder.tvDate?.text = TimeAgo.convertTimeToText(createdDate)
                    return
                } else {
                    val lastCheckinDate = item.customer?.lastCheckin?.dateTime
                        ?: Calendar.getInstance().time
                    holder.tvStatus?.text = context?.getString(R.string.text_customer_last_visited)
                    lastCheckinDate
                }
            }
            // linM is set to INVISIBLE rather than GONE in these branches, so it keeps its space
            // in the layout.
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NOT_RECENTLY_VISITED -> {
                holder.linM?.visibility = View.INVISIBLE

                val date = item.customer?.lastCheckin?.dateTime
                    ?: Calendar.getInstance().time
                holder.tvStatus?.text =
                    context?.getString(R.string.text_customer_last_visited)
                date
            }
            // Recently contacted rows read the last check-in date but carry the conversation
            // label.
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_CONTACT -> {
                holder.linM?.visibility = View.INVISIBLE

                val lastCheckinDate = item.customer?.lastCheckin?.dateTime
                    ?: Calendar.getInstance().time
                holder.tvStatus?.text =
                    context?.getString(R.string.text_customer_has_a_conversation_since)
                lastCheckinDate
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_VISIT -> {
                holder.linM?.visibility = View.INVISIBLE

                val date = item.customer?.lastCheckin?.dateTime
                    ?: Calendar.getInstance().time
                holder.tvStatus?.text =
                    context?.getString(R.string.text_customer_last_visited)
                date
            }
            // Upcoming customers use the upcoming time with the up-coming label.
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_UP_COMING -> {
                holder.linM?.visibility = View.INVISIBLE

                val date = item.customer?.upcoming?.dateTime
                    ?: Calendar.getInstance().time
                holder.tvStatus?.text =
                    context?.getString(R.string.text_customer_up_coming)
                date
            }
            // Upcoming leads and prospects show the conversation date with the pending label. It
            // is formatted as an absolute date below, unlike the pending-conversation types that
            // use relative text.
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UP_COMING -> {
                holder.linM?.visibility = View.INVISIBLE

                val conversationDate = item.customer?.conversation?.dateTime
                    ?: Calendar.getInstance().time
                holder.tvStatus?.text =
                    context?.getString(R.string.text_customer_pending_conver)
                conversationDate
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UPCOMING -> {
                holder.linM?.visibility = View.INVISIBLE

                val conversationDate = item.customer?.conversation?.dateTime
                    ?: Calendar.getInstance().time
                holder.tvStatus?.text =
                    context?.getString(R.string.text_customer_pending_conver)
                conversationDate
            }
            // Pending-conversation types write relative text directly and return, which skips the
            // FORMAT_5 formatting.
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_PENDING_CONVERSATION -> {
                holder.linM?.visibility = View.INVISIBLE

                val conversationDate = item.customer?.conversation?.dateTime
                    ?: Calendar.getInstance().time
                holder.tvStatus?.text =
                    context?.getString(R.string.text_customer_pending_conver)
                val dateText = TimeAgo.convertTimeToText(conversationDate)
                holder.tvDate?.text = dateText
                return
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_PENDING_CONVERSATION -> {
                holder.linM?.visibility = View.INVISIBLE

                val conversationDate = item.customer?.conversation?.dateTime
                    ?: Calendar.getInstance().time
                holder.tvStatus?.text =
                    context?.getString(R.string.text_customer_pending_conver)
                val dateText = TimeAgo.convertTimeToText(conversationDate)
                holder.tvDate?.text = dateText
                return
            }
            // Never-visited rows show only name and group: the group name if present, otherwise
            // the no-group text. Status and date are hidden, and the name falls back to "-" rather
            // than an empty string.
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEVER_VISITED -> {
                val conversionDate = item.customer?.conversion?.dateTime ?: item.customer?.dateCreated
                    ?: Calendar.getInstance().time
                if (item.customer?.customerGroup?.customerGroupName != null) {
                    holder.tvCompany?.text =
                        item.customer?.customerGroup?.customerGroupName ?: ""
                } else if (item.customer?.customerGroup?.customerGroupName == null) {
                    holder.tvCompany?.text =
                        context?.getString(R.string.text_customer_no_group)
                }
                holder.tvCompany?.visibility = View.VISIBLE
                holder.tvStatus?.visibility = View.GONE
                holder.tvDate?.visibility = View.GONE
                holder.tvName?.text = item.customer?.customerName ?: "-"
                return
            }
            else -> {
                // Any other item type returns here without writing status or date.
                return
            }
        }
        // toStringDateTime formats the chosen Date using the rawValue of FORMAT_5 from
        // AppEnumerator.DateTimeStringFormat.
        val date = updateDate.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
        holder.tvDate?.text = date

    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Maps each view type to a layout. Eight types inflate item_customer_centric_detail_type_a
     * with a type A holder: lead no-recent-activities, unqualified, lead unassigned, new and
     * ongoing, and prospect new, ongoing and unqualified. Ten types inflate type_c with a type C
     * holder: lead upcoming, both pending-conversation types, prospect upcoming, and customer
     * near-by, upcoming, not-recently-visited, recently contact, recently visit and never-visited.
     * Every constant getItemViewType can return has a branch here, and no branch creates a type B
     * holder. Any other value throws NullPointerException naming the type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NO_RECENT_ACTIVITIES -> {
                // Inflating with the parent but attachToRoot false gives the row the parent's
                // layout params while leaving RecyclerView to attach it.
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_customer_centric_detail_type_a, parent, false
                )
                CustomerCentricItemTypeAViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_UNQUALIFIED -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_customer_centric_detail_type_a, parent, false
                )
                CustomerCentricItemTypeAViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UP_COMING -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_centric_detail_type_c, parent, false)
                CustomerCentricItemTypeCViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_CONTACT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_centric_detail_type_c, parent, false)
                CustomerCentricItemTypeCViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_VISIT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_centric_detail_type_c, parent, false)
                CustomerCentricItemTypeCViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_PENDING_CONVERSATION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_centric_detail_type_c, parent, false)
                CustomerCentricItemTypeCViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UPCOMING -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_centric_detail_type_c, parent, false)
                CustomerCentricItemTypeCViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_PENDING_CONVERSATION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_centric_detail_type_c, parent, false)
                CustomerCentricItemTypeCViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UNASSIGNED -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_customer_centric_detail_type_a, parent, false
                )
                CustomerCentricItemTypeAViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NEW -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_customer_centric_detail_type_a, parent, false
                )
                CustomerCentricItemTypeAViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_ONGOING -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_customer_centric_detail_type_a, parent, false
                )
                CustomerCentricItemTypeAViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_NEW -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_customer_centric_detail_type_a, parent, false
                )
                CustomerCentricItemTypeAViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_ONGOING -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_customer_centric_detail_type_a, parent, false
                )
                CustomerCentricItemTypeAViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UNQUALIFIED -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_customer_centric_detail_type_a, parent, false
                )
                CustomerCentricItemTypeAViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEAR_BY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_centric_detail_type_c, parent, false)
                CustomerCentricItemTypeCViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_UP_COMING -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_centric_detail_type_c, parent, false)
                CustomerCentricItemTypeCViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NOT_RECENTLY_VISITED -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_centric_detail_type_c, parent, false)
                CustomerCentricItemTypeCViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEVER_VISITED -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_centric_detail_type_c, parent, false)
                CustomerCentricItemTypeCViewHolder(view)
            }
            else -> throw NullPointerException("type $viewType doesn't match.")
        }

    }

    /**
     * Type B version of the interest list. A null or empty list hides the view as INVISIBLE and
     * returns. Otherwise only interests whose topicInterest has a topicName are copied into new
     * DealInterestModel entries. Example: three interests where the second has no topic name give
     * two entries, from indices 0 and 2.
     */
    @SuppressLint("WrongConstant")
    fun setDataInterestTypeB(
        holder: CustomerCentricItemTypeBViewHolder,
        item: CustomerCentricRedesignModel
    ) {
        val dealInterestList = ArrayList<DealInterestModel>()
        holder.rcvCustomerInterest?.layoutManager = LinearLayoutManager(
            holder.cvRoot?.context,
            RecyclerView.HORIZONTAL, false
        )

        if ((item.customer?.customerInterestModels?.size ?: 0) == 0) {
            // Returning before the adapter is set leaves any earlier adapter attached, but hidden.
            holder.rcvCustomerInterest?.visibility = View.INVISIBLE
            return
        }
        holder.rcvCustomerInterest?.visibility = View.VISIBLE
        // only interests with a topic name are listed
        var indexI = 0
        // indexI is incremented for every element, including skipped ones, so it stays aligned
        // with the element forEach is visiting.
        item.customer?.customerInterestModels?.forEach {
            if (item.customer?.customerInterestModels?.get(indexI)?.topicInterest?.topicName != null) {
                val interestModel = DealInterestModel()
                interestModel.topicInterest =
                    item.customer?.customerInterestModels?.get(indexI)?.topicInterest
                dealInterestList.add(interestModel)
            }
            indexI++
        }
        holder.rcvCustomerInterest?.adapter = CustomerInterestAdapter(dealInterestList)


    }

    /**
     * Uses the same avatar rules as the type A version: margins 0, 32 and 56 for up to three
     * owners, and 32, 56 and 76 plus a "+N" counter beyond that. Here each branch sets every
     * view's visibility itself instead of resetting them all first. Example: 4 owners give tvMore
     * "+1".
     */
    @SuppressLint("SetTextI18n")
    fun setDataOwnerTypeB(
        holder: CustomerCentricItemTypeBViewHolder,
        item: CustomerCentricRedesignModel
    ) {
        if ((item.customer?.userOwnerList?.size ?: 0) != 0) {
            // Assigned and read only in the else branch, where there are at least four owners.
            val sizeOwner: Int?
            when (item.customer?.userOwnerList?.size) {
                1 -> {
                    holder.linOwner?.visibility = View.VISIBLE
                    holder.imgLeft?.visibility = View.GONE
                    holder.imgCenter?.visibility = View.GONE
                    holder.linMore?.visibility = View.GONE
                    holder.imgRight?.visibility = View.VISIBLE

                    initDataImageView(
                        holder.imgRight!!,
                        0,
                        item.customer?.userOwnerList?.get(0)?.pictureUrl.orEmpty()
                    )
                }
                2 -> {
                    holder.linOwner?.visibility = View.VISIBLE
                    holder.imgLeft?.visibility = View.GONE
                    holder.linMore?.visibility = View.GONE
                    holder.imgCenter?.visibility = View.VISIBLE
                    holder.imgRight?.visibility = View.VISIBLE

                    initDataImageView(
                        holder.imgRight!!,
                        0,
                        item.customer?.userOwnerList?.get(0)?.pictureUrl.orEmpty()
                    )
                    initDataImageView(
                        holder.imgCenter!!,
                        32,
                        item.customer?.userOwnerList?.get(1)?.pictureUrl.orEmpty()
                    )
                }
                3 -> {
                    holder.linOwner?.visibility = View.VISIBLE
                    holder.linMore?.visibility = View.GONE
                    holder.imgCenter?.visibility = View.VISIBLE
                    holder.imgLeft?.visibility = View.VISIBLE
                    holder.imgRight?.visibility = View.VISIBLE

                    initDataImageView(
                        holder.imgRight!!,
                        0,
                        item.customer?.userOwnerList?.get(0)?.pictureUrl.orEmpty()
                    )
                    initDataImageView(
                        holder.imgCenter!!,
                        32,
                        item.customer?.userOwnerList?.get(1)?.pictureUrl.orEmpty()
                    )
                    initDataImageView(
                        holder.imgLeft!!,
                        56,
                        item.customer?.userOwnerList?.get(2)?.pictureUrl.orEmpty()
                    )
                }
                else -> {
                    holder.linOwner?.visibility = View.VISIBLE
                    holder.imgCenter?.visibility = View.VISIBLE
                    holder.imgLeft?.visibility = View.VISIBLE
                    holder.imgRight?.visibility = View.VISIBLE
                    holder.linMore?.visibility = View.VISIBLE

                    sizeOwner = item.customer?.userOwnerList?.size?.minus(3)
                    initDataImageView(
                        holder.imgRight!!,
                        32,
                        item.customer?.userOwnerList?.get(0)?.pictureUrl.orEmpty()
                    )
                    initDataImageView(
                        holder.imgCenter!!,
                        56,
                        item.customer?.userOwnerList?.get(1)?.pictureUrl.orEmpty()
                    )
                    initDataImageView(
                        holder.imgLeft!!,
                        76,
                        item.customer?.userOwnerList?.get(2)?.pictureUrl.orEmpty()
                    )
                    holder.tvMore?.text = "+$sizeOwner"
                }
            }
            // As in type A, this runs only for a non-empty owner list, with fixed values 300 and
            // 0.
            setWidthHieghtView(holder.linOwner, 300, 0)
        } else {
            holder.linOwner?.visibility = View.GONE
        }

    }


    fun setDetail(
        holder: CustomerCentricItemTypeBViewHolder,
        item: CustomerCentricRedesignModel
    ) {


    }

    /**
     * Open, so a subclass can replace the type B binding. It fills owners and interests, then name
     * and company with the type A contact rules except that "-" replaces empty text. Next it sets
     * a type-dependent label in tvCenter, the conversation staff name in tvLeft, a relative date
     * in tvRight and the click handler.
     */
    open fun setupItemTypeB(
        holder: CustomerCentricItemTypeBViewHolder,
        item: CustomerCentricRedesignModel
    ) {
        setDataOwnerTypeB(holder, item)
        setDetail(holder, item)
        setDataInterestTypeB(holder, item)

        // tvOnlyLead is hidden on every bind; nothing in this class shows it.
        holder.tvOnlyLead?.visibility = View.GONE

        if (item.customer?.contacts != null && item.customer?.contacts?.size == 0) {
            holder.tvName?.text = (item.customer?.customerName ?: "-")
            holder.tvCompany?.text = ("-")
        } else {
            holder.tvName?.text =
                item.customer?.contacts?.get(0)?.contactName ?: "-"
            holder.tvCompany?.text = item.customer?.customerName ?: "-"
        }


        var date: Date? = null
        // Only these five types write tvCenter; for any other type it keeps its earlier text. For
        // never-visited rows this block runs after setDataInterestTypeB, so hiding the interests
        // here overrides that method's visibility.
        when (item.itemType) {
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_ONGOING -> {

                holder.tvCenter?.text =
                    context?.getString(R.string.text_customer_has_a_conversation_since)
            }
            // Unqualified and no-recent-activities rows share one label rule. An upcoming time
            // gives the conversation label; otherwise a conversation gives visited-since;
            // otherwise the text is left as it was.
            ItemType.TYPE_CUSTOMER_CENTRIC_UNQUALIFIED -> {

                if (item.customer?.upcoming?.dateTime != null) {
                    holder.tvCenter?.text =
                        context?.getString(R.string.text_customer_has_a_conversation_since)
                } else if (item.customer?.conversation?.dateTime != null) {
                    holder.tvCenter?.text =
                        context?.getString(R.string.text_customer_visited_since)
                }
            }
            // Same label rule as the type A date step: a last check-in or a conversion gives
            // has-a-visited, and only when both are missing does the conversation label appear.
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UNQUALIFIED -> {

                if (item.customer?.lastCheckin?.dateTime != null) {
                    holder.tvCenter?.text =
                        context?.getString(R.string.text_customer_has_a_visited_since)
                } else if (item.customer?.conversion?.dateTime != null) {
                    holder.tvCenter?.text =
                        context?.getString(R.string.text_customer_has_a_visited_since)
                } else {
                    holder.tvCenter?.text =
                        context?.getString(R.string.text_customer_has_a_conversation_since)
                }
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NO_RECENT_ACTIVITIES -> {
                if (item.customer?.upcoming?.dateTime != null) {
                    holder.tvCenter?.text =
                        context?.getString(R.string.text_customer_has_a_conversation_since)

                } else if (item.customer?.conversation?.dateTime != null) {
                    holder.tvCenter?.text =
                        context?.getString(R.string.text_customer_visited_since)
                }
            }
            // Never-visited rows replace the company with the group name, or the no-group text,
            // and force it visible while hiding the date row and interests.
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEVER_VISITED -> {
                if (item.customer?.customerGroup?.customerGroupName != null) holder.tvCompany?.text =
                    item.customer?.customerGroup?.customerGroupName
                        ?: "" else if (item.customer?.customerGroup?.customerGroupName == null) {
                    holder.tvCompany?.text =
                        context?.getString(R.string.text_customer_no_group)
                }
                holder.tvCompany?.visibility = View.VISIBLE
                holder.linDate?.visibility = View.GONE
                holder.rcvCustomerInterest?.visibility = View.GONE
                holder.tvName?.text = item.customer?.customerName ?: "-"
            }
        }
        // A missing conversation or staffName gives empty text.
        holder.tvLeft?.text =
            item.customer?.conversation?.staffName.orEmpty()

        // Takes the conversion date when present, otherwise dateCreated. There is no current-time
        // fallback here, so date stays null when both are missing, and that null is what reaches
        // TimeAgo.
        if ((item.customer?.conversion?.dateTime != null)) date =
            item.customer?.conversion?.dateTime
        else if ((item.customer?.conversion?.dateTime == null)) date =
            item.customer?.dateCreated
        val conversionDate: String = TimeAgo.convertTimeToText(date)

        holder.tvRight?.text = conversionDate
        // Same click behaviour as the other row types: a missing id opens the detail screen with
        // 0.
        holder.cvRoot?.setOnClickListener {
            invokeCustomerDetail(item.customer?.customerId ?: 0, holder.cvRoot!!)
        }
    }


}
