/*
 * Adds only a no-argument factory to QuotationDetailFragment; all behavior is inherited.
 */
package th.co.belviza.venio2.fragment

class QuotationDetailWithOutDealFragment : QuotationDetailFragment() {

    companion object {
        fun newInstance(): QuotationDetailWithOutDealFragment = QuotationDetailWithOutDealFragment()
    }
}
