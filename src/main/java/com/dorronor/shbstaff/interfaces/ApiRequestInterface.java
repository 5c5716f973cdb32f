/*
 * Declares the two Retrofit form posts to api.php. Both send the same seven fields and differ only
 * in how the reply is parsed: StaffResponse for general calls and StaffListResponse for the rider
 * list.
 */
package com.dorronor.shbstaff.interfaces;

import com.dorronor.shbstaff.model.StaffListResponse;
import com.dorronor.shbstaff.model.StaffResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form posts to api.php; the call name goes in API, its JSON in data. Null fields are left out.
 */
public interface ApiRequestInterface {

    /**
     * The client, city, token and register-id fields ride with every call beside the call name and
     * its data.
     */
    @FormUrlEncoded
    @POST("api.php")
    Call<StaffResponse> requestData(@Field("API") String api,
                                    @Field("CLIENT_API") String clientApi,
                                    @Field("CLIENT_OS") String clientOs,
                                    @Field("CITY_ID") String cityId,
                                    @Field("TOKEN") String token,
                                    @Field("REGISTER_ID") String registerId,
                                    @Field("data") String data);

    /**
     * The parameter is named job but still goes out as the data field, so callers put the call's
     * JSON here just as with requestData.
     */
    @FormUrlEncoded
    @POST("api.php")
    Call<StaffListResponse> requestStaffList(@Field("API") String api,
                                             @Field("CLIENT_API") String clientApi,
                                             @Field("CLIENT_OS") String clientOs,
                                             @Field("CITY_ID") String cityId,
                                             @Field("TOKEN") String token,
                                             @Field("REGISTER_ID") String registerId,
                                             @Field("data") String job);
}
