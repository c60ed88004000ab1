/*
 * Does the same as the androidx variant but for the platform android.widget.Toolbar, matching
 * "title", "subtitle" or "android:title". A title or subtitle given as a resource reference is
 * resolved through the view's Resources and set on the toolbar, and a missing resource is logged.
 * Both setters also check the running API level, so below Lollipop the attributes are still
 * scanned but nothing is set.
 */
package com.ixmevel.android.sdk.transformer;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toolbar;

class ToolbarTransformer implements ViewTransformer
{
	private static final String ATTRIBUTE_TITLE = "title";
	private static final String ATTRIBUTE_SUBTITLE = "subtitle";
	private static final String ATTRIBUTE_ANDROID_TITLE = "android:title";

	/**
	 * TargetApi only silences lint about the API 21 Toolbar class; it adds no runtime check.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public Class<? extends View> getViewType()
	{
		return Toolbar.class;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public View transform(View view, AttributeSet attrs)
	{
		// A null view or one that is not a platform Toolbar is returned as is, so the casts in the
		// setters cannot fail.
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
					// Literal text, or an attribute with no value, is skipped with continue, so
					// only "@" references are re-resolved.
					if (resourceValue == null || !resourceValue.startsWith("@"))
					{
						continue;
					}
					try
					{
						// If the attribute has no resource id, 0 is passed and getText throws
						// NotFoundException, which is logged below instead of stopping the loop.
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
		// This runtime check is what actually keeps the API 21 setTitle call from running on older
		// devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Toolbar supportToolbar = (Toolbar) view;
			supportToolbar.setTitle(titleString);
		}
	}

	private void setSubtitleForView(View view, CharSequence subtitleString)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Toolbar supportToolbar = (Toolbar) view;
			supportToolbar.setSubtitle(subtitleString);
		}
	}
}
