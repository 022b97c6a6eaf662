package adapters;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import app.api2.DocumentApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The meeting rooms of the company grouped by area, for an expandable list: each area is a group
 * and its rooms are the children. It also runs the removal of a document
 * ({@link #execute(String, Bundle, AlertCallback)}).
 */
public class MeetingRoomAreaAdapter extends BaseExpandableListAdapter {

    /** Result of {@link #execute(String, Bundle, AlertCallback)}. */
    public interface AlertCallback extends FailureListener {
        /**
         * Called when the server accepted the action; type 0 means the document is gone and the
         * list must be refreshed. args are the caller's, handed back as given.
         */
        void onActionResult(int type, Bundle args);
    }

    /** Type reported when the document was removed. */
    public static final int TYPE_REMOVED = 0;

    private ArrayList<CompanyArea> areas;

    public MeetingRoomAreaAdapter(ArrayList<CompanyArea> areas) {
        this.areas = areas == null ? new ArrayList<>() : areas;
    }

    /** Replaces the areas shown. */
    public void setItems(ArrayList<CompanyArea> areas) {
        this.areas = areas == null ? new ArrayList<>() : areas;
        notifyDataSetChanged();
    }

    /**
     * Sends the removal of a document; payload is the request built by
     * UrlBuilder.deleteDocumentUrl. A payload the client rejects fails at once with a
     * BadRequestException.
     */
    public static void execute(String payload, final Bundle args, final AlertCallback callback) {
        if (!ApiClient.isValidRequest(true, payload)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        DocumentApi api = ApiClient.getRetrofit().create(DocumentApi.class);
        api.removeDocument(ApiClient.buildRequestBody(payload)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    Checker.check(response.code());
                    ProfileParser.parseBaseResponse(response.body());
                    callback.onActionResult(TYPE_REMOVED, args);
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

    /** Gives access to the shared HTTP status check. */
    private static final class Checker extends ResponseChecker {
        static void check(int code) throws HappyException {
            checkStatusCode(code);
        }
    }

    @Override
    public int getGroupCount() {
        return areas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return areas.get(groupPosition).getMeetingRoomList().size();
    }

    @Override
    public CompanyArea getGroup(int groupPosition) {
        return areas.get(groupPosition);
    }

    @Override
    public MeetingRoom getChild(int groupPosition, int childPosition) {
        return areas.get(groupPosition).getMeetingRoomList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : createRow(parent, 40);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setText(getGroup(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : createRow(parent, 56);
        MeetingRoom room = getChild(groupPosition, childPosition);
        view.setText(room.getName());
        // Closed rooms are dimmed.
        view.setAlpha(room.isClosed() ? 0.5f : 1f);
        view.setTag(room);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static TextView createRow(ViewGroup parent, int startPaddingDp) {
        TextView view = new TextView(parent.getContext());
        int padding = DeviceInfo.dpToPx(12);
        view.setPadding(DeviceInfo.dpToPx(startPaddingDp), padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }
}
