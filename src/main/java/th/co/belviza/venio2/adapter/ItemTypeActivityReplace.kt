/*
 * Integer codes naming which screen replacement a caller asks for, grouped by direction and by
 * contract screens. Values are distinct here, but 100030, 100031 and 100040 also appear in
 * ItemTypeEventBus, so codes from the two objects must not be mixed.
 */
package th.co.belviza.venio2.adapter

object ItemTypeActivityReplace {

    /*-------------------------------- Replace Fragment to Activity ---------------------------------------*/
    const val STATE_SEARCH_CUSTOMER_FRAGMENT = 100000

    /*-------------------------------- Replace Activity to Fragment ---------------------------------------*/
    const val STATE_LIST_DEAL_FOR_ACTIVITY = 100010
    const val STATE_LIST_ACTIVITY_FOR_DEAL = 100020

    /*-------------------------------- Contract ---------------------------------------*/
    const val STATE_CREATE_CONTRACT = 100030
    const val STATE_CREATE_CONTRACT_HOME = 100031
    const val STATE_DETAIL_SERVICE_AGREEMENT = 100040

}
