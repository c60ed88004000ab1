/*
 * A list row that carries only a nullable topic text.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class CustomerTopicItem(
        var topic: String? = null
): BaseItem(ItemType.TYPE_CUSTOMER_TARGET_TOPIC)
