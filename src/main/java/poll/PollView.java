/*
 * Operations the poll presenter needs from its screen: reading and writing the end date and option
 * rows, adding and removing rows by index, exposing the container of option views, and sending a
 * built poll.
 */
package poll;

import android.widget.LinearLayout;

import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.PollOptions;

import java.util.ArrayList;
import java.util.Date;

import app.mvp.LoadingView;

import widgets.PollOptionView;

public interface PollView extends LoadingView {

    void setOption(int position, PollOptions option);

    int getOptionCount();

    Date getDate();

    void setDate(Date date);

    void addOption();

    ArrayList<PollOptions> getOptions();

    LinearLayout getOptionsContainer();

    void removeOption(int childCurrent);

    void showAddButton();

    void clearForm();

    void sendPoll(Poll poll);

    ArrayList<PollOptionView> getOptionViews();

    void showEmptyState();
}
