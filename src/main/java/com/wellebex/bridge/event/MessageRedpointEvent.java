/*
 * Mutable event that holds one MessagewFromSource value naming where a message red-point update
 * came from. The source is given at construction and can be replaced through the setter.
 */
package com.wellebex.bridge.event;

import com.ali.fixHelper;

public class MessageRedpointEvent {
    private MessagewFromSource fromSource;

    static {
        fixHelper.fixfunc(new int[]{6007, 6008, 6009});
    }

    public void setFromSource(MessagewFromSource fromSource) {
        this.fromSource = fromSource;
    }
    public MessagewFromSource getFromSource() {
        return fromSource;
    }

    public MessageRedpointEvent(MessagewFromSource fromSource) {
        this.fromSource = fromSource;
    }

    public enum MessagewFromSource {
        MIAN,
        USERCENTER,
        INTLIST,
        CHAT,
        UNKNOWN
    }
}
