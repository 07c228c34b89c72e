/*
 * Callback that receives a chosen list position together with the InterrogationnetRegRes object
 * for that row.
 */
package com.wellebex.interrogationnet.v1.listener;

import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetRegRes;

public interface InterrogationnetAdissionItemClickListener {
    public void onItemSelected(int position, InterrogationnetRegRes res);
}
