/*
 * Declares the Retrofit endpoint contract the app uses to talk to its backend: login and account
 * calls, coin and market lists, three kinds of price alert, payment status, notifications,
 * favorite coins and chat. Retrofit turns each method into a Call, and nothing is sent until the
 * caller executes or enqueues it. Paths are relative and resolve against the base URL of the
 * Retrofit instance that created the implementation, except binanceCoins, which takes a full URL.
 * Most calls carry an Authorization header whose complete value the caller passes in on every
 * call.
 */
package com.fennolia.tech.btctracker.api

import com.fennolia.tech.btctracker.model.ChatDictionaryMessages
import com.fennolia.tech.btctracker.model.DictionaryTitles
import com.fennolia.tech.btctracker.model.FreeTrial
import com.fennolia.tech.btctracker.model.MessageBase
import com.fennolia.tech.btctracker.model.MessageResponse
import com.fennolia.tech.btctracker.model.NotifResponse
import com.fennolia.tech.btctracker.model.PaymenData
import com.fennolia.tech.btctracker.model.SendMessage
import com.fennolia.tech.btctracker.model.UserLoginRequest
import com.fennolia.tech.btctracker.model.UserLoginResponse
import com.fennolia.tech.btctracker.model.UserSaveResponse
import com.fennolia.tech.btctracker.model.VerifCode
import com.fennolia.tech.btctracker.model.baseModel
import com.fennolia.tech.btctracker.model.coins.BinanceCoins
import com.fennolia.tech.btctracker.model.coins.Coins
import com.fennolia.tech.btctracker.model.market.MarketModel
import com.fennolia.tech.btctracker.model.push.PushTokenSaveRequest
import com.fennolia.tech.btctracker.model.track.PeriodicPriceTrackDataSaveRequest
import com.fennolia.tech.btctracker.model.track.PeriodicPriceTrackListResponse
import com.fennolia.tech.btctracker.model.track.RatioResponse
import com.fennolia.tech.btctracker.model.track.SelectBoxResponse
import com.fennolia.tech.btctracker.model.track.SelectedTrackDataSaveRequest
import com.fennolia.tech.btctracker.model.track.StaticTrackDataSaveRequest
import com.fennolia.tech.btctracker.model.track.UserStaticTrackListResponse
import com.fennolia.tech.btctracker.model.track.UserTrackListResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Implementations come only from Retrofit.create in Api.kt, and the same interface backs both api
 * and apiV2, so every method here can be called through either client.
 */
interface APIInterface {

    /**
     * Reads the payment status of the account named by the header into a FreeTrial model.
     */
    @GET("mobile/checkCustomerPaymentStatus")
    fun isFreeTrail(@Header("Authorization") authHeader: String): Call<FreeTrial>

    @POST("mobile/verify")
    fun verifyCode (@Body body: VerifCode):Call<MessageBase>

    /**
     * Login, save and forget send the same UserLoginRequest body type and no Authorization header;
     * save and forget both answer with UserSaveResponse.
     */
    @POST("user/login")
    fun loginUser(@Body user: UserLoginRequest): Call<UserLoginResponse>

    @POST("user/save")
    fun createUser(@Body user: UserLoginRequest): Call<UserSaveResponse>

    @POST("user/forget")
    fun userForget(@Body user: UserLoginRequest): Call<UserSaveResponse>

    @GET("mobile/trackCoinList")
    fun getNecessaryCoins(@Header("Authorization") authHeader: String): Call<Coins>

    @GET
    fun binanceCoins(@Url url: String): Call<List<BinanceCoins>>

    // Track Alerts
    @GET("mobile/selectListMarket")
    fun getAllMarkets(@Header("Authorization") authHeader: String): Call<MarketModel>

    @GET("mobile/selectBoxOptions")
    fun getSelectOptions(@Header("Authorization") authHeader: String): Call<SelectBoxResponse>

    /**
     * The alert saves put the body first and the header second, but only the annotations, not the
     * position, decide where each value goes in the request.
     */
    @POST("mobile/userTrack")
    fun selectTrackerSave(@Body data: SelectedTrackDataSaveRequest, @Header("Authorization") authHeader: String): Call<UserSaveResponse>

    @POST("mobile/periodicPriceAlert")
    fun periodicPriceAlertSave(@Body data: PeriodicPriceTrackDataSaveRequest, @Header("Authorization") authHeader: String): Call<UserSaveResponse>

