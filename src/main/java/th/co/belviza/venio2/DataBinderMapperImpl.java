/*
 * Turns an Android layout resource id and an inflated root view into the matching ViewDataBinding
 * subclass, and answers the reverse lookups the binding runtime asks for. getDataBinder first
 * turns the R.layout id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the root view's tag string against the one expected for that layout before it builds the
 * binding. getLayoutId goes the other way, from a tag string back to an R.layout id through
 * InnerLayoutIdLookup, and convertBrIdToString turns a small property index into a name through
 * InnerBrLookup. All three tables are static, filled once by static initializers and only read
 * afterwards, so every instance of the mapper shares them.
 */
package th.co.belviza.venio2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import th.co.belviza.venio2.databinding.ActivityCreateSaleOrderBindingImpl;
import th.co.belviza.venio2.databinding.ActivityCreateSaleOrderWithDiscountBindingImpl;
import th.co.belviza.venio2.databinding.ActivitySearchListItemBindingImpl;
import th.co.belviza.venio2.databinding.ActivityShareFragmentBindingImpl;
import th.co.belviza.venio2.databinding.ActivityShareFragmentConversationBindingImpl;
import th.co.belviza.venio2.databinding.CreateCaseFragmentBindingImpl;
import th.co.belviza.venio2.databinding.DealLinkConversationFragmentBindingImpl;
import th.co.belviza.venio2.databinding.FragmentAddConversationBindingImpl;
import th.co.belviza.venio2.databinding.FragmentAddServiceAgreementDetailBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCallHangUpBottomSheetDialogBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCaseDetailBindingImpl;
import th.co.belviza.venio2.databinding.FragmentContractManagementDetailBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCreateContractBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCreateCustomerTargetBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCreateDealBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCreateEndoseTimeBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCreateLeaveBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCreateOverTimeBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCreateQuotationBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCreateSaleOrderBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCreateSaleTargetBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCustomerCentricMapBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCustomerCentricSearchBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCustomerCentricSearchRedesignBindingImpl;
import th.co.belviza.venio2.databinding.FragmentCustomerTargetDetailBindingImpl;
import th.co.belviza.venio2.databinding.FragmentDealCentricBindingImpl;
import th.co.belviza.venio2.databinding.FragmentDealCentricSearchBindingImpl;
import th.co.belviza.venio2.databinding.FragmentDealCentricSearchPuBindingImpl;
import th.co.belviza.venio2.databinding.FragmentDealDetailBindingImpl;
import th.co.belviza.venio2.databinding.FragmentEditServiceAgreementDetailBindingImpl;
import th.co.belviza.venio2.databinding.FragmentHomeNewsFeedAllBindingImpl;
import th.co.belviza.venio2.databinding.FragmentHomeTabContainBindingImpl;
import th.co.belviza.venio2.databinding.FragmentHomeVenioBindingImpl;
import th.co.belviza.venio2.databinding.FragmentHomeWithMultitabBindingImpl;
import th.co.belviza.venio2.databinding.FragmentHomeWorkInBindingImpl;
import th.co.belviza.venio2.databinding.FragmentHomeWorkinVenioBindingImpl;
import th.co.belviza.venio2.databinding.FragmentListActivityForDealBindingImpl;
import th.co.belviza.venio2.databinding.FragmentMemoDetailBindingImpl;
import th.co.belviza.venio2.databinding.FragmentMyActivityRedesignBindingImpl;
import th.co.belviza.venio2.databinding.FragmentQuotationDetailBindingImpl;
import th.co.belviza.venio2.databinding.FragmentRxBindingImpl;
import th.co.belviza.venio2.databinding.FragmentSaleOrderDetail2BindingImpl;
import th.co.belviza.venio2.databinding.FragmentSaleOrderDetailBindingImpl;
import th.co.belviza.venio2.databinding.FragmentSaleReportBindingImpl;
import th.co.belviza.venio2.databinding.FragmentSearchCompanyBindingImpl;
import th.co.belviza.venio2.databinding.FragmentSearchMapLocationBindingImpl;
import th.co.belviza.venio2.databinding.FragmentServiceAgreementDetailBindingImpl;
import th.co.belviza.venio2.databinding.FragmentTabActivityTimeAttendanceBindingImpl;
import th.co.belviza.venio2.databinding.FragmentTabContractBindingImpl;
import th.co.belviza.venio2.databinding.FragmentTabConversationBindingImpl;
import th.co.belviza.venio2.databinding.FragmentTabCustomerCentricCustomerBindingImpl;
import th.co.belviza.venio2.databinding.FragmentTabCustomerCentricLeadBindingImpl;
import th.co.belviza.venio2.databinding.FragmentTabCustomerCentricProspectBindingImpl;
import th.co.belviza.venio2.databinding.FragmentTabCustomerDetailAboutRedesignBindingImpl;
import th.co.belviza.venio2.databinding.FragmentTabCustomerSaleOrderBindingImpl;
import th.co.belviza.venio2.databinding.FragmentTabCustomerTargetBindingImpl;
import th.co.belviza.venio2.databinding.FragmentTabLeaveDetailSheetBindingImpl;
import th.co.belviza.venio2.databinding.FragmentTabMyTeamActivityContractBindingImpl;
import th.co.belviza.venio2.databinding.FragmentTabServiceAgreementBindingImpl;
import th.co.belviza.venio2.databinding.FragmentTabSummaryMyActivityBindingImpl;
import th.co.belviza.venio2.databinding.FragmentTabUserContractBindingImpl;
import th.co.belviza.venio2.databinding.ItemCustomLocationCreatePlanBindingImpl;
import th.co.belviza.venio2.databinding.ItemListDealCentricBindingImpl;
import th.co.belviza.venio2.databinding.ListDealForActivityFragmentBindingImpl;

