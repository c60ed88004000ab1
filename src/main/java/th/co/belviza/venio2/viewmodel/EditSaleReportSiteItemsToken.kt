/*
 * Gson type token for deserializing a list of SiteItemModel.
 */
package th.co.belviza.venio2.viewmodel

import com.google.gson.reflect.TypeToken

import th.co.belviza.venio2.model.SiteItemModel

class EditSaleReportSiteItemsToken : TypeToken<List<SiteItemModel>>()
