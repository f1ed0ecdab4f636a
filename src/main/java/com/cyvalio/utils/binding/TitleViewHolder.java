package com.cyvalio.utils.binding;

import android.view.View;
import android.widget.TextView;

import com.cyvalio.utils.IdRes;

public final class TitleViewHolder {
    private final View root;
    public final TextView titleView;

    /**
     * This throws NullPointerException naming the missing id instead of returning null when the
     * title view is absent.
     */
    public static TitleViewHolder bind(View view) {
        TextView textView = (TextView) view.findViewById(IdRes.titleId);
        if (textView != null) {
            return new TitleViewHolder(view, textView);
        }
        String resourceName = view.getResources().getResourceName(IdRes.titleId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private TitleViewHolder(View root, TextView titleView) {
        this.root = root;
        this.titleView = titleView;
    }
}
