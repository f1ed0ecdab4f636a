/*
 * Holds the spinner screen's settings store and background manager, both created lazily from the
 * same Context on first use. The background manager is seeded with the pointer index, background
 * index and background color read from the store, so the first getProvider call also creates the
 * store. getBackgroundColor picks a color for the selected background, and applySelection writes
 * the current foreground index, background index and color back to the store.
 */
package com.cyvalio.fortunespin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableKt;
import androidx.lifecycle.ViewModel;

import com.cyvalio.fortunespin.billing.SettingsStore;
import com.cyvalio.fortunespin.background.BackgroundItem;
import com.cyvalio.fortunespin.background.BackgroundManager;
import com.cyvalio.utils.BitmapUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FortuneSpinViewModel extends ViewModel {

    private final Lazy repositoryLazy;

    private final Lazy providerLazy;

    public FortuneSpinViewModel(final Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        repositoryLazy = LazyKt.lazy(new Function0<SettingsStore>() {
            @Override
            public final SettingsStore invoke() {
                return new SettingsStore(context);
            }
        });
        // Because this is lazy, the store is read only once, when the provider is first requested;
        // later changes to the store do not reach an existing provider.
        providerLazy = LazyKt.lazy(new Function0<BackgroundManager>() {
            @Override
            public final BackgroundManager invoke() {
                return new BackgroundManager(context,
                        getRepository().getPtrIndex(),
                        getRepository().getBgIndex(),
                        getRepository().getBgColor());
            }
        });
    }

    private final SettingsStore getRepository() {
        return (SettingsStore) repositoryLazy.getValue();
    }

    public final BackgroundManager getProvider() {
        return (BackgroundManager) providerLazy.getValue();
    }

    public final int getBackgroundColor(Drawable backgroundImage) {
        Intrinsics.checkNotNullParameter(backgroundImage, "backgroundImage");
        BackgroundManager provider = getProvider();
        // The background list's own selectedIndex picks the item, so it must point inside the list
        // or get throws.
        BackgroundItem item = provider.getBackgrounds()
                .get(provider.getBackgrounds().selectedIndex);
        int color;
        // Pattern items supply their color directly through cacheKey; any other item has its image
        // rendered to a bitmap at its intrinsic size, which needs a positive width and height.
        if (item.isPattern) {
            color = item.cacheKey;
        } else {
            Bitmap bitmap = DrawableKt.toBitmap(backgroundImage, backgroundImage.getIntrinsicWidth(),
                    backgroundImage.getIntrinsicHeight(), null);
            // The second argument is one tenth of the bitmap height, for example 50 for a
            // 500-pixel-tall image.
            color = BitmapUtils.instance.averageColor(bitmap, bitmap.getHeight() / 10);
        }
        // A result of -1 falls back to the provider's stored background color.
        return color == -1 ? getProvider().getBgColor() : color;
    }

    public final void applySelection() {
        getRepository().saveSettings(getProvider().getForegrounds().selectedIndex,
                getProvider().getBackgrounds().selectedIndex, getProvider().getBgColor());
    }
}
