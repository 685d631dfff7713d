/*
 * Opens CategoriesActivity for a tapped category row and passes the row's "Category" name as the
 * "category" extra. If the JSON lacks that key, the tap only prints the stack trace and opens
 * nothing.
 */
package app.wallpaper.adapter;

import android.content.Intent;
import android.view.View;

import in.talvoro.msl.pictura.view.activities.CategoriesActivity;

import org.json.JSONException;
import org.json.JSONObject;

class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final JSONObject categoryJson;

    CategoryClickListener(CategoryAdapter adapter, JSONObject categoryJson) {
        this.adapter = adapter;
        this.categoryJson = categoryJson;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(adapter.context, CategoriesActivity.class);
            intent.putExtra("category", categoryJson.getString("Category"));
            adapter.context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
