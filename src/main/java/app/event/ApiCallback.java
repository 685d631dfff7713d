package app.event;

import android.util.Log;

import e.O;

import g.u;

class ApiCallback implements g.d_2<O> {

    final BaseApi api;
    final String requestTag;

    ApiCallback(BaseApi api, String tag){
        this.api = api;
        requestTag = tag;
    }


    @Override
    public void a(g.b_2<O> call, u<O> response) {
        Log.i(BaseApi.TAG, "onResponse: " + response.b() + " " +requestTag);
        if(response.c()) {
            try {
                String body = response.a().h();
                api.onResult(requestTag, false, body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            api.onResult(requestTag, true, null);
        }
    }

    @Override
    public void a(g.b_2<O> call, Throwable t) {
        t.printStackTrace();
        api.onResult(requestTag, true, null);
    }

}
