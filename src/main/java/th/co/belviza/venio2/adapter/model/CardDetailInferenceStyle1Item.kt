/*
 * Holds a title, three content strings and a boolean tied to the third, typed
 * TYPE_CARD_DETAIL_INFERENCE_STYLE1.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class CardDetailInferenceStyle1Item: BaseItem(ItemType.TYPE_CARD_DETAIL_INFERENCE_STYLE1) {

    var title :String? = null
    var content1 :String? = null
    var content2:String? = null
    var isShowContent3:Boolean = false
    var content3:String? = null
}
