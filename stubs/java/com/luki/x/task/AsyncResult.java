// Stand-in for the Luki "X" library's AsyncResult (not served by any registry): the outcome of one request.
package com.luki.x.task;

import java.io.Serializable;

public final class AsyncResult<T> implements Serializable {
    /** The parsed data of a successful answer. */
    public T data;
    /** The answer's body as it came, or null when none came. */
    public String resultStr;
    /** The HTTP status, 0 when the request got no answer. */
    public int status;
    /** The server's own code and message inside the answer. */
    public int code;
    public String msg;
    public Exception exception;
}
