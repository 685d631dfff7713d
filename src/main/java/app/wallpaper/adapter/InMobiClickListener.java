/*
 * Opens an InMobi native ad's landing page URL with a VIEW intent, using the context of the
 * wallpaper adapter held by its owning InMobi listener.
 */
package app.wallpaper.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.inmobi.ads.InMobiNative;

class InMobiClickListener implements View.OnClickListener {
    final InMobiNativeListener owner;
    final InMobiNative nativeAd;

    InMobiClickListener(InMobiNativeListener owner, InMobiNative nativeAd) {
        this.owner = owner;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onClick(View view) {
        owner.adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(nativeAd.getAdLandingPageUrl())));
    }
}
