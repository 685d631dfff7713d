package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Wallpaper implements Parcelable {
    public static final Creator<Wallpaper> CREATOR = new WallpaperCreator();
    @b.c.c.a.c_2("ID") private String wallpaperId;
    @b.c.c.a.c_2("category") private String category;
    @b.c.c.a.c_2("tags") private String tags;
    @b.c.c.a.c_2("TOP_RATED") private int topRated;
    @b.c.c.a.c_2("view_count") private String viewCount;
    @b.c.c.a.c_2("favourite_count") private String favouriteCount;
    @b.c.c.a.c_2("like_count") private String likeCount;
    @b.c.c.a.c_2("save_count") private String saveCount;
    @b.c.c.a.c_2("premium") private String premium;
    @b.c.c.a.c_2("hide") private String hide;
    @b.c.c.a.c_2("date") private String date;
    @b.c.c.a.c_2("app") private String app;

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
