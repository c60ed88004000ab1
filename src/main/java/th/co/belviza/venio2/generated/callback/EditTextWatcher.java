/*
 * Adapts a text-change event from the binding extension's watcher into one call on a Listener,
 * passing the text and positions unchanged and adding the callbackId fixed at construction, so one
 * listener can tell several watched fields apart.
 */
package th.co.belviza.venio2.generated.callback;

import th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions;

public final class EditTextWatcher extends ViewDataBindingExtensions.EditTextWatcher {
    // listener Field
    final EditTextWatcher.Listener listener;
    // callbackId Field
    final int callbackId;
    public EditTextWatcher(EditTextWatcher.Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        // listener callback
        listener._internalCallbackOnTextChanged(callbackId, text, start, before, after);
    }
    public interface Listener {
        void _internalCallbackOnTextChanged(int callbackId, CharSequence text, int start, int before, int after);
    }
}
