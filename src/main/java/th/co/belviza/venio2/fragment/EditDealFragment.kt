/*
 * Deal editing reuses the deal creation screen unchanged, adding nothing.
 */
package th.co.belviza.venio2.fragment

class EditDealFragment : CreateDealFragment()
