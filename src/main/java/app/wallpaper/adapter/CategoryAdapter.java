/*
 * Binds a grid of category tiles from a JSON array of category objects. Each tile shows the
 * category's name and a thumbnail built from its sample wallpaper, and a tap opens that category
 * through CategoryClickListener. An analytics event is logged each time an adapter is built.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.presenter.utils.AnalyticsHelper;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private static final String tag = CategoryAdapter.class.getSimpleName();
    Context context;
    JSONArray categoryList;
    /**
     * Source of all rows: each element must hold a "Category" string and a "Wallpaper" object with
     * "category" and "ID" fields.
     */
    JSONArray categories;


    public CategoryAdapter(Context context, JSONArray categoryList, JSONArray categories){
        this.context = context;
        this.categoryList = categoryList;
        this.categories = categories;
        AnalyticsHelper.logEvent(context, tag, "EVENT", "LoadingCategory", "CATEGORY_LOADING");
    }


    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        try {
            // Reads by the holder's adapter position rather than the position argument; a missing
            // key throws JSONException and takes the catch path.
            JSONObject categoryJson = categories.getJSONObject(holder.getAdapterPosition());
            JSONObject wallpaperJson = categoryJson.getJSONObject("Wallpaper");
            holder.categoryName.setText(categoryJson.getString("Category"));
            // For example, category "Nature" and ID "42" give a path under uploads ending in
            // Nature/42_t.jpg.
            String imageUrl = "http://wallpapers.example/uploads/"+wallpaperJson.getString("category")+"/"+wallpaperJson.getString("ID")+ "_t.jpg";
            AppUtils.loadImage(context, holder.imageView, imageUrl);
            // A new listener per bind captures this row's JSON object and replaces the one from
            // any earlier row the view showed.
            holder.container.setOnClickListener(new CategoryClickListener(this, categoryJson));
        } catch (JSONException e) {
            e.printStackTrace();
            // A recycled row keeps nothing of the category it showed before.
            holder.categoryName.setText("");
            com.bumptech.glide.Glide.with(context).clear(holder.imageView);
            holder.container.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // A null array gives an empty grid instead of a NullPointerException.
        return categories != null ? categories.length() : 0;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpapers_category_custom_adapter, parent, false);

        return new CategoryViewHolder(view);
    }



    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView categoryName;
        View container;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            imageView = itemView.findViewById(R.id.image_view);
            categoryName = itemView.findViewById(R.id.category_tx);

        }
    }
}
