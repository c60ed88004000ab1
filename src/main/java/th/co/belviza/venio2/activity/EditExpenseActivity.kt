/*
 * Hosts an `EditExpenseFragment` for one expense and hands a result back to the caller when it
 * closes. On a fresh start, `initial` reads the expense id, default distance and deletable flag
 * from the intent. It may wire up a bin button, then attaches the fragment with the id and
 * distance as arguments. On recreation the fragment is not added again, and the id and distance
 * come back from the saved state instead. Deleting asks for confirmation, then removes the expense
 * by id through an RxJava API call on the io scheduler. Success sends a broadcast and finishes
 * with `isNoExpenseID` true; a back press returns the current id and flag.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.EditExpenseFragment
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.util.buildFontSize

class EditExpenseActivity : BaseActivity(){

    private var ctvToolbar: CustomToolbar? = null
    /**
     * -1 stands for "no expense id supplied" and is the value sent back as `newExpenseId` in that
     * case.
     */
    var expenseId = (-1).toLong()!!
    private var defaultDistance = 0.0
    private var isDeletable = false
    /**
     * Public so other code can set it; it is only read when reporting back on a back press.
     */
    var isNoExpenseID = false
    /**
     * Held so the activity keeps a reference to the fragment it attached.
     */
    var editExpenseFragment : EditExpenseFragment?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_expense)
        bindView()
        initial(savedInstanceState)
    }

    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctv_toolbar_editexpense_activity)
    }

    private fun callReplaceFragment() {
        editExpenseFragment = EditExpenseFragment()
        val bundle = Bundle()
        // The argument keys match the intent extra keys the values were read from.
        bundle.putLong("expenseId", expenseId)
        bundle.putDouble("defaultDistance", defaultDistance)
        editExpenseFragment!!.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container_editexpense_activity, editExpenseFragment!!)
            .commit()
    }

    private fun initial(savedInstanceState: Bundle?) {
        ctvToolbar?.initialize()?.setTextTitle(R.string.editexpenseactivity_editexpense_text)
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                onBackPressed()
            }
        })
        // Only a fresh launch reads the extras and adds the fragment, so the bin button is wired
        // only here and not after recreation.
        if (savedInstanceState == null) {
            expenseId = intent.getLongExtra("expenseId", -1)
            // Passing the current field as the fallback keeps 0.0 when the extra is missing.
            defaultDistance = intent.getDoubleExtra("defaultDistance", defaultDistance)
            isDeletable= intent.getBooleanExtra("isDeletable",false)
            if(isDeletable){
                ctvToolbar?.setRightButton(R.drawable.ic_icon_bin_white)
                ctvToolbar?.setImageOnToolbarClickListener(object : ToolbarClickListener {
                    override fun onLHSClickListener(view: View) {
                        val yesButtonClick =
                            MaterialDialog.SingleButtonCallback { dialog, _ ->
                                APIClient.rxGetClient(true)
                                    .create(APIInterface::class.java)
                                    .rxRemoveExpenseById(expenseId)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        Consumer {
                                            // On success the activity broadcasts, sets its result
                                            // and finishes.
                                            setIntentFilter()
                                        },
                                        Consumer{
                                            // Only an `HttpException` carrying the
                                            // internal-server-error code shows an error dialog;
                                            // any other failure shows nothing.
                                            if(it is HttpException){
                                                if(it.code()==AppEnumerator.StatusCode.INTERNAL_SERVER_ERROR.code){
                                                    DialogGlobal.instance.dialogError(this@EditExpenseActivity,this@EditExpenseActivity.getString(
                                                        R.string.HTTP500)).builder.buildFontSize().show()

                                                }
                                            }
                                        }
                                    )
                                // Runs right after subscribing, so the dialog closes before the
                                // request completes.
                                dialog.dismiss()
                            }
                        val noButtonClick =
                            MaterialDialog.SingleButtonCallback { dialog, _ ->
                                dialog.dismiss()
                            }
                        DialogGlobal.instance.dialogDeleteExpense(this@EditExpenseActivity,
                            yesButtonClick, noButtonClick).show()
                    }
                })
            }
            callReplaceFragment()
        }
    }
    private fun setIntentFilter() {
        // Receivers listening for this action are told the expense was removed.
        var intents = Intent("com.expense.receiver")
        sendBroadcast(intents)
        val intent = Intent()
        // Always true here, whatever the field holds, because the expense no longer exists.
        intent.putExtra("isNoExpenseID", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("isNoExpenseID", isNoExpenseID)
        // Returns the current id, which is -1 if none was supplied.
        intent.putExtra("newExpenseId",expenseId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // On API M and above a `TransactionTooLargeException` is rethrown with the package name in
        // its message; below M it is caught and not rethrown.
        try {
            outState.putLong("expenseId", expenseId)
            outState.putDouble("defaultDistance", defaultDistance)
        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("$packageName error save instance state")
            }
        }

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // These keys match those written in `onSaveInstanceState`; `isDeletable` is not saved or
        // restored.
        expenseId = savedInstanceState.getLong("expenseId")
        defaultDistance = savedInstanceState.getDouble("defaultDistance")
    }

}
