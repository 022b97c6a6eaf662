package categories;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api2.TicketApi;
import app.model3.UserInfoList;
import app.net.FailureListener;
import client.ApiClient;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row of the wall's categories: tapping one filters the wall by it, and back clears that filter.
 * Also loads the actions the user may apply to tickets (/api/ticket/get_common_actions).
 */
public class CategoryRowView extends HorizontalScrollView {

    /** Receives the ticket actions loaded by request. */
    public interface PermissionCallback extends FailureListener {
        void showDetailInfo(UserInfoList response);
    }

    private final CategoryRowListener listener;
    private Category selected;

    public CategoryRowView(Context context, ArrayList<Category> categories, CategoryRowListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (Category category : categories) {
            TextView chip = new TextView(context);
            chip.setText(category.getName());
            chip.setPadding(padding, padding / 2, padding, padding / 2);
            chip.setOnClickListener(v -> select(category));
            row.addView(chip);
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void select(Category category) {
        selected = category;
        listener.filterByCategory(category);
    }

    /**
     * Back clears the category filter when one is set. Returns false when the press was used for
     * that, true when the screen may handle it.
     */
    public boolean handleBackPress() {
        if (selected != null) {
            selected = null;
            listener.reloadPosts();
            return false;
        }
        return true;
    }

    /** Loads the ticket actions from the request built in url. */
    public static void request(String url, final PermissionCallback callback) {
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        TicketApi api = ApiClient.getRetrofit().create(TicketApi.class);
        api.getCommonActions(ApiClient.buildRequestBody(url)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.code() != 200) {
                        throw new BadRequestException();
                    }
                    callback.showDetailInfo(ProfileParser.parseUserInfoList(response.body()));
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
