/*
 * Supplies the share screen's current user session and destination lists, either up to a limit or
 * filtered against a reference destination.
 */
package com.valtevel.woworker.ui.share;

import com.valtevel.woworker.beans.Destination;

import java.util.ArrayList;

import app.model3.UserSession;

interface ShareDataSource {
    UserSession getUserData();
    ArrayList<Destination> loadDestinations(int limit, boolean excludePinned);
    ArrayList<Destination> filterDestinations(int filterType, Destination reference);
}
