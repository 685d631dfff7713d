/*
 * Models one wallpaper as returned by the server: Gson fills it from the JSON keys named in the
 * SerializedName annotations, and it travels between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle all twelve fields in the same order and
 * with the same types, since the parcel holds no field names. CREATOR hands unparcelling to
 * WallpaperCreator, which calls the protected Parcel constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Wallpaper implements Parcelable {
    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel, so it must
     * stay public and static.
     */
    public static final Creator<Wallpaper> CREATOR = new WallpaperCreator();
    /**
     * The JSON keys differ from the field names, so a Java field can be renamed freely, but
     * changing an annotation value stops that field from being filled.
     */
    @com.google.gson.annotations.SerializedName("ID") private String wallpaperId;
    @com.google.gson.annotations.SerializedName("category") private String category;
    @com.google.gson.annotations.SerializedName("tags") private String tags;
    /**
     * The only int field: a missing TOP_RATED leaves it at 0, and it is parcelled with writeInt
     * while every other field uses writeString.
     */
    @com.google.gson.annotations.SerializedName("TOP_RATED") private int topRated;
    /**
     * The counts are kept as strings as sent, so callers must parse them before doing arithmetic.
     */
    @com.google.gson.annotations.SerializedName("view_count") private String viewCount;
    @com.google.gson.annotations.SerializedName("favourite_count") private String favouriteCount;
    @com.google.gson.annotations.SerializedName("like_count") private String likeCount;
    @com.google.gson.annotations.SerializedName("save_count") private String saveCount;
    @com.google.gson.annotations.SerializedName("premium") private String premium;
    @com.google.gson.annotations.SerializedName("hide") private String hide;
    @com.google.gson.annotations.SerializedName("date") private String date;
    @com.google.gson.annotations.SerializedName("app") private String app;

    /**
     * Gson uses this no-argument constructor, so JSON keys that are absent leave their fields
     * null, or 0 for topRated.
     */
    public Wallpaper(){}

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFavouriteCount() {
        return favouriteCount;
    }

    public void setFavouriteCount(String favouriteCount) {
        this.favouriteCount = favouriteCount;
    }

    public String getWallpaperId() {
        return wallpaperId;
    }

    public void setWallpaperId(String wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getSaveCount() {
        return saveCount;
    }

    public String getTags() {
        return tags;
    }

    public int getTopRated() {
        return topRated;
    }

    public String getViewCount() {
        return viewCount;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(wallpaperId);
        parcel.writeString(category);
        parcel.writeString(tags);
        parcel.writeInt(topRated);
        parcel.writeString(viewCount);
        parcel.writeString(favouriteCount);
        parcel.writeString(likeCount);
        parcel.writeString(saveCount);
        parcel.writeString(premium);
        parcel.writeString(hide);
        parcel.writeString(date);
        parcel.writeString(app);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reading out of order would
     * silently mix values, for example swapping category and tags.
     */
    protected Wallpaper(Parcel parcel){
        wallpaperId = parcel.readString();
        category = parcel.readString();
        tags = parcel.readString();
        topRated = parcel.readInt();
        viewCount = parcel.readString();
        favouriteCount = parcel.readString();
        likeCount = parcel.readString();
        saveCount = parcel.readString();
        premium = parcel.readString();
        hide = parcel.readString();
        date = parcel.readString();
        app = parcel.readString();
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setSaveCount(String saveCount) {
        this.saveCount = saveCount;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
