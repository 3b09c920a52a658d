/*
 * Declares the login server's endpoints for Retrofit. Both calls are suspend POSTs that send app
 * id, app key, platform and type as query parameters and a OneKeyLoginRequestBean as the body.
 * Both return a OneKeyLoginResultBean.
 */
package phonelogin.core

import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The login server. type 7 is a one-key login, 8 an SMS login. */
interface OneKeyLoginApi {
    /**
     * The path is relative to the base URL the Retrofit instance is built with.
     */
    @POST("login/verifyCode")
    suspend fun getVerifyCode(
        @Query("appId") appId: String, @Query("appKey") appKey: String,
        @Query("platform") platform: String, @Query("type") type: Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean

    /**
     * This takes the same parameters and body as getVerifyCode; only the path differs.
     */
    @POST("login/login")
    suspend fun login(
        @Query("appId") appId: String, @Query("appKey") appKey: String,
        @Query("platform") platform: String, @Query("type") type: Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean
}
