/*
 * Adds options to an Android Menu depending on the area and the session. Each add method checks
 * the area id against fixed ids (-2, -5, -8), the area's individual and corporate chat flags, the
 * admin flag or the session's selected menu index, and adds at most one item. Each option has its
 * own item id, from 0 to 6, and its own order value. Titles and icons are tinted with
 * AppUtils.primaryColor. The methods are independent, so calling one twice adds a duplicate item.
 */
package app.menu;

import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.TabMain;
import com.valtevel.woworker.utils.AppUtils;

import strings.StringDecoder;

import app.alerts.NotificationCounter;

import api.parser.StringUtils;

import app.model3.NotificationList;
import app.model3.UserSession;

/**
 * Esta clase arma el menu de la aplicación para un área.
 */
public class ConversationMenu {


    /**
     * May be null; every method that reads it checks for null first.
     */
    private final UserSession userSession;
    private final CompanyArea companyArea;
    private final Menu menu;
    private final boolean imAdmin;

    /**
     * Contruye al objeto
     *
     * @param host         Objeto de sesión del usuario
     * @param companyArea  Área donde se va establecer el menú
     * @param imAdmin      Indica si soy administrador del área
     * @param menu Menu donde se mostrará las opciones del usuario
     */
    public ConversationMenu(
            final UserSession host,
            final CompanyArea companyArea,
            final boolean imAdmin,
            final Menu menu
    ) {
        this.userSession = host;
        this.companyArea = companyArea;
        this.imAdmin = imAdmin;
        this.menu = menu;
    }

