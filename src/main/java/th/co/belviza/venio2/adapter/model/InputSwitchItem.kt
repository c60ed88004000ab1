/*
 * Holds a labelled on/off row of type TYPE_INPUT_SWITCH; a null isOn gives a third, unset state.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class InputSwitchItem: BaseItem(ItemType.TYPE_INPUT_SWITCH) {
    var leftTitle: String? = null
    var isOn: Boolean? = null
}
