package cn.ixviria.app.bean;

import android.text.Html;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.lanzslc.app.R;

/**
 * One message of the message list: a system notice or a message to the user.
 */
public class PersonMessage {
    public String title;
    /** The text, may hold HTML. */
    public String desc;
    /** When it was sent, in milliseconds. */
    public long time;
    /** A message to the user rather than a system notice. */
    public boolean ispersonMessage;
    public boolean read;

    /**
     * The status dot: red while unread.
     */
    public int statusRes() {
        return read ? R.drawable.message_read : R.drawable.message_unread;
    }

    public String descDisplay() {
        return desc == null ? "" : Html.fromHtml(desc).toString().trim();
    }

    public String formatTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
