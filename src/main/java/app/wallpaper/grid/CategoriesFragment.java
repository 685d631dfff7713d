/*
 * Shows categories as a three-column grid built from two JSON arrays. newInstance stores both
 * arrays as strings in the fragment arguments, and onCreateView parses them back before building
 * the adapter, so the adapter gets freshly parsed arrays rather than the objects passed to
 * newInstance.
 */
package app.wallpaper.grid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.talvoro.msl.pictura.R;

import app.wallpaper.adapter.CategoryAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoriesFragment extends Fragment{
    RecyclerView recyclerView;

    JSONArray categories;
    JSONArray topRatedCategories;

    RecyclerView.LayoutManager layoutManager;
    private String scrollTag = "scrollTag";
    private static final String TAG = CategoriesFragment.class.getSimpleName();

    private void setupRecyclerView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(getActivity(),3);
        // Fixed size lets the list skip re-measuring itself when the adapter's content changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        CategoryAdapter adapter = new CategoryAdapter(getActivity(),categories,topRatedCategories);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recycler_view,container, false);

        // The grid is set up inside the try, so a parse failure leaves the list with no layout
        // manager or adapter. A missing argument instead leaves its array null, and the adapter is
        // still built.
        try {
            if(getArguments()!=null){
                if(getArguments().getString("categories")!=null){
                    categories = new JSONArray(getArguments().getString("categories"));
                }
            }
            if(getArguments()!=null){
                if(getArguments().getString("category_top_rated")!=null){
                    topRatedCategories = new JSONArray(getArguments().getString("category_top_rated"));
                }
            }
            setupRecyclerView(rootView);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    public static Fragment newInstance(JSONArray categories,JSONArray cat_top_rated) {

        Fragment categoriesFragment = new CategoriesFragment();
        Bundle args = new Bundle();
        // Both arrays are read through toString, so neither may be null.
        args.putString("categories", categories.toString());

        Log.i(TAG, "newInstance: "+cat_top_rated.toString());
        // Stored under the same key that onCreateView reads back.
        args.putString("category_top_rated", cat_top_rated.toString());

        categoriesFragment.setArguments(args);
        return categoriesFragment;
    }
}
