/*
 * Marks an adapter row that uses the empty-view item type.
 */
package th.co.belviza.venio2.model

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

class CustomLocationCreatePlanModel : BaseItem(ItemType.TYPE_EMPTY_VIEW_TYPE)
