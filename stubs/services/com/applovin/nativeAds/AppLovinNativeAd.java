// Stand-in for an AppLovin native ad: only a test's fill serves one, with the test's content.
package com.applovin.nativeAds;

/**
 * Only holds the seven values a test passed in. AppLovin's native ad can also track impressions
 * and open its click target; this one cannot.
 */
public class AppLovinNativeAd {
    private final String title;
    private final String descriptionText;
    private final String ctaText;
    private final String iconUrl;
    private final String imageUrl;
    private final float starRating;
    private final String clickUrl;

    public AppLovinNativeAd(String title, String descriptionText, String ctaText, String iconUrl,
                            String imageUrl, float starRating, String clickUrl) {
        this.title = title;
        this.descriptionText = descriptionText;
        this.ctaText = ctaText;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.starRating = starRating;
        this.clickUrl = clickUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getStarRating() {
        return starRating;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
