/*
 * A list item that carries only an optional screenSize integer.
 */
package th.co.belviza.venio2.model.venionew

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * BaseItem is called with no arguments here.
 */
class QuickMenuItem(var screenSize:Int? = null):BaseItem()
