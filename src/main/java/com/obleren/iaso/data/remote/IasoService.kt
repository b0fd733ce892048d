/*
 * Declares the Retrofit HTTP API that fetches feature flags, org unit types, forms and org units,
 * logs in, and uploads org units and form instances. create builds a Gson instance with custom
 * deserializers and an OkHttp client with timeouts. When a token is given, the client also gets an
 * interceptor that adds a bearer token. create then binds Gson and the client to a base URL read
 * from shared preferences. Each method is a suspend function returning the raw Retrofit Response,
 * so callers check the status and body themselves.
 */
package com.obleren.iaso.data.remote

import com.obleren.iaso.data.local.model.FeatureFlags
import com.obleren.iaso.data.local.model.Form
import com.obleren.iaso.data.local.model.FormX
import com.obleren.iaso.data.local.model.Instance
import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.data.local.model.OrgUnitType
import com.obleren.iaso.data.local.model.OrgUnitTypeX
import com.obleren.iaso.data.local.model.OrgUnitX
import com.obleren.iaso.data.local.model.TokenInfo
import com.obleren.iaso.data.local.model.User
import com.obleren.iaso.data.remote.response.FormDeserializer
import com.obleren.iaso.data.remote.response.OrgUnitDeserializer
import com.obleren.iaso.data.remote.response.OrgUnitTypeDeserializer
import com.obleren.iaso.data.remote.response.UserDeserializer
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.raltalor.collect.android.preferences.GeneralSharedPreferences
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import java.util.concurrent.TimeUnit

interface IasoService {

    /**
     * A leading slash makes each path resolve from the server root, so any path segment in the
     * configured server URL is dropped.
     */
    @GET("/api/apps/your.app.id/")
    suspend fun getFeatureFlags() : Response<FeatureFlags>

    @GET("/api/orgunittypes/?app_id=your.app.id&app_version=1300")
    suspend fun getOrgUnitTypes() : Response<OrgUnitTypeX>

    @GET("/api/forms/?app_id=your.app.id&app_version=1300")
    suspend fun getForms() : Response<FormX>

    @POST("/api/token/?app_id=your.app.id&app_version=1300")
    suspend fun login(@Body body: User) : Response<TokenInfo>

    @GET("/api/mobile/orgunits/?app_id=your.app.id&app_version=1300")
    suspend fun getOrgUnits() : Response<OrgUnitX>

    /**
     * Uploads return an unparsed ResponseBody, so no model decoding happens for their replies.
     */
    @POST("/api/mobile/orgunits/?app_id=your.app.id&app_version=1300")
    @Headers("Content-Type: application/json; charset=utf-8")
    suspend fun postOrgUnits(@Body body: List<OrgUnit>) : Response<ResponseBody>

    @POST("/api/instances/?app_id=your.app.id&app_version=1300")
    @Headers("Content-Type: application/json; charset=utf-8")
    suspend fun postInstances(@Body body: List<Instance>) : Response<ResponseBody>

    companion object {
        fun create(authToken: String): IasoService {
            // These four types are decoded by custom deserializers, and all other types use Gson's
            // reflective field mapping.
            val gson = GsonBuilder()
                .registerTypeAdapter(OrgUnit::class.java, OrgUnitDeserializer())
                .registerTypeAdapter(OrgUnitType::class.java, OrgUnitTypeDeserializer())
                .registerTypeAdapter(Form::class.java, FormDeserializer())
                .registerTypeAdapter(User::class.java, UserDeserializer())
                .create()

            // A request fails if connecting takes over 30 seconds, or if the server goes silent
            // for over 120 seconds while a response is being read.
            val okHttpBuilder = OkHttpClient().newBuilder()
                .readTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)

            // A blank or whitespace-only token adds no interceptor, so requests are sent without
            // an Authorization header.
            if (authToken.isNotBlank()) {
                okHttpBuilder.addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                        val request = chain.request().newBuilder()
                        // The token is trimmed first, so a stored " abc\n" becomes "Bearer abc"
                        // instead of a header value containing a newline.
                        request.addHeader("Authorization", "Bearer ${authToken.trim()}")
                        return chain.proceed(request.build())
                    }
                })
            }

            val client = okHttpBuilder.build()

            // The cast throws if the preference is missing or not a String.
            val serverUrl =
                GeneralSharedPreferences.getInstance().get("server_url") as String

            // Retrofit's baseUrl throws if the URL cannot be parsed, or if it has a path that does
            // not end in "/".
            val retrofit = Retrofit.Builder()
                .baseUrl(serverUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build()

            // Each call builds a new Gson, client and proxy, so a changed token or server URL only
            // affects services created afterwards.
            return retrofit.create(IasoService::class.java)
        }
    }
}
