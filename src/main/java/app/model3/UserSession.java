/*
 * Holds the signed-in user's session as Gson parses it: identity, the company and its areas, the
 * feature config and int flags. One process-wide instance is kept. getInstance loads it lazily
 * from AppDatabase using the stored current-user key, and replaceSession swaps in a new session.
 * Both then run applyAccessRestrictions, which forces a reduced config when that key matches a
 * special id. The availability checks combine config flags, the guest flag and selectedMenuIndex,
 * so changing the index or the config changes what chat, group and wall report. hasChanged
 * compares this session with another to decide whether visible settings differ.
 */
package app.model3;

import android.content.Context;
import android.text.TextUtils;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import app.pages.factory.AreaIdList;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Company;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Config;
import com.valtevel.woworker.beans.TabMain;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;
import strings.StringDecoder;

public class UserSession extends ServiceResponse
{
    /**
     * Shared by all callers. It is null until getInstance or replaceSession sets it, and
     * clearInstance resets it.
     */
    private static UserSession instance = null;
    @SerializedName( "header" )
    private String headerImage = StringDecoder.decode( -566215587597757L );
    @SerializedName( "session_id" )
    private String sessionId = StringDecoder.decode( -566198407728573L );
    @SerializedName( "id" )
    private String id = StringDecoder.decode( -566189817793981L );
    @SerializedName( "external_id" )
    private String externalId = StringDecoder.decode( -566194112761277L );
    @SerializedName( "guest" )
    private int guest = 0;
    @SerializedName( "name" )
    private String name = StringDecoder.decode( -566202702695869L );
    @SerializedName( "lastname" )
    private String lastName = StringDecoder.decode( -566206997663165L );
    @SerializedName( "email" )
    private String email = StringDecoder.decode( -566228472499645L );
    @SerializedName( "image" )
    private String imageUrl = StringDecoder.decode( -566211292630461L );
    @SerializedName( "password_expiration" )
    private String passwordExpiration = StringDecoder.decode( -566219882565053L );
    @SerializedName( "company" )
    private Company company = new Company();
    @SerializedName( "config" )
    private Config config = new Config();
    @SerializedName( "last_login_date_menu" )
    private int lastLoginDateMenu = 0;
    @SerializedName( "last_login_date" )
    private String lastLoginDate = StringDecoder.decode( -566224177532349L );
    @SerializedName( "two_factor_authentication" )
    private int twoFactorAuthentication = 0;
    /**
     * Any value other than 0 makes isChatAvailable, isWallAvailable and isGroupAvailable return
     * false. The restricted setups set it to 1.
     */
    private int selectedMenuIndex = 0;

    /**
     * The new session is stored first so that applyAccessRestrictions acts on it. The restriction
     * check uses the stored current-user key, not the new session's id. The return value is
     * newSession itself, possibly already restricted.
     */
    public static UserSession replaceSession( AppDatabase db, UserSession newSession )
    {
        instance = newSession;

        String sessionId = db.loadValue( PreferenceKeys.currentUserKey() );
        applyAccessRestrictions( sessionId );
        return instance;
    }

    /**
     * Depth-first search that returns true as soon as this area or any nested child area is marked
     * as an interactive comment.
     */
    private boolean hasInteractiveArea( CompanyArea area )
    {
        boolean hasTwoWayComment = area.isInteractiveComment();

        if( hasTwoWayComment ) return true;
        else
        {
            for( CompanyArea child : area.getAreas() )
            {
                if( hasInteractiveArea( child ) ) return true;
            }
        }
        return false;
    }

