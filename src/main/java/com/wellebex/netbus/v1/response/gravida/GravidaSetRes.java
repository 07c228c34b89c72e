/*
 * Holds one flag telling whether an expected date has been set. It is false until the setter runs.
 */
package com.wellebex.netbus.v1.response.gravida;

public class GravidaSetRes {
    private boolean hasSetExpectDate;

    public GravidaSetRes() {
    }

    public boolean isHasSetExpectDate() {
        return hasSetExpectDate;
    }

    public void setHasSetExpectDate(boolean hasSetExpectDate) {
        this.hasSetExpectDate = hasSetExpectDate;
    }
}
