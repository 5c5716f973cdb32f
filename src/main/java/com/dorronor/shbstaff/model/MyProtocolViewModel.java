/*
 * Caches one LiveData per view model and fills it from the get-protocol call. getContent() starts
 * the request only when it first creates the LiveData, so callers may call it freely.
 */
package com.dorronor.shbstaff.model;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorronor.shbstaff.utils.HttpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the agreement links once per view model; a successful reply is posted to getContent().
 */
public class MyProtocolViewModel extends ViewModel {
    private MutableLiveData<ProtocolModel> content;

    public LiveData<ProtocolModel> getContent() {
        // The request starts only on the first call; later calls, including those after a failure,
        // return the same LiveData without asking again.
        if (content == null) {
            content = new MutableLiveData<>();
            HttpUtils.requestData(Api.api_get_protocol, "").enqueue(new Callback<StaffResponse>() {
                @Override
                public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                    StaffResponse body = response.body();
                    // Any error other than "0", or an empty body, leaves the LiveData without a
                    // value, so observers receive nothing.
                    if (body != null && "0".equals(body.error)) {
                        // setValue is allowed here because Retrofit on Android delivers enqueue
                        // callbacks on the main thread.
                        content.setValue(new ProtocolModel(body.data.privacy_protocol, body.data.privacy_policy, body.data.protocol));
                    }
                }

                @Override
                public void onFailure(Call<StaffResponse> call, Throwable t) {
                    // A network failure is only logged; no value is posted.
                    Log.e("MyProtocolViewModel", "protocol links not loaded", t);
                }
            });
        }
        return content;
    }
}
