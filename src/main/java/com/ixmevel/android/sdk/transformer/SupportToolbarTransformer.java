/*
 * Re-applies an androidx Toolbar's title and subtitle from string resources. transform walks every
 * attribute in the inflation AttributeSet, and for title or subtitle values that are resource
 * references it resolves the text through the view's Resources and sets it on the toolbar. Literal
 * values are left as inflated, and a missing resource is logged and skipped instead of thrown.
 */
package com.ixmevel.android.sdk.transformer;

import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

class SupportToolbarTransformer implements ViewTransformer
{
	private static final String ATTRIBUTE_TITLE = "title";
	private static final String ATTRIBUTE_SUBTITLE = "subtitle";
	private static final String ATTRIBUTE_ANDROID_TITLE = "app:title";

	@Override
	public Class<? extends View> getViewType()
	{
		return Toolbar.class;
	}

	@Override
	public View transform(View view, AttributeSet attrs)
	{
		// Non-Toolbar views are handed back untouched, which is what makes the unchecked casts in
		// the two setters below safe.
		if (view == null || !getViewType().isInstance(view))
		{
			return view;
		}

		Resources resources = view.getContext().getResources();

		for (int i = 0; i < attrs.getAttributeCount(); i++)
		{
			String attributeName = attrs.getAttributeName(i);
			String resourceValue;
			switch (attributeName)
			{
				case ATTRIBUTE_TITLE:
				case ATTRIBUTE_ANDROID_TITLE:
					resourceValue = attrs.getAttributeValue(i);
					// Only references are resolved: "@string/inbox" is looked up, while a literal
					// such as "Inbox" is skipped via continue and keeps its inflated text.
					if (resourceValue == null || !resourceValue.startsWith("@"))
					{
						continue;
					}
					try
					{
						// A default of 0 is used when the attribute holds no resource id; getText
						// then throws NotFoundException, which the catch turns into a warning so
						// the remaining attributes are still processed.
						setTitleForView(view, resources.getText(attrs.getAttributeResourceValue(i, 0)));
					}
					catch (Resources.NotFoundException e)
					{
						Log.w("Phrase OTA", "Resource missing for: " + resourceValue);
					}
					break;
				case ATTRIBUTE_SUBTITLE:
					resourceValue = attrs.getAttributeValue(i);
					if (resourceValue == null || !resourceValue.startsWith("@"))
					{
						continue;
					}
					try
					{
						setSubtitleForView(view, resources.getText(attrs.getAttributeResourceValue(i, 0)));
					}
					catch (Resources.NotFoundException e)
					{
						Log.w("Phrase OTA", "Resource missing for: " + resourceValue);
					}
					break;
				default:
					// Not supporting any other attributes here
					break;
			}
		}

		return view;
	}

	private void setTitleForView(View view, CharSequence titleString)
	{
		Toolbar supportToolbar = (Toolbar) view;
		supportToolbar.setTitle(titleString);
	}

	private void setSubtitleForView(View view, CharSequence subtitleString)
	{
		Toolbar supportToolbar = (Toolbar) view;
		supportToolbar.setSubtitle(subtitleString);
	}
}
