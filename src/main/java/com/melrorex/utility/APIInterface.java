/*
 * Declares the backend HTTP API for Retrofit: each method maps one relative endpoint path and HTTP
 * verb to a request body type and a typed response. Retrofit builds an implementation at runtime,
 * as ApiInterfaceClass does, and each method returns an unexecuted Call that the caller must
 * execute or enqueue. Bodies are model objects or HashMaps, serialized to JSON by the Gson
 * converter set up in that factory. User, token, language and device headers come from that
 * factory's interceptor, not from these declarations. The same interface is bound to two base
 * URLs, so a path's target depends on which factory built the instance.
 */
package com.melrorex.utility;

import com.melrorex.model.AddContestModel;
import com.melrorex.model.AddContestPrizeModel;
import com.melrorex.model.BankAccountVerification;
import com.melrorex.model.CalculateEntryFeesModel;
import com.melrorex.model.ChangePassword;
import com.melrorex.model.CheckSumModel;
import com.melrorex.model.CommonResponseModel;
import com.melrorex.model.CreateDreamTeamModel;
import com.melrorex.model.DownloadTeam;
import com.melrorex.model.EmailVerification;
import com.melrorex.model.FeedbackResponseModel;
import com.melrorex.model.ForgetPassword;
import com.melrorex.model.GetAccountDetail;
import com.melrorex.model.GetAvtar;
import com.melrorex.model.GetBreakupPrize;
import com.melrorex.model.GetCity;
import com.melrorex.model.GetContestModel;
import com.melrorex.model.GetContestResultModel;
import com.melrorex.model.GetDreamTeamModel;
import com.melrorex.model.GetEarnCoinImagesAndVideo;
import com.melrorex.model.GetEntryFee;
import com.melrorex.model.GetGraphDataModel;
import com.melrorex.model.GetMatch;
import com.melrorex.model.GetMatchPlayingXIModel;
import com.melrorex.model.GetMatchesForFixture;
import com.melrorex.model.GetMatchesForJoinedContest;
import com.melrorex.model.GetMatchesModel;
import com.melrorex.model.GetMessageCount;
import com.melrorex.model.GetPlayerByIdModel;
import com.melrorex.model.GetPlayerPointBreakups;
import com.melrorex.model.GetPlayersModel;
import com.melrorex.model.GetPlayingHistory;
import com.melrorex.model.GetPredicationDetail;
import com.melrorex.model.GetPredicationLeaderBoard;
import com.melrorex.model.GetPrizeBreakUpModel;
import com.melrorex.model.GetRanking;
import com.melrorex.model.GetRewardAndOfferModel;
import com.melrorex.model.GetScoreMatch;
import com.melrorex.model.GetSlideImages;
import com.melrorex.model.GetState;
import com.melrorex.model.GetTeamAndContestCount;
import com.melrorex.model.GetTeamByContestModel;
import com.melrorex.model.GetTeamByIdModel;
import com.melrorex.model.GetWalletDetailsModel;
import com.melrorex.model.HallOfFameModel;
import com.melrorex.model.JoinContestModel;
import com.melrorex.model.LoginModel;
import com.melrorex.model.LoginResponse;
import com.melrorex.model.MatchCommentaries;
import com.melrorex.model.MessageModel;
import com.melrorex.model.MyBalance;
import com.melrorex.model.MyJoinedContest;
import com.melrorex.model.MyReferralsModel;
import com.melrorex.model.NotificationModel;
import com.melrorex.model.OfferDetailsModel;
import com.melrorex.model.PANCardVerification;
import com.melrorex.model.PlayerStatistics;
import com.melrorex.model.PostEarnCoinImagesAndVideo;
import com.melrorex.model.RazorpayCallbackRequest;
import com.melrorex.model.ReadMessage;
import com.melrorex.model.RecentTransactionsModel;
import com.melrorex.model.ReferralLeaderBoard;
import com.melrorex.model.ResendOTPModel;
import com.melrorex.model.ResetPassword;
import com.melrorex.model.SavePredictionAnswerModel;
import com.melrorex.model.SendOTPApi;
import com.melrorex.model.SwitchTeam;
import com.melrorex.model.UpdateProfileModel;
import com.melrorex.model.UploadImageResponseModel;
import com.melrorex.model.UserPayment;
import com.melrorex.model.UserRegistration;
import com.melrorex.model.VerifyContest;
import com.melrorex.model.VerifyOTPModel;
import com.melrorex.model.WeekAnswerModel;
import com.melrorex.model.WithdrawModel;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
 * replacing it. The base URL therefore has to end with "/".
 */
