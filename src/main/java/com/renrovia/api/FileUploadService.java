/*
 * Declares Retrofit multipart POST endpoints that send form fields from a part map, mostly with
 * one file part, to backend scripts; callers get proxies through ApiServices.createService and
 * must execute or enqueue the returned Call.
 */
package com.renrovia.api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface FileUploadService {

        /**
         * Overload without a file part, so the profile update is sent with fields only.
         */
        @Multipart
        @POST("users/update-profile-detail.php")
        Call<ResponseBody> uploadFileWithPartMap(
                @PartMap() Map<String, RequestBody> partMap);

        /**
         * The file part carries its own form field name, since the annotation gives none.
         */
        @Multipart
        @POST("users/update-profile-detail.php")
        Call<ResponseBody> uploadFileWithPartMap(
                @PartMap() Map<String, RequestBody> partMap,
                @Part MultipartBody.Part file);

        @Multipart
        @POST("visits/set-visits.php")
        Call<ResponseBody> uploadGroupImage(
                @PartMap() Map<String, RequestBody> partMap,
                @Part MultipartBody.Part file);

        @Multipart
        @POST("daily_planner/update-daily-planner.php")
        Call<ResponseBody> uploadTaskDone(
                @PartMap() Map<String, RequestBody> partMap,
                @Part MultipartBody.Part file);

        @Multipart
        @POST("safety_alert/set-safety-alert.php")
        Call<ResponseBody> uploadSafetyAlert(
                @PartMap() Map<String, RequestBody> partMap,
                @Part MultipartBody.Part file);

}
