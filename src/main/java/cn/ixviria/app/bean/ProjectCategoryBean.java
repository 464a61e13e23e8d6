package cn.ixviria.app.bean;

import java.io.Serializable;
import java.util.List;

/** One category of the financing list with its projects. */
public class ProjectCategoryBean implements Serializable {
    public int categoryId;
    public String categoryName;
    public List<ProjectBean> spList;
}
