/*
 * greenDAO entity that stores each project's canSubscribe flag.
 */
package cn.ixviria.app.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** A sale reminder the user subscribed to, one per project (greenDAO entity). */
@Entity
public class SubscribeBean {
    /**
     * projectId is the primary key, so there is at most one row per project.
     */
    @Id
    public long projectId;
    public int canSubscribe;

    public SubscribeBean(long projectId, int canSubscribe) {
        this.projectId = projectId;
        this.canSubscribe = canSubscribe;
    }

    public SubscribeBean() {
    }

    public long getProjectId() {
        return this.projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public int getCanSubscribe() {
        return this.canSubscribe;
    }

    public void setCanSubscribe(int canSubscribe) {
        this.canSubscribe = canSubscribe;
    }
}
