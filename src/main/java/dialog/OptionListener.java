package dialog;

import java.util.Date;

/**
 * Receives the date or time picked in a picker dialog such as {@link OptionsDialog}.
 */
public interface OptionListener {

    /** A picked day. */
    void setDate(Date date);

    /** A picked time, such as "09:30". */
    void setTime(String time);
}