    /**
     * Agrega al menu la opción de seguir
     */
    public void addFollowItem() {
        // Area ids are compared as strings, so only an id exactly equal to "-2" gets the follow
        // item.
        if (String.valueOf(-2).equals(this.companyArea.getId())) {
            // Menu.add sets a plain translated title, which is replaced below by the title s
            // colored with primaryColor.
            MenuItem item = this.menu.add(0, 0, 0, StringUtils.translate(StringDecoder.decode(-473659042368957L)));


            SpannableString s = new SpannableString(StringUtils.translate(StringDecoder.decode(-473701992041917L)));
            s.setSpan(new ForegroundColorSpan(AppUtils.primaryColor), 0, s.length(), 0);

            item.setIcon(R.drawable.network_icon_follow);
            item.getIcon().setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            item.setTitle(s);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }


    /**
     * Agrega al menu la opción de cerrar sesión
     */
    public void addLogoutItem() {
        // Added unconditionally with id 5. SHOW_AS_ACTION_NEVER keeps it out of the action bar, so
        // it appears only in the overflow.
        MenuItem item = this.menu.add(0, 5, 0, StringUtils.translate(StringDecoder.decode(-474140078706109L)));
        SpannableString s = new SpannableString(StringUtils.translate(StringDecoder.decode(-474161553542589L)));
        s.setSpan(new ForegroundColorSpan(AppUtils.primaryColor), 0, s.length(), 0);
        item.setIcon(R.drawable.tab_icon_logout);
        item.getIcon().setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        item.setTitle(s);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    /**
     * Agrega al menu la opción de la notificación de alertas en el menu de la aplicación.
     *
     * @param notificationList  Lista con las notificaciones.
     * @param containerId       Contenedor donde se va obtener si hay nuevas notificaciones o no.
     * @param generalActivity   Activity donde se muestra el menú.
     * @param animation         Animación que va mostrar el item del menu.
     * @param onClickListener   Listener al dar clic.
     */
    public MenuItem addAlertsItem(
            final NotificationList notificationList,
            final String containerId,
            final FragmentActivity generalActivity,
            final Animation animation,
            final View.OnClickListener onClickListener
    ) {
        // Admins see alerts only in area "-8". Other users see them only when canShowTabs holds,
        // the area is not "-5", "-8" or "-2", the area is not individual, and the selected menu
        // index is 0. For example, a non-admin in area "12" with no type-3 tab and index 0 gets
        // the item; with index 1 they do not.
        boolean show;
        if (this.imAdmin) {
            if (String.valueOf(-8).equals(this.companyArea.getId())) {
                show = true;
            } else {
                show = false;
            }
        } else {
            if (this.canShowTabs() && !String.valueOf(-5).equals(this.companyArea.getId())
                    && !String.valueOf(-8).equals(this.companyArea.getId())
                    && !String.valueOf(-2).equals(this.companyArea.getId()) && !this.companyArea.isIndividual()) {
                if (this.userSession != null && this.userSession.getSelectedMenuIndex() == 0) {
                    show = true;
                } else {
                    show = false;
                }
            } else {
                show = false;
            }
        }

        if (show) {
            MenuItem item = this.menu.add(0, 2, 0, StringUtils.translate(StringDecoder.decode(-473925330341309L)));
            NotificationCounter notificationCounter = new NotificationCounter();
            // The custom action view takes over the icon's rendering, so taps reach
            // onClickListener on the view rather than the menu's item-selected callback.
            ImageView iconView = new ImageView(generalActivity);
            iconView.setOnClickListener(onClickListener);

            item.setActionView(iconView);

            // If containerId has unread notifications, the unread icon is shown and the animation
            // starts; otherwise the read icon is shown with no animation.
            if (notificationCounter.hasUnreadInContainer(notificationList, containerId)) {
                iconView.setImageResource(R.drawable.wow_icon_alerts_unread);
                iconView.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                item.getActionView().startAnimation(animation);
            } else {
                iconView.setImageResource(R.drawable.wow_icon_alerts_read);
                iconView.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            }

            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            return item;
        }

        // Returns null when the item is not shown, so callers must check the result before using
        // it.
        return null;
    }

    /**
     * Muestra u oculta la opción del menu de agregar a un usuario.
     */
    public void addAddUserItem() {
        // Requires a non-null session of a special user, in an area other than "-5", "-8" or "-2"
        // that is not individual.
        if (!String.valueOf(-5).equals(this.companyArea.getId())
                && !String.valueOf(-8).equals(this.companyArea.getId())
                && !String.valueOf(-2).equals(this.companyArea.getId()) && !this.companyArea.isIndividual()
                && this.userSession != null
                && this.userSession.isSpecialUser()) {
            MenuItem item = this.menu.add(0, 6, 1, StringUtils.translate(StringDecoder.decode(-473744941714877L)));
            SpannableString s = new SpannableString(StringUtils.translate(StringDecoder.decode(-473805071257021L)));
            s.setSpan(new ForegroundColorSpan(AppUtils.primaryColor), 0, s.length(), 0);
            item.setIcon(R.drawable.menucell_icon_add_user);
            item.getIcon().setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            item.setTitle(s);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        }
    }

    /**
     * Muestra u oculta la opción del menu sobre el buscador.
     */
    public void addSearchItem() {
        if (!String.valueOf(-5).equals(this.companyArea.getId())
                && !String.valueOf(-8).equals(this.companyArea.getId())
                && !String.valueOf(-2).equals(this.companyArea.getId()) && !this.companyArea.isIndividual()) {
            // Search is offered only while the session's selected menu index is 0.
            if (this.userSession != null && this.userSession.getSelectedMenuIndex() == 0) {
                MenuItem item = this.menu.add(0, 1, 1, StringUtils.translate(StringDecoder.decode(-473865200799165L)));
                SpannableString s = new SpannableString(StringUtils.translate(StringDecoder.decode(-473895265570237L)));
                s.setSpan(new ForegroundColorSpan(AppUtils.primaryColor), 0, s.length(), 0);
                item.setIcon(R.drawable.wow_icon_search);
                item.getIcon().setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                item.setTitle(s);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
    }

    /**
     * Agregar el item de la configuración del del área.
     */
    public void addSettingsItem() {
        // Only individual areas that are not corporate chats get settings; order 10 places it
        // after items with lower order values.
        if (this.companyArea.isIndividual() && !this.companyArea.isCorporativeChat()) {
            MenuItem item = this.menu.add(0, 3, 10, StringUtils.translate(StringDecoder.decode(-473985459883453L)));
            SpannableString s = new SpannableString(StringUtils.translate(StringDecoder.decode(-474024114589117L)));
            s.setSpan(new ForegroundColorSpan(AppUtils.primaryColor), 0, s.length(), 0);
            item.setIcon(R.drawable.menu_icon_settings);
            item.getIcon().setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            item.setTitle(s);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * Agregar el item de la configuración de los tabs.
     */
    public void addTabSettingsItem() {
        // Only admins in area "-8" get the tab settings item, and it always goes to the overflow.
        if (String.valueOf(-8).equals(this.companyArea.getId()) && this.imAdmin) {
            MenuItem item = this.menu.add(0, 4, 1, StringUtils.translate(StringDecoder.decode(-474062769294781L)));
            SpannableString s = new SpannableString(StringUtils.translate(StringDecoder.decode(-474101424000445L)));
            s.setSpan(new ForegroundColorSpan(AppUtils.primaryColor), 0, s.length(), 0);
            item.setIcon(R.drawable.tab_icon_settings);
            item.getIcon().setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            item.setTitle(s);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }

    // Metodos privados
    private boolean canShowTabs() {
        // Starts true and becomes false at the first configured tab of type 3. With no session it
        // stays true, and a non-null session is expected to have a non-null config and tab list.
        boolean can = true;

        if (this.userSession != null) {
            for (TabMain tab : this.userSession.getConfig().getListTabs()) {
                if (tab.getType() == 3) {
                    can = false;
                    break;
                }
            }

        }

        return can;
    }
}
