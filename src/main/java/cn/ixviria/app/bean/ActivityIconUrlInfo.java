package cn.ixviria.app.bean;

import java.io.Serializable;

/** One icon of the home page's icon row, opening its url. */
public class ActivityIconUrlInfo implements Serializable {
    public String image;
    public String title;
    public String summary;
    public String url;
}
