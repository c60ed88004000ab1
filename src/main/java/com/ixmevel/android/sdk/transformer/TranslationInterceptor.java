/*
 * ViewPump interceptor that lets inflation finish first. It then passes the resulting view through
 * ToolbarTransformer and then SupportToolbarTransformer, and returns the inflate result rebuilt
 * with the final view.
 */
package com.ixmevel.android.sdk.transformer;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

/**
 * Lets every transformer re-apply translated strings to each freshly inflated view.
 */
public class TranslationInterceptor implements Interceptor
{
	private final List<ViewTransformer> transformers = Arrays.asList(new ToolbarTransformer(), new SupportToolbarTransformer());

	@Override
	public InflateResult intercept(Chain chain)
	{
		InflateResult result = chain.proceed(chain.request());
		View view = result.view();
		for (ViewTransformer transformer : transformers)
		{
			// Each transformer receives the previous one's output, so a replacement view from the
			// first is what the second sees.
			view = transformer.transform(view, result.attrs());
		}
		return result.toBuilder().view(view).build();
	}
}