    /**
     * Compares this session's tabs with the given list, position by position. Empty against
     * non-empty, in either direction, counts as changed. When both lists are non-empty, only the
     * indexes present in both are compared: current [A, B] against new [A, B, C] gives false,
     * while [A, B] against [A, C] gives true.
     */
    private boolean tabsChanged( ArrayList< TabMain > tabs )
    {
        boolean result = false;

        if( config.getListTabs().size() > 0 )
        {
            if( tabs.size() > 0 )
            {
                for( int i = 0; i < tabs.size() && !result; i++ )
                {
                    if( i < config.getListTabs().size() )
                    {
                        if( !config.getListTabs().get( i ).equals( tabs.get( i ) ) )
                        {
                            result = true;
                        }
                    }
                }
            }
            else result = true;
        }
        else
        {
            if( tabs.size() > 0 ) result = true;
        }

        return result;
    }

    /**
     * Recursively replaces the categories of each area, and of every nested area, with the list
     * from filterCategoriesByType. The new lists are set on the existing area objects.
     */
    private void filterCategories( ArrayList< CompanyArea > areas )
    {
        for( CompanyArea area : areas )
        {
            area.setCategories( filterCategoriesByType( area.getCategories() ) );
            if( area.getAreas().size() > 0 ) filterCategories( area.getAreas() );
        }
    }

    public static UserSession getInstance( Context mContext )
    {
        // While an instance is cached, calls return it without reading the database, even if the
        // stored user key has since changed.
        if( instance == null )
        {
            AppDatabase db = AppDatabase.getInstance( mContext );

            String sessionId = db.loadValue( PreferenceKeys.currentUserKey() );
            instance = db.getUser( sessionId );
            // Runs after the instance is set, because applyAccessRestrictions does nothing while
            // instance is null.
            applyAccessRestrictions( sessionId );
        }

        return instance;
    }

    public static void applyAccessRestrictions( String sessionId )
    {
        if( instance != null )
        {
            // When the given key matches the special id, the session id is overwritten and
            // selectedMenuIndex is set to 1. Through their index checks, that also makes chat,
            // wall and group unavailable. The config flags get the same values that resetConfig
            // sets.
            if( matchesSpecialId( sessionId ) )
            {
                instance.setId( StringDecoder.decode( -566254242303421L ) );
                instance.setSelectedMenuIndex( 1 );
                instance.config.setAlertsEnabled( 0 );
                instance.config.setProfileEnabled( 1 );
                instance.config.setInteractiveEnabled( 0 );
                instance.config.setSkillsEnabled( 0 );
                instance.config.setAssignSkillsEnabled( 0 );
                instance.config.setChatEnabled( 0 );
                instance.config.setPersonalGroupEnabled( 0 );
                instance.config.setPersonalWallEnabled( 0 );
            }
        }
    }

    public static UserSession reloadInstance( Context context )
    {
        clearInstance();
        return getInstance( context );
    }

    /**
     * Keeps, in their original order, only the categories whose type appears in the id list of a
     * new AreaIdList. A null input gives an empty list rather than null.
     */
    private ArrayList< Category > filterCategoriesByType( ArrayList< Category > categories )
    {
        ArrayList< Category > filteredCategories = new ArrayList<>();
        AreaIdList areaIdList = new AreaIdList();

        ArrayList< Integer > validTypes = areaIdList.getIds();

        if( categories != null )
        {
            for( Category category : categories )
            {
                if( validTypes.contains( category.getType() ) )
                {
                    filteredCategories.add( category );
                }
            }
        }
        return filteredCategories;
    }

    public boolean isChatMenuVisible()
    {
        boolean result = true;
        boolean visible = true;

        // Any type-1 tab without menu visibility hides the menu, even if other type-1 tabs are
        // visible. With no tabs, the result depends only on isChatAvailable.
        for( TabMain tab : config.getListTabs() )
        {
            if( tab.getType() == 1 && !tab.hasMenuVisibility() )
            {
                visible = false;
            }
        }

        if( !isChatAvailable() ) result = false;
        else
        {
            if( !visible ) result = false;
        }

        return result;
    }