public interface APIInterface {


    /**
     * Most request models nest their reply type as an inner class, such as
     * UserRegistration.UserRegistrationResponse, so each request body is paired with its own reply
     * shape.
     */
    @POST("user-registration")
    Call<UserRegistration.UserRegistrationResponse> userRegistration(@Body UserRegistration userRegistrationRequest);


    @POST("user-payment")
    Call<UserPayment.UserPaymentResponse> userPayment(@Body UserPayment userPaymentRequest);


    /**
     * login, getMyInfo, updateProfile and logout all decode into LoginResponse, so changing that
     * model affects all four calls.
     */
    @POST("login")
    Call<LoginResponse> login(@Body LoginModel loginRequest);

    /**
     * Despite the get prefix, this posts a WithdrawModel to add-withdraw-request and decodes the
     * nested WithdrawModelResponse.
     */
    @POST("add-withdraw-request")
    Call<WithdrawModel.WithdrawModelResponse> getWithdrawAmount(@Body WithdrawModel withdrawRequest);

    /**
     * These GET calls carry no body or query parameters, so the only per-user data they send is
     * the headers the interceptor adds.
     */
    @GET("get-my-info")
    Call<LoginResponse> getMyInfo();

    @POST("update-profile")
    Call<LoginResponse> updateProfile(@Body UpdateProfileModel updateProfileRequest);

    @GET("logout")
    Call<LoginResponse> logout();

    @GET("get-offer-details")
    public Call<OfferDetailsModel> getOfferDetails();

    @GET("get-rewards-offer")
    public Call<GetRewardAndOfferModel> getRewardsAndOffers();

    @GET("get-graph-data")
    public Call<GetGraphDataModel> getGraphData();

    @GET("get-account-details")
    public Call<GetAccountDetail> getAccountDetails();

    /**
     * This is the only method with its own Content-Type, and it differs from the application/json
     * value the interceptor sets on every request. The body is the nested
     * FeedbackResponseModel.Data, not the outer model.
     */
    @Headers("Content-Type: application/javascript")
    @POST("add-feedback")
    Call<FeedbackResponseModel> sendFeedback(@Body FeedbackResponseModel.Data sendFeedbackRequest);

    @GET("get-matches-for-joined-contest")
    Call<GetMatchesForJoinedContest> getDashboardData();

    @POST("get-matches-for-fixture")
    Call<GetMatchesForFixture> getMatchesForFixture();

    @GET("playing-history")
    Call<GetPlayingHistory> getPlayingHistory();

    /**
     * Gson serializes a HashMap body as a flat JSON object of string keys and values. The keys the
     * server expects are chosen by callers, not fixed here.
     */
    @POST("get-city")
    Call<GetCity> getCity(@Body HashMap<String, String> params);

    @GET("get-state")
    Call<GetState> getState();

    @GET("get-avtar")
    Call<GetAvtar> getAvtar();

    @POST("check-user-name")
    Call<CommonResponseModel> checkUserName(@Body HashMap<String, String> params);

    @POST("my-referral")
    Call<MyReferralsModel.MyReferralsModelResponse> myReferral(@Body MyReferralsModel myReferralsRequest);

