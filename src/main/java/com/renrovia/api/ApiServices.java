/*
 * Holds one shared Gson-converting Retrofit client and creates typed service proxies from it.
 */
package com.renrovia.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServices
{
    /**
     * A backend.url system property, if set at class load, overrides the default base.
     */
    private static final String BASE_URL = System.getProperty("backend.url", "https://www.appbackend.example/admin/appservices/");

    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create());

    private static Retrofit retrofit = builder.build();

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
