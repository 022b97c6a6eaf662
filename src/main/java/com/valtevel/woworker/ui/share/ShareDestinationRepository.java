/*
 * Builds the destination list for sharing from the current UserSession and from JSON stored per
 * user in AppDatabase. loadDestinations adds parts in a fixed order: personal wall, company areas,
 * personal groups, then chat groups. Each part is headed by a title-only Destination. The three
 * recursive collectors walk the area tree and choose areas according to filterType.
 * addAreaDestinations removes its header when no area was added under it. filterDestinations turns
 * one area into its category destinations for the presenter's second level.
 */
package com.valtevel.woworker.ui.share;

import android.content.Context;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Destination;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;

import areas.AreaUtils;
import app.model3.CompanyGroups;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import strings.StringDecoder;

public class ShareDestinationRepository implements ShareDataSource {

    private static final String logTag = StringDecoder.decode(-509083932626365L);


    private final AppDatabase prefs;
    private final Context context;
    public ShareDestinationRepository(Context context) {
        this.context = context;
        this.prefs = AppDatabase.getInstance(context);
    }


    /**
     * Walks the tree depth first and adds each parent before its children. The flag is passed down
     * and returned, so it becomes true once any area at any depth matches. For example, if the
     * parent does not match and its child does, the result is true and only the child is added.
     */
    private boolean collectInteractiveAreas(ArrayList<CompanyArea> areas, ArrayList<Destination> destinations, boolean addedAreaItem) {
        for (CompanyArea area : areas) {

            // Used for filterType 0: an area matches if it has type-5 create categories while
            // interactive is enabled, or if it has chat.
            if ((area.isInteractiveEnabled() && !area.getCreateCategoriesByType(5, true).isEmpty()) || area.hasChat()) {
                destinations.add(new Destination(area));
                addedAreaItem = true;
            }
            if (!area.getAreas().isEmpty()) {
                addedAreaItem = collectInteractiveAreas(area.getAreas(), destinations, addedAreaItem);

            }
        }

        return addedAreaItem;
    }

    private boolean collectChatAreas(ArrayList<CompanyArea> areas, ArrayList<Destination> destinations, boolean addedAreaItem) {
        for (CompanyArea area : areas) {

            // Used for filterType 2: an area matches only if interactive is enabled and it has
            // chat.
            if (area.isInteractiveEnabled() && area.hasChat()) {
                destinations.add(new Destination(area));
                addedAreaItem = true;
            }
            if (!area.getAreas().isEmpty()) {
                addedAreaItem = collectChatAreas(area.getAreas(), destinations, addedAreaItem);

            }
        }

        return addedAreaItem;
    }

