/*
 * Serializable type with no fields, so its instances carry no data.
 */
package cn.ixviria.app.bean;

import java.io.Serializable;

public class RateLineBean implements Serializable {
}
