package cn.ixviria.app.bean;

import java.io.Serializable;

/** One banner: its image, and the action with its extra data that a tap runs. */
public class BannerBean implements Serializable {
    public String image;
    public String action;
    public String ext;
}
