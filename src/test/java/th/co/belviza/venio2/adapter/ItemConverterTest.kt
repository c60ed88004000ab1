/*
 * Checks ItemConverter's factories and the items they build. It covers the formatted expense
 * total, the rectangle tag's parsed id, and Parcel round trips of a call-history card and a deal.
 * It also covers how CreateExpenseRecyclerAdapter binds switch rows. Robolectric supplies
 * Android's Parcel and views.
 */
package th.co.belviza.venio2.adapter

import android.os.Parcel
import android.widget.FrameLayout
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import th.co.belviza.venio2.adapter.holder.InputSwitchViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardCallHistoryItem
import th.co.belviza.venio2.adapter.model.DealTableModel
import th.co.belviza.venio2.adapter.reyclerview.CreateExpenseRecyclerAdapter
import th.co.belviza.venio2.model.CallHistoryModel

@RunWith(RobolectricTestRunner::class)
class ItemConverterTest {

    // CustomApplication starts Koin for every test's application
    @After
    fun stopApp() = stopKoin()

    @Test
    fun expenseTotalIsShownInBahtWithGrouping() {
        // The total is a leading sign, a space, and the amount grouped by thousands: 1234.5 reads
        // 1,234.5 with its one decimal kept, and a null total reads 0.
        assertEquals("\u0E3F 1,234.5", ItemConverter.createTotalExpense(1234.5).totalExpense)
        assertEquals("\u0E3F 0", ItemConverter.createTotalExpense(null).totalExpense)
    }

    @Test
    fun rectangleTagKeepsItsIdAndText() {
        val tag = ItemConverter.createTagTextRectangle("42", "Hot lead", showLeftResource = true, showRightResource = false)
        // The id string "42" is parsed into the Long 42.
        assertEquals(42L, tag.idLong)
        assertEquals("Hot lead", tag.text)
        assertEquals(ItemType.TYPE_RECTANGLE_TAG_TEXT, tag.itemType)
        assertEquals(true, tag.allowShowLeftResource)
        // A non-numeric id such as "x" leaves idLong null instead of throwing.
        assertNull(ItemConverter.createTagTextRectangle("x", "No id", false, false).idLong)
    }

    @Test
    fun callHistoryCardReadsBackFromAParcelAsACallHistoryCard() {
        val card = ItemConverter.createCardCallHistory(arrayListOf(CallHistoryModel(phoneNumber = "0812345678")))
        val parcel = Parcel.obtain()
        parcel.writeParcelable(card, 0)
        // The parcel is rewound to position 0 after writing so the read starts at the written
        // card.
        parcel.setDataPosition(0)
        val back: CardCallHistoryItem = parcel.readParcelable<CardCallHistoryItem>(CardCallHistoryItem::class.java.classLoader)!!
        parcel.recycle()
        assertEquals("0812345678", back.callHistoryModel?.single()?.phoneNumber)
        assertEquals(card.todoType, back.todoType)
    }

    @Test
    fun dealWithoutAnAssignedUserReadsBackFromAParcel() {
        // Gson fills only the id and name, so assignToUser is absent before the parcel round trip.
        val deal = Gson().fromJson("""{"DealsId":7,"DealsName":"Fleet renewal"}""", DealTableModel::class.java)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(deal, 0)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<DealTableModel>(DealTableModel::class.java.classLoader)!!
        parcel.recycle()
        assertEquals("Fleet renewal", back.dealsName)
        // A missing assigned user must come back as null, not as an empty user or a failed read.
        assertNull(back.assignToUser)
    }

    @Test
    fun rebindingASwitchHolderKeepsThePreviousRowsState() {
        val adapter = CreateExpenseRecyclerAdapter()
        val on = ItemConverter.createInputSwitch("Fleet card", true)
        val off = ItemConverter.createInputSwitch("Fleet card", false)
        // Two switch items share a title and differ only in state, so only the state can tell them
        // apart.
        adapter.itemList = arrayListOf<BaseItem>(on, off)
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), ItemType.TYPE_INPUT_SWITCH)
        // One holder is bound to row 0 and then reused for row 1, as a recycled view would be.
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // Row 0's item stays on, so rebinding the holder must not write the switch's old state
        // into the previous item.
        assertEquals(true, on.isOn)
        // The switch itself shows row 1's off state.
        assertEquals(false, (holder as InputSwitchViewHolder).switch?.isChecked)
    }
}
