/*
 * Shows an explanation screen for one permission (location, Bluetooth or calendar), chosen by the
 * integer "permission" extra, and reports the user's choice back to the caller. onCreate reads the
 * extra before inflating the layout. bindView then looks up the views and attaches the click
 * handlers, and setView fills in the title, button text, image and description for the matched
 * permission. Allow writes a per-permission flag into shared preferences and returns "allow",
 * while skip returns "skip". Both return RESULT_OK, so the caller can tell them apart only by the
 * "result" extra.
 */
package th.co.belviza.venio2.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator

class RequirePermissionActivity : AppCompatActivity() {

    @BindView(R.id.tv_skip)
    private var tvSkip: TextView? = null

    @BindView(R.id.tv_allow)
    private var tvAllow: TextView? = null

    @BindView(R.id.imv_bg_permission)
    private var imvBgPermission: ImageView? = null

    @BindView(R.id.tv_permission)
    private var tvPermission: TextView? = null

    @BindView(R.id.tv_permission_title)
    private var tvPermissionTitle: TextView? = null

    /**
     * Holds the "permission" extra, or -1 when it is missing. It is compared against
     * AppEnumerator.RequireCodePermission values, and -1 matches none of the three branches below.
     */
    var permission: Int? = null

    /**
     * Must run after setContentView because findViewById looks in the inflated layout. If the
     * allow or skip view is missing, its handler is not attached.
     */
    private fun bindView() {

        this.tvAllow = findViewById(R.id.tv_allow) as TextView?
        if (tvAllow != null) {
            tvAllow!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val result = Intent()
                    result.putExtra("result", "allow")

                    // Each matched permission writes true into its own preferences file, stored
                    // under a key with the same name as the file. A permission value matching none
                    // of the branches writes nothing but still returns "allow".
                    if (permission != null && permission == AppEnumerator.RequireCodePermission.LOCATION.value) {
                        this@RequirePermissionActivity.getSharedPreferences(
                            "CHECK_LOCATION_FIRST",
                            Context.MODE_PRIVATE
                        ).edit().putBoolean("CHECK_LOCATION_FIRST", true).apply()
                    } else if (permission != null && permission == AppEnumerator.RequireCodePermission.BLUETOOTH.value) {
                        this@RequirePermissionActivity.getSharedPreferences(
                            "CHECK_BLUETOOTH_FIRST",
                            Context.MODE_PRIVATE
                        ).edit().putBoolean("CHECK_BLUETOOTH_FIRST", true).apply()
                    } else if (permission != null && permission == AppEnumerator.RequireCodePermission.CALENDAR.value) {
                        this@RequirePermissionActivity.getSharedPreferences(
                            "CHECK_CALENDAR_FIRST",
                            Context.MODE_PRIVATE
                        ).edit().putBoolean("CHECK_CALENDAR_FIRST", true).apply()
                    }

                    // The result code is the same as for skip; only the "result" extra ("allow" or
                    // "skip") carries the choice.
                    setResult(RESULT_OK, result)
                    finish()
                }
            })
        }

        this.tvSkip = findViewById(R.id.tv_skip) as TextView?
        if (tvSkip != null) {
            tvSkip!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val result = Intent()
                    result.putExtra("result", "skip")
                    setResult(RESULT_OK, result)
                    finish()
                }
            })
        }

        // These three views are fetched here only so setView can fill them, so setView has to run
        // after this method.
        this.imvBgPermission = (findViewById(R.id.imv_bg_permission) as ImageView?)
        this.tvPermission = (findViewById(R.id.tv_permission) as TextView?)
        this.tvPermissionTitle = (findViewById(R.id.tv_permission_title) as TextView?)
    }

    /**
     * Picks the texts and image by the permission value. For example, -1 (no extra) matches no
     * branch and leaves the layout's own content unchanged.
     */
    private fun setView() {
        if (permission != null && permission == AppEnumerator.RequireCodePermission.LOCATION.value) {
            this.tvPermissionTitle?.let {
                it.text = getString(R.string.common_enable_location)
            }

            this.tvAllow?.let {
                // Location uses txt_ok_permission for the button, while Bluetooth and calendar use
                // txt_allow_permission.
                it.text = getString(R.string.txt_ok_permission)
            }

            this.imvBgPermission?.let {
                it.setImageResource(R.drawable.ic_item_permission_location)
            }

            this.tvPermission?.let {
                it.text = getString(R.string.txt_permission_location)
            }
        } else if (permission != null && permission == AppEnumerator.RequireCodePermission.BLUETOOTH.value) {
            this.tvPermissionTitle?.let {
                it.text = getString(R.string.common_enable_bluetooth)
            }

            this.tvAllow?.let {
                it.text = getString(R.string.txt_allow_permission)
            }

            this.imvBgPermission?.let {
                it.setImageResource(R.drawable.ic_item_permission_bluetooth)
            }

            this.tvPermission?.let {
                it.text = getString(R.string.txt_permission_bluetooth)
            }
        }else if(permission != null && permission == AppEnumerator.RequireCodePermission.CALENDAR.value){
            this.tvPermissionTitle?.let {
                it.text = getString(R.string.common_enable_calendar)
            }

            this.tvAllow?.let {
                it.text = getString(R.string.txt_allow_permission)
            }

            this.imvBgPermission?.let {
                it.setImageResource(R.drawable.ic_item_permission_calendar_venio)
            }

            this.tvPermission?.let {
                it.text = getString(R.string.common_require_permission_calendar)
            }
        }

    }

    fun initial(savedInstanceState: Bundle?) {
        // getIntExtra falls back to -1 when the extra is absent, so permission is never null after
        // this line.
        permission = this.intent.getIntExtra("permission", -1);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, which is fine because it only reads the launching intent.
        initial(savedInstanceState)
        setContentView(R.layout.activity_require_permission)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // bindView must come first, because setView writes into the views it looks up.
        bindView()
        setView()
    }

}
