/*
 * Serves as Wallpaper.CREATOR, rebuilding wallpapers through the protected Parcel constructor and
 * making typed arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperCreator implements Parcelable.Creator<Wallpaper>{

    @Override
    public Wallpaper createFromParcel(Parcel parcel) {
        return new Wallpaper(parcel);
    }

    @Override
    public Wallpaper[] newArray(int i) {
        return new Wallpaper[i];
    }
}
