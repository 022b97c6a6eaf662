/*
 * Shows one ticket and lets the user act on it. The repository built in the constructor loads the
 * ticket, and the result comes back through the load callbacks (setTicket, showTicket, markTicket,
 * updateTicket, bindTicket, applyLevel); each replaces ticketData and calls renderTicket, which
 * feeds a single content adapter. showView turns the ticket's action ids into popup entries, and
 * each entry opens a confirm or text dialog that sends a numbered action for the current ticket
 * back through the repository. mode decides which load and send calls are used and which
 * predicates hold. restoreState must run before reload, because reload reads ticketGuid, levelId
 * and mode. userData must be set, by setupViews or reload, before renderTicket runs, since it
 * reads the session without a null check.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.AssignableTicket;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.LevelTicket;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.customviews.CommentView;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import com.gun0912.tedpermission.PermissionListener;
import comment.CommentDelegate;
import strings.StringDecoder;
import app.ticket.TicketTypeLoader;
import app.popup.OptionType;
import app.model3.GenericFieldsForm;
import app.model3.LinkResponse;
import app.model3.NewsItem;
import app.model3.SignStatus;
import app.model3.TicketResponse;
import app.model3.UserInfoList;
import app.model3.UserSession;
import app.pair.Pair;
import com.gun0912.tedpermission.normal.TedPermission;
import app.ui.popups.OptionsDialogView;
import app.ui.popups.PopupItem;
import ticket.TicketActionListener;
import ticket.TicketView;
import api.parser.DateUtils;
import api.parser.Logger;
import api.parser.StringUtils;
import wrapper.TicketWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the detail presenter and also as its own comment listener, comment delegate and action
 * listener. getAdapter and getCommentListener return this, so the adapter and comment view call
 * back into the same state that the repository callbacks update.
 */
class TicketDetailPresenter2 implements ticket.TicketDetailView, CommentView.CommentListener, CommentDelegate, TicketActionListener {
    private static final String tag = StringDecoder.decode(-374093110513085L);

    /**
     * Created in the constructor and never replaced. Every load and action request goes through
     * it, and its results come back through this object's overrides.
     */
    private final TicketView repository;
    private final TicketDetailView view;
    /**
     * Latest response for the ticket. Each load callback replaces it, and most handlers read it
     * through getResponse, so they assume a load has already finished.
     */
    private TicketResponse ticketData;
    /**
     * True only when restoreState found a guid entry. When true, resolveLevel looks the level up
     * by id; otherwise it takes the first level. hasComments reports this flag.
     */
    private boolean hasGuid = false;
    private String ticketGuid;
    private LevelTicket level;
    /**
     * Level id sent with fetchTicket and showStatus and returned by getTicketId. It stays -1 when
     * no level was restored.
     */
    private int levelId = -1;
    /**
     * Set by showTicket and markTicket, even for a result with an empty guid. isAttachmentsVisible
     * reports it.
     */
    private boolean loaded = false;
    /**
     * 1001 when the restored type is 10, 1002 for any other restored type, or the saved int
     * (default 0) when no guid entry exists. getCount returns it. A mode of 0 behaves like 1002
     * except in the two checks that test 1002 itself, in renderTicket and loadTicketDetails.
     */
    private int mode;
    /**
     * Whether the adapter shows the ticket fields as editable. applyAction sets it true for a
     * non-empty form, and markFieldValues turns it back off when any field already has values.
     */
    private boolean editable = false;
    private UserSession userData;
    /**
     * Created by the first renderTicket call and only rebound afterwards. applyAction calls
     * setEditable on it, so a render must have happened first.
     */
    private TicketContentAdapter contentAdapter;
    private int accentColor = AppUtils.DEFAULT_COLOR;
    /**
     * Set true in markFieldValues and never reset by the code here. Once any form with values has
     * been applied, isRefreshing stays true in mode 1001.
     */
    private boolean hasFilledFields = false;
    /**
     * Level argument of the last sendActionRequest that passed its guard. getTitle shows it for
     * tickets of category type 10.
     */
    private int selectedStep;
    /**
     * Last non-empty form passed to applyAction, returned by getAction. An empty form leaves the
     * previous one in place.
     */
    private GenericFieldsForm fields;
    /**
     * Ticket whose messages renderTicket has already shifted, so rendering the same object again
     * does not drop another message.
     */
    private Ticket preparedTicket;

    /**
     * Registers this presenter as the repository's detail view right after creating it, so the
     * results of later requests reach the override callbacks below.
     */
    public TicketDetailPresenter2(TicketDetailView vi) {
        view = vi;
        repository = new TicketDetailPresenter(vi.getActivity());
        repository.setDetailView(this);
    }

    /**
     * Each sendTextActionN handler reads the text of an EditText and sends action N for the
     * current ticket, with -1 as the numeric argument. Any other view is ignored and nothing is
     * sent. This one sends action 7, from the send-down dialog.
     */
    private void sendTextAction7(View view) {
        if (view instanceof EditText) {
            String text = ((EditText) view).getText().toString();
            repository.showFilteredTickets(wrapTicketList(), 7, text, -1, StringDecoder.decode(-373461750320573L));
        }
    }

    /**
     * Sends action 8 with the typed text, from the send-warning dialog.
     */
    private void sendTextAction8(View view) {
        if (view instanceof EditText) {
            String text = ((EditText) view).getText().toString();
            repository.showFilteredTickets(wrapTicketList(), 8, text, -1, StringDecoder.decode(-373457455353277L));
        }
    }

    /**
     * Confirms action 14. Mode 1001 goes through showTickets and every other mode through
     * showFilteredTickets. It is the only confirm handler here whose repository call depends on
     * mode.
     */
    private void confirmSendToAction(DialogInterface dialogInterface, int w) {
        if (mode == 1001) {
            repository.showTickets(wrapTicketList(), 14, StringDecoder.decode(-373367261040061L), -1, StringDecoder.decode(-373371556007357L));
        } else {
            repository.showFilteredTickets(wrapTicketList(), 14, StringDecoder.decode(-373375850974653L), -1, StringDecoder.decode(-373380145941949L));
        }
    }

    /**
     * Sends action 6 with the typed text, from the send-up dialog.
     */
    private void sendTextAction6(View view) {
        if (view instanceof EditText) {
            String text = ((EditText) view).getText().toString();
            repository.showFilteredTickets(wrapTicketList(), 6, text, -1, StringDecoder.decode(-373466045287869L));
        }
    }

    /**
     * Sends action 5 with the typed text, from the transfer dialog.
     */
    private void sendTextAction5(View view) {
        if (view instanceof EditText) {
            String text = ((EditText) view).getText().toString();
            repository.showFilteredTickets(wrapTicketList(), 5, text, -1, StringDecoder.decode(-373470340255165L));
        }
    }

    /**
     * Sends action 3 with the typed text. It is reached only from showToast, after the time and
     * hash checks pass.
     */
    private void sendTextAction3(View view) {
        if (view instanceof EditText) {
            String text = ((EditText) view).getText().toString();
            repository.showFilteredTickets(wrapTicketList(), 3, text, -1, StringDecoder.decode(-373728038292925L));
        }
    }

