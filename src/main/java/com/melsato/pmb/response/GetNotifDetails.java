package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * One news item of getallnews, filled by hand from its keys date, _id, isNewIcon, title,
 * description and isActive. The two flags are read and written as newIcon / active.
 */
public class GetNotifDetails implements Serializable {
    private String _id = "";
    private String title = "";
    private String description = "";
    private String date = "";
    private boolean isNewIcon;
    private boolean isActive;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public boolean getNewIcon() {
        return isNewIcon;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNewIcon(boolean isNewIcon) {
        this.isNewIcon = isNewIcon;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }
}
