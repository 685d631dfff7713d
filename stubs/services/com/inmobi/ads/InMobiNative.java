// Stand-in for InMobi's native ad: a load answers no fill unless a test turned
// InMobiSdk.setTestFill on and gave the ad's content with setTestContent.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.sdk.InMobiSdk;

import org.json.JSONObject;

public class InMobiNative {
    private static InMobiNative testContent;
    private final NativeAdListener listener;
    private String title;
    private String description;
    private String ctaText;
    private String iconUrl;
    private String landingPageUrl;
    private float rating;
    private JSONObject customAdContent;

    public InMobiNative(Context context, long placementId, NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * For tests only: the content a filled native ad brings; null title clears it.
     */
    public static void setTestContent(String title, String description, String ctaText, String iconUrl,
                                      String landingPageUrl, float rating, JSONObject customAdContent) {
        testContent = null;
        if (title == null) return;
        testContent = new InMobiNative(null, 0, null);
        testContent.copy(title, description, ctaText, iconUrl, landingPageUrl, rating, customAdContent);
    }

    private void copy(String title, String description, String ctaText, String iconUrl,
                      String landingPageUrl, float rating, JSONObject customAdContent) {
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
        this.iconUrl = iconUrl;
        this.landingPageUrl = landingPageUrl;
        this.rating = rating;
        this.customAdContent = customAdContent;
    }

    public void load() {
        // No ad request is made: a fill copies the static test content as it stands when load is
        // called.
        final InMobiNative content = InMobiSdk.isTestFill() ? testContent : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (content != null) {
                    copy(content.title, content.description, content.ctaText, content.iconUrl,
                            content.landingPageUrl, content.rating, content.customAdContent);
                    listener.onAdLoadSucceeded(InMobiNative.this);
                } else {
                    listener.onAdLoadFailed(InMobiNative.this,
                            new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
                }
            }
        });
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdDescription() {
        return description;
    }

    public String getAdCtaText() {
        return ctaText;
    }

    public String getAdIconUrl() {
        return iconUrl;
    }

    public String getAdLandingPageUrl() {
        return landingPageUrl;
    }

    public float getAdRating() {
        return rating;
    }

    public JSONObject getCustomAdContent() {
        return customAdContent;
    }

    /** A test's ad is not an app to download. */
    public boolean isAppDownload() {
        // Always false here, whatever the ad.
        return false;
    }

    public Downloader getDownloader() {
        return new Downloader();
    }

    /** No download runs for a test's ad: no progress, status 0 (not started). */
    public static class Downloader {
        /**
         * Both getters give a fixed 0 here rather than tracking any download.
         */
        public int getDownloadProgress() {
            return 0;
        }

        public int getDownloadStatus() {
            return 0;
        }
    }

    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

        void onAdFullScreenWillDisplay(InMobiNative ad);

        void onAdFullScreenDisplayed(InMobiNative ad);

        void onAdFullScreenDismissed(InMobiNative ad);

        void onUserWillLeaveApplication(InMobiNative ad);

        void onAdImpressed(InMobiNative ad);

        void onAdClicked(InMobiNative ad);

        void onMediaPlaybackComplete(InMobiNative ad);

        void onAdStatusChanged(InMobiNative ad);
    }
}
