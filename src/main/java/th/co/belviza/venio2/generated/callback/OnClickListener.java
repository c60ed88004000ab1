/*
 * Forwards each view click to a Listener together with the callbackId fixed at construction, so
 * one listener object can serve several clickable views and branch on that id.
 */
package th.co.belviza.venio2.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener{
    final Listener listener;
    final int callbackId;
    public OnClickListener(Listener listener, int id) {
        this.listener = listener;
        this.callbackId = id;
    }
    @Override
    public void onClick(android.view.View view) {
        (this.listener)._internalCallbackOnClick(this.callbackId, view);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View view);
    }
}
