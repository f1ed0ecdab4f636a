/*
 * Wraps an inflated ad banner layout and looks up its one required text view once, so callers
 * reach it through a field. The private constructor leaves bind as the only way to build one.
 */
package com.cyvalio.utils.databinding;

import android.view.View;
import android.widget.TextView;

import com.cyvalio.utils.IdRes;

public final class AdBannerViewBinding {
    private final View root;
    public final TextView adTextView;

    /**
     * This throws NullPointerException naming the missing id instead of returning null when the
     * title view is absent.
     */
    public static AdBannerViewBinding bind(View view) {
        TextView textView = (TextView) view.findViewById(IdRes.adTextView);
        if (textView != null) {
            return new AdBannerViewBinding(view, textView);
        }
        // This lookup runs only when the view is missing, so a successful bind never pays for the
        // resource name.
        String resourceName = view.getResources().getResourceName(IdRes.adTextView);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private AdBannerViewBinding(View root, TextView adTextView) {
        this.root = root;
        this.adTextView = adTextView;
    }
}
