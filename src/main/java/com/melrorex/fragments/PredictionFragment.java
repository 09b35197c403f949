/*
 * Shows a weekly prediction quiz: seven day tabs, three question tabs for the chosen day, two
 * answer options with a countdown, and summary figures with a leaderboard link and a prize-breakup
 * bottom sheet. onCreateView builds the tabs and requests the week's per-day status. That response
 * fills the day tabs and loads one day's detail, and the detail response is drawn by
 * setValueOnViews. Tab listeners, the week arrows and submit all lead back into these same three
 * network calls, sharing selectedDate, predictionResponse, the two answer fields and the
 * previous-selection indexes. While a question is open, a once-per-second MyTimer refreshes the
 * countdown.
 */
package com.melrorex.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.QuizLeaderBoardActivity;
import com.melrorex.R;
import com.melrorex.RuleActivity;
import com.melrorex.adapters.BottomSheetWeeklyPrizeAdapter;
import com.melrorex.model.GetPredicationDetail;
import com.melrorex.model.SavePredictionAnswerModel;
import com.melrorex.model.WeekAnswerModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Constant;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own View.OnClickListener, so a single onClick switch serves the options, week
 * arrows, rules link, submit, leaderboard, prize panel and the sheet's close button.
 */
public class PredictionFragment extends Fragment implements View.OnClickListener {
    /**
     * Pattern yyyy-MM-dd in UTC, assigned near the end of onCreateView. It both formats today and
     * parses server dates, so every day comparison here is between UTC calendar dates.
     */
    SimpleDateFormat simpleDateFormat;
    ViewGroup view;
    public TextView tvPredicationTitle, tvPlaying, tvPlayingValue, tvRuleText, tvSubmit, tvWeeklyPrize, tvWeeklyPrizeValue, tvLeadingValue, tvLeading, tvTimer;
    public ImageView imgWeeklyPrize, imgLeading;
    /**
     * Static, so it is shared across instances; onDestroyView sets it back to null.
     */
    public static ImageView imgAvtar;
    public TextView tvScoreValue, tvQuestion, tvScore, tvOptionValue1, tvOptionValue2, tvOptionCount1, tvOptionCount2;
    public ImageView imgNextArrow, imgPreviousArrow;
    /**
     * The countdown task now scheduled. setValueOnViews and onDestroyView cancel it before
     * replacing or dropping it, so this class keeps at most one live.
     */
    private MyTimer myTimer;
    Context mContext;
    Tracker mTracker;
    LinearLayout option1, option2, questionLayout;
    public TextView noDataFound;
    LinearLayout previousLayout, nextLayout;
    LinearLayout llRuleLayout;
    TabLayout dayTabs, questionTabs;
    ImageView ivTabOne, ivTabTwo, ivTabThree, ivTabFour, ivTabFive, ivTabSix, ivTabSeven;
    TextView tvTabOne, tvTabTwo, tvTabThree, tvTabFour, tvTabFive, tvTabSix, tvTabSeven;
    private ImageView loading;
    /**
     * Maps a yyyy-MM-dd date from the week response to the status-circle ImageView of that day's
     * tab; replaced by a new map on each successful week response.
     */
    HashMap<String, ImageView> allWeekDayStatusMap = new HashMap<>();
    /**
     * Dates of the shown week in response order. Index i matches day tab i, which the day tab
     * listener relies on when it reads the selected position.
     */
    List<String> currentWeekDays;
    /**
     * Last tab positions whose data was drawn. They are used to snap back after a refused
     * selection and to skip reloading the same tab; -1 means nothing drawn yet.
     */
    int previousSelectedDay = -1, previousSelectedQuestion = -1;
    String selectedDate;
    GetPredicationDetail.GetPredicationDetailResponse predictionResponse;
    /**
     * selectedAnswer is the option text the user last tapped; oldSelectedAnswer is the answer the
     * server reports as already saved for the current question, empty or null when none.
     */
    String selectedAnswer, oldSelectedAnswer;
    WeekAnswerModel.WeekAnswerModelResponse allWeekAnswerResponse;
    public BottomSheetBehavior mBottomSheetBehavior;
    private TextView footer;
    TextView tvClose;
    private ListView winnerBreakupListView;
    TextView tvPrizePool, tvPrizePoolValue, tvBottomSheetTitle;
    RelativeLayout rlParent, rlLeaderboard, rlWinningPrize;
    /**
     * End time of the current question, set by setValueOnViews and read by MyTimer on every tick.
     */
    String time = "";
    RequestOptions requestOptions;
    /**
     * "1" for the current week and "0" for the previous week. It is sent with the week-status call
     * and passed on to the leaderboard screen.
     */
    private String predictionWeek = "1";