    private boolean collectCategoryAreas(ArrayList<CompanyArea> areas, ArrayList<Destination> destinations, boolean addedAreaItem) {
        for (CompanyArea area : areas) {

            // Used for filterType 1: an area matches only if interactive is enabled and it has
            // type-5 create categories.
            if (area.isInteractiveEnabled() && !area.getCreateCategoriesByType(5, true).isEmpty()) {
                destinations.add(new Destination(area));
                addedAreaItem = true;
            }
            if (!area.getAreas().isEmpty()) {
                addedAreaItem = collectCategoryAreas(area.getAreas(), destinations, addedAreaItem);
            }
        }

        return addedAreaItem;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public ArrayList<Destination> loadDestinations(int filterType, boolean addCategoryHeaders) {

        UserSession currentUser = getUserData();
        ArrayList<Destination> destinations = new ArrayList<>();

        // With no session, or interactive turned off in the config, the result is an empty list,
        // which the presenter shows as loading.
        if (currentUser == null || !currentUser.getConfig().isInteractiveEnabled()) return destinations;

        //add personal wall, only when headers are requested and not filtering by chat
        if (currentUser.getConfig().isProfileEnabled() && currentUser.getConfig().isPersonalWallEnabled() && filterType != 2 && addCategoryHeaders) {
            destinations.add(new Destination(StringUtils.translate(StringDecoder.decode(-508456867401149L))));
            addPersonalWall(currentUser, destinations);
        }
        addCompanyAreas(currentUser, filterType, destinations);

        if (currentUser.getConfig().isPersonalGroupEnabled()) {

            addPersonalGroups(currentUser, filterType, destinations);
        }

        // Chat destinations are added whatever filterType is.
        if (currentUser.getConfig().isChatEnabled()) {
            addChatDestinations(currentUser, destinations);
        }

        return destinations;

    }

    private void addCompanyAreas(UserSession user, int filterType, ArrayList<Destination> destinations) {
        addAreaDestinations(filterType, StringUtils.translate(StringDecoder.decode(-508504112041405L)), user.getCompany().getAreas(), destinations);
    }


    private void addPersonalWall(UserSession user, ArrayList<Destination> destinations) {
        // Builds an area that is not loaded from data and uses id -2. The presenter checks that id
        // and does not expand this area into categories.
        CompanyArea area_wall = new CompanyArea();
        area_wall.setId(String.valueOf(-2));
        area_wall.setName(StringUtils.translate(StringDecoder.decode(-508907838967229L)));
        area_wall.setIcon(user.getImageUrl());
        area_wall.setInteractiveEnabled(1);
        area_wall.setInteractiveReaction(1);
        area_wall.setType(String.valueOf(5));


        //Create personal wall category
        Category wall = new Category();
        wall.setName(StringUtils.translate(StringDecoder.decode(-508955083607485L)));
        wall.setImage(user.getImageUrl());
        wall.setId(String.valueOf(-2));
        wall.setType(5);
        wall.setInteractiveEnabled(1);
        wall.setCreateEnabled(1);
        wall.setHelpMsg(StringUtils.translate(StringDecoder.decode(-509002328247741L)));


        Destination destinationPersonal = new Destination();
        destinationPersonal.setCompanyArea(area_wall);
        destinationPersonal.setCategory(wall);

        // Unlike the collected areas, this destination holds both an area and a category.
        destinations.add(destinationPersonal);

    }

    private void addChatDestinations(UserSession user, ArrayList<Destination> destinations) {
        CompanyGroups chatAreas = loadChatData(user);
        // Missing or unparsable chat data adds nothing, not even the header.
        if (chatAreas == null) {
            return;
        }

        destinations.add(new Destination(StringUtils.translate(StringDecoder.decode(-508615781191101L))));

        ArrayList<CompanyArea> chatingAreas = AreaUtils.getAreas(chatAreas.getGroups());
        // Every area returned is added without the interactive or chat checks the collectors
        // apply.
        for (CompanyArea area : chatingAreas) {
            destinations.add(new Destination(area));
        }
    }

    private void addPersonalGroups(UserSession user, int filterType, ArrayList<Destination> destinations) {
        CompanyGroups groups = loadGroupData(user);

        if (groups == null) {
            return;
        }

        addAreaDestinations(filterType, StringUtils.translate(StringDecoder.decode(-508534176812477L)), AreaUtils.getAreaList(groups.getGroups()), destinations);
    }

    private CompanyGroups loadChatData(UserSession user) {
        // Each user's data is stored under its own key, built from the user id.
        String json = prefs.loadValue(PreferenceKeys.chatKey(user.getId()));
        if (json != null) {
            try {
                // Returns null when no value is stored or when parsing throws HappyException,
                // which is logged. Callers treat null as "skip this part".
                return ProfileParser.parseCompanyAreaResponse(json);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-508791874850237L), StringDecoder.decode(-508860594326973L), e);
            }
        }
        return null;
    }

    private CompanyGroups loadGroupData(UserSession user) {
        String json = prefs.loadValue(PreferenceKeys.groupKey(user.getId()));
        if (json != null) {
            try {
                return ProfileParser.parseCompanyAreaResponse(json);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-508675910733245L), StringDecoder.decode(-508744630209981L), e);
            }
        }
        return null;
    }



    private void addAreaDestinations(int filterType, String title, ArrayList<CompanyArea> areas, ArrayList<Destination> destinations) {
        // The header is added first so the collector's areas follow it. If nothing follows, the
        // header is the last element and can be removed by index.
        boolean created = false;
        //collect areas
        destinations.add(new Destination(title));

        // Any filterType other than 0, 1 or 2 matches no case, so created stays false and the
        // header is removed.
        switch (filterType) {
            //all
            case 0:
                created = collectInteractiveAreas(areas, destinations, false);
                break;
            case 1:
                created = collectCategoryAreas(areas, destinations, false);
                break;
            case 2:
                created = collectChatAreas(areas, destinations, false);
                break;

        }//end switch


        // drop the header when no area was added under it
        if (!created) {
            // Safe only because the collector added nothing after the header. For example, with
            // filterType 1 and no area having type-5 categories, the list ends up as it was before
            // this call.
            destinations.remove(destinations.size() - 1);
        }
    }

    @Override
    public ArrayList<Destination> filterDestinations(int filterType, Destination destination) {

        ArrayList<Category> categories = new ArrayList<>();
        // 0 takes type-5 and then type-8 categories, 1 only type 5 and 2 only type 8. Any other
        // value gives an empty list.
        switch (filterType) {
            case 0:
                categories.addAll(destination.getCompanyArea().getCreateCategoriesByType(5,true));
                categories.addAll(destination.getCompanyArea().getCreateCategoriesByType(8,true));
                break;
            case 1:
                categories.addAll(destination.getCompanyArea().getCreateCategoriesByType(5,true));
                break;
            case 2:
                categories.addAll(destination.getCompanyArea().getCreateCategoriesByType(8,true));
                break;

        }//end switch

        ArrayList<Destination> subCategories = new ArrayList<>();
        for (Category category : categories) {
            Destination categoryDestination =new Destination(category);
            // The parent area is attached so the presenter's click handler can read it from a
            // category row.
            categoryDestination.setCompanyArea(destination.getCompanyArea());
            subCategories.add(categoryDestination);
        }

        return subCategories;
    }
}
