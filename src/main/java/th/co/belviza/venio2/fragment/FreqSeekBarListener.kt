/*
 * Copies each seek bar position into the frequency box and the view model's frequency, then
 * recomputes the service agreement.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.widget.SeekBar
import th.co.belviza.venio2.databinding.FragmentCreateContractBinding

class FreqSeekBarListener(
    private val binding: FragmentCreateContractBinding,
    private val fragment: CreateContractFragment
) : SeekBar.OnSeekBarChangeListener {
    @SuppressLint("SetTextI18n")
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        try {
            // Setting the text also fires FreqTextWatcher. The catch swallows any exception from
            // that chain, leaving the box and view model as far as they got.
            binding.edtNumberFreq.setText(progress.toString())
            fragment.viewModel.getNumberFreq().value = binding.edtNumberFreq.text.toString()
            fragment.viewModel.setServiceAgreement()
        }catch (ex : Exception) {
            print("")
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

}