    public PredictionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = (ViewGroup) inflater.inflate(R.layout.fragment_predictions, container, false);
        mContext = getActivity();
        // Records one screen view with the analytics tracker each time the view is created.
        mTracker = ((CriczarApplication) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName(mContext.getResources().getString(R.string.Predictions));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Default avatar drawable used both while the avatar URL loads and when it fails; applied
        // to the Glide request in setValueOnViews.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_user_default);
        requestOptions.error(R.drawable.ic_user_default);

        // init must run first, since it assigns loading, which Utils.initLoading receives next.
        init();
        Utils.initLoading(mContext, loading);
        dayTabs = (TabLayout) view.findViewById(R.id.dayTabs);

        // The day tab views come from a separately inflated layout. Each LinearLayout is taken out
        // of it and set as a tab's custom view, so the ivTab and tvTab fields end up pointing at
        // views shown inside the tabs.
        LayoutInflater inflater1 = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedLayout = inflater1.inflate(R.layout.day_custom_tabs, null, false);
        rlLeaderboard = (RelativeLayout) view.findViewById(R.id.rlLeaderboard);
        rlLeaderboard.setOnClickListener(this);
        rlWinningPrize = (RelativeLayout) view.findViewById(R.id.rlWinningPrize);
        rlWinningPrize.setOnClickListener(this);
        tvClose = (TextView) view.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(this);
        winnerBreakupListView = (ListView) view.findViewById(R.id.winnerBreakupListView);
        tvPrizePool = (TextView) view.findViewById(R.id.tvPrizePool);
        tvPrizePoolValue = (TextView) view.findViewById(R.id.tvPrizePoolValue);
        tvBottomSheetTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvBottomSheetTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvPrizePool.setTypeface(CriczarApplication.fontTypeFace);
        tvPrizePoolValue.setTypeface(CriczarApplication.fontTypeFace);
        tvBottomSheetTitle.setText(mContext.getString(R.string.PredictionPrize));

        LinearLayout llTabOne = (LinearLayout) inflatedLayout.findViewById(R.id.llTabOne);
        LinearLayout llTabTwo = (LinearLayout) inflatedLayout.findViewById(R.id.llTabTwo);
        LinearLayout llTabThree = (LinearLayout) inflatedLayout.findViewById(R.id.llTabThree);
        LinearLayout llTabFour = (LinearLayout) inflatedLayout.findViewById(R.id.llTabFour);
        LinearLayout llTabFive = (LinearLayout) inflatedLayout.findViewById(R.id.llTabFive);
        LinearLayout llTabSix = (LinearLayout) inflatedLayout.findViewById(R.id.llTabSix);
        LinearLayout llTabSeven = (LinearLayout) inflatedLayout.findViewById(R.id.llTabSeven);

        ivTabOne = (ImageView) inflatedLayout.findViewById(R.id.ivTabOne);
        ivTabTwo = (ImageView) inflatedLayout.findViewById(R.id.ivTabTwo);
        ivTabThree = (ImageView) inflatedLayout.findViewById(R.id.ivTabThree);
        ivTabFour = (ImageView) inflatedLayout.findViewById(R.id.ivTabFour);
        ivTabFive = (ImageView) inflatedLayout.findViewById(R.id.ivTabFive);
        ivTabSix = (ImageView) inflatedLayout.findViewById(R.id.ivTabSix);
        ivTabSeven = (ImageView) inflatedLayout.findViewById(R.id.ivTabSeven);

        tvTabOne = (TextView) inflatedLayout.findViewById(R.id.tvTabOne);
        tvTabTwo = (TextView) inflatedLayout.findViewById(R.id.tvTabTwo);
        tvTabThree = (TextView) inflatedLayout.findViewById(R.id.tvTabThree);
        tvTabFour = (TextView) inflatedLayout.findViewById(R.id.tvTabFour);
        tvTabFive = (TextView) inflatedLayout.findViewById(R.id.tvTabFive);
        tvTabSix = (TextView) inflatedLayout.findViewById(R.id.tvTabSix);
        tvTabSeven = (TextView) inflatedLayout.findViewById(R.id.tvTabSeven);

        tvTabOne.setTypeface(CriczarApplication.fontTypeFace);
        tvTabTwo.setTypeface(CriczarApplication.fontTypeFace);
        tvTabThree.setTypeface(CriczarApplication.fontTypeFace);
        tvTabFour.setTypeface(CriczarApplication.fontTypeFace);
        tvTabFive.setTypeface(CriczarApplication.fontTypeFace);
        tvTabSix.setTypeface(CriczarApplication.fontTypeFace);
        tvTabSeven.setTypeface(CriczarApplication.fontTypeFace);


        // Exactly seven day tabs, matching the seven cases handled in saveImageViewWithDate.
        dayTabs.addTab(dayTabs.newTab().setCustomView(llTabOne));
        dayTabs.addTab(dayTabs.newTab().setCustomView(llTabTwo));
        dayTabs.addTab(dayTabs.newTab().setCustomView(llTabThree));
        dayTabs.addTab(dayTabs.newTab().setCustomView(llTabFour));
        dayTabs.addTab(dayTabs.newTab().setCustomView(llTabFive));
        dayTabs.addTab(dayTabs.newTab().setCustomView(llTabSix));
        dayTabs.addTab(dayTabs.newTab().setCustomView(llTabSeven));


        dayTabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        dayTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Before the week response arrives, currentWeekDays is empty and any selection is
                // ignored.
                if (currentWeekDays.size() > 0) {
                    selectedDate = currentWeekDays.get(dayTabs.getSelectedTabPosition());
                    // Today and the tab date both pass through the UTC yyyy-MM-dd format, so both
                    // sides compare at midnight UTC. For example, if today is Tuesday and Thursday
                    // is tapped, currentTime is before selectedTime and the tap is refused.
                    String currentDate = simpleDateFormat.format(new Date());
                    Date selectedTime = null, currentTime = null;
                    try {
                        currentTime = simpleDateFormat.parse(currentDate);
                        selectedTime = simpleDateFormat.parse(selectedDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A future day is refused: the earlier tab is re-selected and a toast names
                    // the weekday. When previousSelectedDay is still -1, nothing is refused and
                    // the future tab stays selected.
                    if (currentTime != null && selectedTime != null && currentTime.before(selectedTime)
                            && previousSelectedDay != -1) {
                        // Re-selecting fires this listener again for the earlier tab. Its position
                        // equals previousSelectedDay, so no reload happens, and that nested call
                        // also sets selectedDate back to the earlier date.
                        dayTabs.getTabAt(previousSelectedDay).select();
                        String day = formatUtcDay("EEEE", selectedTime);
                        String message = String.format(mContext.getString(R.string.QuestionWillOpenMsg), day);
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    } else {
                        // Only a real change of day fetches. Passing true makes the response reset
                        // the question tab to the first one.
                        if (previousSelectedDay != dayTabs.getSelectedTabPosition()) {
                            getPredicationDetail(selectedDate, true);
                            previousSelectedDay = dayTabs.getSelectedTabPosition();
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        questionTabs = (TabLayout) view.findViewById(R.id.questionTabs);
        LayoutInflater inflater2 = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View inflatedLayout2 = inflater2.inflate(R.layout.question_tab, null, false);
        RelativeLayout rlTabOne = (RelativeLayout) inflatedLayout2.findViewById(R.id.rlTabOne);
        RelativeLayout rlTabTwo = (RelativeLayout) inflatedLayout2.findViewById(R.id.rlTabTwo);
        RelativeLayout rlTabThree = (RelativeLayout) inflatedLayout2.findViewById(R.id.rlTabThree);
        TextView tvTabOne = (TextView) inflatedLayout2.findViewById(R.id.tvTabOne);
        TextView tvTabTwo = (TextView) inflatedLayout2.findViewById(R.id.tvTabTwo);
        TextView tvTabThree = (TextView) inflatedLayout2.findViewById(R.id.tvTabThree);

        tvTabOne.setTypeface(CriczarApplication.fontTypeFace);
        tvTabTwo.setTypeface(CriczarApplication.fontTypeFace);
        tvTabThree.setTypeface(CriczarApplication.fontTypeFace);

        // Three question tabs. The selected position indexes getPrediction_detials(), so the
        // server list needs an entry for every tab that can be reached.
        questionTabs.addTab(questionTabs.newTab().setCustomView(rlTabOne));
        questionTabs.addTab(questionTabs.newTab().setCustomView(rlTabTwo));
        questionTabs.addTab(questionTabs.newTab().setCustomView(rlTabThree));

        mBottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.bottomSheet));
        // hideable, with no peek height, starting hidden
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setPeekHeight(0);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        questionTabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        questionTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A question opens only when Utils.isTimeStart accepts its start time. Otherwise
                // the previous question tab is re-selected and a toast shows
                // Utils.getRemainingTime for that start.
                int position = questionTabs.getSelectedTabPosition();
                if (predictionResponse != null && predictionResponse.getData().getPrediction_detials() != null) {
                    if (Utils.isTimeStart(predictionResponse.getData().getPrediction_detials().get(position).getStart_time())) {
                        // Selecting the tab that is already drawn, including the re-selection made
                        // below, does not redraw.
                        if (previousSelectedQuestion != questionTabs.getSelectedTabPosition()) {
                            setValueOnViews(predictionResponse, selectedDate);
                            previousSelectedQuestion = questionTabs.getSelectedTabPosition();
                        }
                    } else {
                        // When no question has been drawn yet, previousSelectedQuestion is -1 and
                        // getTabAt gives null. The catch keeps that case from skipping the toast.
                        try {
                            questionTabs.getTabAt(previousSelectedQuestion).select();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String message = String.format(mContext.getString(R.string.QuestionWillLiveSoon), Utils.getRemainingTime(predictionResponse.getData().getPrediction_detials().get(position).getStart_time()));
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // State is cleared before the first week request; a successful week response clears it
        // again.
        previousSelectedDay = -1;
        previousSelectedQuestion = -1;
        currentWeekDays = new ArrayList<>();
        allWeekDayStatusMap = new HashMap<>();
        // Must be assigned before getAllWeekAnswerStatus, because its callback formats and parses
        // with it.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        predictionWeek = "1";
        // Starts on the current week ("1"), with the previous arrow active and the next arrow
        // inactive.
        getAllWeekAnswerStatus(predictionWeek);
        setNextPreviousEnableDisable(true);
        return view;
    }

    /**
     * Binds a server date to day tab position 0 to 6. It stores that tab's status ImageView under
     * the date and labels the tab with the first character of its UTC weekday. For example, "E" in
     * an English locale gives "Tue", which becomes "T". Positions outside 0 to 6 get neither a map
     * entry nor a label.
     */
    private void saveImageViewWithDate(int position, String keyDate) {
        Date time = null;
        try {
            time = simpleDateFormat.parse(keyDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String day = formatUtcDay("E", time);
        if (day.length() > 1) {
            day = day.substring(0, 1);
        }
        switch (position) {
            case 0:
                allWeekDayStatusMap.put(keyDate, ivTabOne);
                tvTabOne.setText(day);
                break;
            case 1:
                allWeekDayStatusMap.put(keyDate, ivTabTwo);
                tvTabTwo.setText(day);
                break;
            case 2:
                allWeekDayStatusMap.put(keyDate, ivTabThree);
                tvTabThree.setText(day);
                break;
            case 3:
                allWeekDayStatusMap.put(keyDate, ivTabFour);
                tvTabFour.setText(day);
                break;
            case 4:
                allWeekDayStatusMap.put(keyDate, ivTabFive);
                tvTabFive.setText(day);
                break;
            case 5:
                allWeekDayStatusMap.put(keyDate, ivTabSix);
                tvTabSix.setText(day);
                break;
            case 6:
                allWeekDayStatusMap.put(keyDate, ivTabSeven);
                tvTabSeven.setText(day);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the device locale for the weekday name but the UTC zone, so the name matches the UTC
     * yyyy-MM-dd date parsed elsewhere. "EEEE" gives the full name and "E" the short one, with a
     * new formatter on each call.
     */
    private String formatUtcDay(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Looks up views in the inflated root, applies the application typeface and wires click
     * listeners; it needs view to be inflated already.
     */
    public void init() {
        rlParent = (RelativeLayout) view.findViewById(R.id.rlParent);
        loading = (ImageView) view.findViewById(R.id.loading);

        tvPredicationTitle = (TextView) view.findViewById(R.id.tvPredicationTitle);
        tvPredicationTitle.setTypeface(CriczarApplication.fontTypeFace);

        tvPlaying = (TextView) view.findViewById(R.id.tvPlaying);
        tvPlaying.setTypeface(CriczarApplication.fontTypeFace);

        tvPlayingValue = (TextView) view.findViewById(R.id.tvPlayingValue);
        tvPlayingValue.setTypeface(CriczarApplication.fontTypeFace);

        tvWeeklyPrize = (TextView) view.findViewById(R.id.tvWeeklyPrize);
        tvWeeklyPrize.setTypeface(CriczarApplication.fontTypeFace);

        tvWeeklyPrizeValue = (TextView) view.findViewById(R.id.tvWeeklyPrizeValue);
        tvWeeklyPrizeValue.setTypeface(CriczarApplication.fontTypeFace);

        tvLeadingValue = (TextView) view.findViewById(R.id.tvLeadingValue);
        tvLeadingValue.setTypeface(CriczarApplication.fontTypeFace);

        tvLeading = (TextView) view.findViewById(R.id.tvLeading);
        tvLeading.setTypeface(CriczarApplication.fontTypeFace);

        tvScoreValue = (TextView) view.findViewById(R.id.tvScoreValue);
        tvScoreValue.setTypeface(CriczarApplication.fontTypeFace);

        tvQuestion = (TextView) view.findViewById(R.id.tvQuestion);
        tvQuestion.setTypeface(CriczarApplication.fontTypeFace);

        tvScore = (TextView) view.findViewById(R.id.tvScore);
        tvScore.setTypeface(CriczarApplication.fontTypeFace);

        imgWeeklyPrize = (ImageView) view.findViewById(R.id.imgWeeklyPrize);

        imgLeading = (ImageView) view.findViewById(R.id.imgLeading);

        tvRuleText = (TextView) view.findViewById(R.id.tvRuleText);
        tvRuleText.setTypeface(CriczarApplication.fontTypeFace);
        llRuleLayout = (LinearLayout) view.findViewById(R.id.llRuleLayout);
        llRuleLayout.setOnClickListener(this);

        tvOptionValue1 = (TextView) view.findViewById(R.id.tvOptionValue1);
        tvOptionValue1.setTypeface(CriczarApplication.fontTypeFace);
        tvOptionValue2 = (TextView) view.findViewById(R.id.tvOptionValue2);
        tvOptionValue2.setTypeface(CriczarApplication.fontTypeFace);
        tvOptionCount1 = (TextView) view.findViewById(R.id.tvOptionCount1);
        tvOptionCount2 = (TextView) view.findViewById(R.id.tvOptionCount2);
        tvTimer = (TextView) view.findViewById(R.id.tvTimer);
        tvSubmit = (TextView) view.findViewById(R.id.tvSubmit);

        tvOptionCount1.setTypeface(CriczarApplication.fontTypeFace);
        tvOptionCount2.setTypeface(CriczarApplication.fontTypeFace);
        tvSubmit.setTypeface(CriczarApplication.fontTypeFace);
        tvTimer.setTypeface(CriczarApplication.fontTypeFace);

        noDataFound = (TextView) view.findViewById(R.id.noDataFound);
        noDataFound.setTypeface(CriczarApplication.fontTypeFace);

        option1 = (LinearLayout) view.findViewById(R.id.option1);
        option2 = (LinearLayout) view.findViewById(R.id.option2);
        questionLayout = (LinearLayout) view.findViewById(R.id.questionLayout);
        previousLayout = (LinearLayout) view.findViewById(R.id.previousLayout);
        nextLayout = (LinearLayout) view.findViewById(R.id.nextLayout);

        imgAvtar = (ImageView) view.findViewById(R.id.imgAvtar);
        imgNextArrow = (ImageView) view.findViewById(R.id.imgNextArrow);
        imgPreviousArrow = (ImageView) view.findViewById(R.id.imgPreviousArrow);
        // The avatar only displays an image and takes no clicks.
        imgAvtar.setClickable(false);
        imgAvtar.setEnabled(false);

        // These option listeners are later removed and restored by enableDisableAnswerClick as
        // questions lock and open.
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        imgNextArrow.setOnClickListener(this);
        imgPreviousArrow.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    /**
     * Builds the save request from selectedDate, selectedAnswer, the prediction id and the id of
     * the question at the selected question tab. It needs predictionResponse to be loaded with an
     * entry at that position.
     */
    private void callSaveAnswer() {
        int position = questionTabs.getSelectedTabPosition();
        SavePredictionAnswerModel model = new SavePredictionAnswerModel();
        model.setDate(selectedDate);
        model.setAnswer(selectedAnswer);
        model.setPrediction_id(predictionResponse.getData().getId());
        model.setQuestion_id(predictionResponse.getData().getPrediction_detials().get(position).getId());
        saveAnswer(model);
    }

    @Override
    public void onClick(View v) {
        // While the prize sheet is fully expanded, every click except its close button is ignored.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED && v.getId() != R.id.tvClose) {
        } else {
            switch (v.getId()) {
                // Highlights option 1 and records its text as selectedAnswer. Submit is enabled
                // when there is no saved answer, or when the choice differs from the saved one
                // ignoring case. For example, with "Yes" saved, tapping "yes" keeps submit
                // disabled.
                case R.id.option1:
                    tvOptionValue1.setTextColor(getResources().getColor(R.color.white));
                    tvOptionCount1.setTextColor(getResources().getColor(R.color.white));
                    tvOptionCount2.setTextColor(getResources().getColor(R.color.darkGrey));
                    tvOptionValue2.setTextColor(getResources().getColor(R.color.black));
                    option1.setBackground(getResources().getDrawable(R.drawable.selected_prediction_option_bg));
                    option2.setBackground(getResources().getDrawable(R.drawable.prediction_option_bg));
                    if (predictionResponse != null) {
                        selectedAnswer = predictionResponse.getData().getPrediction_detials().get(questionTabs.getSelectedTabPosition()).getOptions().get(0).getOption();
                        if (TextUtils.isEmpty(oldSelectedAnswer)) {
                            enableSubmitButton(true);
                        } else {
                            if (selectedAnswer.equalsIgnoreCase(oldSelectedAnswer)) {
                                enableSubmitButton(false);
                            } else if (!selectedAnswer.equalsIgnoreCase(oldSelectedAnswer)) {
                                enableSubmitButton(true);
                            }
                        }
                    }
                    break;
                // Same as option 1, but for the second option at index 1 of the options list.
                case R.id.option2:
                    tvOptionValue1.setTextColor(getResources().getColor(R.color.black));
                    tvOptionCount1.setTextColor(getResources().getColor(R.color.darkGrey));
                    tvOptionCount2.setTextColor(getResources().getColor(R.color.white));
                    tvOptionValue2.setTextColor(getResources().getColor(R.color.white));
                    option2.setBackground(getResources().getDrawable(R.drawable.selected_prediction_option_bg));
                    option1.setBackground(getResources().getDrawable(R.drawable.prediction_option_bg));
                    if (predictionResponse != null) {
                        selectedAnswer = predictionResponse.getData().getPrediction_detials().get(questionTabs.getSelectedTabPosition()).getOptions().get(1).getOption();
                        if (TextUtils.isEmpty(oldSelectedAnswer)) {
                            enableSubmitButton(true);

                        } else {
                            if (selectedAnswer.equalsIgnoreCase(oldSelectedAnswer)) {
                                enableSubmitButton(false);
                            } else if (!selectedAnswer.equalsIgnoreCase(oldSelectedAnswer)) {
                                enableSubmitButton(true);
                            }
                        }
                    }
                    break;
                // The arrows switch between the previous week ("0") and the current week ("1").
                // The week response then swaps which arrow is active.
                case R.id.imgPreviousArrow:
                    predictionWeek = "0";
                    getAllWeekAnswerStatus(predictionWeek);
                    break;
                case R.id.imgNextArrow:
                    predictionWeek = "1";
                    getAllWeekAnswerStatus(predictionWeek);
                    break;
                case R.id.llRuleLayout:
                    startActivity(new Intent(mContext, RuleActivity.class));
                    break;
                // With no choice, an alert asks for one. A first answer is saved at once;
                // replacing a saved answer asks for confirmation first.
                case R.id.tvSubmit:
                    if (TextUtils.isEmpty(selectedAnswer)) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.SelectQuestionMessage)).toString());
                    } else {
                        if (TextUtils.isEmpty(oldSelectedAnswer)) {
                            callSaveAnswer();
                        } else {
                            changeAnswerConfirmationDialog();
                        }
                    }
                    break;
                case R.id.rlLeaderboard:
                    if (predictionResponse == null) {
                        return;
                    } else {
                        // Leaderboard_count arrives as a string and is parsed. Zero shows a toast
                        // instead of opening the leaderboard, which receives the week being
                        // viewed.
                        if (Integer.parseInt(predictionResponse.getData().getLeaderboard_count()) > 0) {
                            Intent intent = new Intent(mContext, QuizLeaderBoardActivity.class);
                            intent.putExtra("predictionWeek", predictionWeek);
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.NoLeadingValue), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case R.id.rlWinningPrize:
                    // Nothing happens until a day's detail has loaded, since the sheet shows
                    // figures from predictionResponse.
                    if (predictionResponse == null) {
                        return;
                    } else {
                        showBottomSheet();
                    }
                    break;
                // Close steps the sheet down one state per tap: expanded to collapsed, then
                // collapsed to hidden.
                case R.id.tvClose:
                    if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    break;
            }
        }
    }

    /**
     * Background, clickable and enabled are always switched together, so the look matches whether
     * a tap is accepted.
     */
    private void enableSubmitButton(boolean isEnable) {
        if (isEnable) {
            tvSubmit.setBackground(getResources().getDrawable(R.drawable.predication_submit_bg));
            tvSubmit.setClickable(true);
            tvSubmit.setEnabled(true);
        } else {
            tvSubmit.setBackground(getResources().getDrawable(R.drawable.predication_disable_submit_bg));
            tvSubmit.setClickable(false);
            tvSubmit.setEnabled(false);
        }
    }

    /**
     * true is current-week mode: previous arrow active, next inactive, labels Playing and Leading.
     * false is previous-week mode: the arrows are reversed and the labels read Played and Winners.
     */
    private void setNextPreviousEnableDisable(boolean isEnable) {
        if (isEnable) {
            imgPreviousArrow.setBackground(getResources().getDrawable(R.drawable.arrow_prev_green));
            imgNextArrow.setBackground(getResources().getDrawable(R.drawable.arrow_next_gray));
            tvPlaying.setText(mContext.getString(R.string.Playing));
            tvLeading.setText(mContext.getString(R.string.Leading));
            imgPreviousArrow.setClickable(true);
            imgPreviousArrow.setEnabled(true);
            imgNextArrow.setClickable(false);
            imgNextArrow.setEnabled(false);
        } else {
            imgPreviousArrow.setBackground(getResources().getDrawable(R.drawable.arrow_prev_gray));
            imgNextArrow.setBackground(getResources().getDrawable(R.drawable.arrow_next_green));
            tvPlaying.setText(mContext.getString(R.string.Played));
            tvLeading.setText(mContext.getString(R.string.Winners));
            imgPreviousArrow.setClickable(false);
            imgPreviousArrow.setEnabled(false);
            imgNextArrow.setClickable(true);
            imgNextArrow.setEnabled(true);
        }

    }

    /**
     * Walks the week's days in order. For each day it registers the date with its tab and fetches
     * detail for the day matching today. It then colours that day's circle from its answered
     * count. Later rules overwrite earlier ones, so today and future days end with their own
     * circles whatever their count.
     */
    private void setWeekValues(WeekAnswerModel.WeekAnswerModelResponse response, String currentWeek) {
        String currentDate = simpleDateFormat.format(new Date());
        for (int i = 0; i < response.getData().size(); i++) {
            String keyDate = response.getData().get(i).getDate();
            currentWeekDays.add(keyDate);
            saveImageViewWithDate(i, keyDate);

            // Present only because saveImageViewWithDate has just stored it for this date.
            ImageView imageView = allWeekDayStatusMap.get(keyDate);
            if (currentDate.equalsIgnoreCase(keyDate)) {
                selectedDate = keyDate;
                getPredicationDetail(selectedDate, true);
            } else {
                // When showing the previous week ("0"), the first day's detail is fetched, as well
                // as any date that matches today.
                if (i == 0 && currentWeek.equalsIgnoreCase("0")) {
                    selectedDate = keyDate;
                    getPredicationDetail(selectedDate, true);
                }
            }

            // The count arrives as a string. 0 gives red, 3 gives green, and any other value, such
            // as 1 or 2, gives yellow.
            int count = Integer.parseInt(response.getData().get(i).getCount());
            if (count == 0) {
                imageView.setBackground(getResources().getDrawable(R.drawable.red_circle));
            } else if (count == 3) {
                imageView.setBackground(getResources().getDrawable(R.drawable.green_circle));
            } else {
                imageView.setBackground(getResources().getDrawable(R.drawable.yellow_circle));
            }

            // Today's circle replaces the count colour with the plain circle.
            if (currentDate.equalsIgnoreCase(response.getData().get(i).getDate())) {
                imageView.setBackground(getResources().getDrawable(R.drawable.circle));
            }
            Date selectedTime = null, currentTime = null;
            try {
                currentTime = simpleDateFormat.parse(currentDate);
                selectedTime = simpleDateFormat.parse(response.getData().get(i).getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A day after today gets the gray circle, the same future test the day tab listener
            // uses to refuse it.
            if (currentTime != null && selectedTime != null && currentTime.before(selectedTime)) {
                imageView.setBackground(getResources().getDrawable(R.drawable.gray_circle));
            }
        }
    }

    /**
     * Redraws the question area from a detail response, for the question at the selected question
     * tab: header figures, question and options, countdown or Locked state, the saved answer's
     * highlight, and the avatar. Every call that finishes ends with submit disabled and the
     * previous-selection indexes set to the current tabs. Any exception inside, such as a missing
     * option entry, is caught and printed, leaving the views partly updated. The isAdded check
     * keeps resource lookups off a detached fragment.
     */
    private void setValueOnViews(GetPredicationDetail.GetPredicationDetailResponse response, String selectedDate) {
        if (isAdded()) {
            try {
                int position = questionTabs.getSelectedTabPosition();
                // Any running countdown is dropped first, since the question or its window may
                // have changed.
                if (myTimer != null) {
                    myTimer.cancel();
                    myTimer = null;
                }
                final String currentDate = simpleDateFormat.format(new Date());
                tvPredicationTitle.setText(response.getData().getTitle());
                tvPlayingValue.setText(response.getData().getPlaying());
                tvWeeklyPrizeValue.setText(response.getData().getWinning_prize());
                tvLeadingValue.setText(response.getData().getLeading());
                tvScoreValue.setText(response.getData().getScore());
                // A null question list hides the question area and shows the no-data text instead.
                if (response.getData().getPrediction_detials() != null) {
                    questionLayout.setVisibility(View.VISIBLE);
                    noDataFound.setVisibility(View.GONE);
                    tvQuestion.setText(response.getData().getPrediction_detials().get(position).getQuestion());
                    tvOptionValue1.setText(response.getData().getPrediction_detials().get(position).getOptions().get(0).getOption());
                    tvOptionValue2.setText(response.getData().getPrediction_detials().get(position).getOptions().get(1).getOption());
                    tvOptionCount1.setText(response.getData().getPrediction_detials().get(position).getOptions().get(0).getAnswer());
                    tvOptionCount2.setText(response.getData().getPrediction_detials().get(position).getOptions().get(1).getAnswer());

                    // Utils.getISTDifferenceInTime turns the end time into countdown text. An
                    // empty result means Locked with answering turned off. Otherwise answering
                    // opens only if Utils.isTimeBetweenInStartTimeAndEndTime accepts the start and
                    // end times; outside that window the question is Locked too.
                    time = response.getData().getPrediction_detials().get(position).getEnd_time();
                    String functionCurrentTime = Utils.getISTDifferenceInTime(mContext, time);

                    if (TextUtils.isEmpty(functionCurrentTime)) {
                        tvTimer.setText(getString(R.string.Locked));
                        enableDisableAnswerClick(false);
                    } else if (Utils.isTimeBetweenInStartTimeAndEndTime(response.getData().getPrediction_detials().get(position).getStart_time(), response.getData().getPrediction_detials().get(position).getEnd_time())) {
                        tvTimer.setText(functionCurrentTime);
                        // Each render inside the open window replaces the MyTimer with one that ticks
                        // once per second on the shared AppTimer.
                        myTimer = new MyTimer();
                        AppTimer.getInstance().schedule(myTimer, 1000l, 1000l);
                        enableDisableAnswerClick(true);
                    } else {
                        enableDisableAnswerClick(false);
                        tvTimer.setText(mContext.getString(R.string.Locked));
                    }

                    // The saved answer is matched against option 0 by case-insensitive text, and
                    // any other non-empty value is drawn as option 1. On today's date it shows as
                    // the current selection. On another day the timer reads Locked, and
                    // getAns_status "1" colours the choice green while any other value colours it
                    // red.
                    oldSelectedAnswer = response.getData().getPrediction_detials().get(position).getAnswer();
                    if (!TextUtils.isEmpty(oldSelectedAnswer)) {
                        if (oldSelectedAnswer.equalsIgnoreCase(response.getData().getPrediction_detials().get(position).getOptions().get(0).getOption())) {
                            tvOptionValue1.setTextColor(getResources().getColor(R.color.white));
                            tvOptionCount1.setTextColor(getResources().getColor(R.color.white));
                            tvOptionCount2.setTextColor(getResources().getColor(R.color.darkGrey));
                            tvOptionValue2.setTextColor(getResources().getColor(R.color.black));
                            if (currentDate.equalsIgnoreCase(selectedDate)) {
                                option1.setBackground(getResources().getDrawable(R.drawable.selected_prediction_option_bg));
                            } else {
                                tvTimer.setText(getString(R.string.Locked));
                                if (response.getData().getPrediction_detials().get(position).getAns_status().equalsIgnoreCase("1")) {
                                    option1.setBackground(getResources().getDrawable(R.drawable.green_prediction_option_bg));
                                } else {
                                    option1.setBackground(getResources().getDrawable(R.drawable.red_prediction_option_bg));
                                }
                            }
                            option2.setBackground(getResources().getDrawable(R.drawable.prediction_option_bg));
                        } else {
                            tvOptionValue1.setTextColor(getResources().getColor(R.color.black));
                            tvOptionCount1.setTextColor(getResources().getColor(R.color.darkGrey));
                            tvOptionCount2.setTextColor(getResources().getColor(R.color.white));
                            tvOptionValue2.setTextColor(getResources().getColor(R.color.white));
                            if (currentDate.equalsIgnoreCase(selectedDate)) {
                                option2.setBackground(getResources().getDrawable(R.drawable.selected_prediction_option_bg));
                            } else {
                                tvTimer.setText(getString(R.string.Locked));
                                if (response.getData().getPrediction_detials().get(position).getAns_status().equalsIgnoreCase("1")) {
                                    option2.setBackground(getResources().getDrawable(R.drawable.green_prediction_option_bg));
                                } else {
                                    option2.setBackground(getResources().getDrawable(R.drawable.red_prediction_option_bg));
                                }
                            }
                            option1.setBackground(getResources().getDrawable(R.drawable.prediction_option_bg));
                        }
                    } else {
                        // With nothing saved, both options get the neutral look.
                        tvOptionValue1.setTextColor(getResources().getColor(R.color.black));
                        tvOptionCount1.setTextColor(getResources().getColor(R.color.darkGrey));
                        tvOptionCount2.setTextColor(getResources().getColor(R.color.darkGrey));
                        tvOptionValue2.setTextColor(getResources().getColor(R.color.black));
                        option2.setBackground(getResources().getDrawable(R.drawable.prediction_option_bg));
                        option1.setBackground(getResources().getDrawable(R.drawable.prediction_option_bg));
                    }
                    // The avatar URL is read from shared preferences under "avtar_pic" and loaded
                    // with Glide, using requestOptions for the placeholder and error image.
                    String userAvtarUrl = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "avtar_pic");
                    Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(userAvtarUrl).apply(RequestOptions.fitCenterTransform()).into(imgAvtar);
                } else {
                    questionLayout.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
                // Submit starts disabled after each redraw; only an option tap that differs from
                // the saved answer enables it.
                enableSubmitButton(false);

                // Recording the drawn positions lets both tab listeners skip redundant reloads and
                // snap back to these tabs.
                previousSelectedQuestion = questionTabs.getSelectedTabPosition();
                previousSelectedDay = dayTabs.getSelectedTabPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The option listeners are removed, not just disabled, so taps on a locked question do
     * nothing; submit is hidden along with them.
     */
    private void enableDisableAnswerClick(boolean isEnable) {
        if (isEnable) {
            option1.setOnClickListener(this);
            option2.setOnClickListener(this);
            tvSubmit.setVisibility(View.VISIBLE);
        } else {
            option1.setOnClickListener(null);
            option2.setOnClickListener(null);
            tvSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * TimerTask whose run happens off the UI thread, so each tick posts its work to the activity's
     * UI thread and is skipped once there is no activity. Each tick recomputes the countdown from
     * the shared time field. When the text equals the Locked string, the whole view is redrawn,
     * and setValueOnViews cancels this task and decides again whether to schedule another.
     */
    class MyTimer extends TimerTask {

        @Override
        public void run() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String timeText = Utils.getISTDifferenceInTime(mContext, time);
                        if (timeText.equalsIgnoreCase(mContext.getString(R.string.Locked))) {
                            setValueOnViews(predictionResponse, selectedDate);
                        } else {
                            tvTimer.setText(timeText);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops later ticks from touching the destroyed views. Clearing the static
        // avatar field drops its reference to the old view.
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        imgAvtar = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Passes results straight to the base class; nothing is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the answer. Without a network connection it shows an alert and sends nothing. On HTTP
     * 200 with success "true", it toasts the server message and reloads the day's detail with
     * false, so the tabs stay put and the new saved answer is drawn.
     */
    private void saveAnswer(final SavePredictionAnswerModel savePredictionAnswerModel) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Utils.showLoading(mContext, loading);
        Call<SavePredictionAnswerModel.SavePredictionAnswerModelResponse> signIn = ApiInterfaceClass.callApiInterface(mContext).savePredicationAnswer(savePredictionAnswerModel);
        signIn.enqueue(new Callback<SavePredictionAnswerModel.SavePredictionAnswerModelResponse>() {
            @Override
            public void onResponse(Call<SavePredictionAnswerModel.SavePredictionAnswerModelResponse> call, final Response<SavePredictionAnswerModel.SavePredictionAnswerModelResponse> response) {
                // A response arriving after the fragment is detached is dropped before any view or
                // resource is touched.
                if (!isAdded()) {
                    return;
                }
                if ((response.code() == 200) && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    getPredicationDetail(selectedDate, false);
                } else {
                    // On failure, a 200 with success "false" and message "Invalid Token" shows the
                    // session-expired dialog. A 500 shows the internal-error alert, any other body
                    // shows its own message, and no body shows a generic toast.
                    if (response.body() != null || response.code() == 500) {
                        if ((response.code() == 200) && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }
                }
                // Hidden after every branch of a handled response; onFailure hides it on its own.
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<SavePredictionAnswerModel.SavePredictionAnswerModelResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * Fetches one day's detail. With isFromDateTabClick true, the response resets the question tab
     * to the first and selects the day tab whose date equals the field selectedDate, not the date
     * argument. false keeps both tabs as they are, which is what the post-save reload uses.
     */
    private void getPredicationDetail(String date, final boolean isFromDateTabClick) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        GetPredicationDetail predicationDetail = new GetPredicationDetail();
        predicationDetail.setDate(date);
        Utils.showLoading(mContext, loading);
        Call<GetPredicationDetail.GetPredicationDetailResponse> signIn = ApiInterfaceClass.callApiInterface(mContext).getPredicationDetail(predicationDetail);
        signIn.enqueue(new Callback<GetPredicationDetail.GetPredicationDetailResponse>() {
            @Override
            public void onResponse(Call<GetPredicationDetail.GetPredicationDetailResponse> call, final Response<GetPredicationDetail.GetPredicationDetailResponse> response) {
                if (isAdded()) {
                    if ((response.code() == 200) && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        // Kept as the shared source for the tab listeners, onClick, MyTimer and
                        // the prize sheet.
                        predictionResponse = response.body();
                        Log.i("TAG", "onResponse: " + predictionResponse.getMessage());
                        if (isFromDateTabClick) {
                            // Selecting question 0 may itself run the question tab listener and
                            // redraw before the explicit redraw below.
                            questionTabs.getTabAt(0).select();
                            if (allWeekAnswerResponse != null) {
                                if (allWeekAnswerResponse.getData() != null) {
                                    for (int i = 0; i < allWeekAnswerResponse.getData().size(); i++) {
                                        // If the matching day tab is not already selected,
                                        // selecting it runs the day tab listener. That listener
                                        // fetches again when its position differs from
                                        // previousSelectedDay.
                                        if (selectedDate.equalsIgnoreCase(allWeekAnswerResponse.getData().get(i).getDate())) {
                                            dayTabs.getTabAt(i).select();
                                        }
                                    }
                                }
                            }
                        }

                        setValueOnViews(predictionResponse, selectedDate);
                        Utils.hideLoading(mContext, loading);
                    } else {
                        // Same error handling as saveAnswer: session-expired dialog,
                        // internal-error alert, the server's message, or a generic toast. The
                        // loading indicator is hidden in each case.
                        if (response.body() != null || response.code() == 500) {
                            Utils.hideLoading(mContext, loading);
                            if ((response.code() == 200) && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                            } else if (response.code() == 500) {
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                            } else {
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                            }
                        } else {
                            Utils.hideLoading(mContext, loading);
                            Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetPredicationDetail.GetPredicationDetailResponse> call, Throwable t) {
                // Failures after the fragment is detached are ignored.
                if (isAdded()) {
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            }
        });
    }


    /**
     * Requests the per-day status of the week given by currentWeek. On success it clears the
     * indexes, date list and status map before setWeekValues refills them, so no dates from the
     * other week remain, and it sets the arrows and labels for that week. The success branch
     * leaves the loading indicator for the detail fetch that setWeekValues starts.
     */
    private void getAllWeekAnswerStatus(final String currentWeek) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        WeekAnswerModel weekAnswerModel = new WeekAnswerModel();
        weekAnswerModel.setCurrent_week(currentWeek);
        Utils.showLoading(mContext, loading);
        Call<WeekAnswerModel.WeekAnswerModelResponse> signIn = ApiInterfaceClass.callApiInterface(mContext).getAllWeekAnswerStatus(weekAnswerModel);
        signIn.enqueue(new Callback<WeekAnswerModel.WeekAnswerModelResponse>() {
            @Override
            public void onResponse(Call<WeekAnswerModel.WeekAnswerModelResponse> call, final Response<WeekAnswerModel.WeekAnswerModelResponse> response) {
                if (isAdded()) {
                    if ((response.code() == 200) && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        // Any exception while filling the week is printed, and the remaining days
                        // are left unfilled.
                        try {
                            previousSelectedDay = -1;
                            previousSelectedQuestion = -1;
                            currentWeekDays = new ArrayList<>();
                            allWeekDayStatusMap = new HashMap<>();
                            if (currentWeek.equalsIgnoreCase("1")) {
                                setNextPreviousEnableDisable(true);
                            } else {
                                setNextPreviousEnableDisable(false);
                            }
                            allWeekAnswerResponse = response.body();
                            setWeekValues(allWeekAnswerResponse, currentWeek);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Failures use the same dialog and toast handling as the other two calls.
                        if (response.body() != null || response.code() == 500) {
                            Utils.hideLoading(mContext, loading);
                            if ((response.code() == 200) && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                            } else if (response.code() == 500) {
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                            } else {
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                            }
                        } else {
                            Utils.hideLoading(mContext, loading);
                            Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WeekAnswerModel.WeekAnswerModelResponse> call, Throwable t) {
                if (isAdded()) {
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            }
        });
    }

    /**
     * Shows a non-cancelable Yes/No dialog: Yes saves through callSaveAnswer, No just closes. The
     * buttons can only be fetched once the dialog is showing, which is why their typeface is set
     * in onShow.
     */
    private void changeAnswerConfirmationDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);
            builder.setMessage(Constant.actionBarTitle(mContext, getString(R.string.ChangeSavedAnswerMsg)));
            builder.setCancelable(false).setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    callSaveAnswer();
                    dialog.cancel();
                }
            }).setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            final AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button buttonbackground = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button buttonbackground1 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                    // change the typeface
                    buttonbackground.setTypeface(CriczarApplication.fontTypeFace);
                    buttonbackground1.setTypeface(CriczarApplication.fontTypeFace);
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps the prize sheet one state per tap: expanded to collapsed, collapsed to hidden, and
     * hidden to expanded. The prize labels are refreshed on every tap from predictionResponse,
     * which the caller has checked is not null.
     */
    private void showBottomSheet() {
        tvPrizePool.setText(mContext.getString(R.string.winning_breakup));
        tvPrizePoolValue.setText("" + predictionResponse.getData().getWinning_prize());
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            // Opening needs a winning breakup list; when it is null a toast is shown and the sheet
            // stays hidden.
            if (predictionResponse.getData().getWinning_breakup() != null) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // The footer is created once and kept. On later openings it is removed before
                // being added again, so the list carries a single footer.
                if (footer != null) {
                    winnerBreakupListView.removeFooterView(footer);
                } else {
                    LayoutInflater inflater = getLayoutInflater();
                    View inflatedLayout = inflater.inflate(R.layout.footer_weekly_prize_listrow, null, false);
                    TextView tvFooter = (TextView) inflatedLayout.findViewById(R.id.tvFooter);
                    footer = tvFooter;
                    footer.setText(mContext.getString(R.string.WinningPoolMsg));
                    footer.setTypeface(CriczarApplication.fontTypeFace);
                }
                winnerBreakupListView.addFooterView(footer);
                // A new adapter is built on each opening, so the list reflects the latest detail
                // response.
                BottomSheetWeeklyPrizeAdapter weeklyPrizeAdapter = new BottomSheetWeeklyPrizeAdapter(mContext, predictionResponse.getData().getWinning_breakup());
                winnerBreakupListView.setAdapter(weeklyPrizeAdapter);
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.NoWeeklyValue), Toast.LENGTH_LONG).show();
            }
        }
    }
}
