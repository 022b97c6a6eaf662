package calendar;

import java.util.ArrayList;

/**
 * What a calendar shows for a selected day: the month and year on view, and the stories and
 * events of that day.
 */
public class CalendarSelection {

    private final int year;
    private final int month;
    private final ArrayList<Object> stories;
    private final ArrayList<Object> events;

    public CalendarSelection(int year, int month, ArrayList<Object> stories, ArrayList<Object> events) {
        this.year = year;
        this.month = month;
        this.stories = stories != null ? stories : new ArrayList<>();
        this.events = events != null ? events : new ArrayList<>();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public ArrayList<Object> getStories() {
        return stories;
    }

    public ArrayList<Object> getEvents() {
        return events;
    }
}
