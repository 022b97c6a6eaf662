package drawer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A drawer listener for screens that only act while the drawer slides.
 */
public abstract class DrawerSlideListener implements DrawerLayout.DrawerListener {

    @Override
    public abstract void onDrawerSlide(@NonNull View drawerView, float slideOffset);

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
