/*
 * Implements the data-binding text-change callback by passing text, start, before and count
 * unchanged to Listener._internalCallbackOnTextChanged1, prefixed with the callbackId fixed at
 * construction, so one listener can dispatch for several views.
 */
package th.co.belviza.venio2.generated.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class OnTextChanged implements TextViewBindingAdapter.OnTextChanged {
    // listener Field
    final OnTextChanged.Listener listener;
    // callbackId Field
    final int callbackId;
    public OnTextChanged(OnTextChanged.Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // listener callback
        listener._internalCallbackOnTextChanged1(callbackId, s, start, before, count);
    }
    public interface Listener {
        void _internalCallbackOnTextChanged1(int callbackId, CharSequence s, int start, int before, int count);
    }
}