/**
 * The class holds no instance fields, so every instance answers identically from the static
 * tables. Adding a layout here means changing four places together: a new LAYOUT_ constant, a put
 * into INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder switch, and a key in
 * InnerLayoutIdLookup whose string equals that case's tag literal. Missing any one of them leaves
 * the layout unbound or gives the two lookup directions different answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 64. They start at 1 rather than 0 because SparseIntArray.get
   * returns 0 for a key it does not hold, and getDataBinder reads 0 as a layout this mapper does
   * not know, so a constant of 0 would make its layout unreachable. Only uniqueness and a positive
   * value matter. The numbering follows the alphabetical order of the layout names, but nothing in
   * the lookups depends on that order.
   */
  private static final int LAYOUT_ACTIVITYCREATESALEORDER = 1;

  private static final int LAYOUT_ACTIVITYCREATESALEORDERWITHDISCOUNT = 2;

  private static final int LAYOUT_ACTIVITYSEARCHLISTITEM = 3;

  private static final int LAYOUT_ACTIVITYSHAREFRAGMENT = 4;

  private static final int LAYOUT_ACTIVITYSHAREFRAGMENTCONVERSATION = 5;

  /**
   * Not every layout name begins with activity_ or fragment_. create_case_fragment and
   * deal_link_conversation_fragment take 6 and 7, and the tag check later uses these names exactly
   * as written.
   */
  private static final int LAYOUT_CREATECASEFRAGMENT = 6;

  private static final int LAYOUT_DEALLINKCONVERSATIONFRAGMENT = 7;

  private static final int LAYOUT_FRAGMENTADDCONVERSATION = 8;

  private static final int LAYOUT_FRAGMENTADDSERVICEAGREEMENTDETAIL = 9;

  private static final int LAYOUT_FRAGMENTCALLHANGUPBOTTOMSHEETDIALOG = 10;

  private static final int LAYOUT_FRAGMENTCASEDETAIL = 11;

  private static final int LAYOUT_FRAGMENTCONTRACTMANAGEMENTDETAIL = 12;

  private static final int LAYOUT_FRAGMENTCREATECONTRACT = 13;

  private static final int LAYOUT_FRAGMENTCREATECUSTOMERTARGET = 14;

  private static final int LAYOUT_FRAGMENTCREATEDEAL = 15;

  private static final int LAYOUT_FRAGMENTCREATEENDOSETIME = 16;

  private static final int LAYOUT_FRAGMENTCREATELEAVE = 17;

  private static final int LAYOUT_FRAGMENTCREATEOVERTIME = 18;

  private static final int LAYOUT_FRAGMENTCREATEQUOTATION = 19;

  private static final int LAYOUT_FRAGMENTCREATESALEORDER = 20;

  private static final int LAYOUT_FRAGMENTCREATESALETARGET = 21;

  /**
   * Values 22 to 24 belong to three separate customer-centric layouts. The search and
   * search_redesign layouts each have their own resource id, constant, case and binding class;
   * none of them shares a branch.
   */
  private static final int LAYOUT_FRAGMENTCUSTOMERCENTRICMAP = 22;

  private static final int LAYOUT_FRAGMENTCUSTOMERCENTRICSEARCH = 23;

  private static final int LAYOUT_FRAGMENTCUSTOMERCENTRICSEARCHREDESIGN = 24;

  private static final int LAYOUT_FRAGMENTCUSTOMERTARGETDETAIL = 25;

  private static final int LAYOUT_FRAGMENTDEALCENTRIC = 26;

  private static final int LAYOUT_FRAGMENTDEALCENTRICSEARCH = 27;

  private static final int LAYOUT_FRAGMENTDEALCENTRICSEARCHPU = 28;

  private static final int LAYOUT_FRAGMENTDEALDETAIL = 29;

  private static final int LAYOUT_FRAGMENTEDITSERVICEAGREEMENTDETAIL = 30;

  private static final int LAYOUT_FRAGMENTHOMENEWSFEEDALL = 31;

  private static final int LAYOUT_FRAGMENTHOMETABCONTAIN = 32;

  private static final int LAYOUT_FRAGMENTHOMEVENIO = 33;

  private static final int LAYOUT_FRAGMENTHOMEWITHMULTITAB = 34;

  /**
   * Values 35 and 36 belong to two distinct layouts, fragment_home_work_in and
   * fragment_home_workin_venio. Their tags are different strings and the comparison in
   * getDataBinder is exact, so one is never bound as the other.
   */
  private static final int LAYOUT_FRAGMENTHOMEWORKIN = 35;

  private static final int LAYOUT_FRAGMENTHOMEWORKINVENIO = 36;

  private static final int LAYOUT_FRAGMENTLISTACTIVITYFORDEAL = 37;

  private static final int LAYOUT_FRAGMENTMEMODETAIL = 38;

  private static final int LAYOUT_FRAGMENTMYACTIVITYREDESIGN = 39;

  private static final int LAYOUT_FRAGMENTQUOTATIONDETAIL = 40;

  private static final int LAYOUT_FRAGMENTRX = 41;

  /**
   * detail and detail2 are separate layouts with separate ids, 42 and 43. Each resolves to its own
   * case and its own binding class.
   */
  private static final int LAYOUT_FRAGMENTSALEORDERDETAIL = 42;

  private static final int LAYOUT_FRAGMENTSALEORDERDETAIL2 = 43;

  private static final int LAYOUT_FRAGMENTSALEREPORT = 44;

  private static final int LAYOUT_FRAGMENTSEARCHCOMPANY = 45;

  private static final int LAYOUT_FRAGMENTSEARCHMAPLOCATION = 46;

  private static final int LAYOUT_FRAGMENTSERVICEAGREEMENTDETAIL = 47;

  /**
   * Values 48 through 61 cover the fragment_tab_ layouts. A new layout needs only an unused
   * positive value, and nothing forces the existing values to be renumbered.
   */
  private static final int LAYOUT_FRAGMENTTABACTIVITYTIMEATTENDANCE = 48;

  private static final int LAYOUT_FRAGMENTTABCONTRACT = 49;

  private static final int LAYOUT_FRAGMENTTABCONVERSATION = 50;

  private static final int LAYOUT_FRAGMENTTABCUSTOMERCENTRICCUSTOMER = 51;

  private static final int LAYOUT_FRAGMENTTABCUSTOMERCENTRICLEAD = 52;

  private static final int LAYOUT_FRAGMENTTABCUSTOMERCENTRICPROSPECT = 53;

  private static final int LAYOUT_FRAGMENTTABCUSTOMERDETAILABOUTREDESIGN = 54;

  private static final int LAYOUT_FRAGMENTTABCUSTOMERSALEORDER = 55;

  private static final int LAYOUT_FRAGMENTTABCUSTOMERTARGET = 56;

  private static final int LAYOUT_FRAGMENTTABLEAVEDETAILSHEET = 57;

  private static final int LAYOUT_FRAGMENTTABMYTEAMACTIVITYCONTRACT = 58;

  private static final int LAYOUT_FRAGMENTTABSERVICEAGREEMENT = 59;

  private static final int LAYOUT_FRAGMENTTABSUMMARYMYACTIVITY = 60;

  private static final int LAYOUT_FRAGMENTTABUSERCONTRACT = 61;

  /**
   * The last three values, 62 to 64, go to item and list layouts. These use the same single-view
   * binding path as the screen layouts.
   */
  private static final int LAYOUT_ITEMCUSTOMLOCATIONCREATEPLAN = 62;

  private static final int LAYOUT_ITEMLISTDEALCENTRIC = 63;

  /**
   * 64 is both the highest local id and the number of layouts, and it is the capacity given to
   * both layout lookup tables.
   */
  private static final int LAYOUT_LISTDEALFORACTIVITYFRAGMENT = 64;

  /**
   * Keyed by R.layout resource id, with the local constants above as values. A SparseIntArray
   * keeps its int keys sorted and finds them by binary search, so no Integer is boxed on each
   * lookup; the 64 passed in is only an initial capacity. Any id not put here reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(64);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // If two lines ever used the same resource id, SparseIntArray.put would keep only the later
    // value, and the earlier layout would resolve to the wrong case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_sale_order, LAYOUT_ACTIVITYCREATESALEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_sale_order_with_discount, LAYOUT_ACTIVITYCREATESALEORDERWITHDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_list_item, LAYOUT_ACTIVITYSEARCHLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_fragment, LAYOUT_ACTIVITYSHAREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_fragment_conversation, LAYOUT_ACTIVITYSHAREFRAGMENTCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_case_fragment, LAYOUT_CREATECASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deal_link_conversation_fragment, LAYOUT_DEALLINKCONVERSATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_conversation, LAYOUT_FRAGMENTADDCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_service_agreement_detail, LAYOUT_FRAGMENTADDSERVICEAGREEMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_hang_up_bottom_sheet_dialog, LAYOUT_FRAGMENTCALLHANGUPBOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_case_detail, LAYOUT_FRAGMENTCASEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contract_management_detail, LAYOUT_FRAGMENTCONTRACTMANAGEMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_contract, LAYOUT_FRAGMENTCREATECONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_customer_target, LAYOUT_FRAGMENTCREATECUSTOMERTARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_deal, LAYOUT_FRAGMENTCREATEDEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_endose_time, LAYOUT_FRAGMENTCREATEENDOSETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_leave, LAYOUT_FRAGMENTCREATELEAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_over_time, LAYOUT_FRAGMENTCREATEOVERTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_quotation, LAYOUT_FRAGMENTCREATEQUOTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_sale_order, LAYOUT_FRAGMENTCREATESALEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_sale_target, LAYOUT_FRAGMENTCREATESALETARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_centric_map, LAYOUT_FRAGMENTCUSTOMERCENTRICMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_centric_search, LAYOUT_FRAGMENTCUSTOMERCENTRICSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_centric_search_redesign, LAYOUT_FRAGMENTCUSTOMERCENTRICSEARCHREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_target_detail, LAYOUT_FRAGMENTCUSTOMERTARGETDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deal_centric, LAYOUT_FRAGMENTDEALCENTRIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deal_centric_search, LAYOUT_FRAGMENTDEALCENTRICSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deal_centric_search_pu, LAYOUT_FRAGMENTDEALCENTRICSEARCHPU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deal_detail, LAYOUT_FRAGMENTDEALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_service_agreement_detail, LAYOUT_FRAGMENTEDITSERVICEAGREEMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_news_feed_all, LAYOUT_FRAGMENTHOMENEWSFEEDALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_tab_contain, LAYOUT_FRAGMENTHOMETABCONTAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_venio, LAYOUT_FRAGMENTHOMEVENIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_with_multitab, LAYOUT_FRAGMENTHOMEWITHMULTITAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_work_in, LAYOUT_FRAGMENTHOMEWORKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_workin_venio, LAYOUT_FRAGMENTHOMEWORKINVENIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_activity_for_deal, LAYOUT_FRAGMENTLISTACTIVITYFORDEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_memo_detail, LAYOUT_FRAGMENTMEMODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_activity_redesign, LAYOUT_FRAGMENTMYACTIVITYREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quotation_detail, LAYOUT_FRAGMENTQUOTATIONDETAIL);
    // Worked path: a call with R.layout.fragment_rx reads 41 back from this entry. The switch in
    // getDataBinder then jumps to the case expecting the tag layout/fragment_rx_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rx, LAYOUT_FRAGMENTRX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sale_order_detail, LAYOUT_FRAGMENTSALEORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sale_order_detail2, LAYOUT_FRAGMENTSALEORDERDETAIL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sale_report, LAYOUT_FRAGMENTSALEREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_company, LAYOUT_FRAGMENTSEARCHCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_map_location, LAYOUT_FRAGMENTSEARCHMAPLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_agreement_detail, LAYOUT_FRAGMENTSERVICEAGREEMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_activity_time_attendance, LAYOUT_FRAGMENTTABACTIVITYTIMEATTENDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_contract, LAYOUT_FRAGMENTTABCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_conversation, LAYOUT_FRAGMENTTABCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_customer_centric_customer, LAYOUT_FRAGMENTTABCUSTOMERCENTRICCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_customer_centric_lead, LAYOUT_FRAGMENTTABCUSTOMERCENTRICLEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_customer_centric_prospect, LAYOUT_FRAGMENTTABCUSTOMERCENTRICPROSPECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_customer_detail_about_redesign, LAYOUT_FRAGMENTTABCUSTOMERDETAILABOUTREDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_customer_sale_order, LAYOUT_FRAGMENTTABCUSTOMERSALEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_customer_target, LAYOUT_FRAGMENTTABCUSTOMERTARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_leave_detail_sheet, LAYOUT_FRAGMENTTABLEAVEDETAILSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_my_team_activity_contract, LAYOUT_FRAGMENTTABMYTEAMACTIVITYCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_service_agreement, LAYOUT_FRAGMENTTABSERVICEAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_summary_my_activity, LAYOUT_FRAGMENTTABSUMMARYMYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_user_contract, LAYOUT_FRAGMENTTABUSERCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_location_create_plan, LAYOUT_ITEMCUSTOMLOCATIONCREATEPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_deal_centric, LAYOUT_ITEMLISTDEALCENTRIC);
    // This is the last of the 64 entries. The table and the constants end at the same value, so
    // every positive lookup result has a case in the switch below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_deal_for_activity_fragment, LAYOUT_LISTDEALFORACTIVITYFRAGMENT);
  }

  /**
   * Builds the binding for a layout with a single root view, in three steps. The resource id
   * becomes a local id, the root view must carry a tag, and that tag must equal the exact string
   * for the layout before the matching BindingImpl is constructed with the given component and
   * view. An unknown resource id returns null without touching the view. A known id with a missing
   * or mismatched tag throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids, 0 among them, come back as 0 here. For example, passing
    // R.layout.fragment_deal_detail yields 29.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Guards the whole tag check, so the view of a layout this mapper does not own is never
    // inspected and control goes straight to the final return null.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. The expected form is layout/ followed by the layout name
      // and _0, the same strings InnerLayoutIdLookup uses as keys.
      final Object tag = view.getTag();
      // Checked before the switch, so every known layout fails the same way when its root carries
      // no tag. A missing tag gives a RuntimeException, while a wrong tag gives the
      // IllegalArgumentException thrown in each case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case puts the string literal on the left of equals. A tag that is not a String, or a
      // String that differs in any character, therefore compares false without an exception and
      // reaches that case's IllegalArgumentException, whose message appends the tag's string form.
      // There is no default branch, and every value 1 through 64 has a case, so control leaves the
      // switch only by return or throw.
      switch(localizedLayoutId) {
        // Trace: R.layout.activity_create_sale_order gives local id 1. A root tagged
        // layout/activity_create_sale_order_0 returns a new ActivityCreateSaleOrderBindingImpl,
        // and any other tag falls to the throw below.
        case  LAYOUT_ACTIVITYCREATESALEORDER: {
          if ("layout/activity_create_sale_order_0".equals(tag)) {
            return new ActivityCreateSaleOrderBindingImpl(component, view);
          }
          // Reached only when a tag exists but differs from the expected one. The layout name in
          // the message points to the layout whose tag was rejected.
          throw new IllegalArgumentException("The tag for activity_create_sale_order is invalid. Received: " + tag);
        }
        // The with_discount layout has its own case. The tag of the plain
        // activity_create_sale_order layout does not satisfy it, because equals compares whole
        // strings, not prefixes.
        case  LAYOUT_ACTIVITYCREATESALEORDERWITHDISCOUNT: {
          if ("layout/activity_create_sale_order_with_discount_0".equals(tag)) {
            return new ActivityCreateSaleOrderWithDiscountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_sale_order_with_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHLISTITEM: {
          if ("layout/activity_search_list_item_0".equals(tag)) {
            return new ActivitySearchListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREFRAGMENT: {
          if ("layout/activity_share_fragment_0".equals(tag)) {
            return new ActivityShareFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREFRAGMENTCONVERSATION: {
          if ("layout/activity_share_fragment_conversation_0".equals(tag)) {
            return new ActivityShareFragmentConversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_fragment_conversation is invalid. Received: " + tag);
        }
        // Names without an activity_ or fragment_ prefix follow the same rule: the tag literal is
        // layout/, then the name exactly as in R.layout, then _0.
        case  LAYOUT_CREATECASEFRAGMENT: {
          if ("layout/create_case_fragment_0".equals(tag)) {
            return new CreateCaseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_case_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEALLINKCONVERSATIONFRAGMENT: {
          if ("layout/deal_link_conversation_fragment_0".equals(tag)) {
            return new DealLinkConversationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deal_link_conversation_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDCONVERSATION: {
          if ("layout/fragment_add_conversation_0".equals(tag)) {
            return new FragmentAddConversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDSERVICEAGREEMENTDETAIL: {
          if ("layout/fragment_add_service_agreement_detail_0".equals(tag)) {
            return new FragmentAddServiceAgreementDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_service_agreement_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLHANGUPBOTTOMSHEETDIALOG: {
          if ("layout/fragment_call_hang_up_bottom_sheet_dialog_0".equals(tag)) {
            return new FragmentCallHangUpBottomSheetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_hang_up_bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCASEDETAIL: {
          if ("layout/fragment_case_detail_0".equals(tag)) {
            return new FragmentCaseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_case_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTRACTMANAGEMENTDETAIL: {
          if ("layout/fragment_contract_management_detail_0".equals(tag)) {
            return new FragmentContractManagementDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contract_management_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATECONTRACT: {
          if ("layout/fragment_create_contract_0".equals(tag)) {
            return new FragmentCreateContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATECUSTOMERTARGET: {
          if ("layout/fragment_create_customer_target_0".equals(tag)) {
            return new FragmentCreateCustomerTargetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_customer_target is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEDEAL: {
          if ("layout/fragment_create_deal_0".equals(tag)) {
            return new FragmentCreateDealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_deal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEENDOSETIME: {
          if ("layout/fragment_create_endose_time_0".equals(tag)) {
            return new FragmentCreateEndoseTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_endose_time is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATELEAVE: {
          if ("layout/fragment_create_leave_0".equals(tag)) {
            return new FragmentCreateLeaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_leave is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEOVERTIME: {
          if ("layout/fragment_create_over_time_0".equals(tag)) {
            return new FragmentCreateOverTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_over_time is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEQUOTATION: {
          if ("layout/fragment_create_quotation_0".equals(tag)) {
            return new FragmentCreateQuotationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_quotation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATESALEORDER: {
          if ("layout/fragment_create_sale_order_0".equals(tag)) {
            return new FragmentCreateSaleOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_sale_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATESALETARGET: {
          if ("layout/fragment_create_sale_target_0".equals(tag)) {
            return new FragmentCreateSaleTargetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_sale_target is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMERCENTRICMAP: {
          if ("layout/fragment_customer_centric_map_0".equals(tag)) {
            return new FragmentCustomerCentricMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_centric_map is invalid. Received: " + tag);
        }
        // Cases 23 and 24 expect tags that differ only by _redesign. The resource id passed in
        // decides which literal must match, and a root tagged for the other layout is rejected.
        case  LAYOUT_FRAGMENTCUSTOMERCENTRICSEARCH: {
          if ("layout/fragment_customer_centric_search_0".equals(tag)) {
            return new FragmentCustomerCentricSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_centric_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMERCENTRICSEARCHREDESIGN: {
          if ("layout/fragment_customer_centric_search_redesign_0".equals(tag)) {
            return new FragmentCustomerCentricSearchRedesignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_centric_search_redesign is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMERTARGETDETAIL: {
          if ("layout/fragment_customer_target_detail_0".equals(tag)) {
            return new FragmentCustomerTargetDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_target_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEALCENTRIC: {
          if ("layout/fragment_deal_centric_0".equals(tag)) {
            return new FragmentDealCentricBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deal_centric is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEALCENTRICSEARCH: {
          if ("layout/fragment_deal_centric_search_0".equals(tag)) {
            return new FragmentDealCentricSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deal_centric_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEALCENTRICSEARCHPU: {
          if ("layout/fragment_deal_centric_search_pu_0".equals(tag)) {
            return new FragmentDealCentricSearchPuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deal_centric_search_pu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEALDETAIL: {
          if ("layout/fragment_deal_detail_0".equals(tag)) {
            return new FragmentDealDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deal_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITSERVICEAGREEMENTDETAIL: {
          if ("layout/fragment_edit_service_agreement_detail_0".equals(tag)) {
            return new FragmentEditServiceAgreementDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_service_agreement_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMENEWSFEEDALL: {
          if ("layout/fragment_home_news_feed_all_0".equals(tag)) {
            return new FragmentHomeNewsFeedAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_news_feed_all is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETABCONTAIN: {
          if ("layout/fragment_home_tab_contain_0".equals(tag)) {
            return new FragmentHomeTabContainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_tab_contain is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEVENIO: {
          if ("layout/fragment_home_venio_0".equals(tag)) {
            return new FragmentHomeVenioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_venio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEWITHMULTITAB: {
          if ("layout/fragment_home_with_multitab_0".equals(tag)) {
            return new FragmentHomeWithMultitabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_with_multitab is invalid. Received: " + tag);
        }
        // Cases 35 and 36 expect different tags. A root tagged for one of them but passed with the
        // other's resource id is rejected, not bound.
        case  LAYOUT_FRAGMENTHOMEWORKIN: {
          if ("layout/fragment_home_work_in_0".equals(tag)) {
            return new FragmentHomeWorkInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_work_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEWORKINVENIO: {
          if ("layout/fragment_home_workin_venio_0".equals(tag)) {
            return new FragmentHomeWorkinVenioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_workin_venio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTACTIVITYFORDEAL: {
          if ("layout/fragment_list_activity_for_deal_0".equals(tag)) {
            return new FragmentListActivityForDealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_activity_for_deal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEMODETAIL: {
          if ("layout/fragment_memo_detail_0".equals(tag)) {
            return new FragmentMemoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_memo_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYACTIVITYREDESIGN: {
          if ("layout/fragment_my_activity_redesign_0".equals(tag)) {
            return new FragmentMyActivityRedesignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_activity_redesign is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUOTATIONDETAIL: {
          if ("layout/fragment_quotation_detail_0".equals(tag)) {
            return new FragmentQuotationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quotation_detail is invalid. Received: " + tag);
        }
        // The binding returned is a new object on every call, because this method keeps no cache.
        // Calling it twice for the same view and id builds two FragmentRxBindingImpl instances.
        case  LAYOUT_FRAGMENTRX: {
          if ("layout/fragment_rx_0".equals(tag)) {
            return new FragmentRxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rx is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSALEORDERDETAIL: {
          if ("layout/fragment_sale_order_detail_0".equals(tag)) {
            return new FragmentSaleOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sale_order_detail is invalid. Received: " + tag);
        }
        // The detail2 case accepts only its own tag. A view tagged
        // layout/fragment_sale_order_detail_0 but passed with the detail2 resource id throws here
        // instead of being bound to the wrong class.
        case  LAYOUT_FRAGMENTSALEORDERDETAIL2: {
          if ("layout/fragment_sale_order_detail2_0".equals(tag)) {
            return new FragmentSaleOrderDetail2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sale_order_detail2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSALEREPORT: {
          if ("layout/fragment_sale_report_0".equals(tag)) {
            return new FragmentSaleReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sale_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHCOMPANY: {
          if ("layout/fragment_search_company_0".equals(tag)) {
            return new FragmentSearchCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_company is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHMAPLOCATION: {
          if ("layout/fragment_search_map_location_0".equals(tag)) {
            return new FragmentSearchMapLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_map_location is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICEAGREEMENTDETAIL: {
          if ("layout/fragment_service_agreement_detail_0".equals(tag)) {
            return new FragmentServiceAgreementDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_agreement_detail is invalid. Received: " + tag);
        }
        // From here through case 61 every tag begins with layout/fragment_tab_, and each is still
        // compared in full.
        case  LAYOUT_FRAGMENTTABACTIVITYTIMEATTENDANCE: {
          if ("layout/fragment_tab_activity_time_attendance_0".equals(tag)) {
            return new FragmentTabActivityTimeAttendanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_activity_time_attendance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABCONTRACT: {
          if ("layout/fragment_tab_contract_0".equals(tag)) {
            return new FragmentTabContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABCONVERSATION: {
          if ("layout/fragment_tab_conversation_0".equals(tag)) {
            return new FragmentTabConversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABCUSTOMERCENTRICCUSTOMER: {
          if ("layout/fragment_tab_customer_centric_customer_0".equals(tag)) {
            return new FragmentTabCustomerCentricCustomerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_customer_centric_customer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABCUSTOMERCENTRICLEAD: {
          if ("layout/fragment_tab_customer_centric_lead_0".equals(tag)) {
            return new FragmentTabCustomerCentricLeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_customer_centric_lead is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABCUSTOMERCENTRICPROSPECT: {
          if ("layout/fragment_tab_customer_centric_prospect_0".equals(tag)) {
            return new FragmentTabCustomerCentricProspectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_customer_centric_prospect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABCUSTOMERDETAILABOUTREDESIGN: {
          if ("layout/fragment_tab_customer_detail_about_redesign_0".equals(tag)) {
            return new FragmentTabCustomerDetailAboutRedesignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_customer_detail_about_redesign is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABCUSTOMERSALEORDER: {
          if ("layout/fragment_tab_customer_sale_order_0".equals(tag)) {
            return new FragmentTabCustomerSaleOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_customer_sale_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABCUSTOMERTARGET: {
          if ("layout/fragment_tab_customer_target_0".equals(tag)) {
            return new FragmentTabCustomerTargetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_customer_target is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABLEAVEDETAILSHEET: {
          if ("layout/fragment_tab_leave_detail_sheet_0".equals(tag)) {
            return new FragmentTabLeaveDetailSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_leave_detail_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABMYTEAMACTIVITYCONTRACT: {
          if ("layout/fragment_tab_my_team_activity_contract_0".equals(tag)) {
            return new FragmentTabMyTeamActivityContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_my_team_activity_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABSERVICEAGREEMENT: {
          if ("layout/fragment_tab_service_agreement_0".equals(tag)) {
            return new FragmentTabServiceAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_service_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABSUMMARYMYACTIVITY: {
          if ("layout/fragment_tab_summary_my_activity_0".equals(tag)) {
            return new FragmentTabSummaryMyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_summary_my_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABUSERCONTRACT: {
          if ("layout/fragment_tab_user_contract_0".equals(tag)) {
            return new FragmentTabUserContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_user_contract is invalid. Received: " + tag);
        }
        // Item layouts go through the same tag check as screen layouts; nothing in this method
        // treats them differently.
        case  LAYOUT_ITEMCUSTOMLOCATIONCREATEPLAN: {
          if ("layout/item_custom_location_create_plan_0".equals(tag)) {
            return new ItemCustomLocationCreatePlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_location_create_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTDEALCENTRIC: {
          if ("layout/item_list_deal_centric_0".equals(tag)) {
            return new ItemListDealCentricBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_deal_centric is invalid. Received: " + tag);
        }
        // Final case, local id 64, closing the range that INTERNAL_LAYOUT_ID_LOOKUP can produce.
        case  LAYOUT_LISTDEALFORACTIVITYFRAGMENT: {
          if ("layout/list_deal_for_activity_fragment_0".equals(tag)) {
            return new ListDealForActivityFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_deal_for_activity_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known id either
    // returns a binding or throws inside the switch.
    return null;
  }

  /**
   * Overload for a layout that inflates to several root views. A null or empty array returns null
   * at once. Otherwise the resource id is resolved as in the single-view overload, and only
   * views[0] must carry a tag; the other views are not examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Known ids still reach the tag check below, so an untagged first view throws even though this
    // overload produces no binding.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // Same exception and message as the single-view overload, so a missing tag looks the same to
      // callers on either path.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so this overload binds none of the layouts here. A known id with
      // a tagged first view leaves the switch and returns null, just like an unknown id.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * The reverse of the tag check: maps a tag string such as layout/fragment_rx_0 to
   * R.layout.fragment_rx through InnerLayoutIdLookup. A null tag returns 0 before the map is
   * touched, so it does not cause the holder class to be initialized. An unrecognised tag also
   * returns 0, the same value the binding lookup uses for an unknown layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integer values, and get returns null for a missing key. Testing for null
    // before returning avoids the NullPointerException that unboxing null would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored under a small property index; for example, 3 gives viewModel.
   * SparseArray.get returns null for any index without an entry, negatives included, and that null
   * is passed back to the caller as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on each call, holding a new instance of the androidx base
   * adapters DataBinderMapperImpl. This class keeps no reference to either, so repeated calls give
   * separate lists and separate mapper objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs on the first access to sKeys, which happens inside
   * convertBrIdToString, so the table is built only when first needed. The JVM runs class
   * initialization once and makes other threads wait for it, so concurrent first calls all see the
   * filled array.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Indices are dense from 0 to 4, so the initial capacity of 5 matches the number of entries
      // exactly.
      sKeys.put(0, "_all");
      sKeys.put(1, "controller");
      sKeys.put(2, "customer");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "vmTest");
    }
  }

  /**
   * Holder for the tag-to-resource map read by getLayoutId, initialized on first access under the
   * same class-initialization rules as InnerBrLookup. It is the inverse of the binding path: there
   * a resource id selects the expected tag, and here a tag selects the resource id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are whole tag strings, so lookups are exact and case-sensitive. 64 is only an initial
     * capacity, and the HashMap grows as entries are added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(64);

    static {
      // Each key must be character for character the literal that the matching switch case
      // compares with. If one side changed alone, getLayoutId would return a resource id whose
      // binding then fails the tag check, or return 0 for a tag the switch accepts.
      sKeys.put("layout/activity_create_sale_order_0", R.layout.activity_create_sale_order);
      sKeys.put("layout/activity_create_sale_order_with_discount_0", R.layout.activity_create_sale_order_with_discount);
      sKeys.put("layout/activity_search_list_item_0", R.layout.activity_search_list_item);
      sKeys.put("layout/activity_share_fragment_0", R.layout.activity_share_fragment);
      sKeys.put("layout/activity_share_fragment_conversation_0", R.layout.activity_share_fragment_conversation);
      sKeys.put("layout/create_case_fragment_0", R.layout.create_case_fragment);
      sKeys.put("layout/deal_link_conversation_fragment_0", R.layout.deal_link_conversation_fragment);
      sKeys.put("layout/fragment_add_conversation_0", R.layout.fragment_add_conversation);
      sKeys.put("layout/fragment_add_service_agreement_detail_0", R.layout.fragment_add_service_agreement_detail);
      sKeys.put("layout/fragment_call_hang_up_bottom_sheet_dialog_0", R.layout.fragment_call_hang_up_bottom_sheet_dialog);
      sKeys.put("layout/fragment_case_detail_0", R.layout.fragment_case_detail);
      sKeys.put("layout/fragment_contract_management_detail_0", R.layout.fragment_contract_management_detail);
      sKeys.put("layout/fragment_create_contract_0", R.layout.fragment_create_contract);
      sKeys.put("layout/fragment_create_customer_target_0", R.layout.fragment_create_customer_target);
      sKeys.put("layout/fragment_create_deal_0", R.layout.fragment_create_deal);
      sKeys.put("layout/fragment_create_endose_time_0", R.layout.fragment_create_endose_time);
      sKeys.put("layout/fragment_create_leave_0", R.layout.fragment_create_leave);
      sKeys.put("layout/fragment_create_over_time_0", R.layout.fragment_create_over_time);
      sKeys.put("layout/fragment_create_quotation_0", R.layout.fragment_create_quotation);
      sKeys.put("layout/fragment_create_sale_order_0", R.layout.fragment_create_sale_order);
      sKeys.put("layout/fragment_create_sale_target_0", R.layout.fragment_create_sale_target);
      sKeys.put("layout/fragment_customer_centric_map_0", R.layout.fragment_customer_centric_map);
      sKeys.put("layout/fragment_customer_centric_search_0", R.layout.fragment_customer_centric_search);
      sKeys.put("layout/fragment_customer_centric_search_redesign_0", R.layout.fragment_customer_centric_search_redesign);
      sKeys.put("layout/fragment_customer_target_detail_0", R.layout.fragment_customer_target_detail);
      sKeys.put("layout/fragment_deal_centric_0", R.layout.fragment_deal_centric);
      sKeys.put("layout/fragment_deal_centric_search_0", R.layout.fragment_deal_centric_search);
      sKeys.put("layout/fragment_deal_centric_search_pu_0", R.layout.fragment_deal_centric_search_pu);
      sKeys.put("layout/fragment_deal_detail_0", R.layout.fragment_deal_detail);
      sKeys.put("layout/fragment_edit_service_agreement_detail_0", R.layout.fragment_edit_service_agreement_detail);
      sKeys.put("layout/fragment_home_news_feed_all_0", R.layout.fragment_home_news_feed_all);
      sKeys.put("layout/fragment_home_tab_contain_0", R.layout.fragment_home_tab_contain);
      sKeys.put("layout/fragment_home_venio_0", R.layout.fragment_home_venio);
      sKeys.put("layout/fragment_home_with_multitab_0", R.layout.fragment_home_with_multitab);
      sKeys.put("layout/fragment_home_work_in_0", R.layout.fragment_home_work_in);
      sKeys.put("layout/fragment_home_workin_venio_0", R.layout.fragment_home_workin_venio);
      sKeys.put("layout/fragment_list_activity_for_deal_0", R.layout.fragment_list_activity_for_deal);
      sKeys.put("layout/fragment_memo_detail_0", R.layout.fragment_memo_detail);
      sKeys.put("layout/fragment_my_activity_redesign_0", R.layout.fragment_my_activity_redesign);
      sKeys.put("layout/fragment_quotation_detail_0", R.layout.fragment_quotation_detail);
      sKeys.put("layout/fragment_rx_0", R.layout.fragment_rx);
      sKeys.put("layout/fragment_sale_order_detail_0", R.layout.fragment_sale_order_detail);
      // detail2 has its own key. HashMap matches whole strings, so the shorter tag of
      // fragment_sale_order_detail never resolves to this entry.
      sKeys.put("layout/fragment_sale_order_detail2_0", R.layout.fragment_sale_order_detail2);
      sKeys.put("layout/fragment_sale_report_0", R.layout.fragment_sale_report);
      sKeys.put("layout/fragment_search_company_0", R.layout.fragment_search_company);
      sKeys.put("layout/fragment_search_map_location_0", R.layout.fragment_search_map_location);
      sKeys.put("layout/fragment_service_agreement_detail_0", R.layout.fragment_service_agreement_detail);
      sKeys.put("layout/fragment_tab_activity_time_attendance_0", R.layout.fragment_tab_activity_time_attendance);
      sKeys.put("layout/fragment_tab_contract_0", R.layout.fragment_tab_contract);
      sKeys.put("layout/fragment_tab_conversation_0", R.layout.fragment_tab_conversation);
      sKeys.put("layout/fragment_tab_customer_centric_customer_0", R.layout.fragment_tab_customer_centric_customer);
      sKeys.put("layout/fragment_tab_customer_centric_lead_0", R.layout.fragment_tab_customer_centric_lead);
      sKeys.put("layout/fragment_tab_customer_centric_prospect_0", R.layout.fragment_tab_customer_centric_prospect);
      sKeys.put("layout/fragment_tab_customer_detail_about_redesign_0", R.layout.fragment_tab_customer_detail_about_redesign);
      sKeys.put("layout/fragment_tab_customer_sale_order_0", R.layout.fragment_tab_customer_sale_order);
      sKeys.put("layout/fragment_tab_customer_target_0", R.layout.fragment_tab_customer_target);
      sKeys.put("layout/fragment_tab_leave_detail_sheet_0", R.layout.fragment_tab_leave_detail_sheet);
      sKeys.put("layout/fragment_tab_my_team_activity_contract_0", R.layout.fragment_tab_my_team_activity_contract);
      sKeys.put("layout/fragment_tab_service_agreement_0", R.layout.fragment_tab_service_agreement);
      sKeys.put("layout/fragment_tab_summary_my_activity_0", R.layout.fragment_tab_summary_my_activity);
      sKeys.put("layout/fragment_tab_user_contract_0", R.layout.fragment_tab_user_contract);
      sKeys.put("layout/item_custom_location_create_plan_0", R.layout.item_custom_location_create_plan);
      sKeys.put("layout/item_list_deal_centric_0", R.layout.item_list_deal_centric);
      // Last key: the map holds the same 64 layouts as INTERNAL_LAYOUT_ID_LOOKUP, with one entry
      // for each.
      sKeys.put("layout/list_deal_for_activity_fragment_0", R.layout.list_deal_for_activity_fragment);
    }
  }
}
