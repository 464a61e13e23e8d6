/*
 * One bank: a code, and the name the bank picker shows.
 */
package cn.ixviria.app.bean;

import java.io.Serializable;

public class BankBean implements Serializable {
    public String code;
    public String name;
}
