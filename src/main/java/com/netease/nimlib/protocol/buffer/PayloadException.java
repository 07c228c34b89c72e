/*
 * Unchecked error that RequestHandler raises when a response body cannot be read, with the service
 * and command in its message.
 */
package com.netease.nimlib.protocol.buffer;

import com.ali.fixHelper;

public final class PayloadException extends RuntimeException {

 public static final long serialVersionUID = 12L;

 static {
        fixHelper.fixfunc(new int[]{5866, 5867});
    }

 public PayloadException() {
 }

 public PayloadException(String msg) {
        super(msg);
    }
}
