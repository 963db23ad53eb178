// Stand-in for the unserved com.youyi permission library: the listener of its requests.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean result, String message);
}
