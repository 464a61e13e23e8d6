package cn.ixviria.app.bean;

import java.io.Serializable;

/** How many projects are sold out and how many repaid. */
public class ProjectSaleMsgBean implements Serializable {
    public int repaymentCount;
    public int sellOutCount;
}
