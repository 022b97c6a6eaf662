/*
 * Maps OptionType constants to the factories that build their popup entries, and gives each caller
 * a newly built PopupOption. The table is filled once in the constructor and is not written again,
 * so one instance can be kept and queried repeatedly. There are 23 registrations, one per distinct
 * type. Two of those types share a factory class.
 */
package app.popup;

import com.valtevel.woworker.beans.PopupOption;

import java.util.HashMap;

public class PopupOptionRegistry {

    /**
     * Holds one field-less factory per key, and since HashMap.put replaces the value for an
     * existing key, a second put for the same type would win.
     */
    private final HashMap<OptionType, OptionFactory> factories = new HashMap<>();

    public PopupOptionRegistry() {
        factories.put(OptionType.OPTION_EDIT, new EditOption());
        factories.put(OptionType.OPTION_DELETE, new DeleteOption());
        // Uses the same factory class as OPTION_DELETE, so looking up this type yields an entry
        // whose own type is OPTION_DELETE.
        factories.put(OptionType.OPTION_DELETE_BY_OTHER_USER, new DeleteOption());
        factories.put(OptionType.OPTION_UNBLOCK, new UnblockOption());
        factories.put(OptionType.OPTION_SILENCE, new SilenceOption());
        factories.put(OptionType.OPTION_BLOCK, new BlockOption());
        factories.put(OptionType.OPTION_REPORT, new ReportOption());
        factories.put(OptionType.OPTION_REPORT_USER, new ReportUserOption());
        factories.put(OptionType.OPTION_ANSWER, new AnswerOption());
        factories.put(OptionType.OPTION_DISABLE, new DisableOption());
        factories.put(OptionType.OPTION_ADD_SESSION, new AddSessionOption());
        factories.put(OptionType.OPTION_CHANGE_SESSION, new ChangeSessionOption());
        factories.put(OptionType.OPTION_CLOSE_SESSION, new CloseSessionOption());
        factories.put(OptionType.OPTION_EVENT_SHOW_QR, new ShowQrOption());
        factories.put(OptionType.OPTION_EVENT_READ_USER_CARD, new ReadUserCardOption());
        factories.put(OptionType.OPTION_EVENT_ADD_ASSISTANCE, new AddAssistanceOption());
        factories.put(OptionType.OPTION_MUTE, new MuteOption());
        factories.put(OptionType.OPTION_SUBSCRIBE, new SubscribeOption());
        factories.put(OptionType.OPTION_READ_QR, new ReadQrOption());
        factories.put(OptionType.OPTION_EVENT_CANCEL, new CancelEventOption());
        factories.put(OptionType.OPTION_EVENT_DATE_CANCEL, new CancelEventDateOption());
        factories.put(OptionType.OPTION_EVENT_DATE_DELETE, new DeleteEventDateOption());
        factories.put(OptionType.OPTION_UNMUTE, new UnmuteOption());
    }

    // Returns null when no factory is registered for the type
    public PopupOption getOption(OptionType type) {
        // HashMap accepts a null key, so getOption(null) finds nothing and returns null instead of
        // throwing.
        OptionFactory factory = factories.get(type);
        // create() runs on every call, so callers never share a PopupOption object.
        return factory != null ? factory.create() : null;
    }
}
