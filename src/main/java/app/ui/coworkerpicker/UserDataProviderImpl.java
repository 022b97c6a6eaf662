/*
 * Supplies the current UserSession for a Context by delegating to UserSession.getInstance.
 */
package app.ui.coworkerpicker;

import android.content.Context;

import app.navigation.AppDatabase;

import app.model3.UserSession;

/**
 * <b>UserDataProviderImpl</b>
 * Implementacion de UserDataProvider
 */
public class UserDataProviderImpl implements UserDataProvider {

    private final Context context;
    private final AppDatabase sessionStore;

    public UserDataProviderImpl(Context context){
        this.context = context;
        this.sessionStore = AppDatabase.getInstance(context);
    }

    /**
     * Nothing is cached here; each call asks UserSession.getInstance again.
     */
    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }
}
