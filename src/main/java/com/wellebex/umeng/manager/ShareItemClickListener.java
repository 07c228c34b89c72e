package com.wellebex.umeng.manager;

import com.ali.fixHelper;
import com.wellebex.umeng.listener.IShareItemClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One instance per manager, made by getItemClickListener. Its onClick is native and has no Java
 * body.
 */
class ShareItemClickListener implements IShareItemClickListener {
	ShareContentManager shareContentManager;

    static {
        fixHelper.fixfunc(new int[]{5647, 5648});
    }

    ShareItemClickListener(ShareContentManager shareContentManager){
        this.shareContentManager=shareContentManager;
    }

   
    @Override
    public native void onClick(SHARE_MEDIA media);

}
