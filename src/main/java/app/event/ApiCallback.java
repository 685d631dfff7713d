/*
 * Bridges Retrofit's asynchronous callbacks to a BaseApi: each outcome ends in exactly one
 * onResult call with the tag the request was enqueued under, carrying the body text on success and
 * failed set with a null body for HTTP errors, transport failures or an unreadable body.
 */
package app.event;

import android.util.Log;

import okhttp3.ResponseBody;

import retrofit2.Response;

class ApiCallback implements retrofit2.Callback<ResponseBody> {

    final BaseApi api;
    final String requestTag;

    ApiCallback(BaseApi api, String tag){
        this.api = api;
        requestTag = tag;
    }


    @Override
    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.i(BaseApi.TAG, "onResponse: " + response.code() + " " +requestTag);
        if(response.isSuccessful()) {
            try {
                // string() reads the whole body; any exception here, including a null body, is
                // turned into a failed result by the catch.
                String body = response.body().string();
                api.onResult(requestTag, false, body);
            } catch (Exception e) {
                e.printStackTrace();
                api.onResult(requestTag, true, null);
            }
        } else {
            api.onResult(requestTag, true, null);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        api.onResult(requestTag, true, null);
    }

}
