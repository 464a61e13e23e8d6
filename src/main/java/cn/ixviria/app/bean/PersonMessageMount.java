package cn.ixviria.app.bean;

/**
 * The user's messages, as the mine page is given them.
 */
public class PersonMessageMount {
}
