package cn.ixviria.app.bean;

import java.io.Serializable;

/** One notice of the home page. */
public class NotifyBean implements Serializable {
    public String content;
}
