package com.valtevel.woworker.customviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import app.model3.UserSession;
import requests.StoryRequest;

/**
 * Text input in which coworkers can be mentioned. It knows the group the text is written in, as
 * the people that can be mentioned are that group's members: once the group is set, a word
 * written after "@" is searched among the coworkers and the people found are offered as
 * suggestions (Mention items); the mentions holder (DeviceInfo.createMentionsHolder) collects the
 * ones picked.
 */
public class MentionsEditText extends AppCompatMultiAutoCompleteTextView implements StoryRequest.Callback {

    /** Letters written after "@" before the coworkers are searched. */
    private static final int SEARCH_FROM = 2;

    private String groupId;
    private String searched;
    private boolean watching;

    public MentionsEditText(Context context) {
        super(context);
    }

    public MentionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param groupId the id of the group (area) the text is written in.
     */
    public void setGroup(String groupId) {
        this.groupId = groupId;
        setTokenizer(new MentionTokenizer());
        setThreshold(1);
        if (!watching) {
            watching = true;
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    searchMention(s);
                }
            });
        }
    }

    /** Searches the word written after "@" at the cursor, while the text has a group. */
    private void searchMention(Editable text) {
        int end = getSelectionEnd();
        if (TextUtils.isEmpty(groupId) || end < 0) {
            return;
        }
        int start = new MentionTokenizer().findTokenStart(text, end);
        if (start <= 0 || text.charAt(start - 1) != '@' || end - start < SEARCH_FROM) {
            return;
        }
        String word = text.subSequence(start, end).toString();
        if (word.equals(searched)) {
            return;
        }
        UserSession session = UserSession.getInstance(getContext());
        if (session != null) {
            searched = word;
            String url = UrlBuilder.textSearchUrl(session.getSessionId(), 0, word,
                    DeviceInfo.getDeviceLanguage(getContext()), DeviceInfo.getAppVersion(getContext()));
            StoryRequest.execute(url, this);
        }
    }

    @Override
    public void onCoworkersLoaded(ArrayList<Coworker> coworkers) {
        ArrayList<Mention> suggestions = new ArrayList<>();
        if (coworkers != null) {
            for (Coworker coworker : coworkers) {
                suggestions.add(new Mention(coworker.getId(), coworker.getCompleteName()));
            }
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions));
        if (!suggestions.isEmpty() && hasFocus() && getWindowToken() != null) {
            performFiltering(getText(), 0);
            showDropDown();
        }
    }

    /** A failed search offers no suggestions; the text stays as written. */
    @Override
    public void failureCall(HappyException happyException) {
        searched = null;
    }

    /** A mention starts after "@" and ends at a space or the end of the text. */
    private static class MentionTokenizer implements Tokenizer {

        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;
            while (i > 0 && text.charAt(i - 1) != '@' && text.charAt(i - 1) != ' ' && text.charAt(i - 1) != '\n') {
                i--;
            }
            return i > 0 && text.charAt(i - 1) == '@' ? i : cursor;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            while (i < text.length() && text.charAt(i) != ' ' && text.charAt(i) != '\n') {
                i++;
            }
            return i;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            return text + " ";
        }
    }
}
