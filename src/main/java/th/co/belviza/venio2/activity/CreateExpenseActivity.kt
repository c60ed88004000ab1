/*
 * Hosts one expense-editing fragment in a frame container, chosen from the extras of the launching
 * intent. On first creation, initial reads the item state, ids, date and a payload that depends on
 * the state, then turns these into an integer key: an expense type id, or 9000 for attachment and
 * 9001 for remark. callReplaceFragment maps that key to a fragment, builds its argument bundle and
 * commits it. onSaveInstanceState and onRestoreInstanceState copy the same fields into and out of
 * the saved bundle, choosing which ones by item state. onActivityResult passes results on to the
 * hosted fragment.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.os.TransactionTooLargeException
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.InActiveExpenseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.AccommodationExpenseFragment
import th.co.belviza.venio2.fragment.AttachmentExpenseFragment
import th.co.belviza.venio2.fragment.CustomExpenseFragment
import th.co.belviza.venio2.fragment.EntertainmentExpenseFragment
import th.co.belviza.venio2.fragment.ExpenseRemarkFragment
import th.co.belviza.venio2.fragment.FuelExpenseFragment
import th.co.belviza.venio2.fragment.MeetingExpenseFragment
import th.co.belviza.venio2.fragment.OtherExpenseFragment
import th.co.belviza.venio2.fragment.StaffAllowanceExpenseFragment
import th.co.belviza.venio2.fragment.TrainingExpenseFragment
import th.co.belviza.venio2.fragment.TravellingExpenseFragment
import th.co.belviza.venio2.model.ExpenseDetailModel
import th.co.belviza.venio2.util.toDateTime
import java.util.Date

class CreateExpenseActivity : BaseActivity() {

    private var flContainer: FrameLayout? = null

    /**
     * Filled only in the ACTIVE state; its first element supplies the expense type id, and most
     * categories receive only that element as "activeItem".
     */
    private var listOfActiveItem: ArrayList<ExpenseDetailModel> = ArrayList()
    /**
     * Decides which payload fields are read from the intent, which are saved and restored, and how
     * the fragment key is derived.
     */
    private var itemState: AppEnumerator.ExpenseItemState? = null
    private var inActiveItem: InActiveExpenseItem? = null
    private var expenseRemark: String? = null

    /**
     * Read only in the INACTIVE state, and passed on only to the fuel fragment.
     */
    private var defaultDistance: Double = 0.0
    /**
     * -1 marks an id missing from the intent; the value is passed unchanged to the fragment
     * arguments and the saved state.
     */
    private var activityId: Long = -1L
    private var expenseId: Long = -1L
    private var nameCategoriesExpense: String = ""
    private var dateExpense: Date? = null

    private fun bindView() {
        flContainer = findViewById(R.id.flContainer)
    }

    /**
     * Runs only when there is no saved state, so a recreated activity keeps the fragment the
     * manager restored instead of committing a second one.
     */
    private fun initial(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            intent.apply {
                itemState =
                    getSerializableExtra("ItemState") as? AppEnumerator.ExpenseItemState
                activityId = getLongExtra("activityId", -1L)
                expenseId = getLongExtra("expenseId", -1L)

                val date = getStringExtra("DateString")
                dateExpense =
                    date?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue)
                // A missing extra yields null, and Kotlin's toString on null gives the text
                // "null", so the custom fragment then receives that text as its name.
                nameCategoriesExpense = getStringExtra("nameCategoriesExpense").toString()
                // assign list of active item if it is the active item edit mode
                when (itemState) {
                    AppEnumerator.ExpenseItemState.ACTIVE -> {
                        // The !! throws if an ACTIVE launch carries no "item" list.
                        listOfActiveItem = getParcelableArrayListExtra<ExpenseDetailModel>(
                            "item"
                        )!!
                    }
                    AppEnumerator.ExpenseItemState.INACTIVE -> {
                        // Need both item and default distance
                        inActiveItem =
                            getParcelableExtra("item")
                        defaultDistance =
                            getDoubleExtra(
                                "defaultDistance",
                                0.0
                            )
                    }
                    AppEnumerator.ExpenseItemState.REMARK -> {
                        expenseRemark = getStringExtra("expenseRemark")
                    }
                    else -> {
                        // do nothing
                    }
                }

                // select fragment based on expense type
                val intValue = when (itemState) {
                    AppEnumerator.ExpenseItemState.ACTIVE -> {
                        // Indexing throws on an empty list; a null type id returns before any
                        // fragment is committed, leaving the container empty.
                        listOfActiveItem[0].expenseTypeId ?: return
                    }
                    AppEnumerator.ExpenseItemState.INACTIVE -> {
                        inActiveItem?.typeId ?: return
                    }
                    // These two keys must match the 9000 and 9001 branches in callReplaceFragment.
                    AppEnumerator.ExpenseItemState.ATTACHMENT -> 9000
                    AppEnumerator.ExpenseItemState.REMARK -> 9001
                    else -> {
                        // A null or unhandled state adds no fragment.
                        return
                    }
                }
                callReplaceFragment(intValue)

            }
        }
    }

    /**
     * Every branch except the custom one adds its extras to the shared bundle of ids and date,
     * which is attached at the end; the custom branch commits and returns early instead.
     */
    private fun callReplaceFragment(expenseTypeId: Int) {
        val trans = supportFragmentManager.beginTransaction()

        val fragment: Fragment
        val bundle = Bundle()
        bundle.apply {
            putLong("activityId", activityId)
            putLong("expenseId", expenseId)
            // The date key is only present when a date was parsed, so fragments must handle its
            // absence.
            dateExpense?.let { putSerializable("dateExpense", it) }
        }

        when (expenseTypeId) {
            AppEnumerator.ExpenseCategory.FUEL.typeId -> {
                fragment = FuelExpenseFragment()
                // If it is not active item, then set default distance in bundle
                if (itemState != AppEnumerator.ExpenseItemState.ACTIVE) {
                    bundle.apply {
                        putDouble(
                            "defaultDistance",
                            defaultDistance
                        )
                    }
                } else {
                    // If it is active item, then sets the item in bundle
                    bundle.apply {
                        putParcelable(
                            "activeItem",
                            listOfActiveItem[0]
                        )
                    }
                }
            }
            AppEnumerator.ExpenseCategory.ACCOMMODATION.typeId -> {
                fragment = AccommodationExpenseFragment()
                // If it is active item, then sets the item in bundle
                if (itemState == AppEnumerator.ExpenseItemState.ACTIVE) {
                    bundle.apply {
                        putParcelable(
                            "activeItem",
                            listOfActiveItem[0]
                        )
                    }
                }

            }
            AppEnumerator.ExpenseCategory.ENTERTAINMENT.typeId -> {
                fragment = EntertainmentExpenseFragment()
                // If it is active item, then sets the item in bundle
                if (itemState == AppEnumerator.ExpenseItemState.ACTIVE) {
                    bundle.apply {
                        putParcelable(
                            "activeItem",
                            listOfActiveItem[0]
                        )
                    }
                }
            }
            AppEnumerator.ExpenseCategory.TRAVELLING.typeId -> {
                fragment = TravellingExpenseFragment()
                // If it is active item, then sets the item in bundle
                if (itemState == AppEnumerator.ExpenseItemState.ACTIVE) {
                    bundle.apply {
                        putParcelable(
                            "activeItem",
                            listOfActiveItem[0]
                        )
                    }
                }
            }
            AppEnumerator.ExpenseCategory.TRAINING.typeId -> {
                fragment = TrainingExpenseFragment()
                // If it is active item, then sets the list of item in bundle
                if (itemState == AppEnumerator.ExpenseItemState.ACTIVE) {
                    bundle.apply {
                        // Training gets the whole list rather than only its first element, for
                        // example all three items when the intent carried three.
                        putParcelableArrayList(
                            "listOfActiveItem",
                            listOfActiveItem
                        )
                    }
                }
            }
            AppEnumerator.ExpenseCategory.MEETING.typeId -> {
                fragment = MeetingExpenseFragment()
                // If it is active item, then sets the item in bundle
                if (itemState == AppEnumerator.ExpenseItemState.ACTIVE) {
                    bundle.apply {
                        putParcelable(
                            "activeItem",
                            listOfActiveItem[0]
                        )
                    }
                }
            }
            AppEnumerator.ExpenseCategory.STAFF_ALLOWANCE.typeId -> {
                fragment = StaffAllowanceExpenseFragment()
                // If it is active item, then sets the item in bundle
                if (itemState == AppEnumerator.ExpenseItemState.ACTIVE) {
                    bundle.apply {
                        putParcelable(
                            "activeItem",
                            listOfActiveItem[0]
                        )
                    }
                }
            }
            AppEnumerator.ExpenseCategory.OTHER.typeId -> {
                fragment = OtherExpenseFragment()
                // If it is active item, then sets the list of item in bundle
                if (itemState == AppEnumerator.ExpenseItemState.ACTIVE) {
                    bundle.apply {
                        putParcelableArrayList(
                            "listOfActiveItem",
                            listOfActiveItem
                        )
                    }
                }
            }
            // The attachment fragment receives only the shared ids and date.
            9000 -> {
                fragment = AttachmentExpenseFragment()

            }
            9001 -> {
                fragment = ExpenseRemarkFragment()
                // Sets the expense remark in bundle
                bundle.apply {
                    // A remark that is null still writes the key, with a null value.
                    putString(
                        "expenseRemark",
                        expenseRemark
                    )
                }
            }
            else -> {
                // If it is active item, then sets the item in bundle
                if (itemState == AppEnumerator.ExpenseItemState.ACTIVE) {
                    // Any type id that matches no known category opens CustomExpenseFragment
                    // through newInstance, with the category name and type id. The early return
                    // skips the shared bundle, so activityId, expenseId and the date are not given
                    // to it.
                    fragment =
                        CustomExpenseFragment.newInstance(
                            nameCategoriesExpense,
                            expenseTypeId,
                            listOfActiveItem[0]
                        )
                    trans.replace(R.id.flContainer, fragment).commit()
                    return
                } else {
                    fragment = CustomExpenseFragment.newInstance(nameCategoriesExpense,expenseTypeId)
                    trans.replace(R.id.flContainer, fragment).commit()
                    return
                }
            }
        }

        // Arguments must be attached before the commit so the fragment can read them when it is
        // created.
        fragment.arguments = bundle
        trans.replace(R.id.flContainer, fragment).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards only to the first fragment the manager holds, the one placed in flContainer; if
        // initial returned before committing one, indexing the empty list throws.
        val fragment = supportFragmentManager.fragments[0]
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set first, because bindView and the fragment transaction both need
        // the flContainer view.
        setContentView(R.layout.activity_create_expense)

        bindView()

        initial(savedInstanceState)


    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The key here is "itemState", unlike the intent's "ItemState"; it has to match the key
        // written in onSaveInstanceState.
        itemState =
            savedInstanceState.getSerializable("itemState") as? AppEnumerator.ExpenseItemState
        itemState?.let {
            when (it) {
                AppEnumerator.ExpenseItemState.ACTIVE -> {
                    // The !! holds for bundles from onSaveInstanceState, which always writes this
                    // list in the ACTIVE state.
                    listOfActiveItem = savedInstanceState.getParcelableArrayList(
                        "listOfActiveItem"
                    )!!
                }
                AppEnumerator.ExpenseItemState.INACTIVE -> {
                    inActiveItem = savedInstanceState.getParcelable(
                        "inActiveItem"
                    )
                    defaultDistance =
                        savedInstanceState.getDouble("defaultDistance")
                }
                AppEnumerator.ExpenseItemState.REMARK -> {
                    expenseRemark =
                        savedInstanceState.getString("expenseRemark")
                }
                else -> {
                    // do nothing
                }
            }
        }

        // Both ids are always saved, so the default of 0 used for a missing key does not arise
        // with bundles from this activity.
        activityId = savedInstanceState.getLong("activityId")
        expenseId = savedInstanceState.getLong("expenseId")
        // The date is saved only when non-null; a missing key gives null, which the cast to Date?
        // accepts.
        dateExpense =
            savedInstanceState.getSerializable("dateExpense") as Date?

    }


    /**
     * Saves the same fields initial takes from the intent, so a restored activity holds matching
     * data without rereading the intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putSerializable("itemState", itemState)
            itemState?.let {
                when (it) {
                    AppEnumerator.ExpenseItemState.ACTIVE -> {
                        outState.putParcelableArrayList(
                            "listOfActiveItem",
                            listOfActiveItem
                        )
                    }
                    AppEnumerator.ExpenseItemState.INACTIVE -> {
                        outState.putParcelable(
                            "inActiveItem",
                            inActiveItem
                        )
                        outState.putDouble(
                            "defaultDistance",
                            defaultDistance
                        )
                    }
                    AppEnumerator.ExpenseItemState.REMARK -> {
                        outState.putString("expenseRemark", expenseRemark)
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
            outState.putLong("activityId", activityId)
            outState.putLong("expenseId", expenseId)
            dateExpense?.let {
                outState.putSerializable(
                    "dateExpense",
                    dateExpense
                )
            }
        } catch (e: TransactionTooLargeException) {
            // On Android M and later the exception is rethrown with the package name in its
            // message; on older versions it is swallowed, and the bundle keeps whatever was
            // written before the failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                throw TransactionTooLargeException("$packageName error save instance state")
        }
    }

}