    /**
     * Sets swipe and editing state from mode and the ticket, shifts the message list once per
     * ticket object, then creates or rebinds the adapter. The comment rule may read ticketData in
     * mode 1001 or level in mode 1002 without null checks, so those must be set by then.
     */
    private void renderTicket(Ticket ticket) {
        boolean swipeEnabled;
        if (mode == 1001) {
            view.setSwipeEnabled(false);
            swipeEnabled = false;
        } else {
            view.setSwipeEnabled(true);
            swipeEnabled = true;
        }
        boolean commentsEnabled;
        // Comments and editing are on only when the ticket does not hide the comment block,
        // interactivity is enabled for the session, the status is neither 3 nor 4, and the mode's
        // own permission is non-zero: canInteractive in mode 1001, the level's canCreate in mode
        // 1002. Example: mode 1002, block shown, interactivity on, status 2, canCreate 0 gives
        // false.
        if (ticket.getHideBlockComments() != 1 &&
                userData.getConfig().isInteractiveEnabled() &&
                ticket.getIdStatus() != 3 &&
                ticket.getIdStatus() != 4 &&
                (mode != 1001 ||
                        ticketData.getResponse().getCanInteractive() != 0) &&
                (mode != 1002 ||
                        level.getCanCreate() != 0)) {
            view.setEditable(true);
            commentsEnabled = true;
        } else {
            view.setEditable(false);
            commentsEnabled = false;
        }
        // Refreshing is on when either flag is on. In mode 1001 it follows the comment rule alone;
        // in every other mode it is true because swipe is on.
        view.setRefreshing(swipeEnabled || commentsEnabled);
        // This mutates the ticket. The first message becomes the last message and is removed from
        // the list. This is done only once per Ticket object, so later renders keep the list.
        if (ticket != preparedTicket && ticket.getMessages().size() > 0) {
            ticket.setLastMessage(ticket.getMessages().get(0));
            ticket.getMessages().remove(0);
        }
        // Recorded after the check, so the next call with the same object skips the shift above. A
        // new object from a reload is shifted again.
        preparedTicket = ticket;
        // The link action (id 18) reaches the adapter only as this flag. It has no entry in the
        // popup menu.
        boolean hasLinkAction = hasLinkAction(ticket);
        TicketWrapper wrapper = new TicketWrapper(ticket);
        // The adapter is built once, with the create-mode flag and accent colour fixed at that
        // moment. Later renders rebind only the ticket, level, editable flag and link flag, so a
        // later change of mode or colour does not reach it.
        if (contentAdapter == null) {
            contentAdapter = new TicketContentAdapter(
                    wrapper, this, view.getActivity(),
                    isCreateMode(),
                    level, this, accentColor, editable, hasLinkAction);
            view.showComments(contentAdapter);
        } else {
            contentAdapter.bindData(wrapper, level, editable, hasLinkAction);
        }
    }

    /**
     * Stops at the first field with at least one value; the form then counts as filled and editing
     * is switched off. A form whose fields all have no values leaves both flags unchanged.
     */
    private void markFieldValues(GenericFieldsForm form) {
        for (GenericField field : form.getFields()) {
            if (field.getValues().size() > 0) {
                editable = false;
                hasFilledFields = true;
                break;
            }
        }
    }

    /**
     * Callback for the ticket type loader started in onNoop. A null type shows a translated dialog
     * instead of the type view.
     */
    private void openTypeTicket(TypeTicket type) {
        if (type != null) {
            view.showTicketType(type);
        } else {
            view.showDialog(StringUtils.translate(StringDecoder.decode(-371327151574461L)),
                    StringUtils.translate(StringDecoder.decode(-371361511312829L)));
        }
    }

    /**
     * Pairs each user's display value with the user object, in input order, for the assignee list.
     * An empty input gives an empty list.
     */
    private ArrayList<Pair> toUserItems(ArrayList<UserInfo> userInfos) {
        ArrayList<Pair> items = new ArrayList<>();
        for (UserInfo userInfo : userInfos) {
            items.add(new Pair(userInfo.getValue(), userInfo));
        }
        return items;
    }

    /**
     * Sends an action only when a session exists, interactivity is on and the ticket status is not
     * 3 or 4. Otherwise nothing is sent and selectedStep keeps its old value. The type argument is
     * 0 in mode 1001 and 1 otherwise. The guard checks the ticket argument, but the category and
     * guid come from ticketData; the callers here pass that same response.
     */
    private void sendActionRequest(Ticket ticket, ActionTicket action, int level, boolean flag) {
        if (userData != null &&
                userData.getConfig().isInteractiveEnabled() &&
                ticket.getIdStatus() != 3 &&
                ticket.getIdStatus() != 4) {
            selectedStep = level;
            int type = mode == 1001 ? 0 : 1;
            repository.sendAction(ticketData.getResponse().getIdTicketCategory(),
                    ticketData.getResponse().getGuid(), action,
                    String.valueOf(level), type, flag);
        }
    }

