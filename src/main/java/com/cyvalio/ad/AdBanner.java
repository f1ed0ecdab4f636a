/*
 * Hosts a banner ad inside a frame, with an animated placeholder text that stands in while no ad
 * is showing. The constructor inflates the placeholder layout, reads the ad unit id from XML
 * attributes, then builds an AdView, adds it as a child and, outside the layout editor, starts
 * loading it at once. The load callbacks swap visibility between the placeholder text and the ad.
 * The owner forwards pause, resume and hideAd to the AdView.
 */
package com.cyvalio.ad;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.cyvalio.utils.AttrRes;
import com.cyvalio.utils.LayoutRes;
import com.cyvalio.utils.databinding.AdBannerViewBinding;

import kotlin.jvm.internal.Intrinsics;

public final class AdBanner extends FrameLayout {

    /**
     * Set from the adUnitId XML attribute, or left empty when that attribute is absent; it has to
     * be filled before createAdView reads it.
     */
    private String adUnitId = "";

    private AdBannerViewBinding binding;

    private AdView adView;

    public AdBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Intrinsics.checkNotNullParameter(context, "context");

        // Order matters: inflateLayout assigns binding, which the ad listener uses, and
        // readAttributes fills adUnitId, which createAdView passes to the AdView.
        inflateLayout();

        readAttributes(attrs, defStyleAttr);

        adView = createAdView();

        // The ad is added after the inflated placeholder, so a FrameLayout draws it on top of the
        // placeholder.
        addView(adView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private AdView createAdView() {
        final AdView adView = new AdView(getContext());
        adView.setAdSize(AdSize.g);
        // In the layout editor no unit id, listener or request is set, so the preview shows a
        // sized AdView and makes no network request.
        if (!isInEditMode()) {
            adView.setAdUnitId(adUnitId);
            adView.setAdListener(new AdListener() {
                @Override
                public void C() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                    adView.setVisibility(INVISIBLE);
                    binding.adTextView.setVisibility(VISIBLE);
                }

                @Override
                public void M() {
                }

                @Override
                public void onAdLoaded() {
                    binding.adTextView.setVisibility(GONE);
                    adView.setVisibility(VISIBLE);
                }

                @Override
                public void W() {
                }

                @Override
                public void r() {
                }
            });
            // Loading starts right away, while the view is still being constructed.
            adView.loadAd(buildAdRequest());
        }
        return adView;
    }

    private AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The builder passes through AdRequestHelper before build, so any ids added there end up
        // in every banner request.
        AdRequest request = AdRequestHelper.addOptionalTestIds(context, builder).build();
        Intrinsics.checkNotNullExpressionValue(request, "addOptionalTestIds(context, builder).build()");
        return request;
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        TypedArray array = context.getTheme()
                .obtainStyledAttributes(attrs, AttrRes.AdBanner, defStyleAttr, 0);
        try {
            // getString returns null when the attribute is not set, and that case is stored as an
            // empty string.
            String string = array.getString(AttrRes.AdBanner_adUnitId);
            adUnitId = string != null ? string : "";
        } finally {
            // Recycled in finally so the TypedArray is released even if reading it throws.
            array.recycle();
        }
    }

    private void inflateLayout() {
        inflate(getContext(), LayoutRes.ad_banner_view, this);
        AdBannerViewBinding viewBinding = AdBannerViewBinding.bind(this);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "AdBannerViewBinding.bind(this)");
        // binding is assigned here, before createAdView runs, so the listener callbacks always
        // find it set.
        binding = viewBinding;
        // Cycles the placeholder text colour between dark and light grey forever.
        ObjectAnimator colorAnimator = ObjectAnimator
                .ofObject(binding.adTextView, "textColor",
                        new ArgbEvaluator(), Color.DKGRAY,
                        Color.LTGRAY, Color.DKGRAY)
                .setDuration(5500);
        // Each cycle lasts 5500 ms.
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimator.start();
    }

    /**
     * Hides the whole banner and releases the AdView; nothing in this class creates a new one, so
     * the banner stays empty afterwards.
     */
    public void hideAd() {
        setVisibility(GONE);
        adView.destroy();
    }

    /**
     * pause and resume pass the host's lifecycle straight to the AdView.
     */
    public void pause() {
        adView.pause();
    }

    public void resume() {
        adView.resume();
    }
}
