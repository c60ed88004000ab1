/*
 * List row carrying only the progress-dialog item type and no data.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class ProgressDialogItem : BaseItem(ItemType.TYPE_PROGRESS_DIALOG) {
}