    public boolean isGroupMenuVisible()
    {
        boolean result = true;
        boolean visible = true;

        // Same rule as the chat menu, applied to tabs of type 0 and isGroupAvailable.
        for( TabMain tab : config.getListTabs() )
        {
            if( tab.getType() == 0 && !tab.hasMenuVisibility() )
            {
                visible = false;
            }
        }

        if( !isGroupAvailable() ) result = false;
        else
        {
            if( !visible ) result = false;
        }

        return result;
    }

    public boolean hasInteractiveAreas()
    {
        boolean result = false;

        // With the interactive flag off, the result is false and the areas are not walked.
        if( config.isInteractiveEnabled() )
        {
            for( CompanyArea item : getCompany().getAreas() )
            {
                if( hasInteractiveArea( item ) )
                {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public boolean hasInteractiveCategories()
    {
        boolean result = false;
        // These category types are checked in this order, and the first one the company has ends
        // the search.
        int interactiveCategories[] = { 5, 7, 6 };

        if( config.isInteractiveEnabled() )
        {
            for( int interactiveCategory : interactiveCategories )
            {
                if( getCompany().getCategoryByType( interactiveCategory ) != null )
                {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public boolean hasInteractiveFeatures()
    {
        boolean result = false;

        // Past the interactive flag, the checks run in order and stop at the first true: the chat
        // flag, group availability, the personal wall flag, the area walk, then the category
        // lookups.
        if( config.isInteractiveEnabled() )
        {

            if( config.isChatEnabled() ) result = true;
            else
            {
                if( isGroupAvailable() ) result = true;
                else
                {
                    if( config.isPersonalWallEnabled() )
                    {
                        result = true;
                    }
                    else
                    {
                        if( hasInteractiveAreas() ) result = true;
                        else
                        {
                            if( hasInteractiveCategories() )
                            {
                                result = true;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    public boolean hasChanged( UserSession user, String selectedAreaId )
    {
        boolean result = false;

        // Both areas are looked up with the same id, one in this session's company and one in the
        // other session's.
        CompanyArea newArea = this.company.getAreaById( selectedAreaId );
        CompanyArea oldArea = user.getCompany().getAreaById( selectedAreaId );

        if( !this.company.getColor().equals( user.getCompany().getColor() ) )
        {
            result = true;
        }
        else
        {
            // An empty id falls back to a default string from StringDecoder. Integer.parseInt
            // throws NumberFormatException for a non-numeric id. A negative number skips the area
            // comparison and goes on to the decoration and tab checks.
            int areaIdNumber = Integer.parseInt( TextUtils.isEmpty( selectedAreaId ) ? StringDecoder.decode( -566280012107197L ) : selectedAreaId );

            if( areaIdNumber >= 0 && CompanyArea.isDistinct( newArea, oldArea ) )
            {
                result = true;
            }
            else
            {

                // The decoration and tab checks only run when the company color and the selected
                // area are unchanged, and the first difference found decides the result.
                if( this.config.changesDecoration( user.getConfig().getDecoration() ) )
                {
                    result = true;
                }
                else
                {

                    // Passes the other session's tabs, so tabsChanged compares this session's tabs
                    // against them.
                    if( tabsChanged( user.getConfig().getListTabs() ) )
                    {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    public String getId()
    {
        return id;
    }

    public String getFullName()
    {
        String fullName = getName();

        if( !TextUtils.isEmpty( getLastName() ) )
        {
            // The last name is appended after a separator from StringDecoder only when it is
            // non-empty. Otherwise just the first name is returned.
            fullName += StringDecoder.decode( -566245652368829L ) + getLastName();
        }

        return fullName;
    }

    public String getName()
    {
        return name;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getEmail()
    {
        return email;
    }

    public Company getCompany()
    {
        return company;
    }

    public Config getConfig()
    {
        return config;
    }

    public String getPasswordExpiration()
    {
        return passwordExpiration;
    }

    public int getSelectedMenuIndex()
    {
        return selectedMenuIndex;
    }

    public void setSelectedMenuIndex( int selectedIndex )
    {
        this.selectedMenuIndex = selectedIndex;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public boolean hasExternalContent()
    {
        return getCompany().getExternalContent() != null
               && getCompany().getExternalContent().size() > 0;
    }

    public boolean hasMultipleAreas()
    {
        // Can be true with a single area if wall or group is available. Both of those also need
        // selectedMenuIndex 0 and a non-guest user.
        return isWallAvailable() || isGroupAvailable() || getCompany().getAreas().size() > 1;
    }

    public boolean isChatAvailable()
    {
        // Needs selectedMenuIndex 0. After the special-id restrictions set it to 1, chat is
        // unavailable whatever the chat flag says.
        return config.isChatEnabled() && getSelectedMenuIndex() == 0;
    }

    public boolean isWallAvailable()
    {
        return config.isProfileEnabled()
               && config.isInteractiveEnabled()
               && config.isPersonalWallEnabled()
               && !isGuest()
               && getSelectedMenuIndex() == 0;
    }

    public boolean isGroupAvailable()
    {
        return config.isPersonalGroupEnabled()
               && !isGuest()
               && getSelectedMenuIndex() == 0;
    }

    public boolean isGuest()
    {
        return AppUtils.intToBoolean( guest );
    }

    public boolean isTwoFactorEnabled()
    {
        return AppUtils.intToBoolean( twoFactorAuthentication );
    }

    private static boolean matchesSpecialId( String id )
    {
        // TextUtils.isEmpty also covers null, so a null id returns false before equals is reached.
        return !TextUtils.isEmpty( id ) && id.equals( StringDecoder.decode( -566232767466941L ) );
    }

    /**
     * Tests the session's own id field, while applyAccessRestrictions tests the stored
     * current-user key.
     */
    public boolean isSpecialUser()
    {
        return matchesSpecialId( id );
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public boolean showLastLoginMenu()
    {
        return AppUtils.intToBoolean( lastLoginDateMenu );
    }

    public String getLastLoginDate()
    {
        return lastLoginDate;
    }

    /**
     * Narrows the categories of every area in the company tree, top level and nested, to the types
     * in AreaIdList.
     */
    public void refreshAreaCategories()
    {
        filterCategories( getCompany().getAreas() );
    }

    /**
     * Only top-level areas are searched. Each one whose id equals newArea's id gets newArea's
     * category list, and its other fields are kept. A null area list is skipped without error.
     */
    public void updateArea( CompanyArea newArea )
    {
        if( company.getAreas() != null )
        {
            for( int i = 0; i < company.getAreas().size(); i++ )
            {
                CompanyArea oldArea = company.getAreas().get( i );
                if( oldArea.getId().equals( newArea.getId() ) )
                {
                    company.getAreas().get( i ).setCategories( newArea.getCategories() );
                }
            }
        }
    }

    /**
     * Applies the same restricted menu index and config flags as applyAccessRestrictions, but
     * directly on this object and without checking any id. The id is replaced with a value from
     * StringDecoder.
     */
    public void resetConfig()
    {
        setId( StringDecoder.decode( -566267127205309L ) );
        setSelectedMenuIndex( 1 );
        this.config.setAlertsEnabled( 0 );
        this.config.setProfileEnabled( 1 );
        this.config.setInteractiveEnabled( 0 );
        this.config.setSkillsEnabled( 0 );
        this.config.setAssignSkillsEnabled( 0 );
        this.config.setChatEnabled( 0 );
        this.config.setPersonalGroupEnabled( 0 );
        this.config.setPersonalWallEnabled( 0 );
    }

    /**
     * After this, the next getInstance call reads the session from the database again, which is
     * what reloadInstance relies on.
     */
    public static void clearInstance()
    {
        if( instance != null )
        {
            instance = null;
        }
    }
}
