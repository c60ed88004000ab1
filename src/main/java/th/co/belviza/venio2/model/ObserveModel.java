/*
 * Pairs a nullable show flag with an optional response string; the one-argument constructor leaves
 * response null.
 */
package th.co.belviza.venio2.model;

import androidx.annotation.Nullable;

public class ObserveModel {

    @Nullable
    public Boolean isShow;
    @Nullable
    public String response;

    public ObserveModel(@Nullable Boolean isShow) {
        this.isShow = isShow;
    }

    public ObserveModel(@Nullable Boolean isShow, @Nullable String response) {
        this.isShow = isShow;
        this.response = response;
    }
}
