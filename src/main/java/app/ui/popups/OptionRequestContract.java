/*
 * Contract for sending a chosen popup option to the server.
 */
package app.ui.popups;

import app.popup.OptionType;

public interface OptionRequestContract {

	void setView(PopupView view);

	void sendAction(String id, int option, OptionType type);
}