    /**
     * Returns true at the first action with id 18. An empty action list gives false.
     */
    private boolean hasLinkAction(Ticket ticket) {
        for (ActionTicket action : ticket.getActions()) {
            if (action.getId() == 18) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks storage first: when getStoragePercent is below 100, a translated dialog is shown and
     * nothing is fetched. On API level 33 or higher the document is shown directly. Below that,
     * the listed permission is requested first and the document is shown only after it is granted;
     * a denial does nothing.
     */
    private void downloadDocument(DocumentTicket document) {
        if (AppUtils.getStoragePercent() < 100.0f) {
            view.showDialog(StringUtils.translate(StringDecoder.decode(-371503245233597L)),
                    StringUtils.translate(StringDecoder.decode(-371537604971965L)));
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            repository.showDocument(ticketGuid, document);
        } else {
            PermissionListener listener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    repository.showDocument(ticketGuid, document);
                }
                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                }
            };
            ((TedPermission.Builder) TedPermission.create().setPermissionListener(listener)
                    .setDeniedTitle(StringUtils.translate(StringDecoder.decode(-371619209350589L)))
                    .setDeniedMessage(StringUtils.translate(StringDecoder.decode(-371730878500285L)))
                    .setDeniedCloseButtonText(StringUtils.translate(StringDecoder.decode(-371756648304061L)))
                    .setPermissions(StringDecoder.decode(-371795303009725L))).check();
        }
    }

    /**
     * Maps action ids to popup entries, each wired to its handler below. Ids 0 to 17, 19 and 20
     * have entries; 18 has none, so the link action never appears in the menu. The map is built
     * fresh on every showView call, so the titles and extras set there do not carry over between
     * openings.
     */
    private HashMap<Integer, PopupItem> buildActionMenuItems() {
        HashMap<Integer, PopupItem> map = new HashMap<>();
        map.put(0, new PopupItem(
                new PopupOption(OptionType.OPTION_DELETE,
                        StringDecoder.decode(-370326424194493L),
                        StringDecoder.decode(-370330719161789L),
                        StringDecoder.decode(-370335014129085L),
                        accentColor),
                OptionType.OPTION_DELETE, null, extras -> onDeleteSelected(extras)));
        map.put(1, new PopupItem(
                new PopupOption(OptionType.OPTION_CLOSE_REJECTED,
                        StringDecoder.decode(-370339309096381L),
                        StringDecoder.decode(-370343604063677L),
                        StringDecoder.decode(-370347899030973L),
                        accentColor),
                OptionType.OPTION_CLOSE_REJECTED, null, extras -> onCloseRejectedSelected(extras)));
        map.put(2, new PopupItem(
                new PopupOption(OptionType.OPTION_CLOSE_SOLVED,
                        StringDecoder.decode(-370352193998269L),
                        StringDecoder.decode(-370356488965565L),
                        StringDecoder.decode(-370360783932861L),
                        accentColor),
                OptionType.OPTION_CLOSE_SOLVED, null, extras -> onCloseSolvedSelected(extras)));
        map.put(3, new PopupItem(
                new PopupOption(OptionType.OPTION_CLOSE_SOLVED_READ,
                        StringDecoder.decode(-370365078900157L),
                        StringDecoder.decode(-370369373867453L),
                        StringDecoder.decode(-370373668834749L),
                        accentColor),
                OptionType.OPTION_CLOSE_SOLVED_READ, null, extras -> onCloseSolvedReadSelected(extras)));
        map.put(4, new PopupItem(
                new PopupOption(OptionType.OPTION_REOPEN,
                        StringDecoder.decode(-370377963802045L),
                        StringDecoder.decode(-370382258769341L),
                        StringDecoder.decode(-370386553736637L),
                        accentColor),
                OptionType.OPTION_REOPEN, null, extras -> onReopenSelected(extras)));
        map.put(5, new PopupItem(
                new PopupOption(OptionType.OPTION_TRANSFER,
                        StringDecoder.decode(-370390848703933L),
                        StringDecoder.decode(-370395143671229L),
                        StringDecoder.decode(-370399438638525L),
                        accentColor),
                OptionType.OPTION_TRANSFER, null, extras -> onTransferSelected(extras)));
        map.put(6, new PopupItem(
                new PopupOption(OptionType.OPTION_SEND_UP,
                        StringDecoder.decode(-370403733605821L),
                        StringDecoder.decode(-370408028573117L),
                        StringDecoder.decode(-370412323540413L),
                        accentColor),
                OptionType.OPTION_SEND_UP, null, extras -> onSendUpSelected(extras)));
        map.put(7, new PopupItem(
                new PopupOption(OptionType.OPTION_SEND_DOWN,
                        StringDecoder.decode(-370416618507709L),
                        StringDecoder.decode(-370420913475005L),
                        StringDecoder.decode(-370425208442301L),
                        accentColor),
                OptionType.OPTION_SEND_DOWN, null, extras -> onSendDownSelected(extras)));
        map.put(8, new PopupItem(
                new PopupOption(OptionType.OPTION_SEND_WARNING,
                        StringDecoder.decode(-370429503409597L),
                        StringDecoder.decode(-370433798376893L),
                        StringDecoder.decode(-370438093344189L),
                        accentColor),
                OptionType.OPTION_SEND_WARNING, null, extras -> onSendWarningSelected(extras)));
        map.put(9, new PopupItem(
                new PopupOption(OptionType.OPTION_ASSIGN,
                        StringDecoder.decode(-370442388311485L),
                        StringDecoder.decode(-370446683278781L),
                        StringDecoder.decode(-370450978246077L),
                        accentColor),
                OptionType.OPTION_ASSIGN, null, extras -> onAssignSelected(extras)));
        map.put(10, new PopupItem(
                new PopupOption(OptionType.OPTION_CALENDAR,
                        StringDecoder.decode(-370455273213373L),
                        StringDecoder.decode(-370459568180669L),
                        StringDecoder.decode(-370463863147965L),
                        accentColor),
                OptionType.OPTION_CALENDAR, null, extras -> onCalendarSelected(extras)));
        map.put(11, new PopupItem(
                new PopupOption(OptionType.OPTION_COMPARE,
                        StringDecoder.decode(-370468158115261L),
                        StringDecoder.decode(-370472453082557L),
                        StringDecoder.decode(-370476748049853L),
                        accentColor),
                OptionType.OPTION_COMPARE, null, extras -> onCompareSelected(extras)));
        map.put(12, new PopupItem(
                new PopupOption(OptionType.OPTION_EDIT_DOCS,
                        StringDecoder.decode(-370481043017149L),
                        StringDecoder.decode(-370485337984445L),
                        StringDecoder.decode(-370489632951741L),
                        accentColor),
                OptionType.OPTION_EDIT_DOCS, null, extras -> onEditDocsSelected(extras)));
        map.put(13, new PopupItem(
                new PopupOption(OptionType.OPTION_EDIT_USER_DOCS,
                        StringDecoder.decode(-370493927919037L),
                        StringDecoder.decode(-370498222886333L),
                        StringDecoder.decode(-370502517853629L),
                        accentColor),
                OptionType.OPTION_EDIT_USER_DOCS, null, extras -> onEditUserDocsSelected(extras)));
        map.put(14, new PopupItem(
                new PopupOption(OptionType.OPTION_SEND_TO,
                        StringDecoder.decode(-370506812820925L),
                        StringDecoder.decode(-370511107788221L),
                        StringDecoder.decode(-370515402755517L),
                        accentColor),
                OptionType.OPTION_SEND_TO, null, extras -> onSendToSelected(extras)));
        map.put(15, new PopupItem(
                new PopupOption(OptionType.OPTION_RETURN,
                        StringDecoder.decode(-370519697722813L),
                        StringDecoder.decode(-370523992690109L),
                        StringDecoder.decode(-370528287657405L),
                        accentColor),
                OptionType.OPTION_RETURN, null, extras -> onReturnSelected(extras)));
        map.put(16, new PopupItem(
                new PopupOption(OptionType.OPTION_CANCEL,
                        StringDecoder.decode(-370532582624701L),
                        StringDecoder.decode(-370536877591997L),
                        StringDecoder.decode(-370541172559293L),
                        accentColor),
                OptionType.OPTION_CANCEL, null, extras -> onCancelSelected(extras)));
        map.put(17, new PopupItem(
                new PopupOption(OptionType.OPTION_DEFAULT,
                        StringDecoder.decode(-370545467526589L),
                        StringDecoder.decode(-370549762493885L),
                        StringDecoder.decode(-370554057461181L),
                        accentColor),
                OptionType.OPTION_DEFAULT, null, extras -> onDefaultSelected(extras)));
        map.put(19, new PopupItem(
                new PopupOption(OptionType.OPTION_CLOSE_TICKET,
                        StringDecoder.decode(-370558352428477L),
                        StringDecoder.decode(-370562647395773L),
                        StringDecoder.decode(-370566942363069L),
                        accentColor),
                OptionType.OPTION_CLOSE_TICKET, null, extras -> onCloseTicketSelected(extras)));
        map.put(20, new PopupItem(
                new PopupOption(OptionType.OPTION_RETURN_MANAGER,
                        StringDecoder.decode(-370571237330365L),
                        StringDecoder.decode(-370575532297661L),
                        StringDecoder.decode(-370579827264957L),
                        accentColor),
                OptionType.OPTION_RETURN_MANAGER, null, extras -> onReturnManagerSelected(extras)));
        return map;
    }

    /**
     * Returns the first action with the given id, or null when none matches. onCancel relies on
     * the null case.
     */
    private ActionTicket findActionById(int id) {
        ActionTicket selected = null;
        for (ActionTicket action : ticketData.getResponse().getActions()) {
            if (action.getId() == id) {
                selected = action;
                break;
            }
        }
        return selected;
    }

    /**
     * Keeps, in order, every action other than ids 13, 14 and 16. A null response gives an empty
     * list. isFavorite uses it in mode 1001, so a ticket offering only those three actions hides
     * the action button there.
     */
    private ArrayList<ActionTicket> getCommentableActions() {
        ArrayList<ActionTicket> allowed = new ArrayList<>();
        if (ticketData.getResponse() != null) {
            for (ActionTicket action : ticketData.getResponse().getActions()) {
                if (action.getId() != 13 &&
                        action.getId() != 14 &&
                        action.getId() != 16) {
                    allowed.add(action);
                }
            }
        }
        return allowed;
    }

    /**
     * Every repository action call takes a list. This one always holds exactly the current
     * response, even when that response is null.
     */
    private ArrayList<Ticket> wrapTicketList() {
        ArrayList<Ticket> list = new ArrayList<>();
        list.add(ticketData.getResponse());
        return list;
    }

    /**
     * Unlike findActionById there is no break, so when several levels share an id the last one
     * wins. With no match it falls back to the first level, and an empty level list makes get(0)
     * throw IndexOutOfBoundsException. Example: for levels with ids 4, 7, 7, id 7 returns the
     * second 7 and id 9 returns the level with id 4.
     */
    private LevelTicket findLevelById(int id) {
        LevelTicket selected = null;
        for (LevelTicket level : ticketData.getResponse().getLevels()) {
            if (level.getId() == id) {
                selected = level;
            }
        }
        if (selected == null) {
            selected = ticketData.getResponse().getLevels().get(0);
        }
        return selected;
    }

    /**
     * Used by dismiss and clearFocus once fetchTicket or findTicket returns. Mode 1002 picks the
     * level; every other mode instead sends action step 2 with no action object. Returns whether a
     * ticket was present, which the callers pass back to the repository.
     */
    private boolean loadTicketDetails() {
        Ticket ticket = ticketData.getResponse();
        if (ticket != null) {
            view.showMessage(ticketData.getResponse().getGuid());
            if (mode == 1002) {
                resolveLevel();
            } else {
                sendActionRequest(ticketData.getResponse(), null, 2, false);
            }
            renderTicket(ticketData.getResponse());
        }
        return ticketData.getResponse() != null;
    }

    /**
     * With a restored guid, the level comes from the ticket's own levelId through findLevelById;
     * otherwise the first level is used. Both paths need a non-empty level list.
     */
    private void resolveLevel() {
        if (hasGuid) {
            level = findLevelById(ticketData.getResponse().getLevelId());
        } else {
            level = ticketData.getResponse().getLevels().get(0);
        }
    }

    /**
     * Runs when the assign confirmation is accepted. It closes the user picker first, then sends
     * action 9 with the chosen user's id. This is the only action here sent with a numeric
     * argument other than -1.
     */
    private void onAssignConfirm(AlertDialog dialog, AssignableTicket userInfo, DialogInterface dialogInterface,
                                int wh) {
        dialog.dismiss();
        repository.showFilteredTickets(wrapTicketList(), 9,
                StringDecoder.decode(-373448865418685L), userInfo.getId(),
                StringDecoder.decode(-373453160385981L));
    }

    /**
     * The picker hands back an Object, which is cast here to AssignableTicket. The confirm text is
     * a translated template formatted with that user's username.
     */
    private void onAssignUserSelected(String w, Object o, AlertDialog resultDialog) {
        AssignableTicket userInfo = (AssignableTicket) o;
        String message = AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-373384440909245L)),
                userInfo.getUsername()
        );
        view.showAlertDialog(w, message, (dialogInterface, k) -> {
            onAssignConfirm(resultDialog, userInfo, dialogInterface, k);
        });
    }

    /**
     * Sends action 1 with the typed text, from the dialog that openTextDialog opens for the
     * close-rejected entry.
     */
    private void sendTextAction1(View view) {
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            String text = editText.getText().toString();
            repository.showFilteredTickets(wrapTicketList(), 1, text, -1, StringDecoder.decode(-373715153391037L));
        }
    }

    /**
     * Closes the file picker before checking the view, so the picker is dismissed even when no
     * EditText arrives. Sends action 2 with the chosen entry's name as the last argument, where
     * the other handlers pass a fixed string.
     */
    private void sendAssignedTextAction(AlertDialog dialog, AssignableTicket userInfo, View view) {
        dialog.dismiss();
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            String text = editText.getText().toString();
            repository.showFilteredTickets(wrapTicketList(), 2, text, -1, userInfo.getName());
        }
    }

    /**
     * Builds the prompt from a translated template filled with the chosen entry's name, followed
     * by a fixed string and a second translated text. The picker dialog is carried along so
     * sendAssignedTextAction can close it.
     */
    private void onAttachmentSelected(String wh, Object obj, AlertDialog dialog) {
        AssignableTicket userInfo = (AssignableTicket) obj;
        String desc = StringUtils.translate(StringDecoder.decode(-373487520124349L));
        String msg = AppUtils.formatText(desc, userInfo.getName());
        msg += StringDecoder.decode(-373603484241341L);
        msg += StringUtils.translate(StringDecoder.decode(-373616369143229L));
        view.showOptionsDialog(wh, msg, accentColor, false,
                v -> sendAssignedTextAction(dialog, userInfo, v)
        );
    }

    /**
     * Sends action 2 with the typed text, for the case where openAttachmentDialog skips the file
     * picker.
     */
    private void sendTextAction2(View v) {
        if (v instanceof EditText) {
            EditText editText = (EditText) v;
            String text = editText.getText().toString();
            repository.showFilteredTickets(wrapTicketList(), 2, text, -1, StringDecoder.decode(-373483225157053L));
        }
    }

    /**
     * Decides whether the action button shows. In mode 1001 only actions other than 13, 14 and 16
     * count; in other modes any action counts. Example: actions 14 and 16 give false in mode 1001
     * but true in mode 1002.
     */
    @Override
    public boolean isFavorite() {
        boolean showFavorite;
        if (getCount() == 1001) {
            showFavorite = !getCommentableActions().isEmpty();
        } else {
            showFavorite = ticketData.getResponse() != null &&
                    ticketData.getResponse().getActions().size() > 0;
        }
        return showFavorite;
    }

    /**
     * Opens the cancel confirmation, titled with the label of the ticket's action of type 16.
     */
    @Override
    public void refreshDetail() {
        showCancelDialog(ticketData.getResponse().getActionByType(16).getLabel());
    }

    /**
     * Opens the send-to confirmation, titled with the label of the ticket's action of type 14.
     */
    @Override
    public void showLoadingView() {
        sendToDialog(ticketData.getResponse().getActionByType(14).getLabel());
    }

    /**
     * An empty user list shows a translated dialog. Otherwise the users go to the view as
     * value-and-object pairs.
     */
    @Override
    public void setStatusFilter(UserInfoList userAssignable) {
        if (userAssignable.getUserInfo().isEmpty()) {
            view.showDialog(StringUtils.translate(StringDecoder.decode(-371133878046141L)),
                    StringUtils.translate(StringDecoder.decode(-371168237784509L)));
        } else {
            ArrayList<Pair> items = toUserItems(userAssignable.getUserInfo());
            view.showAssignees(items);
        }
    }

    /**
     * Load callback that accepts any response, shows its guid, and sends action step 2 before
     * rendering. Unlike markTicket it does not resolve the level, so level keeps its previous
     * value.
     */
    @Override
    public void setTicket(TicketResponse ticket) {
        view.finishLoading();
        ticketData = ticket;
        view.showMessage(ticket.getResponse().getGuid());
        view.showSuccess();
        sendActionRequest(ticketData.getResponse(), null, 2, false);
        renderTicket(ticketData.getResponse());
    }

    /**
     * Follows the link action (id 18) when the ticket has one: an empty link asks the repository
     * to clear fields, otherwise the view opens the link. Without action 18 nothing happens.
     */
    @Override
    public void onCancel() {
        ActionTicket history = findActionById(18);
        if (history != null) {
            if (TextUtils.isEmpty(history.getLink())) {
                repository.clearFields();
            } else {
                view.showTitle(history.getLink());
            }
        }
    }

    /**
     * Replaces the data and picks the level again through resolveLevel before rendering. No action
     * request is sent.
     */
    @Override
    public void updateTicket(TicketResponse work) {
        view.finishLoading();
        ticketData = work;
        view.showMessage(work.getResponse().getGuid());
        resolveLevel();
        view.showSuccess();
        renderTicket(ticketData.getResponse());
    }

    /**
     * Marks the loaded ticket as having a security pin before downloading. Later onDocumentPicked
     * calls for confidential documents then pass that pin state to showDocumentDetails.
     */
    @Override
    public void addDocument(DocumentTicket doc) {
        ticketData.getResponse().setSecurityPin(1);
        downloadDocument(doc);
    }

    /**
     * A non-empty form is stored and editing turned on, then markFieldValues turns it off again
     * when any field already has values. The action is shown only when asked. An empty form only
     * turns editing off.
     */
    @Override
    public void applyAction(GenericFieldsForm fields, ActionTicket action, boolean showAction) {
        if (fields.getFields().size() > 0) {
            this.fields = fields;
            editable = true;
            markFieldValues(fields);
            view.showSuccess();
            if (showAction) view.showAction(action);
        } else {
            editable = false;
        }
        contentAdapter.setEditable(editable);
    }

    /**
     * For category type 7 the text dialog opens with its file flag set. The typed text is sent as
     * action 1.
     */
    public void openTextDialog(String w) {
        boolean isFile = ticketData.getResponse().getTicketCategoryTypeId() == 7;
        view.showOptionsDialog(w, StringUtils.translate(StringDecoder.decode(-372078770851261L)), accentColor, isFile,
                this::sendTextAction1);
    }

    /**
     * Load callback. An empty guid keeps the old ticketData and shows the loading view. Otherwise
     * the data is replaced, action step 2 is sent and the ticket is rendered.
     */
    @Override
    public void showTicket(TicketResponse work) {
        view.finishLoading();
        loaded = true;
        if (!TextUtils.isEmpty(work.getResponse().getGuid())) {
            ticketData = work;
            view.showMessage(work.getResponse().getGuid());
            view.showSuccess();
            sendActionRequest(ticketData.getResponse(), null, 2, false);
            renderTicket(ticketData.getResponse());
        } else {
            view.showLoading();
        }
    }

    /**
     * Offers a file picker only for category type 4 with at least two filenames. With one or none,
     * the plain text dialog opens and action 2 is sent without a name.
     */
    public void openAttachmentDialog(String w) {
        if (ticketData.getResponse().getFilenames().size() > 1 &&
                ticketData.getResponse().getTicketCategoryTypeId() == 4) {
            view.showAssignDialog(2,
                    StringUtils.translate(StringDecoder.decode(-372177555099069L)),
                    ticketData.getResponse().getFilenames(), accentColor,
                    (userInfo, dialog) -> onAttachmentSelected(w, userInfo, dialog));
        } else {
            view.showOptionsDialog(w, StringUtils.translate(StringDecoder.decode(-372259159477693L)),
                    accentColor, false, this::sendTextAction2);
        }
    }

    /**
     * Opens the returned link in the view; an empty link is ignored.
     */
    @Override
    public void showHistory(LinkResponse link) {
        if (!TextUtils.isEmpty(link.getLink())) {
            view.showTitle(link.getLink());
        }
    }

    /**
     * Documents behind a pin are sent with a hash of their pin. Others go through the storage and
     * permission checks in downloadDocument.
     */
    @Override
    public void setDocumentSelected(DocumentTicket document, boolean securityPin) {
        if (securityPin) {
            sendSecureDocument(document);
        } else {
            downloadDocument(document);
        }
    }

    /**
     * Mode 1001 sends the comment through showDialog with the guid only. Other modes call
     * createTicket with both the ticket's level id and the selected level's id, so level must be
     * set. The retry view is shown in both cases.
     */
    @Override
    public void onReactionSelected(Reaction reaction, String comment) {
        if (mode == 1001) {
            repository.showDialog(ticketGuid, comment);
        } else {
            repository.createTicket(ticketGuid, comment,
                    ticketData.getResponse().getLevelId(), level.getId(), false);
        }
        view.showRetry();
    }

    /**
     * Builds the popup from the ticket's own actions, in their order. Each action id with a base
     * entry gets that entry, retitled with the action's label and given a Bundle that carries the
     * label under a fixed key, which the handlers read back. Ids without an entry are skipped. If
     * two actions share an id, the same item is added twice and both carry the later label.
     */
    @Override
    public void showView(View anchor) {
        if (ticketData.getResponse() == null) {
            return;
        }
        ArrayList<PopupItem> popupItems = new ArrayList<>();
        HashMap<Integer, PopupItem> baseMenu = buildActionMenuItems();
        for (ActionTicket action : ticketData.getResponse().getActions()) {
            PopupItem item = baseMenu.get(action.getId());
            if (item != null) {
                item.getOption().setTitle(action.getLabel());
                Bundle extras = new Bundle();
                extras.putString(StringDecoder.decode(-370300654390717L), action.getLabel());
                item.setExtras(extras);
                popupItems.add(item);
            }
        }
        OptionsDialogView dialog = new OptionsDialogView(view.getActivity(), anchor);
        dialog.showItemsSimple(popupItems);
    }

    /**
     * Sends the type 12 action with step 1 and the flag set. Nothing is sent when the guard in
     * sendActionRequest fails.
     */
    public void requestDocumentEdit() {
        ActionTicket action = ticketData.getResponse().getActionByType(12);
        sendActionRequest(ticketData.getResponse(), action, 1, true);
    }

    /**
     * Sends the type 13 action with step 2 and the flag set.
     */
    public void requestDocumentEditUser() {
        ActionTicket action = ticketData.getResponse().getActionByType(13);
        sendActionRequest(ticketData.getResponse(), action, 2, true);
    }

    /**
     * Full reload: refreshes the session and resets the view, then loads by guid alone through
     * clearFocus in mode 1001, or by guid and levelId through dismiss in every other mode.
     */
    @Override
    public void reload() {
        userData = repository.getUserData();
        view.showEmptyMessage();
        view.showNoData();
        view.showTicketEditor();
        view.hideFab();
        if (mode == 1001) {
            clearFocus();
        } else {
            dismiss();
        }
    }

    /**
     * An empty start date passes null to the date view; otherwise DateUtils parses the text.
     */
    public void openCalendar() {
        String dateValue = ticketData.getResponse().getCalendarStartDate();
        Calendar response = null;
        if (!TextUtils.isEmpty(dateValue)) {
            response = DateUtils.parseCalendar(dateValue);
        }
        view.showDate(response);
    }

    /**
     * Looks the current level up again by id, so level points into the fresh response. level must
     * already be set, and the lookup falls back to the first level when that id is gone.
     */
    @Override
    public void bindTicket(TicketResponse ticket) {
        view.finishLoading();
        ticketData = ticket;
        level = findLevelById(level.getId());
        renderTicket(ticketData.getResponse());
    }

    /**
     * Restores the accent colour, guid, mode and level id from the bundle. With a guid entry, the
     * type text must parse as an int or parseInt throws NumberFormatException; type 10 gives mode
     * 1001 and any other type gives 1002 with an optional level. Without a guid entry, the bundle
     * must hold a serialized Ticket, the mode comes from an int entry that defaults to 0, and
     * hasGuid stays false.
     */
    @Override
    public void restoreState(Bundle savedData) {
        // Falls back to the profile colour resource when no colour was saved.
        accentColor = savedData.getInt(StringDecoder.decode(-390435461074365L),
                view.getContext().getResources().getColor(R.color.profile_incidences_1));
        if (savedData.containsKey(StringDecoder.decode(-298312707542461L))) {
            ticketGuid = savedData.getString(StringDecoder.decode(-298312707542461L));
            String ticketType = savedData.getString(StringDecoder.decode(-298359952182717L));
            int type = Integer.parseInt(ticketType);
            if (type == 10) {
                mode = 1001;
            } else {
                mode = 1002;
                if (savedData.containsKey(StringDecoder.decode(-370133150666173L))) {
                    String levelValue = savedData.getString(StringDecoder.decode(-370163215437245L));
                    // An empty level text leaves levelId at its current value, initially -1,
                    // rather than setting it.
                    if (!TextUtils.isEmpty(levelValue)) {
                        levelId = Integer.parseInt(savedData.getString(StringDecoder.decode(-370193280208317L)));
                    }
                } else {
                    levelId = -1;
                }
            }
            hasGuid = true;
        } else {
            Ticket ticket = (Ticket) savedData.getSerializable(StringDecoder.decode(-390362446630333L));
            ticketGuid = ticket.getGuid();
            levelId = ticket.getLevelId();
            mode = savedData.getInt(StringDecoder.decode(-390392511401405L), 0);
        }
    }

    /**
     * Checks a signed response before opening the assign dialog. A JSON error is logged and leaves
     * time at 0 and the hash at its default value, which the checks below then use. Example: time
     * 1234, guid abc and user id 5 give the string 1234abc5, whose computed hash must equal the
     * received one.
     */
    @Override
    public void showToast(String response) {
        String shaB64 = StringDecoder.decode(-370584122232253L);
        long time = 0;
        try {
            JSONObject wrapper = new JSONObject(response);
            Object objTime = wrapper.get(StringDecoder.decode(-370588417199549L));
            time = ((Number) objTime).longValue();
            Object objSha = wrapper.get(StringDecoder.decode(-370631366872509L));
            shaB64 = (String) objSha;
        } catch (JSONException ex) {
            Logger.logError(StringDecoder.decode(-370674316545469L), StringDecoder.decode(-370768805825981L), ex);
        }
        // The response must be recent and its hash must match the ticket before the dialog opens
        boolean showToast = false;
        // Passing either of the two period checks is enough. The hash is compared only after one
        // of them passes.
        if (DateUtils.isInPeriod(1, DateUtils.toCalendarDate(time)) ||
                DateUtils.isInOtherPeriod(1, DateUtils.toCalendarDate(time))) {
            String hashString = time +
                    ticketData.getResponse().getGuid() + ticketData
                    .getResponse().getIdUser();
            if (shaB64.equals(AppUtils.computeHash(hashString))) {
                showToast = true;
            }
        }
        // On success the dialog is titled with the label of the type 3 action and sends action 3.
        // Otherwise a translated dialog is shown.
        if (showToast) {
            ActionTicket assignAction = ticketData.getResponse().getActionByType(3);
            view.showOptionsDialog(assignAction.getLabel(),
                    StringUtils.translate(StringDecoder.decode(-370816050466237L)),
                    accentColor, false, this::sendTextAction3);
        } else {
            view.showDialog(StringUtils.translate(StringDecoder.decode(-370914834714045L)),
                    StringUtils.translate(StringDecoder.decode(-370940604517821L)));
        }
    }

    /**
     * When the repository reports editable, the ticket form opens. Otherwise, if a session exists,
     * ticket types are loaded with its session id and the result goes to openTypeTicket; without a
     * session nothing happens.
     */
    @Override
    public void onNoop() {
        if (repository.isEditable()) {
            view.showTicketForm();
        } else {
            UserSession user = repository.getUserData();
            if (user != null) {
                TicketTypeLoader loader = new TicketTypeLoader(type -> openTypeTicket(type), view);
                loader.loadTickets(2, 2, user.getSessionId());
            }
        }
    }

    /**
     * Like showTicket, but it resolves the level instead of sending an action request.
     */
    @Override
    public void markTicket(TicketResponse work) {
        view.finishLoading();
        loaded = true;
        if (!TextUtils.isEmpty(work.getResponse().getGuid())) {
            ticketData = work;
            view.showMessage(work.getResponse().getGuid());
            resolveLevel();
            view.showSuccess();
            renderTicket(ticketData.getResponse());
        } else {
            view.showLoading();
        }
    }

    /**
     * Loads by guid and levelId, renders through loadTicketDetails, and tells showStatus whether a
     * ticket came back.
     */
    @Override
    public void dismiss() {
        ticketData = repository.fetchTicket(ticketGuid, levelId);
        boolean isValid = loadTicketDetails();
        repository.showStatus(ticketGuid, levelId, isValid);
    }

    /**
     * For category type 10 the title is the last sent step as a number string; other types use a
     * fixed string.
     */
    @Override
    public String getTitle() {
        if (ticketData.getResponse().getTicketCategoryTypeId() == 10) {
            return String.valueOf(selectedStep);
        }
        return StringDecoder.decode(-370296359423421L);
    }

    /**
     * Swaps the selected level and re-renders, so the adapter is rebound with it.
     */
    @Override
    public void onLevelPicked(LevelTicket level) {
        this.level = level;
        renderTicket(ticketData.getResponse());
    }

    /**
     * Confidential documents (flag 1) open a details view that is told whether the ticket has a
     * pin. Others go straight to the saved view.
     */
    @Override
    public void onDocumentPicked(DocumentTicket doc) {
        if (doc.getConfidential() == 1) {
            view.showDocumentDetails(doc, ticketData.getResponse().hasSecurityPin());
        } else {
            view.showDocumentSaved(doc);
        }
    }

    /**
     * Takes both the response and the level from the caller and renders without any lookup.
     */
    @Override
    public void applyLevel(TicketResponse ticketResponse, LevelTicket levelTicket) {
        ticketData = ticketResponse;
        level = levelTicket;
        renderTicket(ticketResponse.getResponse());
    }

    /**
     * Load path for mode 1001: looks the ticket up by guid only and reports the outcome through
     * setFavorite.
     */
    @Override
    public void clearFocus() {
        ticketData = repository.findTicket(ticketGuid);
        boolean isValid = loadTicketDetails();
        repository.setFavorite(ticketGuid, isValid);
    }

    /**
     * Close ticket (19) and return to manager (20) go through showTickets, as do cancel (16) and
     * send-to (14) in mode 1001.
     */
    private void onConfirmCloseTicket(DialogInterface dialogInterface, int w) {
        repository.showTickets(wrapTicketList(), 19, StringDecoder.decode(-373332901301693L),
                -1, StringDecoder.decode(-373337196268989L));
    }

    private void onConfirmReturnManager(DialogInterface dialogInterface, int w) {
        repository.showTickets(wrapTicketList(), 20, StringDecoder.decode(-373341491236285L),
                -1, StringDecoder.decode(-373345786203581L));
    }

    /**
     * Reopen (4), return (15) and delete (0) go through showFilteredTickets in every mode.
     */
    private void onConfirmReopen(DialogInterface dialogInterface, int w) {
        repository.showFilteredTickets(wrapTicketList(), 4, StringDecoder.decode(-373474635222461L),
                -1, StringDecoder.decode(-373478930189757L));
    }

    private void onConfirmReturn(DialogInterface dialogInterface, int w) {
        repository.showFilteredTickets(wrapTicketList(), 15, StringDecoder.decode(-373358671105469L),
                -1, StringDecoder.decode(-373362966072765L));
    }

    /**
     * Menu handlers read back the label that showView stored in the extras and use it as the
     * dialog title. Handlers that open no titled dialog ignore the extras.
     */
    private void onDeleteSelected(Bundle extras) {
        showDeleteDialog(extras.getString(StringDecoder.decode(-370300654390717L)));
    }

    private void onCloseRejectedSelected(Bundle extras) {
        openTextDialog(extras.getString(StringDecoder.decode(-370300654390717L)));
    }

    /**
     * The calendar entry (10) opens the ticket header view, while the default entry (17) opens the
     * date view through openCalendar.
     */
    private void onCalendarSelected(Bundle extras) {
        openTicketDetailScreen();
    }

    private void onCompareSelected(Bundle extras) {
        openTicketCompare();
    }

    private void onEditDocsSelected(Bundle extras) {
        requestDocumentEdit();
    }

    private void onEditUserDocsSelected(Bundle extras) {
        requestDocumentEditUser();
    }

    private void onSendToSelected(Bundle extras) {
        sendToDialog(extras.getString(StringDecoder.decode(-370300654390717L)));
    }

    private void onReturnSelected(Bundle extras) {
        showReturnDialog(extras.getString(StringDecoder.decode(-370300654390717L)));
    }

    private void onCancelSelected(Bundle extras) {
        showCancelDialog(extras.getString(StringDecoder.decode(-370300654390717L)));
    }

    private void onDefaultSelected(Bundle extras) {
        openCalendar();
    }

    private void onCloseTicketSelected(Bundle extras) {
        showCloseTicketDialog(extras.getString(StringDecoder.decode(-370300654390717L)));
    }

    private void onReturnManagerSelected(Bundle extras) {
        showReturnManagerDialog(extras.getString(StringDecoder.decode(-370300654390717L)));
    }

    private void onCloseSolvedSelected(Bundle extras) {
        openAttachmentDialog(extras.getString(StringDecoder.decode(-370300654390717L)));
    }

    private void showCloseTicketDialog(String w) {
        view.showAlertDialog(w, StringUtils.translate(StringDecoder.decode(-373242706988477L)),
                (dialogInterface, k) -> onConfirmCloseTicket(dialogInterface, k));
    }

    /**
     * Entry 3 only switches the view to its empty state.
     */
    private void onCloseSolvedReadSelected(Bundle extras) {
        refreshView();
    }

    private void showReturnManagerDialog(String w) {
        view.showAlertDialog(w, StringUtils.translate(StringDecoder.decode(-373148217707965L)),
                (dialogInterface, k) -> onConfirmReturnManager(dialogInterface, k));
    }

    private void onReopenSelected(Bundle extras) {
        showReopenDialog(extras.getString(StringDecoder.decode(-370300654390717L)));
    }

    private void onTransferSelected(Bundle extras) {
        showTextDialog5(extras.getString(StringDecoder.decode(-370300654390717L)));
    }

    private void onSendUpSelected(Bundle extras) {
        showTextDialog6(extras.getString(StringDecoder.decode(-370300654390717L)));
    }

    private void onSendDownSelected(Bundle extras) {
        // Entry 7 opens the dialog whose typed text is sent as action 7.
        showSecondaryTextDialog(extras.getString(StringDecoder.decode(-370300654390717L)));
    }

    private void onSendWarningSelected(Bundle extras) {
        showTextDialog8(extras.getString(StringDecoder.decode(-370300654390717L)));
    }

    private void onAssignSelected(Bundle extras) {
        showAssignDialog(extras.getString(StringDecoder.decode(-370300654390717L)));
    }

    /**
     * Passes a hash of the document's pin, not the pin itself, to updateDocument along with the
     * document.
     */
    private void sendSecureDocument(DocumentTicket ticket) {
        repository.updateDocument(StringDecoder.decode(-371975691636157L),
                AppUtils.computeHash(ticket.getSecurityPin()), ticket);
    }

    /**
     * True for every mode other than 1001, including a saved mode of 0. It reaches the adapter
     * only when the adapter is first created.
     */
    private boolean isCreateMode() {
        return mode != 1001;
    }

    private void onConfirmCancel(DialogInterface dialogInterface, int w) {
        repository.showTickets(wrapTicketList(), 16, StringDecoder.decode(-373350081170877L),
                -1, StringDecoder.decode(-373354376138173L));
    }

    private void onConfirmDelete(DialogInterface dialogInterface, int w) {
        repository.showFilteredTickets(wrapTicketList(), 0, StringDecoder.decode(-373719448358333L),
                -1, StringDecoder.decode(-373723743325629L));
    }

    /**
     * True only when the screen was restored with a guid entry.
     */
    @Override
    public boolean hasComments() {
        return hasGuid;
    }

    /**
     * True in mode 1001 when the ticket offers action 16.
     */
    @Override
    public boolean isOwner() {
        boolean isOwner = false;
        if (getCount() == 1001 &&
                ticketData.getResponse() != null &&
                ticketData.getResponse().containsAction(16)) {
            isOwner = true;
        }
        return isOwner;
    }

    @Override
    public boolean isAttachmentsVisible() {
        return loaded;
    }

    /**
     * Sends the given text as action 17. This is the presenter's own showTitle, not the
     * view.showTitle used for links.
     */
    @Override
    public void showTitle(String title) {
        repository.showFilteredTickets(wrapTicketList(), 17, title, -1, StringDecoder.decode(-371129583078845L));
    }

    /**
     * True in mode 1001 when the ticket offers action 14.
     */
    @Override
    public boolean isReadOnly() {
        return getCount() == 1001 &&
                ticketData.getResponse() != null &&
                ticketData.getResponse().containsAction(14);
    }

    @Override
    public void onStubEvent() {
    }

    @Override
    public void onReloadRequested() {
    }

    @Override
    public void onUriReceived(Uri uri) {
    }

    /**
     * Returns the current response object, which each load callback replaces.
     */
    @Override
    public TicketResponse getTicket() {
        return ticketData;
    }

    @Override
    public void showDocumentDetail(DocumentTicket document) {
        view.showDocumentFailure(document);
    }

    @Override
    public CommentDelegate getAdapter() {
        return this;
    }

    @Override
    public void onCommentsCleared() {
    }

    /**
     * Returns the restored level id, or -1 when none was restored.
     */
    @Override
    public int getTicketId() {
        return levelId;
    }

    /**
     * Lists the ticket's assignable users in picker type 1. The choice goes to
     * onAssignUserSelected for confirmation.
     */
    public void showAssignDialog(String w) {
        view.showAssignDialog(1, w, ticketData.getResponse().getAssignableUsers(), accentColor,
                (userInfo, dialog) -> onAssignUserSelected(w, userInfo, dialog));
    }

    public void openTicketDetailScreen() {
        view.showTicketHeader(ticketData.getResponse());
    }

    public void showCancelDialog(String w) {
        view.showAlertDialog(w, StringUtils.translate(StringDecoder.decode(-373049433460157L)),
                (dialogInterface, k) -> onConfirmCancel(dialogInterface, k));
    }

    @Override
    public CommentView.CommentListener getCommentListener() {
        return this;
    }

    public void refreshView() {
        view.showEmptyState();
    }

    @Override
    public void onRefresh() {
        view.showAction(null);
    }

    public void openTicketCompare() {
        view.showTicketAt(ticketData.getResponse(), accentColor);
    }

    /**
     * Delete and reopen use showConfirmDialog; the other confirmations use showAlertDialog.
     */
    public void showDeleteDialog(String w) {
        view.showConfirmDialog(w, StringUtils.translate(StringDecoder.decode(-371979986603453L)),
                (dialogInterface, k) -> onConfirmDelete(dialogInterface, k));
    }

    @Override
    public GenericFieldsForm getAction() {
        return fields;
    }

    public void showReopenDialog(String w) {
        view.showConfirmDialog(w, StringUtils.translate(StringDecoder.decode(-372357943725501L)),
                (dialogInterface, k) -> onConfirmReopen(dialogInterface, k));
    }

    public void showReturnDialog(String w) {
        view.showAlertDialog(w, StringUtils.translate(StringDecoder.decode(-372950649212349L)),
                (dialogInterface, k) -> onConfirmReturn(dialogInterface, k));
    }

    @Override
    public void onCloseRequested() {
        view.close();
    }

    /**
     * Reads the session that renderTicket and sendActionRequest use. Called once the state has
     * been restored, before the first reload.
     */
    @Override
    public void setupViews() {
        userData = repository.getUserData();
    }

    /**
     * Detaches from the repository, so late results are dropped, and closes the screen.
     */
    @Override
    public void close() {
        release();
        view.close();
    }

    /**
     * Loads the ticket again, as when the screen opens.
     */
    @Override
    public void refresh() {
        reload();
    }

    /**
     * Shows the action button only when the ticket offers the user actions (see isFavorite).
     */
    @Override
    public void showFab() {
        if (isFavorite()) {
            view.showFab();
        } else {
            view.hideFab();
        }
    }

    /**
     * Send-down dialog; the typed text is sent as action 7.
     */
    public void showSecondaryTextDialog(String w) {
        view.showOptionsDialog(w, StringUtils.translate(StringDecoder.decode(-372654296468925L)),
                accentColor, false, this::sendTextAction7);
    }

    @Override
    public void release() {
        repository.release();
    }

    /**
     * Send-warning dialog; the typed text is sent as action 8.
     */
    public void showTextDialog8(String w) {
        view.showOptionsDialog(w, StringUtils.translate(StringDecoder.decode(-372753080716733L)),
                accentColor, false, this::sendTextAction8);
    }

    @Override
    public void errorService(HappyException ex) {
        view.errorService(ex);
    }

    @Override
    public void onNoopAction() {
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * Send-to confirmation. The action goes out through confirmSendToAction, which picks the
     * repository call by mode.
     */
    public void sendToDialog(String w) {
        view.showAlertDialog(w, StringUtils.translate(StringDecoder.decode(-372851864964541L)),
                (dialogInterface, k) -> confirmSendToAction(dialogInterface, k));
    }

    /**
     * Passes only the guid to the repository's showError.
     */
    @Override
    public void hideKeyboard() {
        repository.showError(ticketGuid);
    }

    /**
     * Send-up dialog; the typed text is sent as action 6.
     */
    public void showTextDialog6(String w) {
        view.showOptionsDialog(w, StringUtils.translate(StringDecoder.decode(-372555512221117L)),
                accentColor, false, this::sendTextAction6);
    }

    /**
     * Returns the accent colour, the same value handed to the adapter and dialogs.
     */
    @Override
    public int getLevel() {
        return accentColor;
    }

    /**
     * Transfer dialog, the only numbered text dialog opened with its file flag always on. The
     * typed text is sent as action 5.
     */
    public void showTextDialog5(String w) {
        view.showOptionsDialog(w, StringUtils.translate(StringDecoder.decode(-372456727973309L)),
                accentColor, true, this::sendTextAction5);
    }

    /**
     * Any signing status result clears the favourite flag for this guid; the status itself is not
     * read.
     */
    @Override
    public void setComments(SignStatus response) {
        repository.setFavorite(ticketGuid, false);
    }

    /**
     * Returns mode. The predicates in this class compare it with 1001.
     */
    @Override
    public int getCount() {
        return mode;
    }

    @Override
    public void showErrorDialog() {
        view.showDialog(StringUtils.translate(StringDecoder.decode(-371022208896445L)),
                StringUtils.translate(StringDecoder.decode(-371047978700221L)));
    }

    /**
     * Sends the user's info id together with the ticket guid.
     */
    @Override
    public void showUser(UserInfo user) {
        repository.showMessage(user.getUserInfoId(), ticketGuid);
    }

    /**
     * Signing calls pass straight through to the repository.
     */
    @Override
    public void sendResult(String signingId, String signedRequest) {
        repository.showConfirm(signingId, signedRequest);
    }

    @Override
    public NewsItem findUser(String signingId) {
        return repository.getSettings(signingId);
    }

    @Override
    public void onPeekEmpty() {
    }

    @Override
    public void openDocument(DocumentTicket document) {
        view.showDocument(document);
    }

    /**
     * Shows the message as a toast; the loading flag is not used.
     */
    @Override
    public void startLoading(String message, boolean loading) {
        view.showToast(message);
    }

    /**
     * True in mode 1001 when the ticket reports that a QR code should show.
     */
    @Override
    public boolean isSending() {
        return getCount() == 1001 &&
                ticketData.getResponse() != null &&
                ticketData.getResponse().showQr();
    }

    @Override
    public LevelTicket getSelectedLevel() {
        return level;
    }

    /**
     * True only in mode 1001 after a form with filled fields has been applied; see
     * hasFilledFields.
     */
    @Override
    public boolean isRefreshing() {
        return getCount() == 1001 && hasFilledFields;
    }
}
