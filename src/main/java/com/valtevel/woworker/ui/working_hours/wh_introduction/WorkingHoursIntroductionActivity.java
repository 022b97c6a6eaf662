package com.valtevel.woworker.ui.working_hours.wh_introduction;

import android.os.Bundle;
import android.widget.TextView;

import com.valtevel.woworker.beans.WorkingHourCard;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import app.activities.BaseActivity;
import app.data.SecurePrefs;
import app.model3.UserSession;
import app.model3.WorkingHourCards;
import app.workhours.DayDataFetcher;
import databinding.WorkingHoursIntroductionBinding;

/**
 * Introduction to working hours, opened from WallTabsFragment and MainLeftActivity while the user
 * has working hours enabled and has not seen it yet. It shows the introduction cards that
 * DayDataFetcher loads (/api/working_hours/introduction); accepting marks the introduction as
 * viewed ("working_hours_intro_viewed", read by WorkingHoursIntroModel and MainLeftInteractor)
 * and closes the screen.
 */
public class WorkingHoursIntroductionActivity extends BaseActivity implements DayDataFetcher.DayDataCallback {

    private WorkingHoursIntroductionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WorkingHoursIntroductionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.acceptButton.setOnClickListener(v -> onAccepted());

        UserSession session = UserSession.getInstance(this);
        if (session != null) {
            String url = UrlBuilder.getWorkingHoursUrl(null, session.getSessionId(),
                    DeviceInfo.getDeviceId(this), DeviceInfo.getAppVersion(this));
            showProgressDialog();
            DayDataFetcher.fetchDayData(url, this);
        }
    }

    @Override
    public void onDayDataLoaded(WorkingHourCards cards) {
        dismissProgressDialog();
        binding.cardsContainer.removeAllViews();
        for (WorkingHourCard card : cards.getCards()) {
            TextView title = new TextView(this);
            title.setText(card.getTitle());
            binding.cardsContainer.addView(title);
            TextView text = new TextView(this);
            text.setText(card.getText());
            binding.cardsContainer.addView(text);
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        dismissProgressDialog();
        handleException(exception);
    }

    private void onAccepted() {
        SecurePrefs.putBooleanPref(this, "working_hours_intro_viewed", true);
        finish();
    }
}
