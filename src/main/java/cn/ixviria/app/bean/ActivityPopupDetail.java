package cn.ixviria.app.bean;

import java.io.Serializable;

/** A popup, floating activity or announcement: its image or title, and the action a tap runs. */
public class ActivityPopupDetail implements Serializable {
    public int id;
    public String title;
    public String image;
    public String action;
    public String ext;
}