    @POST("get-referral-leaderboard")
    Call<ReferralLeaderBoard.ReferralLeaderBoardResponse> getReferralLeaderBoard(@Body ReferralLeaderBoard referralLeaderBoardRequest);

    @POST("hall-of-frame-list")
    Call<HallOfFameModel.HallOfFameModelResponse> getHallOfFrameList(@Body HallOfFameModel hallOfFrameRequest);


    @POST("save-prediction-answer")
    Call<SavePredictionAnswerModel.SavePredictionAnswerModelResponse> savePredicationAnswer(@Body SavePredictionAnswerModel savePredictionAnswerRequest);


    /**
     * Adding a message decodes the nested MessageModelResponse, while get-messages below decodes
     * directly into MessageModel.
     */
    @POST("add-messages")
    Call<MessageModel.MessageModelResponse> sendMessage(@Body HashMap<String, String> params);

    @POST("get-messages")
    Call<MessageModel> getMessage(@Body HashMap<String, String> params);


    @GET("get-message-count")
    Call<GetMessageCount> getMessageCount();


    @GET("read-message")
    Call<ReadMessage> readMessage();

    @GET("get-wallet-details")
    Call<GetWalletDetailsModel> getWalletDetails();

    @GET("my-recent-transactions")
    Call<RecentTransactionsModel> getRecentTransactions();


    @POST("my-balance")
    public Call<MyBalance.MyBalanceResponse> myBalance(@Body MyBalance myBalanceRequest);


    @POST("get-notification")
    public Call<NotificationModel.NotificationResponseModel> getNotification(@Body NotificationModel notificationRequest);

    @POST("get-matches-fixture-view-all")
    public Call<GetMatchesModel.GetMatchesResponse> getMatches();


    @POST("get-match-by-id")

    public Call<GetMatch.GetMatchResponse> getMatchById(@Body GetMatch getMatchRequest);

    /**
     * calculate-entry-fee is declared again further down with CalculateEntryFeesModel. The two
     * methods share a name and differ only by parameter type, so the argument's static type picks
     * which request and reply shapes apply.
     */
    @POST("calculate-entry-fee")

    public Call<GetEntryFee.GetEntryFeeResponse> calculateEntryFee(@Body GetEntryFee getEntryFeeRequest);

    /**
     * This and the next method post to the same get-contest path. Gson decodes the reply into
     * whichever type the chosen method declares, so the request model the caller passes sets the
     * shape expected back.
     */
    @POST("get-contest")

    public Call<GetContestModel.GetContestResponse> getContest(@Body GetContestModel getContestModel);

    @POST("get-contest")

    public Call<GetContestResultModel.GetContestResultResponse> getContestFilterResult(@Body GetContestResultModel getContestResultModel);


    /**
     * getPrizeBreakup is overloaded on this same path by the GetBreakupPrize version further down;
     * the argument type chooses between them.
     */
    @POST("get-prize-breakup")

    public Call<GetPrizeBreakUpModel.GetPrizeBreakUpResponse> getPrizeBreakup(@Body GetPrizeBreakUpModel getPrizeBreakUpRequest);

    @POST("my-joined-contest")

    public Call<MyJoinedContest.MyJoinedContestResponse> getMyJoinedContest(@Body MyJoinedContest myJoinedContestRequest);

    @POST("get-match-counts")

    public Call<GetTeamAndContestCount.GetTeamAndContestCountResponse> getTeamAndContestCount(@Body GetTeamAndContestCount getTeamAndContestCountRequest);

    @POST("my-dream-team")

    public Call<GetDreamTeamModel.GetDreamTeamResponse> getDreamTeam(@Body GetDreamTeamModel myDreamTeamRequest);

    @POST("get-team-by-contest")

    public Call<GetTeamByContestModel.GetTeamByContestResponse> getTeamByContest(@Body GetTeamByContestModel getTeamByContestRequest);

    @POST("join-contest")

    public Call<JoinContestModel.JoinContestResponse> joinContest(@Body JoinContestModel joinContestRequest);

