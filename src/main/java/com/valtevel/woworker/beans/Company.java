package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/** The user's company: identity, colours, languages, areas (groups) with their categories. */
public class Company implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("color")
    private String color;

    @SerializedName("second_color")
    private String secondColor;

    @SerializedName("third_color")
    private String thirdColor;

    @SerializedName("logo_bn")
    private String logoBn;

    @SerializedName("home_icon")
    private String homeIcon;

    @SerializedName("header_home")
    private String headerHome;

    @SerializedName("header_groups")
    private String headerGroups;

    @SerializedName("default_language")
    private String defaultLanguage;

    @SerializedName("languages")
    private ArrayList<Language> languages;

    /** 1 while the platform is in maintenance; modeMsg explains it. */
    @SerializedName("mode")
    private int mode;

    @SerializedName("mode_msg")
    private String modeMsg;

    @SerializedName("quarantined")
    private int quarantined;

    @SerializedName("quarantine_msg")
    private String quarantineMsg;

    /** Date when the company's account expires; empty when it does not. */
    @SerializedName("expiration_date")
    private String expirationDate;

    @SerializedName("has_chat")
    private int hasChat;

    @SerializedName("has_event")
    private int hasEvent;

    @SerializedName("has_surveys")
    private int hasSurveys;

    @SerializedName("decoration")
    private Decoration decoration;

    @SerializedName("areas")
    private ArrayList<CompanyArea> areas;

    @SerializedName("external_content")
    private ArrayList<ExternalContent> externalContent;

    public Company() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getSecondColor() {
        return secondColor;
    }

    public String getThirdColor() {
        return thirdColor;
    }

    public String getLogoBn() {
        return logoBn;
    }

    public String getHomeIcon() {
        return homeIcon;
    }

    public String getHeaderHome() {
        return headerHome;
    }

    public String getHeaderGroups() {
        return headerGroups;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public ArrayList<Language> getLanguages() {
        if (languages == null) {
            languages = new ArrayList<>();
        }
        return languages;
    }

    /** True when the company offers the language with this key. */
    public boolean existInLanguages(String languageKey) {
        for (Language language : getLanguages()) {
            if (language != null && language.getKey() != null && language.getKey().equals(languageKey)) {
                return true;
            }
        }
        return false;
    }

    public int getMode() {
        return mode;
    }

    public String getModeMsg() {
        return modeMsg;
    }

    public int getQuarantined() {
        return quarantined;
    }

    public String getQuarantineMsg() {
        return quarantineMsg;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public boolean hasChat() {
        return hasChat == 1;
    }

    public boolean hasEvent() {
        return hasEvent == 1;
    }

    public boolean hasSurveys() {
        return hasSurveys == 1;
    }

    public Decoration getDecoration() {
        return decoration;
    }

    public ArrayList<CompanyArea> getAreas() {
        if (areas == null) {
            areas = new ArrayList<>();
        }
        return areas;
    }

    public ArrayList<ExternalContent> getExternalContent() {
        if (externalContent == null) {
            externalContent = new ArrayList<>();
        }
        return externalContent;
    }

    /** The area with this id, searched depth-first through the areas and their sub-areas; null if none. */
    public CompanyArea getAreaById(String areaId) {
        return findArea(getAreas(), areaId);
    }

    private static CompanyArea findArea(ArrayList<CompanyArea> sources, String areaId) {
        if (areaId == null) {
            return null;
        }
        for (CompanyArea area : sources) {
            if (areaId.equals(area.getId())) {
                return area;
            }
            CompanyArea child = findArea(area.getAreas(), areaId);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Every area, sub-areas included, that holds a category of this type, in tree order. */
    public ArrayList<CompanyArea> getAreasWithPublications(int categoryType) {
        ArrayList<CompanyArea> result = new ArrayList<>();
        collectAreasWithCategoryType(getAreas(), categoryType, result);
        return result;
    }

    private static void collectAreasWithCategoryType(ArrayList<CompanyArea> sources, int categoryType,
                                                     ArrayList<CompanyArea> result) {
        for (CompanyArea area : sources) {
            if (area.findCategoryByType(categoryType) != null) {
                result.add(area);
            }
            collectAreasWithCategoryType(area.getAreas(), categoryType, result);
        }
    }

    /** The first area, sub-areas included, that holds a category of this type; null if none. */
    public CompanyArea getGroupByCategoryType(int categoryType) {
        ArrayList<CompanyArea> found = getAreasWithPublications(categoryType);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first category with this id in any area or sub-area; null if none. */
    public Category getCategoryById(String categoryId) {
        return getMapCategories().get(categoryId);
    }

    /** The first category of this type in any area or sub-area; null if none. */
    public Category getCategoryByType(int categoryType) {
        return getMapCategoriesTypes().get(categoryType);
    }

    /** All categories of the areas and sub-areas by id; the first one met keeps an id. */
    public HashMap<String, Category> getMapCategories() {
        HashMap<String, Category> result = new HashMap<>();
        for (Category category : allCategories()) {
            if (!result.containsKey(category.getId())) {
                result.put(category.getId(), category);
            }
        }
        return result;
    }

    /** All categories of the areas and sub-areas by type; the first one met keeps a type. */
    public HashMap<Integer, Category> getMapCategoriesTypes() {
        HashMap<Integer, Category> result = new HashMap<>();
        for (Category category : allCategories()) {
            if (!result.containsKey(category.getType())) {
                result.put(category.getType(), category);
            }
        }
        return result;
    }

    private ArrayList<Category> allCategories() {
        ArrayList<Category> result = new ArrayList<>();
        collectCategories(getAreas(), result);
        return result;
    }

    private static void collectCategories(ArrayList<CompanyArea> sources, ArrayList<Category> result) {
        for (CompanyArea area : sources) {
            result.addAll(area.getCategories());
            collectCategories(area.getAreas(), result);
        }
    }
}
