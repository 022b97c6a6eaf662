/*
 * Declares the presenter side for coworker actions: sending follow or status actions and attaching
 * the view that receives results.
 */
package app.coworkers;

import com.valtevel.woworker.beans.Coworker;

import app.mvp.SessionView;

public interface CoworkerPresenterContract extends SessionView {

    void requestCoworkerAction(String followType, String coworkerId, Coworker coworker);

    void requestStatusChange(String status, String elementId);

    void setView(CoworkerSearchView view);
}