    @POST("get-team-by-id")

    public Call<GetTeamByIdModel.GetTeamByIdResponse> getTeamById(@Body GetTeamByIdModel getTeamByIdRequest);

    @POST("get-player-by-id")

    public Call<GetPlayerByIdModel.GetPlayerByIdResponse> getPlayerById(@Body GetPlayerByIdModel getPlayerByIdRequest);

    @POST("add-contest")

    public Call<AddContestModel.AddContestResponse> addContest(@Body AddContestModel addContestRequest);

    @POST("add-contest-prize")

    public Call<AddContestPrizeModel.AddContestPrizeResponse> addContestPrize(@Body AddContestPrizeModel addContestPrizeRequest);

    @POST("get-players")

    public Call<GetPlayersModel.GetPlayersResponse> getPlayers(@Body GetPlayersModel getPlayersRequest);

    /**
     * Like the other HashMap endpoints, this replies with the shared CommonResponseModel rather
     * than a nested type.
     */
    @POST("add-scratch-card")

    public Call<CommonResponseModel> addScratch(@Body HashMap<String, String> params);


    @POST("get-check-sum")

    public Call<CheckSumModel.CheckSumModelResponse> getCheckSum(@Body CheckSumModel checkSumRequest);

    @POST("get-player-statistics")

    public Call<PlayerStatistics.PlayerStatisticsResponse> getPlayerStatistics(@Body PlayerStatistics playerStatisticsRequest);

    @POST("get-prediction-details")

    public Call<GetPredicationDetail.GetPredicationDetailResponse> getPredicationDetail(@Body GetPredicationDetail getPredicationDetailRequest);

    @POST("prediction-leaderboard")

    public Call<GetPredicationLeaderBoard.GetPredicationLeaderBoardResponse> getPredicationLeaderBoard(@Body GetPredicationLeaderBoard getPredicationLeaderBoardRequest);

    @POST("get-prediction-submit-details")

    public Call<WeekAnswerModel.WeekAnswerModelResponse> getAllWeekAnswerStatus(@Body WeekAnswerModel weekAnswerRequest);

    @POST("forgot-password")

    public Call<ForgetPassword.ForgetPasswordResponse> forgotPassword(@Body ForgetPassword forgetPasswordRequest);

    @POST("reset-password")

    public Call<ResetPassword.ResetPasswordResponse> resetPassword(@Body ResetPassword resetPasswordRequest);

    @POST("change-password")

    public Call<ChangePassword.ChangePasswordResponse> changePassword(@Body ChangePassword changePasswordRequest);

    @POST("send-otp-api")

    public Call<SendOTPApi.SendOTPApiResponse> sendOTPApi(@Body SendOTPApi sendOTPApiRequest);

    @POST("verify-otp")

    public Call<VerifyOTPModel.VerifyOTPResponse> verifyOTP(@Body VerifyOTPModel verifyOTPRequest);

    @POST("resend-otp")

    public Call<ResendOTPModel.ResendOTPResponse> resendOTP(@Body ResendOTPModel resendOTPRequest);

    @POST("calculate-entry-fee")

    public Call<CalculateEntryFeesModel.CalculateEntryFeesResponse> calculateEntryFee(@Body CalculateEntryFeesModel calculateEntryFeesRequest);

    /**
     * Create, swap-player and update all use CreateDreamTeamModel for both request and reply, so a
     * field added for one endpoint is serialized for all three.
     */
    @POST("create-dream-team")

    public Call<CreateDreamTeamModel.CreateDreamTeamResponse> createDreamTeam(@Body CreateDreamTeamModel createDreamTeamRequest);

    @POST("swap-player")

    public Call<CreateDreamTeamModel.CreateDreamTeamResponse> swapPlayer(@Body CreateDreamTeamModel createDreamTeamRequest);

    @POST("update-dream-team")

