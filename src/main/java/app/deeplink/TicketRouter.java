/*
 * Chooses the ticket screen from the action detail's openDetail flag. When it is true,
 * DetailTicketActivity gets the ticket guid and the string "10" (a String, not an int). Otherwise
 * AddTicketActivity gets the ticket category id, the boolean true and the ticket guid, so the
 * receiving screen must read each extra with the matching type.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import com.valtevel.woworker.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.woworker.ui.reports.detail_ticket.DetailTicketActivity;

import strings.StringDecoder;
import process.action.ProcessActionItem;

public class TicketRouter implements Router {

    @Override
    public Intent create(Context context, ProcessActionItem item) {
        Intent intent;
        if (item.getActionDetail().openDetail()) {
            intent = new Intent(context, DetailTicketActivity.class);
            intent.putExtra(StringDecoder.decode(-298312707542461L), item.getActionDetail().getTicketGuid());
            intent.putExtra(StringDecoder.decode(-298359952182717L), String.valueOf(10));
        } else {
            intent = new Intent(context, AddTicketActivity.class);
            intent.putExtra(StringDecoder.decode(-449319462702525L), item.getActionDetail().getTicketCategoryId());
            intent.putExtra(StringDecoder.decode(-449366707342781L), true);
            intent.putExtra(StringDecoder.decode(-449413951983037L), item.getActionDetail().getTicketGuid());
        }
        return intent;
    }
}
