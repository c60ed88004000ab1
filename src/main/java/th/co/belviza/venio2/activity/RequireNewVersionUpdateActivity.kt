/*
 * Shows a prompt asking the user to update the app. bindView sets a flavor-specific image, the
 * update button opens the store listing for this package, and the later text closes the screen.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import th.co.belviza.venio2.BuildConfig
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppConstant

class RequireNewVersionUpdateActivity : AppCompatActivity() {

    private fun bindView() {
        // Picks the image by comparing the flavor constants with the build flavor. If neither matches,
        // the layout's own image stays.
        if (BuildConfig.FLAVOR == AppConstant.PRODICT_FLAVOR_EMPEO) {
            findViewById<ImageView>(R.id.imv_new_update_version).setImageResource(R.drawable.ic_new_update_version_empeo)
        } else if (BuildConfig.FLAVOR == AppConstant.PRODUCT_FLAVOR_VENIO) {
            findViewById<ImageView>(R.id.imv_new_update_version).setImageResource(R.drawable.ic_new_update_version)
        }

        // The safe call means no listener is attached if the layout lacks lin_btn_update; tv_later
        // below has no such guard.
        findViewById<RelativeLayout>(R.id.lin_btn_update)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + applicationContext.packageName)
                    )
                )
            }
        })

        findViewById<TextView>(R.id.tv_later).setOnClickListener {
            // Finishes only this screen; nothing here records that the update was postponed.
            this.finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_require_new_version_update)
        bindView()
    }
}
