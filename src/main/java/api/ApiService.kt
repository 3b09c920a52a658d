/*
 * Describes the gateway to Retrofit, which turns each suspend method into an HTTP request on the
 * base URL its instance was built with and decodes the reply into the declared response type
 * through its configured converter. The six classify calls share one shape, posting a form with a
 * token field and an image field, and differ only in path and response type; the plant calls and
 * the event upload take no token.
 */
package api

import com.telvotor.identify.main.network.api.response.AccessTokenResponse
import com.telvotor.identify.main.network.api.response.ArticleDetailResponse
import com.telvotor.identify.main.network.api.response.BaseResponse
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.DishesClassifyResponse
import com.telvotor.identify.main.network.api.response.ObjectClassifyResponse
import com.telvotor.identify.main.network.api.response.PlantHelpResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The gateway's calls: the recognition token and classify calls (image as Base64), the plant help
 * articles and the event upload.
 */
interface ApiService {
    @GET("token")
    suspend fun getAccessToken(@Query("pkg") packageName: String): AccessTokenResponse

    /**
     * FormUrlEncoded sends the Field parameters as a form body, so the Base64 image travels
     * URL-encoded inside it.
     */
    @FormUrlEncoded
    @POST("classify/object")
    suspend fun objectClassify(@Field("token") token: String, @Field("image") image: String): ObjectClassifyResponse

    /**
     * Multi, animal, fruit and plant share CommonClassifyResponse; object and dishes each have
     * their own response type.
     */
    @FormUrlEncoded
    @POST("classify/multi")
    suspend fun multiClassify(@Field("token") token: String, @Field("image") image: String): CommonClassifyResponse

    @FormUrlEncoded
    @POST("classify/animal")
    suspend fun animalClassify(@Field("token") token: String, @Field("image") image: String): CommonClassifyResponse

    @FormUrlEncoded
    @POST("classify/fruit")
    suspend fun fruitClassify(@Field("token") token: String, @Field("image") image: String): CommonClassifyResponse

    @FormUrlEncoded
    @POST("classify/plant")
    suspend fun plantClassify(@Field("token") token: String, @Field("image") image: String): CommonClassifyResponse

    @FormUrlEncoded
    @POST("classify/dishes")
    suspend fun dishesClassify(@Field("token") token: String, @Field("image") image: String): DishesClassifyResponse

    @GET("plant/helps")
    suspend fun getPlantHelps(): PlantHelpResponse

    @GET("plant/article")
    suspend fun getArticleDetail(@Query("id") id: Long): ArticleDetailResponse

    /**
     * JvmSuppressWildcards keeps the map's value type as plain Object in the Java signature, since
     * Retrofit rejects parameter types that contain wildcards.
     */
    @POST("event")
    suspend fun uploadEvent(@Query("ts") ts: Long, @Query("sign") sign: String, @Body params: Map<String, @JvmSuppressWildcards Any>): BaseResponse
}
