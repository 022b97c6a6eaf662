/*
 * Holds the data for one post: id, title, subtitle, type, amount, url, status, date, attachment
 * names and attached documents. All fields are final and set once in the constructor, with getters
 * only.
 */
package app.model2;

import com.valtevel.woworker.beans.DocumentItem;

import java.util.ArrayList;

public class PostData
{
    private final String id;
    private final String title;
    private final String subtitle;
    /**
     * The lists are stored as passed, so later changes by the caller show through the getters.
     */
    private final ArrayList<String> attachmentNames;
    private final ArrayList<DocumentItem> documents;
    private final String type;
    private final double amount;
    private final String url;

    private final String status;

    private final String date;

    public PostData(String id,
                    String title,
                    String subtitle,
                    ArrayList<String> attachmentNames,
                    ArrayList<DocumentItem> attachedDocuments,
                    String type,
                    double amount,
                    String url,
                    String status, String date)
    {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.attachmentNames = attachmentNames;
        // The attachedDocuments parameter is stored as documents and returned by getDocuments.
        this.documents = attachedDocuments;
        this.type = type;
        // Held as a double, so decimal amounts can carry binary rounding.
        this.amount = amount;
        this.url = url;
        this.status = status;
        this.date = date;
    }

    public double getAmount()
    {
        return amount;
    }
    public String getTitle()
    {
        return title;
    }


    public String getId()
    {
        return id;
    }

    public String getUrl()
    {
        return url;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public ArrayList<DocumentItem> getDocuments()
    {
        return documents;
    }

    public ArrayList<String> getAttachmentNames()
    {
        return attachmentNames;
    }

    public String getStatus()
    {
        return status;
    }

    public String getDate()
    {
        return date;
    }

    public String getType() {
        return type;
    }
}