    @GET("mobile/userTrackJobs")
    fun getUserTrackList(@Header("Authorization") authHeader: String): Call<UserTrackListResponse>

    /**
     * Deletes go out as GET requests with the id in the path; with Call<Void> the response body is
     * discarded, so callers learn the outcome only from the HTTP status.
     */
    @GET("mobile/userTrackJob/delete/{id}")
    fun deleteUserTrackList(@Path("id") id: String, @Header("Authorization") authHeader: String): Call<Void>

    @GET("mobile/periodicPriceAlertList")
    fun getPeriodicPriceAlertList(@Header("Authorization") authHeader: String): Call<PeriodicPriceTrackListResponse>

    @GET("mobile/periodicPriceAlert/delete/{id}")
    fun deletePeriodicPriceAlertList(@Path("id") id: String, @Header("Authorization") authHeader: String): Call<Void>

    // Static alerts
    @GET("mobile/staticAlertList")
    fun getStaticAlertTrackList(@Header("Authorization") authHeader: String): Call<UserStaticTrackListResponse>

    @GET("mobile/staticAlert/delete/{id}")
    fun deleteUserStaticTrackList(@Path("id") id: String, @Header("Authorization") authHeader: String): Call<Void>

    /**
     * The header comes before the path id here, the reverse of the delete calls, which matters
     * only to callers passing arguments by position.
     */
    @GET("mobile/ratioOptions/{id}")
    fun getRatioList(@Header("Authorization") authHeader: String, @Path("id") id: String): Call<RatioResponse>

    @GET("mobile/staticAlertOptions/{id}")
    fun getStaticAlertOptions(@Header("Authorization") authHeader: String, @Path("id") id: String): Call<SelectBoxResponse>

    @POST("mobile/staticAlert")
    fun staticAlertSave(@Body data: StaticTrackDataSaveRequest, @Header("Authorization") authHeader: String): Call<UserSaveResponse>

    @POST("mobile/paymentInfo")
    fun sendPaymentData(@Header("Authorization") authHeader: String, @Body paymenData: PaymenData): Call<baseModel>

    /**
     * Paging is passed as query parameters: page 0 and size 20 request
     * mobile/notification?page=0&size=20, and the server decides how pages are numbered.
     */
    @GET("mobile/notification")
    fun getNotifications(@Header("Authorization") authHeader: String, @Query("page") page: Int,
                         @Query("size") size: Int): Call<NotifResponse>

    @GET("mobile/allAlertDelete")
    fun deleteAllAlarms(@Header("Authorization") authHeader: String): Call<baseModel>

    @POST("mobile/pushToken")
    fun saveToken(@Body token: PushTokenSaveRequest, @Header("Authorization") authHeader: String): Call<Void>

    /**
     * The coin id is a Long here, while the alert deletes take a String id; both are written into
     * the path as text.
     */
    @GET("mobile/favoriteCoin/{coinId}")
    fun addFavorite(@Header("Authorization") authHeader: String, @Path("coinId") id: Long): Call<baseModel>

    @GET("mobile/favoriteCoin/delete/{coinId}")
    fun deleteFavorite(@Header("Authorization") authHeader: String, @Path("coinId") id: Long): Call<baseModel>

    @GET("chat")
    fun getMessages(@Header("Authorization") authHeader: String): Call<MessageResponse>

    @GET("chat/dictionaryTitles")
    fun getTitles(@Header("Authorization") authHeader: String): Call<DictionaryTitles>

    /**
     * Adds coinId as a third query parameter next to page and size, so dictionary messages are
     * paged per coin.
     */
    @GET("chat/getDictionaryMessage")
    fun getPageOf(@Header("Authorization") authHeader: String, @Query("page") page: Int,
                  @Query("size") size: Int, @Query("coinId") coinId: Long): Call<ChatDictionaryMessages>

    /**
     * Both chat posts send the same SendMessage body type and differ only in their path.
     */
    @POST("chat")
    fun postMessages(@Header("Authorization") authHeader: String, @Body body: SendMessage): Call<baseModel>

    @POST("chat/postDictionaryMessage")
    fun postDictMessage(@Header("Authorization") authHeader: String, @Body body: SendMessage): Call<baseModel>
}
