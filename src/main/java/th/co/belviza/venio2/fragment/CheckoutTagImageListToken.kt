/*
 * Gson type token capturing ArrayList<TagImageItem> so a generic list of tag images can be
 * deserialized.
 */
package th.co.belviza.venio2.fragment

import com.google.gson.reflect.TypeToken

import th.co.belviza.venio2.adapter.model.TagImageItem

class CheckoutTagImageListToken internal constructor() : TypeToken<ArrayList<TagImageItem>>()
