/*
 * Holds one event's details as given to the constructor: id, title, type, start and end date
 * strings, address, description, an integer status, location and notes. There are no setters, so
 * an instance keeps its constructor values.
 */
package app.model4;

public class EventDetails {

    private String id;
    private String startDate;
    private String title;
    private String type;
    private String endDate;
    private final String address;
    private String description;
    /**
     * Stored as the plain int given; no range is checked here.
     */
    private int status;
    private String location;
    private String notes;

    public EventDetails(String id, String startDate, String title, String type, String endDate, String address, String description, int status, String location, String notes) {
        this.id = id;
        this.startDate = startDate;
        this.title = title;
        this.type = type;
        this.endDate = endDate;
        this.address = address;
        this.description = description;
        this.status = status;
        this.location = location;
        this.notes = notes;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getType() {
        return type;
    }


    public int getStatus() {
        return status;
    }

    public String getNotes(){return this.notes;}

    public String getStartDate() {
        return startDate;
    }


    public String getAddress() {
        return address;
    }


    public String getEndDate() {
        return endDate;
    }
}