    public Call<CreateDreamTeamModel.CreateDreamTeamResponse> updateDreamTeam(@Body CreateDreamTeamModel updateDreamTeamRequest);

    @POST("switch-team")

    public Call<SwitchTeam.SwitchTeamResponse> switchTeam(@Body SwitchTeam switchTeamRequest);

    @POST("verify-pancard")

    public Call<PANCardVerification.PANCardVerificationResponse> getPANCardVerification(@Body PANCardVerification panCardVerificationRequest);

    @POST("verify-bank")

    public Call<BankAccountVerification.BankAccountVerificationResponse> getBankAccountVerification(@Body BankAccountVerification bankAccountVerificationRequest);

    @POST("send-verification-email")

    public Call<EmailVerification.EmailVerificationResponse> getEmailVerification(@Body EmailVerification emailVerificationRequest);

    @POST("get-player-point-brekup")

    public Call<GetPlayerPointBreakups.GetPlayerPointBreakupsResponse> getPlayerPointBreakup(@Body GetPlayerPointBreakups getPlayerPointBreakupRequest);

    @POST("download-team")

    public Call<DownloadTeam.DownloadTeamResponse> downloadTeam(@Body DownloadTeam downloadTeamRequest);

    @POST("get-prize-breakup")

    public Call<GetBreakupPrize.GetBreakupPrizeResponse> getPrizeBreakup(@Body GetBreakupPrize getBreakupPrizeRequest);

    @POST("get-score-match")

    public Call<GetScoreMatch.GetScoreMatchResponse> getMatchScore(@Body GetScoreMatch getScoreMatchRequest);


    /**
     * Commentaries and scorecard share the MatchCommentaries request and reply types, so both
     * replies must fit that one model.
     */
    @POST("get-match-commentaries")

    public Call<MatchCommentaries.MatchCommentariesResponse> getMatchCommentaries(@Body MatchCommentaries getMatchCommentariesRequest);


    @POST("get-match-scorecard")

    public Call<MatchCommentaries.MatchCommentariesResponse> getMatchScorecard(@Body MatchCommentaries getMatchScorecardRequest);

    @POST("get-match-playing-xi")

    public Call<GetMatchPlayingXIModel.GetMatchPlayingXIModelResponse> getMatchPlayingXI(@Body GetMatchPlayingXIModel getMatchPlayingXIRequest);


    @GET("get-slide-images")
    public Call<GetSlideImages> getSlideImages();


    @POST("verify-contest")
    public Call<VerifyContest.VerifyContestResponse> verifyContestCode(@Body VerifyContest verifyContestRequest);

    @Multipart
    @POST("upload-image")
    public Call<UploadImageResponseModel> uploadImage(@Part MultipartBody.Part file);

    @GET("earn-coin-image-and-video")
    public Call<GetEarnCoinImagesAndVideo> getEarnCoinImagesAndVideo();

    @POST("razorpay-callback")
    Call<RazorpayCallbackRequest.RazorpayCallbackResponse> razorpayCallback(@Body RazorpayCallbackRequest razorpayCallbackRequest);

    /**
     * The method name does not match the path: this posts PostEarnCoinImagesAndVideo to
     * earn-coin-post-image-video.
     */
    @POST("earn-coin-post-image-video")
    Call<PostEarnCoinImagesAndVideo.PostEarnCoinImagesAndVideoResponse> postReferralLeaderBoard(@Body PostEarnCoinImagesAndVideo postEarnCoinImagesAndVideo);


    @POST("check-promocode")
    public Call<CommonResponseModel> checkPromocode(@Body HashMap<String, String> params);

    @POST("email-invoce")
    Call<CommonResponseModel> sendEmailInvoice(@Body HashMap<String, String> params);

    /**
     * Like most endpoints, this needs the auth headers from the interceptor; the request body only
     * carries the ranking query.
     */
    @POST("get-ranking")
    Call<GetRanking.GetRankingResponse> getRanking(@Body GetRanking getRankingRequest);

}
