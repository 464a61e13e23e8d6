package cn.ixviria.app.bean;

import java.io.Serializable;

/** One evaluation tag; selected is 1 when users chose it. */
public class CommentLabelBean implements Serializable {
    public String title;
    public int selected;
}
