/*
 * Lets the user pick where shared content goes: a tap on a company area opens that area's
 * categories, and a tap on a category or final area finishes the choice. The constructor first
 * reads the launching intent in handleIntent, which sets pickMode, directOpen and filterType and
 * passes the shared content to the view. It then loads the top-level destinations from the
 * repository with those settings. One adapter is created once and reused; its click listener reads
 * level, filterType, pickMode and directOpen at click time. onBackPressed moves from level 2 back
 * to the stored top-level list.
 */
package com.valtevel.woworker.ui.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.valtevel.woworker.beans.Destination;

import java.util.ArrayList;

import api.parser.StringUtils;

import app.alerts2.DialogUtils;
import app.activities.BaseActivity;

import chat.picker.DestinationAdapter;

import strings.StringDecoder;

public class DestinationPresenter implements SharePresenter{
    private final ShareView view;
    private final ShareDataSource repository;

    /**
     * 1 means the top-level list from loadDestinations is shown; 2 means the category list of one
     * clicked area. The click listener and onBackPressed read and change it.
     */
    private int level = 1; //1 company areas or personal, level 2 from clicking any company areas/personal return categories
    private DestinationAdapter adapter;
    /**
     * The top-level list is kept so that onBackPressed can show it again without reloading. It
     * stays empty if the constructor returns early.
     */
    ArrayList<Destination> destinations=new ArrayList<>();

    /**
     * 0, 1 or 2, set by handleIntent; the repository maps each value to an area and category
     * filter, and 2 keeps only chat areas.
     */
    private int filterType = 0;
    boolean pickMode;
    boolean directOpen=false;

    public DestinationPresenter(final ShareView view, Intent shareIntent) {
        this.view = view;
        repository = new ShareDestinationRepository(view.getActivity());

        // With no session the view is told to finish and nothing is loaded, so adapter stays null.
        if (repository.getUserData() == null) {
            view.showErrorAndFinish();
            return;
        }

        // Must run before loadDestinations, because it sets the filterType and directOpen used to
        // build the list.
        handleIntent(shareIntent);

        // Section headers and the personal wall are requested only when directOpen is false.
        if (directOpen){
            destinations=   repository.loadDestinations(filterType, false);
        }else{
            destinations=   repository.loadDestinations(filterType, true);
        }

        // An empty result shows the loading state instead of an adapter.
        if (destinations.size() > 0) {
            showDestinations(destinations);
        } else {
            view.showLoading(true);
        }
    }

    private void showDestinations(ArrayList<Destination> destinations) {
        // The adapter is created on the first call only; later calls just swap its items and
        // level.
        if (adapter == null) {
            adapter = new DestinationAdapter(view.getContext(), destinations, repository.getUserData(), new View.OnClickListener() {
                @Override
                public void onClick(View view1) {


                    // Each row's tag holds its Destination.
                    Destination clicked = (Destination) view1.getTag();

                    // In directOpen mode any tap goes straight to notification settings for that
                    // area, with no level 2.
                    if (directOpen) {
                        view.openNotificationSettings(clicked.getCompanyArea().getId());

                    } else {
                        // we go to next level if we have an area that doesn't correspond to the logged in user wall groups
                        if (level == 1 && !clicked.getCompanyArea().isIndividual() && !clicked.getCompanyArea().getId().equals(String.valueOf(-2))) {    //go to categories
                            // Set before the categories are loaded so that the updateItems call
                            // below and a later onBackPressed both see level 2.
                            level = 2;
                            view.setToolbarTitle(clicked.getCompanyArea().getName());
                            // filterDestinations builds a new list on each call; if the area has
                            // no categories for this filterType, only the loading state is shown.
                            if (repository.filterDestinations(filterType, clicked).size() > 0) {
                                adapter.updateItems(repository.filterDestinations(filterType, clicked), level);

                            } else {
                                view.showLoading(true);
                            }
                        }  //finally, check what to do for selected category
                        else {
                            // Reached for any tap at level 2, or at level 1 on an individual area
                            // or the personal wall (id -2).
                            if (pickMode) {
                                view.openWallWithDestination(clicked);
                            } else {
                                view.returnToLoginOrProfile(clicked);
                            }
                        }
                    }


                }
            }, level);


            view.setListAdapter(adapter);
        } else {
            // At level 1 this restores the stored top-level list.
            adapter.updateItems(destinations, level);
        }
    }


    /**
     * Get info about the incoming action, type and extras
     */


    private void handleIntent(Intent intent) {

        String action = intent.getAction();
        // Boolean extras default to false when absent.
        pickMode = intent.getBooleanExtra(StringDecoder.decode(-509307270925757L), false);
        String type = intent.getStringExtra(StringDecoder.decode(-502263524560317L));
        directOpen = intent.getBooleanExtra(StringDecoder.decode(-322867035573693L), false);
        // Each branch sets filterType and passes the intent to a matching view handler. If no
        // action or extra matches, filterType stays 0 and the view gets no content.
        if (StringDecoder.decode(-509577853865405L).equals(action) && type != null) {
            if (StringDecoder.decode(-509693817982397L).equals(type)) {
                filterType = 0;
                view.handleSharedText(intent);
            } else if (type.startsWith(StringDecoder.decode(-509741062622653L))) {
                filterType = 0;
                view.handleSharedUri(intent);
            } else if (type.startsWith(StringDecoder.decode(-509771127393725L))) {
                filterType = 0;
                view.handleSharedMedia(intent);
            } else if (type.startsWith(StringDecoder.decode(-509801192164797L))) {
                // The only branch of the first action that narrows the list to chat areas.
                filterType = 2;
                view.handleSharedImage(intent);

            } else if (type.startsWith(StringDecoder.decode(-509857026739645L))) {
                filterType = 0;
                view.handleSharedSubjectAndText(intent);
            }
        } else if (StringDecoder.decode(-509917156281789L).equals(action) && type != null) {
            if (type.startsWith(StringDecoder.decode(-510071775104445L))) {
                filterType = 0;
                view.handleSharedFiles(intent);

            } else if (type.startsWith(StringDecoder.decode(-510101839875517L))) {
                // This branch shows a dialog whose single button finishes the activity; filterType
                // stays 0.
                DialogUtils.showSingleButtonDialog((BaseActivity) view.getActivity(), StringUtils.translate(StringDecoder.decode(-510114724777405L)), StringUtils.translate(StringDecoder.decode(-510149084515773L)), StringUtils.translate(StringDecoder.decode(-510269343600061L)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.getActivity().finish();
                    }
                });


            }
        } else if (intent.hasExtra(StringDecoder.decode(-510612940983741L))) {
            filterType = 2;

            view.handleSharedChatMessage(intent);

        }
    }


    @Override
    public boolean onBackPressed() {
        // Returns true only at level 1; at level 2 it handles back itself by returning to level 1
        // and answering false.
        if (level == 1) return true;
        else {
            level = 1;
            // The adapter already exists here, so this only swaps the items back.
            showDestinations(destinations);
            view.setToolbarTitle(StringUtils.translate(StringDecoder.decode(-510333768109501L)));
            return false;
        }
    }

    @Override
    public boolean isDirectOpen() {
        return directOpen;
    }
}
