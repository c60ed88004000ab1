/*
 * Closes a MaterialDialog when any of its buttons is clicked; the object holds no state, so a
 * single instance serves every dialog.
 */
package th.co.belviza.venio2.util

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object CreateEventCalendarDialogCallback : MaterialDialog.SingleButtonCallback { override fun onClick(dialog: MaterialDialog, which: DialogAction) { dialog.dismiss() } }
