/*
 * Keeps the typed frequency in step with the seek bar, at least 1 and no more than the view
 * model's maximum, and stores valid values in the view model before recomputing the service
 * agreement.
 */
package th.co.belviza.venio2.fragment

import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.RequiresApi
import th.co.belviza.venio2.databinding.FragmentCreateContractBinding

class FreqTextWatcher(
    private val binding: FragmentCreateContractBinding,
    private val fragment: CreateContractFragment
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * setProgress with an animate flag needs API 24, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Blank text sets the view model's frequency to "1" and leaves the box empty. Non-blank
        // text that is zero resets the box to "1". Text that cannot be parsed also resets it to
        // "1".
        if (! s.isBlank()) {
            try {
                //Set Seek Bar Changed
                if (binding.edtNumberFreq.text.toString().toInt() != 0) {
                    binding.sbFreq.setProgress(Integer.parseInt(s.toString()), true)
                    binding.edtNumberFreq.setSelection(binding.edtNumberFreq.text.length)
                }else {
                    binding.sbFreq.setProgress(1, true)
                    // setText calls back into this watcher. On that pass "1" is non-zero, so the
                    // seek bar and view model get 1.
                    binding.edtNumberFreq.setText("1")
                }
            }catch (ex : Exception) {
                binding.edtNumberFreq.setText("1")
            }
        }else {
            fragment.viewModel.getNumberFreq().value = "1"
        }

        if ( binding.edtNumberFreq.text.isNotEmpty()) {

            val numberInput = binding.edtNumberFreq.text.toString().toInt()
            val max = fragment.viewModel.getMaxSeekbarFreq().value ?: 0
            // Clamps the box to the maximum. For example, with a maximum of 12, typing 20 leaves
            // "12". A null maximum counts as 0.
            if (numberInput > max) {
                /*Length Validate*/
                binding.edtNumberFreq.setText( fragment.viewModel.getMaxSeekbarFreq().value.toString() )
            }
        }


        if (binding.edtNumberFreq.text.isNotEmpty() &&  binding.edtNumberFreq.text.toString() != "0") {
            fragment.viewModel.getNumberFreq().value = binding.edtNumberFreq.text.toString()
            fragment.viewModel.setServiceAgreement()
        }

    }

}
