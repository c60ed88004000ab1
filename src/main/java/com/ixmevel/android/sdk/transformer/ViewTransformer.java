/*
 * Contract for a step that adjusts or replaces an inflated view and reports which view type it
 * targets.
 */
package com.ixmevel.android.sdk.transformer;

import android.util.AttributeSet;
import android.view.View;

interface ViewTransformer
{
	Class<? extends View> getViewType();

	View transform(View view, AttributeSet attrs);
}
