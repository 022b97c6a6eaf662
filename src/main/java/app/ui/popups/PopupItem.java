/*
 * Describes one popup entry: its option type, a Bundle of extras, a callback run when the option
 * acts, and optionally a prebuilt PopupOption and an option id. OptionsPresenter matches a tapped
 * option back to its item by type and id. When no option is supplied, it takes one from the
 * registry.
 */
package app.ui.popups;

import android.os.Bundle;

import com.valtevel.woworker.beans.PopupOption;

import app.popup.OptionType;

import strings.StringDecoder;

public class PopupItem {
	private final OptionType type;
	private Bundle extras;
	private final ActionCallback callback;
	private final PopupOption option;
	private String optionId;

	/**
	 * Without a PopupOption, the presenter looks the option up by type.
	 */
	public PopupItem(final OptionType type, final Bundle extras, final ActionCallback callback) {
		this.optionId = StringDecoder.decode(-210145618890173L);
		this.type = type;
		this.extras = extras;
		this.callback = callback;
		this.option = null;
	}

	public PopupItem(final PopupOption option, final OptionType type, final Bundle extras, final ActionCallback callback) {
		this.optionId = StringDecoder.decode(-210149913857469L);
		this.type = type;
		this.option = option;
		this.extras = extras;
		this.callback = callback;
	}

	/**
	 * Only this constructor takes the id that findItem compares against.
	 */
	public PopupItem(final PopupOption option, final OptionType type, String id, final Bundle extras, final ActionCallback callback) {
		StringDecoder.decode(-210154208824765L);
		this.type = type;
		this.option = option;
		this.extras = extras;
		this.callback = callback;
		this.optionId = id;
	}

	public Bundle getExtras() {
		return this.extras;
	}

	public String getOptionId() {
		return this.optionId;
	}

	public ActionCallback getCallback() {
		return this.callback;
	}

	public PopupOption getOption() {
		return this.option;
	}

	public OptionType getType() {
		return this.type;
	}

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
