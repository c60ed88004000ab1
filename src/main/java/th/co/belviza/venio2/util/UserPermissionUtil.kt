/*
 * Answers whether the signed-in user holds a permission code by scanning the permission list in
 * AppStorage.userInfo on every call, so each result follows whatever that shared state holds at
 * that moment. A lazily created singleton gives access to the class. Each named wrapper passes one
 * AppEnumerator.UserPermissions entry's rawValue through the single membership check in
 * hasPermission.
 */
package th.co.belviza.venio2.util

import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage

class UserPermissionUtil {

    /**
     * Holder creates INSTANCE when first touched, and the companion's lazy delegate caches that
     * reference, so instance always yields the same object.
     */
    private object Holder {
        val INSTANCE = UserPermissionUtil()
    }

    companion object {
        val instance: UserPermissionUtil by lazy { Holder.INSTANCE }
    }

    /**
     * Compares the code by equality against each entry and stops at the first match. With a list
     * holding 3 and 7, passing 7 returns true and passing 5 returns false.
     */
    fun hasPermission(permission: Int): Boolean {
        // A null permission list falls through the elvis to false, and an empty list gives false
        // from any, so a user without loaded permissions is refused everything.
        return AppStorage.userInfo.permission?.any {
            permission == it
        } ?: false
    }

    /**
     * These wrappers call instance.hasPermission rather than this, but the check reads only
     * AppStorage, so any UserPermissionUtil object returns the same answer.
     */
    fun hasPermissionViewCustomer() = instance.hasPermission(AppEnumerator.UserPermissions.CUSTOMER_VIEW.rawValue)
    fun hasPermissionAddCustomer() = instance.hasPermission(AppEnumerator.UserPermissions.CUSTOMER_ADD.rawValue)
    fun hasPermissionEditCustomer() = instance.hasPermission(AppEnumerator.UserPermissions.CUSTOMER_EDIT.rawValue)
    fun hasPermissionAssignCustomer() = instance.hasPermission(AppEnumerator.UserPermissions.CUSTOMER_ASSIGN.rawValue)
    fun hasPermissionAccessAllCustomer() = instance.hasPermission(AppEnumerator.UserPermissions.CUSTOMER_ACCESS_ALL.rawValue)
    fun hasPermissionCustomerTargetEdit() = instance.hasPermission(AppEnumerator.UserPermissions.CUSTOMER_TARGET_EDIT.rawValue)
    fun hasPermissionCustomerTargetAdd() = instance.hasPermission(AppEnumerator.UserPermissions.CUSTOMER_TARGET_ADD.rawValue)
    fun hasPermissionCustomerTargetView() = instance.hasPermission(AppEnumerator.UserPermissions.CUSTOMER_TARGET_VIEW.rawValue)
    fun hasPermissionSaleTargetView() = instance.hasPermission(AppEnumerator.UserPermissions.SALE_TARGET_VIEW.rawValue)
    fun hasPermissionCustomerSaleOrderAdd() = instance.hasPermission(AppEnumerator.UserPermissions.CUSTOMER_SALE_ORDER_ADD.rawValue)
    fun hasPermissionCustomerSaleOrderEdit() = instance.hasPermission(AppEnumerator.UserPermissions.CUSTOMER_SALE_ORDER_EDIT.rawValue)
    fun hasPermissionCustomerSaleOrderView() = instance.hasPermission(AppEnumerator.UserPermissions.CUSTOMER_SALE_ORDER_VIEW.rawValue)
    fun hasPermissionCustomerSaleOrderApproveReject() = instance.hasPermission(AppEnumerator.UserPermissions.CUSTOMER_SALE_ORDER_APPROVE_Reject.rawValue)
    fun hasPermissionContractView() = instance.hasPermission(AppEnumerator.UserPermissions.CONTRACT_VIEW.rawValue)
    fun hasPermissionContractAdd() = instance.hasPermission(AppEnumerator.UserPermissions.CONTRACT_ADD.rawValue)
    fun hasPermissionContractEdit() = instance.hasPermission(AppEnumerator.UserPermissions.CONTRACT_EDIT.rawValue)
    fun hasPermissionContractApprove() = instance.hasPermission(AppEnumerator.UserPermissions.CONTRACT_APPROVE.rawValue)
    fun hasPermissionContractAccessAll() = instance.hasPermission(AppEnumerator.UserPermissions.CONTRACT_ACCESS_ALL.rawValue)
    fun hasPermissionContractCancelled() = instance.hasPermission(AppEnumerator.UserPermissions.CONTRACT_CANCELLED.rawValue)
    fun hasPermissionViewSaleTargetEDIT() = instance.hasPermission(AppEnumerator.UserPermissions.SALE_TARGET_EDIT.rawValue)
    fun hasPermissionViewSaleTargetAdd() = instance.hasPermission(AppEnumerator.UserPermissions.SALE_TARGET_ADD.rawValue)
    fun hasPermissionViewSaleTargetASSIGN() = instance.hasPermission(AppEnumerator.UserPermissions.SALE_TARGET_ASSIGN.rawValue)
    fun hasPermissionViewInventory() = instance.hasPermission(AppEnumerator.UserPermissions.INVENTORY_VIEW.rawValue)
    fun hasPermissionAddInventory() = instance.hasPermission(AppEnumerator.UserPermissions.INVENTORY_ADD.rawValue)
    fun hasPermissionViewQuotation() = instance.hasPermission(AppEnumerator.UserPermissions.QUOTATION_VIEW.rawValue)
    fun hasPermissionAddQuotation() = instance.hasPermission(AppEnumerator.UserPermissions.QUOTATION_ADD.rawValue)
    fun hasPermissionViewDeal() = instance.hasPermission(AppEnumerator.UserPermissions.DEAL_VIEW.rawValue)
    fun hasPermissionAddDeal() = instance.hasPermission(AppEnumerator.UserPermissions.DEAL_ADD.rawValue)
    fun hasPermissionViewWorkIn() = instance.hasPermission(AppEnumerator.UserPermissions.WORK_IN_VIEW.rawValue)
    fun hasPermissionAddWorkIn() = instance.hasPermission(AppEnumerator.UserPermissions.WORK_IN_ADD.rawValue)
    /**
     * A new permission check follows this pattern, passing the enum entry's rawValue, since
     * hasPermission accepts only the Int code.
     */
    fun hasPermissionViewPlan() = instance.hasPermission(AppEnumerator.UserPermissions.PLAN_VIEW.rawValue)

}
