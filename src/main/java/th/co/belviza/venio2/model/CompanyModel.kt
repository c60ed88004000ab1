/*
 * Holds one company record read from JSON by Gson, with its related addresses, currencies,
 * customers, statistics, deal stages, income ranges, user links and user infos as nested lists,
 * and can be passed between Android components as a Parcelable. Gson matches each field to the key
 * in its SerializedName, not to the Kotlin name, so editing a key string changes which JSON value
 * fills the field. Every field is nullable and defaults to null, so a key absent from the JSON
 * leaves its field null, and readers must null-check each value, including the lists.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CompanyCurrencyModel
import th.co.belviza.venio2.adapter.model.CustomerStatisticsModel

/**
 * Parcelize builds the parcel code from the primary-constructor properties only, so every field
 * listed here, including the Date values and nested lists, is written to and restored from the
 * parcel. A property declared in a class body instead would not be carried across. The nested
 * element types must themselves be supported by Parcelize for this class to compile.
 */
@Parcelize
class CompanyModel (

	@SerializedName("UserId") var userId : String? = null,
	@SerializedName("CompanyId") var companyId : Int? = null,
	@SerializedName("ParentCompanyId") var parentCompanyId : Int? = null,
	@SerializedName("CompanyName") var companyName : String? = null,
	@SerializedName("TaxId") var taxId : String? = null,
	@SerializedName("AddressPart1") var addressPart1 : String? = null,
	@SerializedName("AddressPart2") var addressPart2 : String? = null,
	@SerializedName("Province") var province : String? = null,
	@SerializedName("ZipCode") var zipCode : String? = null,
	@SerializedName("Phone") var phone : String? = null,
	@SerializedName("Mobile") var mobile : String? = null,
	@SerializedName("Fax") var fax : String? = null,
	@SerializedName("Notes") var notes : String? = null,
	@SerializedName("IsActive") var isActive : Boolean? = null,
	@SerializedName("CodeRegister") var codeRegister : String? = null,
	@SerializedName("CreatedByUserId") var createdByUserId : String? = null,
	@SerializedName("DateCreated") var dateCreated : Date? = null,
	@SerializedName("ModifiedByUserId") var modifiedByUserId : String? = null,
	@SerializedName("DateModified") var dateModified : Date? = null,
	@SerializedName("Package") var Package : String? = null,
	@SerializedName("PackageType") var packageType : Int? = null,
	@SerializedName("VolumnLicense") var volumnLicense : Int? = null,
	@SerializedName("CompanyType") var companyType : Int? = null,
	@SerializedName("StorageLimit") var storageLimit : Int? = null,
	@SerializedName("StorageUsage") var storageUsage : Int? = null,
	@SerializedName("StorageEncryptionKey") var storageEncryptionKey : String? = null,
	@SerializedName("Account") var account : String? = null,
	@SerializedName("TenantId") var tenantId : String? = null,

	@SerializedName("CompanyAddres") var companyAddres : ArrayList<CompanyAddressModel>? = null,
	@SerializedName("CompanyCurrencies") var companyCurrencies : ArrayList<CompanyCurrencyModel>? = null,
	@SerializedName("Customers") var customers : ArrayList<CustomerModel>? = null,
	@SerializedName("CustomerStatistics") var customerStatistics : ArrayList<CustomerStatisticsModel>? = null,
	@SerializedName("DealStages") var dealStages : ArrayList<DealStageVenioModel>? = null,
	@SerializedName("IncomeRanges") var incomeRanges : ArrayList<IncomeRangeModel>? = null,
	@SerializedName("UserCompanies") var userCompanies : ArrayList<vwUserCompanyModel>? = null,
	@SerializedName("UserInfos") var userInfos : ArrayList<UserInfoModel>? = null
) : BaseItem(), Parcelable
